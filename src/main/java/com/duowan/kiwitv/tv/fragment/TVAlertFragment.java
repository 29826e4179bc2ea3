/*
 * Hosts an alert area whose behavior lives in AlertHelper. The fragment only creates the helper on
 * its view and forwards lifecycle steps to it: connect on start, disConnect on stop, pause on
 * pause and destroy when the view goes.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.mediaarea.AlertHelper;

public class TVAlertFragment extends BaseTVLivingFragment {

    private AlertHelper mAlertHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvalert_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because onStart, which calls connect, runs after onViewCreated; the helper
        // is tied to this view and is destroyed with it in onDestroyView.
        mAlertHelper = new AlertHelper(view);
    }

    @Override
    public void onStop() {
        super.onStop();
        mAlertHelper.disConnect();
    }

    @Override
    public void onStart() {
        super.onStart();
        mAlertHelper.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mAlertHelper.pause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAlertHelper.destroy();
    }

}
