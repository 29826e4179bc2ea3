/*
 * One shared logger whose debug, info and error calls pass the tag, format and arguments to KLog
 * unchanged.
 */
package com.dallevex.httpdns.log;

import com.duowan.ark.util.KLog;

/**
 * The signal SDK's log: hands everything to KLog.
 */
public final class HttpDnsLogProxy {
    /**
     * Created eagerly when the class loads; getInstance always returns this instance.
     */
    private static final HttpDnsLogProxy sInstance = new HttpDnsLogProxy();

    public static HttpDnsLogProxy getInstance() {
        return sInstance;
    }

    public void debug(String tag, String format, Object... args) {
        KLog.debug(tag, format, args);
    }

    public void info(String tag, String format, Object... args) {
        KLog.info(tag, format, args);
    }

    public void error(String tag, String format, Object... args) {
        KLog.error(tag, format, args);
    }
}
