/*
 * A mutable record of one API call for the monitor: scheme, host, path, payload kind, outcome
 * codes, sizes and timings. Fields are public, and clear returns each to null or zero, so a
 * recycled instance carries nothing over.
 */
package com.duowan.biz.report.monitor.api;

/**
 * One API call's figures for the monitor; pooled by IApiStatManager, so clear resets every field.
 */
public class ApiStat {
    public enum Scheme {http, hysignal}

    public enum DataType {wup, json}

    public Scheme scheme;
    public String authority;
    public String path;
    public DataType dataType;
    public int success;
    public int retCode;
    public String errorInfo;
    public int requestSize;
    public int responseSize;
    public int responseTime;
    public long suspendTime;

    public void clear() {
        scheme = null;
        authority = null;
        path = null;
        dataType = null;
        success = 0;
        retCode = 0;
        errorInfo = null;
        requestSize = 0;
        responseSize = 0;
        responseTime = 0;
        suspendTime = 0;
    }
}
