/*
 * WUP task whose request and response are both UniPacket; it takes its request id from the packet
 * and sends the packet's encode output.
 */
package com.duowan.kiwitv.base.ws.task;

import com.duowan.jce.wup.UniPacket;

public class WupTask extends WebSocketTask<UniPacket, UniPacket> {

    public WupTask(UniPacket uniPacket) {
        super(uniPacket);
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
