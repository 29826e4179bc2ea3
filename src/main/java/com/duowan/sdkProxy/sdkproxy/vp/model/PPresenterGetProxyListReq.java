/*
 * Describes a presenter's request for a proxy list. marshall writes the uid, a version byte, a
 * collection of PresenterLiveParam entries, the CurrentProxyInfo map and then seven scalar fields,
 * and unmarshall reads the same sequence. The nested types encode themselves, so this class only
 * fixes the order in which they appear.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.MarshalContainer;
import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.UnmarshalContainer;
import com.duowan.ark.util.pack.Unpack;

import java.util.ArrayList;

/**
 * 主播获取代理列表协议
 * 0x81502
 */
public class PPresenterGetProxyListReq implements Marshallable {

    public static final int uri = 529666;

    public Uint64 uid = Uint64.toUInt(0);
    public Uint8 version = Uint8.toUInt(0);
    /**
     * Encoded and decoded through MarshalContainer and UnmarshalContainer, which are given
     * PresenterLiveParam.class on the reading side so they know the element type.
     */
    public ArrayList<VideoGatewayProxy.PresenterLiveParam> presenterLiveParams = new ArrayList<>();
    /**
     * Always constructed, because marshall and unmarshall call its methods directly with no null
     * check.
     */
    public VideoGatewayProxy.CurrentProxyInfo currentInfo = new VideoGatewayProxy.CurrentProxyInfo();
    public Uint8 appid = Uint8.toUInt(0);
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 ip = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 sdkVersion = Uint32.toUInt(0);
    public Uint64 imsi = Uint64.toUInt(0);

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        pack.push(version);
        MarshalContainer.marshalColMarshallable(pack, presenterLiveParams);
        // The nested map is written inline with no framing of its own beyond the entry count
        // CurrentProxyInfo writes, so appid starts right after the last map entry.
        currentInfo.marshall(pack);
        pack.push(appid);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(ip);
        pack.push(sendTime);
        pack.push(sdkVersion);
        pack.push(imsi);
    }

    @Override
    public void unmarshall(Unpack up) {
        uid = up.popUint64();
        version = up.popUint8();
        // The list and currentInfo are filled in place, so both must already exist; the scalar
        // fields are replaced with freshly popped values.
        UnmarshalContainer.unmarshalColMarshallable(up, presenterLiveParams, VideoGatewayProxy.PresenterLiveParam.class);
        currentInfo.unmarshall(up);
        appid = up.popUint8();
        clientAppid = up.popUint32();
        clientType = up.popUint32();
        ip = up.popUint32();
        sendTime = up.popUint32();
        sdkVersion = up.popUint32();
        imsi = up.popUint64();
    }

    @Override
    public String toString() {
        return "PPresenterGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", presenterLiveParams=" + presenterLiveParams +
                ", currentInfo=" + currentInfo +
                ", appid=" + appid +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", ip=" + ip +
                ", sendTime=" + sendTime +
                ", sdkVersion=" + sdkVersion +
                ", imsi=" + imsi +
                '}';
    }
}
