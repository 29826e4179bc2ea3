/*
 * Hosts one TVGameSecondLevelFragment in game_second_fl under a back title view, passing the
 * SECTION_INDEX intent extra, 0 when absent, as the fragment's argument. It closes itself half a
 * second after the QuitGameSecondLevelActivity action event.
 */
package com.duowan.kiwitv.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.fragment.TVGameSecondLevelFragment;

import ryxq.AxnEventHandler;
import ryxq.Logger;

public class TVGameSecondLevelActivity extends BaseBackTVActivity {
    public static final String SECTION_INDEX = "section_index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_second);
        initBackTitleView();

        int index = 0;
        Intent intent = getIntent();
        if(intent != null) {
            // A missing intent or missing extra both fall back to section 0.
            index = intent.getIntExtra(SECTION_INDEX, 0);
        }

        Fragment gameSecondLevelFragment = new TVGameSecondLevelFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(SECTION_INDEX, index);
        gameSecondLevelFragment.setArguments(arguments);
        // replace puts this fragment in place of anything already in game_second_fl.
        getSupportFragmentManager().beginTransaction().replace(R.id.game_second_fl, gameSecondLevelFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "channel-info channel-flag");
    }
    /**
     * Finishing is deferred by 500 ms through KiwiApplication.runAsyncDelayed rather than done
     * inside the event handler.
     */
    @AxnEventHandler(event = Event_Axn.QuitGameSecondLevelActivity)
    public void onQuitGameSecondLevelActivity() {
        KiwiApplication.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
    }
}
