/*
 * Reporter identity fixed at construction, plus a version code that can be set later;
 * LiveStaticsicsSdk copies app key, from, ver, version code and platform into each report.
 */
package com.dallevex.statistics.core;

/**
 * Who reports: app key, channel ("from"), version name, business and platform.
 */
public class StatisticsOption {
    private final String mAppKey;
    private final String mFrom;
    private final String mVer;
    private final String mBusiness;
    private final String mPlatform;
    /**
     * Starts empty, so reports carry an empty vc until setViersionCode runs.
     */
    private String mVersionCode = "";

    public StatisticsOption(String appKey, String from, String ver, String business, String platform) {
        mAppKey = appKey;
        mFrom = from;
        mVer = ver;
        mBusiness = business;
        mPlatform = platform;
    }

    public void setViersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getVer() {
        return mVer;
    }

    public String getBusiness() {
        return mBusiness;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getVersionCode() {
        return mVersionCode;
    }
}
