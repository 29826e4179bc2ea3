/*
 * Request message, tagged with uri 0x81702, asking for proxy allocations for a list of stream
 * names. marshall writes uid, version, a 32-bit count followed by each stream name, the fuzzy
 * query keys through MarshalContainer, the current proxy info, then the client and SDK
 * descriptors; unmarshall reads them back in that same order. The constructor zeroes every numeric
 * field and creates the collections and currentInfo, so a new request can be marshalled at once.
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

public class PAudienceGetProxyListReq implements Marshallable {
    public static final int uri = 0x81702;

    public Uint64 uid;
    public Uint8 version;
    public ArrayList<String> streamNames;
    public ArrayList<VideoGatewayProxy.FuzzyQueryKey> fuzzyQueryKeys;
    public VideoGatewayProxy.CurrentProxyInfo currentInfo;
    public Uint8 appid;
    public Uint32 clientAppid;
    public Uint32 clientType;
    public Uint32 ip;
    public Uint32 sendTime;
    public Uint32 sdkVersion;
    public Uint64 imsi;
    public Uint8 useCase;

    public PAudienceGetProxyListReq() {
        uid = Uint64.toUInt(0);
        version = Uint8.toUInt(0);
        streamNames = new ArrayList<>();
        fuzzyQueryKeys = new ArrayList<>();
        currentInfo = new VideoGatewayProxy.CurrentProxyInfo();
        appid = Uint8.toUInt(0);
        clientAppid = Uint32.toUInt(0);
        clientType = Uint32.toUInt(0);
        ip = Uint32.toUInt(0);
        sendTime = Uint32.toUInt(0);
        sdkVersion = Uint32.toUInt(0);
        imsi = Uint64.toUInt(0);
        useCase = Uint8.toUInt(0);
    }

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        pack.push(version);
        // A null name list is written as a zero count, so the reader sees no names.
        if (streamNames == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            // Count prefix, then one string per name. For example, ["a","b"] pushes 2, then "a",
            // then "b".
            pack.push(Uint32.toUInt(streamNames.size()));
            for (String stream : streamNames) {
                pack.push(stream);
            }
        }
        MarshalContainer.marshalColMarshallable(pack, fuzzyQueryKeys);
        // currentInfo is marshalled in place and relies on the instance created by the
        // constructor.
        currentInfo.marshall(pack);
        pack.push(appid);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(ip);
        pack.push(sendTime);
        pack.push(sdkVersion);
        pack.push(imsi);
        pack.push(useCase);
    }

    @Override
    public void unmarshall(Unpack up) {
        // Pops must mirror marshall exactly; one field read out of order shifts every later value.
        uid = up.popUint64();
        version = up.popUint8();
        int size = up.popUint32().toInt();
        // Appends to the existing list, so decoding into an object that already holds names keeps
        // those names ahead of the decoded ones.
        for (int i = 0; i < size; i++) {
            streamNames.add(up.popString());
        }
        // Fuzzy query keys are decoded as VideoGatewayProxy.FuzzyQueryKey instances and added to
        // the existing list.
        UnmarshalContainer.unmarshalColMarshallable(up, fuzzyQueryKeys, VideoGatewayProxy.FuzzyQueryKey.class);
        currentInfo.unmarshall(up);
        appid = up.popUint8();
        clientAppid = up.popUint32();
        clientType = up.popUint32();
        ip = up.popUint32();
        sendTime = up.popUint32();
        sdkVersion = up.popUint32();
        imsi = up.popUint64();
        useCase = up.popUint8();
    }

    @Override
    public String toString() {
        return "PAudienceGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", streamNames=" + streamNames +
                ", fuzzyQueryKeys=" + fuzzyQueryKeys +
                ", currentInfo=" + currentInfo +
                ", appid=" + appid +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", ip=" + ip +
                ", sendTime=" + sendTime +
                ", sdkVersion=" + sdkVersion +
                ", imsi=" + imsi +
                ", useCase=" + useCase +
                '}';
    }
}
