package com.duowan.biz.feedback.uploadLog.logautoanalyze.Response;

/**
 * The time range (ms) of the logs the server already holds for a feedback; 0 when none.
 */
public class LogUploadRangeRsp {
    private long beginTime;
    private long endTime;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
