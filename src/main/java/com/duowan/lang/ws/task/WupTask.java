/*
 * Carries a WUP packet as a WUP task; the request id comes from the packet, so task ids follow
 * packet ids, and the payload is the packet's encode output.
 */
package com.duowan.lang.ws.task;

import com.duowan.jce.wup.WupPacket;

/**
 * 通过wup请求数据
 *
 */
public class WupTask extends WebSocketTask<WupPacket, WupPacket> {

    public WupTask(WupPacket request) {
        super(request);
    }

    @Override
    public long getRequestId() {
        return mRequest.getRequestId();
    }

    @Override
    public TaskType getType() {
        return TaskType.WUP;
    }

    @Override
    public byte[] getRequestData() {
        return mRequest.encode();
    }
}
