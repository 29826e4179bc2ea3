/*
 * Carries the reply to a CDN proxy list request. marshall writes the uid, a counted list of
 * CdnAllocateInfo entries and then ten scalar fields, and unmarshall reads them back in exactly
 * that order, so a filled instance is read through its public fields.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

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
 * cdn代理返回消息
 */
public class PCDNGetProxyListRsp implements Marshallable {

    public static final int CDN_PROXY_SVID = 35;
    private static final String TAG = "PCDNGetProxyListRsp";
    public static final int uri = 153891;

    /**
     * Starts empty rather than null so unmarshall can fill it in place; each entry encodes itself
     * through CdnAllocateInfo.marshall and unmarshall.
     */
    public ArrayList<VideoGatewayProxy.CdnAllocateInfo> allocatedStreams = new ArrayList<>();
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
        // A null list is written as a count of zero, so the reader sees an empty list and the
        // fields after it stay aligned.
        if (allocatedStreams == null)
            pack.push(Uint32.toUInt(0));
        else {
            // The element count goes first as a Uint32, followed by each entry's own fields: two
            // entries give count 2, then entry 0, then entry 1.
            pack.push(Uint32.toUInt(allocatedStreams.size()));
            for (VideoGatewayProxy.CdnAllocateInfo info : allocatedStreams)
                info.marshall(pack);
        }

        // From here on, the order must match unmarshall one for one; swapping two pushes would
        // shift every later value on the reading side.
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(sendTime);
        pack.push(userArea);
        pack.push(videoGroupId);
        pack.push(retryType);
        pack.push(retryFreq);
        pack.push(result);
        pack.push(proxyType);
        pack.push(tokenVersion);
    }

    @Override
    public void unmarshall(Unpack up) {
        uid = up.popUint64();
        // Fills the existing allocatedStreams object instead of assigning a new list, so the field
        // must not be null when unmarshall runs.
        UnmarshalContainer.unmarshalColMarshallable(up, allocatedStreams, VideoGatewayProxy.CdnAllocateInfo.class);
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
        return "PCDNGetProxyListRsp{" +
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
