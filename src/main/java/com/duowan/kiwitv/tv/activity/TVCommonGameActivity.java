/*
 * Plain game screen that sets its layout and the back title wired by BaseBackTVActivity, after
 * which it follows the inherited lifecycle.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;

import com.duowan.kiwitv.R;

public class TVCommonGameActivity extends BaseBackTVActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_common_game);
        initBackTitleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
