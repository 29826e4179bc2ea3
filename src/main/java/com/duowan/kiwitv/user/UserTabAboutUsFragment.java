/*
 * Fragment for the "about us" tab that only inflates a fixed layout. It is inflated with a null
 * parent, so the container argument plays no part.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.base.app.BaseFragment;
import com.duowan.kiwitv.R;

public class UserTabAboutUsFragment extends BaseFragment {
    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View aboutUs = inflater.inflate(R.layout.huya_about_us_fragment, null);
        return aboutUs;

    }
}
