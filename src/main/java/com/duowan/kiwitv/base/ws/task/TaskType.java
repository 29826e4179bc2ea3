/*
 * Each supported task type carries two fixed integer codes, which the constructor stores as
 * reqType and rspType.
 */
package com.duowan.kiwitv.base.ws.task;

/**
 * 此处枚举的是所有支持的任务类型
 */
public enum TaskType {

    REGISTER(1, 2),
    DEREGISTER(8, 9),
    WUP(3, 4),
    VERIFY_COOKIE(10, 11),
    VERIFY_TOKEN(12, 13),
    HEARTBEAT(5, 6);

    public int reqType;
    public int rspType;


    TaskType(int req, int rsp) {
        reqType = req;
        rspType = rsp;
    }
}
