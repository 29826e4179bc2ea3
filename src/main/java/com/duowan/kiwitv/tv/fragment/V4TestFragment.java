/*
 * Inflates the fragment_v4_test layout with a null parent, so the layout params from the container
 * are not applied to its root view.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;


public class V4TestFragment extends TVBaseFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_v4_test, null);
    }
}
