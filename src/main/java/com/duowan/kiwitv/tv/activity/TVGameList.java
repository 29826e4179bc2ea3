/*
 * Hosts the game tab fragment in the shared fragment host layout.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVGameTabFragment;

/**
 * The game list screen: the hot games of the game tab.
 */
public class TVGameList extends BaseTVLivingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_fragment_host_activity);
        // On recreation the fragment manager brings the fragment back, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tv_fragment_host, new TVGameTabFragment()).commit();
        }
    }
}
