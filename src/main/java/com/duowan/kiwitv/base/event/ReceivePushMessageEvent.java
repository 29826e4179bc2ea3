/*
 * Wraps a received push message: its int push type, its long packet type and the packet itself as
 * a generic JceStruct.
 */
package com.duowan.kiwitv.base.event;

import com.duowan.taf.jce.JceStruct;

public class ReceivePushMessageEvent {

    public final int pushType;
    public final long packetType;
    public final JceStruct packet;

    public ReceivePushMessageEvent(final int pushType, final long packetType, final JceStruct packet) {
        this.pushType = pushType;
        this.packetType = packetType;
        this.packet = packet;
    }
}
