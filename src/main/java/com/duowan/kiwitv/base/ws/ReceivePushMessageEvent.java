/*
 * Immutable carrier for one push message: its push type, its numeric packet type and the
 * already-decoded Jce payload.
 */
package com.duowan.kiwitv.base.ws;

import com.duowan.taf.jce.JceStruct;

public class ReceivePushMessageEvent {
    public final int pushType;
    public final long packetType;
    public final JceStruct packet;

    public ReceivePushMessageEvent(int pushType, long packetType, JceStruct packet) {
        this.pushType = pushType;
        this.packetType = packetType;
        this.packet = packet;
    }
}
