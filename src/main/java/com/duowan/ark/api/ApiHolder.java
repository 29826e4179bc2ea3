package com.duowan.ark.api;

/** The log and debug implementations that the framework's libraries call through. */
public class ApiHolder {
    private LogApi mLogApi;
    private DebugApi mDebugApi;

    public void setLogApi(LogApi logApi) {
        mLogApi = logApi;
    }

    public void setDebugApi(DebugApi debugApi) {
        mDebugApi = debugApi;
    }
}
