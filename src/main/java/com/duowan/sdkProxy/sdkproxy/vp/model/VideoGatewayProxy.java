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

/**
 * Groups the nested records that make up the video gateway proxy messages, each a Marshallable
 * whose marshall and unmarshall write and read its fields in one fixed order. StreamAllocateInfo
 * and CdnAllocateInfo each pair a group id with a list of SlaveProxyInfo, and the two current-info
 * maps key such lists by a group id. The private constructor leaves the outer class as a namespace
 * only.
 */
public class VideoGatewayProxy {

    private VideoGatewayProxy() {
    }

    /**
     * Encodes the map as a Uint32 entry count followed by, for each entry, the StreamGroupID and
     * then its SlaveProxyInfo list.
     */
    public static class CurrentProxyInfo implements Marshallable {

        Map<MediaEvent.StreamGroupID, ArrayList<SlaveProxyInfo>> currentProxyInfos = new HashMap<>();

        @Override
        public void marshall(Pack pack) {
            if (currentProxyInfos == null)
                pack.push(Uint32.toUInt(0));
            else {
                pack.push(Uint32.toUInt(currentProxyInfos.size()));
                // HashMap key order is unspecified, so entries can go out in any order; the reader
                // does not depend on it because each key travels with its own list.
                for (MediaEvent.StreamGroupID id : currentProxyInfos.keySet()) {
                    id.marshall(pack);
                    MarshalContainer.marshalColMarshallable(pack, currentProxyInfos.get(id));
                }
            }
        }

        @Override
        public void unmarshall(Unpack up) {
            // Read as a long so the full unsigned 32-bit count fits; a count of zero leaves the
            // map as it was.
            long proxySize = up.popUint32().toLong();
            for (long i = 0; i < proxySize; i++) {
                MediaEvent.StreamGroupID streamId = new MediaEvent.StreamGroupID();
                streamId.unmarshall(up);
                ArrayList<SlaveProxyInfo> proxyInfo = new ArrayList<>();
                UnmarshalContainer.unmarshalColMarshallable(up, proxyInfo, SlaveProxyInfo.class);
                // Entries are added to the existing map without clearing it; if a decoded key
                // equals one already present under StreamGroupID's equals, the newer list replaces
                // the older one.
                currentProxyInfos.put(streamId, proxyInfo);
            }
        }

        @Override
        public String toString() {
            return "CurrentProxyInfo{" +
                    "currentProxyInfos=" + currentProxyInfos +
                    '}';
        }
    }

    /**
     * Wire order is streamType as Uint8, codecType as Uint16, then sid as Uint64; the no-arg
     * constructor zeroes every field so marshall never meets a null.
     */
    public static class PresenterLiveParam implements Marshallable {
        Uint8 streamType;
        Uint16 codecType;
        Uint64 sid;

        public PresenterLiveParam() {
            streamType = Uint8.toUInt(0);
            codecType = Uint16.toUInt(0);
            sid = Uint64.toUInt(0);
        }

        /**
         * Wraps plain Java numbers into the unsigned wrappers; sid goes through the Uint64
         * constructor rather than toUInt.
         */
        public PresenterLiveParam(int streamType, int codecType, long sid) {
            this.streamType = Uint8.toUInt(streamType);
            this.codecType = Uint16.toUInt(codecType);
            this.sid = new Uint64(sid);
        }

        @Override
        public void marshall(Pack pack) {
            pack.push(streamType);
            pack.push(codecType);
            pack.push(sid);
        }

        @Override
        public void unmarshall(Unpack up) {
            streamType = up.popUint8();
            codecType = up.popUint16();
            sid = up.popUint64();
        }

        @Override
        public String toString() {
            return "PresenterLiveParam{" +
                    "streamType=" + streamType +
                    ", codecType=" + codecType +
                    ", sid=" + sid +
                    '}';
        }
    }

    /**
     * On the wire the stream id comes first, then the proxy list, then the token, which differs
     * from the field declaration order.
     */
    public static class StreamAllocateInfo implements Marshallable {
        public ArrayList<SlaveProxyInfo> videoProxyInfos = new ArrayList<>();
        public MediaEvent.StreamGroupID streamId = new MediaEvent.StreamGroupID();
        public String token = "";

        @Override
        public void marshall(Pack pack) {
            streamId.marshall(pack);
            MarshalContainer.marshalColMarshallable(pack, videoProxyInfos);
            pack.push(token);
        }

        @Override
        public void unmarshall(Unpack up) {
            streamId.unmarshall(up);
            UnmarshalContainer.unmarshalColMarshallable(up, videoProxyInfos, SlaveProxyInfo.class);
            // new String(byte[]) decodes the token bytes with the platform default charset.
            token = new String(up.popBytes());
        }

        @Override
        public String toString() {
            return "StreamAllocateInfo{" +
                    "streamId=" + streamId +
                    ", videoProxyInfos=" + videoProxyInfos +
                    ", token=" + token +
                    '}';
        }
    }

    /**
     * Written as ip first, then the TCP ports, the UDP ports and finally the Uint8-to-Uint32
     * property map, even though ip is declared last.
     */
    public static class SlaveProxyInfo implements Marshallable {
        ArrayList<Uint16> tcpPorts = new ArrayList<>();
        ArrayList<Uint16> udpPorts = new ArrayList<>();
        Map<Uint8, Uint32> videoProxyProperty = new HashMap<>();
        Uint32 ip = Uint32.toUInt(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(ip);
            MarshalContainer.marshalColUint16(pack, tcpPorts);
            MarshalContainer.marshalColUint16(pack, udpPorts);
            MarshalContainer.marshalMapUint8Uint32(pack, videoProxyProperty);
        }

        @Override
        public void unmarshall(Unpack up) {
            ip = up.popUint32();
            UnmarshalContainer.unmarshalColUint16(up, tcpPorts);
            UnmarshalContainer.unmarshalColUint16(up, udpPorts);
            // The containers are passed in rather than reassigned, so they must be non-null when
            // unmarshall runs.
            UnmarshalContainer.unmarshalMapUint8Uint32(up, videoProxyProperty);
        }

        @Override
        public String toString() {
            return "SlaveProxyInfo{" +
                    " ip=" + ip +
                    ", tcpPorts=" + tcpPorts +
                    ", udpPorts=" + udpPorts +
                    ", videoProxyProperty=" + videoProxyProperty +
                    '}';
        }
    }

    /**
     * Encodes h264Only as one Uint8, 1 for true and 0 for false, followed by two Uint16 rate
     * limits and a Uint32 reserve.
     */
    public static class FuzzyQueryParam implements Marshallable {
        public boolean h264Only;
        public Uint16 maxCodeRateH264;
        Uint16 maxCodeRateH265;
        Uint32 reserve;

        public FuzzyQueryParam() {
            h264Only = false;
            maxCodeRateH264 = Uint16.toUInt(0);
            maxCodeRateH265 = Uint16.toUInt(0);
            reserve = Uint32.toUInt(0);
        }

        public FuzzyQueryParam(boolean h264Only, Uint16 maxCodeRateH264, Uint16 maxCodeRateH265, Uint32 reserve) {
            this.h264Only = h264Only;
            this.maxCodeRateH264 = maxCodeRateH264;
            this.maxCodeRateH265 = maxCodeRateH265;
            this.reserve = reserve;
        }

        /**
         * Shallow copy: the new object shares the same Uint16 and Uint32 wrapper objects with
         * other.
         */
        public FuzzyQueryParam(FuzzyQueryParam other) {
            this.h264Only = other.h264Only;
            this.maxCodeRateH264 = other.maxCodeRateH264;
            this.maxCodeRateH265 = other.maxCodeRateH265;
            this.reserve = other.reserve;
        }

        @Override
        public void marshall(Pack pack) {
            pack.push(Uint8.toUInt(h264Only ? 1 : 0));
            pack.push(maxCodeRateH264);
            pack.push(maxCodeRateH265);
            pack.push(reserve);
        }

        @Override
        public void unmarshall(Unpack up) {
            // Only the value 1 decodes as true; 0, 2 or any other byte gives false.
            h264Only = up.popUint8().toInt() == 1;
            maxCodeRateH264 = up.popUint16();
            maxCodeRateH265 = up.popUint16();
            reserve = up.popUint32();
        }

        @Override
        public String toString() {
            return "FuzzyQueryParam{" +
                    "streamId=" + h264Only +
                    ", maxCodeRateH264=" + maxCodeRateH264 +
                    ", maxCodeRateH265=" + maxCodeRateH265 +
                    ", reserve=" + reserve +
                    '}';
        }
    }

    /**
     * Writes sid followed directly by the four FuzzyQueryParam fields, with no separator or length
     * between them.
     */
    public static class FuzzyQueryKey implements Marshallable {
        public Uint64 sid = Uint64.toUInt(0);
        public FuzzyQueryParam fuzzyParam = new FuzzyQueryParam();

        @Override
        public void marshall(Pack pack) {
            pack.push(sid);
            fuzzyParam.marshall(pack);
        }

        @Override
        public void unmarshall(Unpack up) {
            sid = up.popUint64();
            fuzzyParam.unmarshall(up);
        }

        @Override
        public String toString() {
            return "StreamAllocateInfo{" +
                    "sid=" + sid +
                    ", fuzzyParam=" + fuzzyParam +
                    '}';
        }
    }

    /**
     * Wire order is streamName, codecType, cdnBrand, which differs from the declaration order, so
     * unmarshall reads codecType before cdnBrand to match. No equals or hashCode is defined, so
     * instances compare by identity.
     */
    public static class CdnGroupID implements Marshallable {
        public String streamName = "";
        public Uint16 cdnBrand = Uint16.toUInt(0);
        public Uint16 codecType = Uint16.toUInt(0);

        @Override
        public void marshall(Pack pack) {
            pack.push(streamName);
            pack.push(codecType);
            pack.push(cdnBrand);
        }

        @Override
        public void unmarshall(Unpack up) {
            streamName = new String(up.popBytes());
            codecType = up.popUint16();
            cdnBrand = up.popUint16();
        }

        @Override
        public String toString() {
            return "CdnGroupID{" +
                    "streamName=" + streamName +
                    ", codecType=" + codecType +
                    ", cdnBrand=" + cdnBrand +
                    '}';
        }
    }

    /**
     * Same layout as CurrentProxyInfo, an entry count followed by id and proxy list pairs, but
     * keyed by CdnGroupID.
     */
    public static class CurrentCdnProxyInfo implements Marshallable {

        public Map<CdnGroupID, ArrayList<SlaveProxyInfo>> currentProxyInfos = new HashMap<>();

        @Override
        public void marshall(Pack pack) {
            // A null map is written as count zero, the same bytes an empty map produces.
            if (currentProxyInfos == null)
                pack.push(Uint32.toUInt(0));
            else {
                pack.push(Uint32.toUInt(currentProxyInfos.size()));
                for (CdnGroupID id : currentProxyInfos.keySet()) {
                    id.marshall(pack);
                    MarshalContainer.marshalColMarshallable(pack, currentProxyInfos.get(id));
                }
            }
        }

        @Override
        public void unmarshall(Unpack up) {
            // The count is read as an int here, unlike the long used in CurrentProxyInfo.
            int proxySize = up.popUint32().toInt();
            for (int i = 0; i < proxySize; i++) {
                CdnGroupID streamId = new CdnGroupID();
                streamId.unmarshall(up);
                ArrayList<SlaveProxyInfo> proxyInfo = new ArrayList<>();
                UnmarshalContainer.unmarshalColMarshallable(up, proxyInfo, SlaveProxyInfo.class);
                // Because CdnGroupID compares by identity, every decoded entry gets its own key,
                // so two entries with the same stream name both stay in the map.
                currentProxyInfos.put(streamId, proxyInfo);
            }
        }

        @Override
        public String toString() {
            return "CurrentCdnProxyInfo{" +
                    "currentProxyInfos=" + currentProxyInfos +
                    '}';
        }
    }

    /**
     * Starts with the same three parts as StreamAllocateInfo (group id, proxy list and token),
     * then adds the sequence number, the two quick access indexes, ip, URL token time and URL
     * token in that order.
     */
    public static class CdnAllocateInfo implements Marshallable {
        public CdnGroupID streamId = new CdnGroupID();
        public ArrayList<SlaveProxyInfo> videoProxyInfos = new ArrayList<>();
        public String token = "";
        public Uint64 streamSeqSN = Uint64.toUInt(0);
        public Uint64 quickAccessBeginIndex = Uint64.toUInt(0);
        public Uint64 quickAccessEndIndex = Uint64.toUInt(0);
        public Uint32 ip = Uint32.toUInt(0);
        public Uint32 urlTokenTime = Uint32.toUInt(0);
        public String urlToken = "";

        @Override
        public void marshall(Pack pack) {
            streamId.marshall(pack);
            MarshalContainer.marshalColMarshallable(pack, videoProxyInfos);
            pack.push(token);
            pack.push(streamSeqSN);
            pack.push(quickAccessBeginIndex);
            pack.push(quickAccessEndIndex);
            pack.push(ip);
            pack.push(urlTokenTime);
            pack.push(urlToken);
        }

        @Override
        public void unmarshall(Unpack up) {
            streamId.unmarshall(up);
            UnmarshalContainer.unmarshalColMarshallable(up, videoProxyInfos, SlaveProxyInfo.class);
            token = new String(up.popBytes());
            streamSeqSN = up.popUint64();
            quickAccessBeginIndex = up.popUint64();
            quickAccessEndIndex = up.popUint64();
            ip = up.popUint32();
            urlTokenTime = up.popUint32();
            // Like token, urlToken is read as raw bytes and decoded with the platform default
            // charset.
            urlToken = new String(up.popBytes());
        }

        @Override
        public String toString() {
            return "CdnAllocateInfo{" +
                    "streamId=" + streamId +
                    ", videoProxyInfos=" + videoProxyInfos +
                    ", token=" + token +
                    ", streamSeqSN=" + streamSeqSN +
                    ", quickAccessBeginIndex=" + quickAccessBeginIndex +
                    ", quickAccessEndIndex=" + quickAccessEndIndex +
                    ", ip=" + ip +
                    ", urlTokenTime=" + urlTokenTime +
                    ", urlToken=" + urlToken +
                    '}';
        }
    }
}
