package com.aspsine.multithreaddownload;

/**
 * maxThreadNum: downloads running at once; threadNum: connections per download (one is used).
 */
public class DownloadConfiguration {
    private int mMaxThreadNum = 3;
    private int mThreadNum = 1;

    public int getMaxThreadNum() {
        return mMaxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        mMaxThreadNum = Math.max(1, maxThreadNum);
    }

    public int getThreadNum() {
        return mThreadNum;
    }

    public void setThreadNum(int threadNum) {
        mThreadNum = Math.max(1, threadNum);
    }
}
