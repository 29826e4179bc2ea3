/*
 * Fragment base whose view is built and torn down by a BizFragmentHelper. The helper supplies the
 * view in onCreateView and is told of destruction before super.onDestroyView runs.
 */
package com.duowan.sdk.model.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ryxq.BizFragmentHelper;

public class BizFragment extends Fragment {
    private BizFragmentHelper mHelper = new BizFragmentHelper(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mHelper.handleCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mHelper.handleDestroyView();
        super.onDestroyView();
    }
}
