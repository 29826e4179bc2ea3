package com.duowan.lang.ws.task;

/**
 * 请求结果编码
 *
 */
public enum TaskCode {
    /**
     * 请求已存在
     */
    EXIST,
    /**
     * 请求失败
     */
    REQUEST_FAIL,
    /**
     * 请求成功，响应失败
     */
    RESPONSE_FAIL,
    /**
     * 请求响应都成功
     */
    RESPONSE_SUCCESS,
}
