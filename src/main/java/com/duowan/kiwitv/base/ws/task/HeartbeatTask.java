/*
 * Heartbeat task: wraps a WSHeartBeat, reports HEARTBEAT, and sends the heartbeat's toByteArray
 * bytes; its response type is a plain Integer.
 */
package com.duowan.kiwitv.base.ws.task;

import com.duowan.kiwitv.base.HUYA.WSHeartBeat;

public class HeartbeatTask extends WebSocketTask<WSHeartBeat, Integer> {

    public HeartbeatTask(WSHeartBeat wsHeartBeat) {
        super(wsHeartBeat);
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
