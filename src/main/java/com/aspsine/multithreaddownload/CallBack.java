/*
 * Receives one download's lifecycle events; DownloadManager posts each call through a main-looper
 * Handler, and progress is finished×100/total, or 0 when total is unknown.
 */
package com.aspsine.multithreaddownload;

/**
 * Download events, delivered on the main thread.
 */
public interface CallBack {
    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, float progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
