/*
 * Request message, uri 0x25823, asking for CDN proxy lists; CDN_PROXY_SVID holds the value 0x23
 * for callers. It carries uid, a group-array version, the CDN group ids, the current CDN proxy
 * info, and client and SDK descriptors. marshall writes them in that order and unmarshall reads
 * back the same sequence. The constructor fills every field, so the null branches in marshall
 * apply only when a caller assigns null.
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

public class PCDNGetProxyListReq implements Marshallable {
    public static final int uri = 0x25823;
    public static final int CDN_PROXY_SVID = 0x23;

    public Uint64 uid;
    public Uint8 version;  // 分组数组的版本
    public ArrayList<VideoGatewayProxy.CdnGroupID> cdnGroupIdList; // cdn单个组信息对象数组
    public VideoGatewayProxy.CurrentCdnProxyInfo currentInfo; // 当前使用的cdn代理信息
    public Uint8 appid;
    public Uint32 clientAppid;
    public Uint32 clientType;
    public Uint32 ip;
    public Uint32 sendTime;
    public Uint32 sdkVersion;
    public Uint64 imsi;

    public PCDNGetProxyListReq() {
        uid = Uint64.toUInt(0);
        version = Uint8.toUInt(0);
        cdnGroupIdList = new ArrayList<>();
        currentInfo = new VideoGatewayProxy.CurrentCdnProxyInfo();
        appid = Uint8.toUInt(0);
        clientAppid = Uint32.toUInt(0);
        clientType = Uint32.toUInt(0);
        ip = Uint32.toUInt(0);
        sendTime = Uint32.toUInt(0);
        sdkVersion = Uint32.toUInt(0);
        imsi = Uint64.toUInt(0);
    }

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        pack.push(version);
        // A null group list is written as a single 32-bit zero in place of the collection.
        if (cdnGroupIdList == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            MarshalContainer.marshalColMarshallable(pack, cdnGroupIdList);
        }

        // A null currentInfo is likewise written as a single 32-bit zero instead of its own
        // fields.
        if (currentInfo == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            currentInfo.marshall(pack);
        }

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
        // Group ids are decoded as CdnGroupID instances and appended to the existing list.
        UnmarshalContainer.unmarshalColMarshallable(up, cdnGroupIdList, VideoGatewayProxy.CdnGroupID.class);
        // Decodes into the existing currentInfo, so it must not be null here; the constructor
        // provides it.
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
        return "PCDNGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", cdnGroupIdList=" + cdnGroupIdList +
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
