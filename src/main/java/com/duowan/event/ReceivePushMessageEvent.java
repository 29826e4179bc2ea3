package com.duowan.event;

import com.duowan.taf.jce.JceStruct;

/** A decoded push packet of the live room's transmit channel. */
public class ReceivePushMessageEvent {
    public final long packetType;
    public final JceStruct packet;

    public ReceivePushMessageEvent(long packetType, JceStruct packet) {
        this.packetType = packetType;
        this.packet = packet;
    }
}
