/*
 * Carries the outcome of a bundle download: a success flag, the bundle config involved and a
 * status code.
 */
package com.duowan.hybrid.react.event;

import com.duowan.hybrid.react.pkg.HYRNAppBundleConfig;

public class BundleDownloadEvent {
    public boolean success = false;
    public HYRNAppBundleConfig config;
    public int status;
    public BundleDownloadEvent(boolean success, HYRNAppBundleConfig config) {
        // Status defaults to -1 when the caller has no code to report.
        this(-1, success, config);
    }
    public BundleDownloadEvent(int status, boolean success, HYRNAppBundleConfig config) {
        this.status = status;
        this.success = success;
        this.config = config;
    }

    @Override
    public String toString() {
        return "status=" + status + ",success=" + success + ",config=" + config;
    }
}
