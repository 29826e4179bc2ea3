/*
 * Wraps and unwraps whole protocol packets around any Marshallable body. pack prepends a header of
 * total length, uri and a fixed protocol version, writes the body and then patches in the length.
 * unpack reads a length, type and result code header and hands the rest to a fresh instance of the
 * requested type. Both methods log and swallow failures, returning an empty array or null.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Unpack;

public class Utils {
    private static final String TAG = "Utils";

    private Utils() {
    }

    public static <T extends Marshallable> byte[] pack(final T packet, int uri) {
        byte[] bytes = new byte[0];
        if (packet == null) {
            KLog.error(TAG, "packet == null");
        } else {
            try {
                Pack pack = new Pack();
                final int packPosition = 0;
                // Placeholder for the total length at position 0, overwritten once the body has
                // been written.
                pack.push(Uint32.toUInt(0));
                final short protocolVersion = 200;
                pack.push(Uint32.toUInt(uri));
                pack.push(Uint16.toUInt(protocolVersion));
                packet.marshall(pack);
                // Measured after the body is written, so the stored length covers header and body
                // together.
                pack.replaceUint32(packPosition, Uint32.toUInt(pack.size()));
                bytes = pack.toBytes();
            } catch (Exception e) {
                KLog.error(TAG, "pack fail. e=%s", e.toString());
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public static class UnpackPacket<T extends Marshallable> {
        Uint32 packLen;
        Uint32 packType;
        public Uint16 resCode;
        public T packet;

        UnpackPacket(Uint32 packLen, Uint32 packType, Uint16 resCode, T packet) {
            this.packLen = packLen;
            this.packType = packType;
            this.resCode = resCode;
            this.packet = packet;
        }
    }

    /**
     * Returns null for null or empty input and on any exception; type needs an accessible no-arg
     * constructor for newInstance to succeed.
     */
    public static <T extends Marshallable> UnpackPacket<T> unpack(final byte[] msg, Class<T> type) {
        UnpackPacket<T> unpackPacket = null;
        if (msg == null || msg.length == 0) {
            KLog.error(TAG, "unpack, msg == null || msg.length == 0");
        } else {
            try {
                T packet = type.newInstance();
                Unpack up = new Unpack(msg);
                Uint32 packLen = up.popUint32();
                Uint32 packType = up.popUint32();
                // The third header field is read as a result code, whereas pack writes the
                // protocol version into that slot of outgoing packets.
                Uint16 resCode = up.popUint16();
                packet.unmarshall(up);
                unpackPacket = new UnpackPacket<T>(packLen, packType, resCode, packet);
            } catch (Exception e) {
                KLog.error(TAG, "unpack fail. e=%s", e.toString());
                e.printStackTrace();
            }
        }
        return unpackPacket;
    }

}
