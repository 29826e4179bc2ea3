/*
 * Asks the user to confirm leaving, using the same layout as TVDialog; what the confirm button
 * does is left to ExitConfirmListener, which receives this fragment.
 */
package com.duowan.kiwitv.tv.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;

import common.ExitConfirmListener;

public class TVExitDialogFragment extends TVBaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvexitdialog_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.sure_bt).setOnClickListener(new ExitConfirmListener(this));

        view.findViewById(R.id.cancle_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps the dismiss from throwing if the host has already
                // saved its state.
                TVExitDialogFragment.this.dismissAllowingStateLoss();
            }
        });
    }
}
