/*
 * Fills the back title view from the launch intent and makes it clickable through
 * BackClickListener. Subclasses call initBackTitleView after setContentView, because the view is
 * looked up by id.
 */
package com.duowan.kiwitv.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.BackClickListener;
import ryxq.BackTitleDefaults;

public class BaseBackTVActivity extends BaseTVLivingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initBackTitleView() {
        TextView backTitle = (TextView) findViewById(R.id.back_title_tv);
        // Layouts without back_title_tv skip this silently.
        if (backTitle != null) {
            String title = getBackTitle();
            backTitle.setText(title);
            backTitle.setOnClickListener(new BackClickListener(this));
        }
    }


    private String getBackTitle() {
        Intent launchIntent = getIntent();
        // The default title applies only when there is no intent; a missing extra gives null,
        // which TextView shows as empty text.
        return null != launchIntent ? launchIntent.getStringExtra("tv_back_title") : BackTitleDefaults.DEFAULT_TITLE;
    }

}
