/*
 * Callback that receives each report as one string.
 */
package com.dallevex.hysignal.core;

public interface HySignalReportListener {
    void onReport(String report);
}
