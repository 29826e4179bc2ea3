package com.duowan.biz.feedback.uploadLog.logautoanalyze.Response;

/**
 * The feedback server's answer to a new feedback: the id its logs are uploaded under.
 */
public class AddFeedBackRsp {
    private int code;
    private String description;
    private String fbId;

    public boolean isAddSucceed() {
        return code == 0;
    }

    public String getDescription() {
        return description;
    }

    public String getFbId() {
        return fbId;
    }
}
