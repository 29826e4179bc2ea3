package com.dallevex.httpdns.dns;

/**
 * Error codes run from -1 to -5 and are all distinct, so a new code needs its own unused value.
 */
public class HttpDnsConst {

    /**
     * 正常返回，从缓存
     */
    public static final String TYPE_CACHE = "type_cache";

    /**
     * 正常返回，从网络
     */
    public static final String TYPE_NET = "type_net";

    /**
     * 等等同步域名
     */
    public static final String TYPE_SYNC_WAIT = "type_sync_wait";

    /**
     * Key prefix for synchronous lookups
     */
    public static final String KEY_SYNC_PREFIX = "Sync_";

    /**
     * SOCKET_TIMEOUT_EXCEPTION error code
     */
    public static final int SOCKET_TIMEOUT_EXCEPTION_CODE = -1;

    /**
     * CONNECT_TIMEOUT_EXCEPTION error code
     */
    public static final int CONNECT_TIMEOUT_EXCEPTION_CODE = -2;

    /**
     * MALFORMED_URL_EXCEPTION error code
     */
    public static final int MALFORMED_URL_EXCEPTION_CODE = -3;

    /**
     * IO_EXCEPTION error code
     */
    public static final int IO_EXCEPTION_CODE = -4;

    /**
     * SECURITYEXCEPTION error code
     */
    public static final int SECURITYEXCEPTION_EXCEPTION_CODE = -5;

    /**
     * 调度服务器
     */
    public static final String WUP_HOST = "wup.service.example";
    /**
     * Second host beside WUP_HOST; both hold bare host names with no scheme, port or path.
     */
    public static final String CDN_WUP_HOST = "cdn.wup.service.example";

}
