/*
 * Asks the log-upload server, by feedback id, for the range of a log file it already holds. The
 * request is sent form-encoded with fbId as its only parameter, and subclasses handle the parsed
 * response.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.LogUploadRangeRsp;

import java.util.HashMap;

/**
 * 获取已上传日志的服务器文件的范围
 */
public abstract class GetUploadLogRange extends KiwiJsonFunction<LogUploadRangeRsp> {

    /**
     * Starts from a fresh map, so fbId is the only parameter this class adds.
     */
    public GetUploadLogRange(String fbId) {
        super(new HashMap<String, String>());
        getParams().put("fbId", fbId);

    }

    @Override
    protected String getServerUrl() {
        // the setting (Java system property) logupload.url gives the base instead of the platform's
        return System.getProperty(UploadLogTask.URL_PROPERTY, "https://log-upload.example") + "/getRemoteFileRange";
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    protected String getFuncPath() {
        return "";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

    @Override
    public String toString() {
        // Returns the class description rather than the request contents, so every instance prints
        // the same text.
        return GetUploadLogRange.class.toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
