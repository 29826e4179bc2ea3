/*
 * Base activity that reports each resume and pause to Report after the superclass has handled that
 * lifecycle step.
 */
package com.duowan.kiwitv.tv.activity;

import com.duowan.sdk.report.Report;

public class TVReportActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        Report.reportActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Report.reportActivityPause(this);
    }
}
