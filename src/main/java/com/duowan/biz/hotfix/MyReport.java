package com.duowan.biz.hotfix;

import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.reporter.SampleTinkerReport;

/**
 * Implements the Tinker sample reporter, but both callbacks have empty bodies, so reported codes
 * and messages are dropped.
 */
public class MyReport implements SampleTinkerReport.Reporter {

    private static final String REPORT_VALUE = "Tinker/report/code";
    private static final String REPORT_MESSAGE = "Tinker/report/message";

    @Override
    public void onReport(int value) {
    }

    @Override
    public void onReport(String message) {
    }
}
