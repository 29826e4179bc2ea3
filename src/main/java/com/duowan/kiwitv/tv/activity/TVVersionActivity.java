/*
 * Displays the app's version name by filling the version_current string format with the value from
 * VersionUtil. If the layout has no version view, the text is skipped and a failure is logged
 * instead of throwing.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.Logger;
import ryxq.VersionUtil;

public class TVVersionActivity extends TVReportActivity {
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_version_upgrade);

        mVersion = (TextView) findViewById(R.id.version);

        if (mVersion != null) {
            mVersion.setText(String.format(getString(R.string.version_current), VersionUtil.getVersionName(TVVersionActivity.this)));
            Logger.info("TVVersionActivity", "onCreate success.");
        } else {
            Logger.info("TVVersionActivity", "onCreate failed.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
