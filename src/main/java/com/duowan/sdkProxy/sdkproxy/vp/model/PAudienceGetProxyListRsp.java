/*
 * Response message, uri 0x81802, carrying proxy allocations per stream. allocatedStreams maps each
 * stream name to its list of StreamAllocateInfo. On the wire the map is a 32-bit entry count
 * followed, per entry, by the key string and its list. The remaining fields follow in a fixed
 * order, ending with the retry instruction, result, proxy type and token version, and unmarshall
 * pops them in the same order and widths.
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
import java.util.HashMap;
import java.util.Map;

public class PAudienceGetProxyListRsp implements Marshallable {
    public static final int uri = 0x81802;

    public Uint64 uid;
    public Map<String, ArrayList<VideoGatewayProxy.StreamAllocateInfo>> allocatedStreams;
    public Uint32 clientAppid;
    public Uint32 clientType;
    public Uint32 sendTime;
    public Uint32 userArea;
    public Uint32 videoGroupId;
    public Uint8 retryType;   // 重试指令
    public Uint16 retryFreq;  // 重试间隔
    public Uint32 result;     // 返回结果
    public Uint32 proxyType;
    public Uint32 tokenVersion; // token的版本号

    public PAudienceGetProxyListRsp() {
        uid = Uint64.toUInt(0);
        // HashMap keeps no key order, so marshall emits entries in whatever order keySet yields,
        // and readers cannot rely on that order.
        allocatedStreams = new HashMap<>();
        clientAppid = Uint32.toUInt(0);
        clientType = Uint32.toUInt(0);
        sendTime = Uint32.toUInt(0);
        userArea = Uint32.toUInt(0);
        videoGroupId = Uint32.toUInt(0);
        retryType = Uint8.toUInt(0);
        retryFreq = Uint16.toUInt(0);
        result = Uint32.toUInt(0);
        proxyType = Uint32.toUInt(0);
        tokenVersion = Uint32.toUInt(0);
    }

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        // A null map is encoded as zero entries.
        if (allocatedStreams == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            // For example, a map with keys "a" and "b" writes 2, then "a" with its list, then "b"
            // with its list.
            pack.push(Uint32.toUInt(allocatedStreams.size()));
            for (String key : allocatedStreams.keySet()) {
                pack.push(key);
                MarshalContainer.marshalColMarshallable(pack, allocatedStreams.get(key));
            }
        }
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
        // Each entry gets a fresh list that UnmarshalContainer fills and that is stored under its
        // key. A repeated key replaces the earlier list, and decoded entries are added to any
        // already in the map.
        int size = up.popUint32().toInt();
        for (int i = 0; i < size; i++) {
            String key = up.popString();
            ArrayList<VideoGatewayProxy.StreamAllocateInfo> streamAllocateInfos = new ArrayList<>();
            UnmarshalContainer.unmarshalColMarshallable(up, streamAllocateInfos, VideoGatewayProxy.StreamAllocateInfo.class);
            allocatedStreams.put(key, streamAllocateInfos);
        }
        clientAppid = up.popUint32();
        clientType = up.popUint32();
        sendTime = up.popUint32();
        userArea = up.popUint32();
        videoGroupId = up.popUint32();
        // retryType is read as 8-bit and retryFreq as 16-bit, matching marshall; the other
        // trailing fields are 32-bit.
        retryType = up.popUint8();
        retryFreq = up.popUint16();
        result = up.popUint32();
        proxyType = up.popUint32();
        tokenVersion = up.popUint32();
    }

    @Override
    public String toString() {
        return "PAudienceGetProxyListRsp{" +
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
