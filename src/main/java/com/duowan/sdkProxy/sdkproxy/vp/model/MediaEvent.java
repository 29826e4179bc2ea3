/*
 * Wire model for a stream group identifier made of six unsigned fields. StreamGroupIDContent holds
 * the fields and packs them in a fixed order: appid and streamType as 8-bit, codecType 16-bit, sid
 * 64-bit, startTs 32-bit and serverGenSeq 16-bit. unmarshall must pop them in the same order and
 * widths. StreamGroupID adds two constructors, one zeroing every field via memset and one taking
 * all six values.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.Unpack;

public class MediaEvent {

    private MediaEvent() {
    }

    public static class StreamGroupIDContent implements Marshallable {
        Uint8 appid;
        Uint8 streamType;
        Uint16 codecType;
        Uint64 sid;
        Uint32 startTs;
        Uint16 serverGenSeq;

        /**
         * Sets every field to zero, so a fresh object marshals with no null fields.
         */
        public void memset() {
            appid = Uint8.toUInt(0);
            streamType = Uint8.toUInt(0);
            codecType = Uint16.toUInt(0);
            sid = Uint64.toUInt(0);
            startTs = Uint32.toUInt(0);
            serverGenSeq = Uint16.toUInt(0);
        }

        @Override
        public void marshall(Pack pack) {
            // Push order here is the wire order; reordering breaks the match with unmarshall and
            // with whatever decodes the packed bytes.
            pack.push(appid);
            pack.push(streamType);
            pack.push(codecType);
            pack.push(sid);
            pack.push(startTs);
            pack.push(serverGenSeq);
        }

        @Override
        public void unmarshall(Unpack up) {
            appid = up.popUint8();
            streamType = up.popUint8();
            codecType = up.popUint16();
            sid = up.popUint64();
            startTs = up.popUint32();
            serverGenSeq = up.popUint16();
        }

        @Override
        public String toString() {
            return "StreamGroupIDContent{" +
                    "appid=" + appid +
                    ", streamType=" + streamType +
                    ", codecType=" + codecType +
                    ", sid=" + sid +
                    ", startTs=" + startTs +
                    ", serverGenSeq=" + serverGenSeq +
                    '}';
        }

    }

    public static class StreamGroupID extends StreamGroupIDContent {

        public StreamGroupID() {
            memset();
        }

        /**
         * Stores the given references directly, so a null argument leaves that field null for
         * marshall.
         */
        public StreamGroupID(Uint8 appid, Uint8 streamType, Uint16 codecType, Uint64 sid, Uint32 startTs, Uint16 serverGenSeq) {
            this.appid = appid;
            this.streamType = streamType;
            this.codecType = codecType;
            this.sid = sid;
            this.startTs = startTs;
            this.serverGenSeq = serverGenSeq;
        }
    }
}
