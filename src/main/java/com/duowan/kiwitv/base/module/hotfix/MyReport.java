/*
 * Forwards Tinker report callbacks to the app's ReportModule: each numeric code goes out as its
 * decimal string under one event key, and each free-text message under another.
 */
package com.duowan.kiwitv.base.module.hotfix;

import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.reporter.SampleTinkerReport;

public class MyReport implements SampleTinkerReport.Reporter {
    private static final String REPORT_VALUE = "Tinker/report/code";
    private static final String REPORT_MESSAGE = "Tinker/report/message";

    @Override
    public void onReport(int code) {
        ModuleManager.get(ReportModule.class).onReportEvent(REPORT_VALUE, String.valueOf(code));
    }

    @Override
    public void onReport(String message) {
        ModuleManager.get(ReportModule.class).onReportEvent(REPORT_MESSAGE, message);
    }
}
