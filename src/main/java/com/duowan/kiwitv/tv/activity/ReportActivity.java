/*
 * Reports each resume and pause to Report after the platform callback runs, so subclasses inherit
 * this reporting.
 */
package com.duowan.kiwitv.tv.activity;

import android.app.Activity;

import com.duowan.sdk.report.Report;

public class ReportActivity extends Activity {

    @Override
    protected void onResume(){
        super.onResume();
        Report.reportActivityResume(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        Report.reportActivityPause(this);
    }

}
