/*
 * Wraps a heartbeat struct as a HEARTBEAT WebSocket task whose payload is the struct's toByteArray
 * output, with an Integer response type.
 */
package com.duowan.lang.ws.task;

import com.duowan.lang.ws.HUYA.WSHeartBeat;

/**
 * 心跳任务
 *
 */
public class HeartbeatTask extends WebSocketTask<WSHeartBeat, Integer> {

    public HeartbeatTask(WSHeartBeat request) {
        super(request);
    }

    @Override
    public TaskType getType() {
        return TaskType.HEARTBEAT;
    }

    @Override
    public byte[] getRequestData() {
        return mRequest.toByteArray();
    }
}
