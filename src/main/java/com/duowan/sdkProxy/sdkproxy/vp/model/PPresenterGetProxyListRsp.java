/*
 * Holds the reply to a presenter's proxy list request. Its wire layout matches the CDN reply,
 * except that each allocated stream is a StreamAllocateInfo: uid, the stream list, then ten scalar
 * fields. marshall and unmarshall walk the fields in the same order, and the stream list goes
 * through the container helpers in both directions.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.MarshalContainer;
import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.UnmarshalContainer;
import com.duowan.ark.util.pack.Unpack;

import java.util.ArrayList;

/**
 * 主播获取推流代理回包
 * 0x81602
 */
public class PPresenterGetProxyListRsp implements Marshallable {
    public static final int uri = 529922;

    /**
     * Kept non-null and filled in place by unmarshall; each element carries a stream group id, its
     * proxy list and a token.
     */
    public ArrayList<VideoGatewayProxy.StreamAllocateInfo> allocatedStreams = new ArrayList<>();
    public Uint64 uid = Uint64.toUInt(0);
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 userArea = Uint32.toUInt(0);
    public Uint32 videoGroupId = Uint32.toUInt(0);
    public Uint8 retryType = Uint8.toUInt(0);
    public Uint16 retryFreq = Uint16.toUInt(0);
    public Uint32 result = Uint32.toUInt(0);
    public Uint32 proxyType = Uint32.toUInt(0);
    public Uint32 tokenVersion = Uint32.toUInt(0);

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        // Written through MarshalContainer rather than the manual count loop the CDN reply uses;
        // the reading side passes StreamAllocateInfo.class to the matching UnmarshalContainer
        // call.
        MarshalContainer.marshalColMarshallable(pack, allocatedStreams);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(sendTime);
        pack.push(userArea);
        pack.push(videoGroupId);
        // retryType is a Uint8 and retryFreq a Uint16 between 32-bit fields; their widths must
        // match popUint8 and popUint16 in unmarshall, or every later field is misread.
        pack.push(retryType);
        pack.push(retryFreq);
        pack.push(result);
        pack.push(proxyType);
        pack.push(tokenVersion);
    }

    @Override
    public void unmarshall(Unpack up) {
        uid = up.popUint64();
        UnmarshalContainer.unmarshalColMarshallable(up, allocatedStreams, VideoGatewayProxy.StreamAllocateInfo.class);
        clientAppid = up.popUint32();
        clientType = up.popUint32();
        sendTime = up.popUint32();
        userArea = up.popUint32();
        videoGroupId = up.popUint32();
        retryType = up.popUint8();
        retryFreq = up.popUint16();
        result = up.popUint32();
        proxyType = up.popUint32();
        tokenVersion = up.popUint32();
    }

    @Override
    public String toString() {
        return "PPresenterGetProxyListRsp{" +
                "uid=" + uid +
                ", allocatedStreams=" + allocatedStreams +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", sendTime=" + sendTime +
                ", userArea=" + userArea +
                ", videoGroupId=" + videoGroupId +
                ", retryType=" + retryType +
                ", retryFreq=" + retryFreq +
                ", result=" + result +
                ", proxyType=" + proxyType +
                ", tokenVersion=" + tokenVersion +
                '}';
    }
}
