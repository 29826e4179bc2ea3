package com.duowan.kiwitv.base.ws.task;

/**
 * 任务当前状态
 */
public enum TaskCode {
    /**
     * Stored in TaskResult.code; the test screen shows the name through toString.
     */
    EXIST,                      //已存在
    REQUEST_FAIL,               //请求失败
    RESPONSE_FAIL,              //响应失败
    RESPONSE_SUCCESS;           //响应成功

}
