/*
 * Each task kind carries a request type number and its matching response type number, e.g.
 * REGISTER sends 1 and expects 2.
 */
package com.duowan.lang.ws.task;

/**
 * 任务类型
 *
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
    TaskType(int reqType, int rspType) {
        this.reqType = reqType;
        this.rspType = rspType;
    }
}
