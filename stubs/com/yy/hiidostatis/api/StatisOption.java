// A stand-in for the Hiido statistics SDK (a stats vendor is not rebuilt): keeps its settings and content, sends nothing.
package com.yy.hiidostatis.api;

public class StatisOption {
    private final String mAppKey;
    private final String mAppId;
    private final String mFrom;
    private final String mVer;

    public StatisOption(String appKey, String appId, String from, String ver) {
        mAppKey = appKey;
        mAppId = appId;
        mFrom = from;
        mVer = ver;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getVer() {
        return mVer;
    }
}
