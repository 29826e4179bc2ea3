package com.duowan.biz.feedback.uploadLog.logautoanalyze.Response;

/**
 * The log server's answer to adding a device's details to a feedback.
 */
public class AddDeviceDetailsRsp {
    private int code;
    private String description;

    public boolean isAddSucceed() {
        return code == 0;
    }

    public String getDescription() {
        return description;
    }
}
