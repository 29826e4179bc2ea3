/*
 * Dialog fragment whose content is only the inflated exit layout; the root is kept in mDialogRoot
 * and no listeners are wired here.
 */
package com.duowan.kiwitv.exit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ui.BaseDialogFragment;
import com.duowan.kiwitv.R;

public class ExitDialog extends BaseDialogFragment {

    private View mDialogRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        mDialogRoot = inflater.inflate(R.layout.layout_exit_dialog, container, false);
        return mDialogRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
