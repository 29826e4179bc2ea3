/*
 * Hosts the vertical grid fragment in the shared fragment host layout, through the platform
 * fragment manager rather than the support one.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVVerticalGridViewFragment;

/**
 * The vertical grid sample screen: TVVerticalGridViewFragment's cards.
 */
public class TVTypeGridViewActivity extends BaseTVLivingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_fragment_host_activity);
        // Added only on a fresh start, because a restored state already brings the fragment back.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.tv_fragment_host, new TVVerticalGridViewFragment()).commit();
        }
    }
}
