/*
 * Settings that a SimpleWupProtocol subclass fills in; requestKey and responseKey default to
 * "tReq" and "tRsp", and cacheExpire starts at 0.
 */
package com.duowan.lang.wup;

public class SimpleWupConfig {
    /**
     * 服务名
     */
    public String servantName;

    /**
     * 方法名
     */
    public String funcName;

    /**
     * 请求字段名
     */
    public String requestKey = SimpleWupProtocol.KEY_REQUEST;

    /**
     * 响应字段名
     */
    public String responseKey = SimpleWupProtocol.KEY_RESPONSE;

    /**
     * 缓存Key
     */
    public String cacheKey;

    /**
     * 缓存有效期
     */
    public int cacheExpire = 0;

}
