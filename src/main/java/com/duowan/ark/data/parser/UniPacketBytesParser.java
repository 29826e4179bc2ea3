/*
 * Turns a UniPacket into bytes with the packet's own encode, and rebuilds one by decoding bytes
 * into a new empty packet, so each encode call returns a distinct UniPacket.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.jce.wup.UniPacket;

public class UniPacketBytesParser extends Parser<UniPacket, byte[]> {

    @Override
    public byte[] decode(UniPacket uniPacket) throws ParseException {
        return uniPacket.encode();
    }

    @Override
    public UniPacket encode(byte[] bytes) throws ParseException {
        UniPacket uniPacket = new UniPacket();
        uniPacket.decode(bytes);
        return uniPacket;
    }
}
