package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.reporter;

/**
 * Holds the reporter that Tinker's patch events are handed to.
 */
public class SampleTinkerReport {
    private static Reporter reporter = null;

    public interface Reporter {
        void onReport(int value);

        void onReport(String message);
    }

    public static void setReporter(Reporter report) {
        reporter = report;
    }
}
