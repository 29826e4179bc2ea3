/*
 * Builds numbered command events and turns each one into a flat byte array. Each public static
 * factory creates a payload from one of the nested HPMarshaller subclasses. The payload's
 * constructor draws the next number from the shared atomic counter. createEventObj then copies
 * that number and the event type into a TafInvokeEvent, and fills its data by marshalling the
 * payload through a 4096-byte MshBuffer taken with MediaByteBufferPool. Every payload writes its
 * own type and sequence number as its first two ints, then its fields in a fixed order that the
 * reading side must match. Factories for argument-free commands skip marshalling and return a bare
 * event; two message classes can also read themselves back with unmarshall, and the remaining
 * nested classes are tables of int codes.
 */
package com.dallevex.tafmgr;

import android.util.Log;

import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds only static members and nested static classes, so callers never create an instance; all
 * state lives in the static counter.
 */
public class TafInvoke{

    /**
     * Counter shared by the whole process: every payload constructor, deRegisterChannel and the
     * no-arg and full constructors of the two inbound message classes all take their number from
     * it, starting at 0.
     */
    static private AtomicInteger mReqSeqNum = new AtomicInteger();
    /**
     * getAndIncrement returns the current value and advances it atomically, so concurrent threads
     * never receive the same number before the int wraps. Successive calls return 0, 1, 2 and so
     * on; after Integer.MAX_VALUE the next value is Integer.MIN_VALUE. A payload event may
     * therefore legitimately carry seqNum 0, the same as a bare event's default.
     */
    static public int getSeqNum(){
        return mReqSeqNum.getAndIncrement();
    }

    /**
     * Argument-free commands are built directly, without a payload: seqNum stays 0 and data keeps
     * its one-byte default. A receiver cannot rely on finding a type/sequence header inside data
     * for these event types.
     */
    static public TafInvokeEvent instance(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_INSTANCE;
        return evt;
    }

    static public TafInvokeEvent releaseInfo(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_RELEASE;
        return evt;
    }

    /**
     * Each payload factory follows one pattern. It constructs the payload, which draws the next
     * sequence number, then passes the payload, that same number and the matching type constant to
     * createEventObj. The result is null whenever marshalling throws, so callers of these
     * factories must handle null.
     */
    static public TafInvokeEvent logInfo(byte[] logPath){
        TIELogInfo mie = new TIELogInfo(logPath);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_LOG_INFO);
    }

    static public TafInvokeEvent versionInfo(byte[] version){
        TIEVersionInfo mie = new TIEVersionInfo(version);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VERSION);
    }

    /**
     * apAddress is stored as given and is written with pushBytes32 after the two ints. Nothing
     * here checks apType or apPort against a range.
     */
    static public TafInvokeEvent apInfo(int apType, int apPort, byte[] apAddress){
        TIEApInfo mie = new TIEApInfo(apType, apPort, apAddress);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_AP_INFO);
    }

    /**
     * mode goes out as a single int, unchecked. Several flag bits can be combined into it before
     * the call.
     */
    static public TafInvokeEvent debugInfo(int mode){
        TIEDebugInfo mie = new TIEDebugInfo(mode);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_DEBUG_INFO);
    }

    static public TafInvokeEvent launchTimeout(int timeout){
        TIELaunchTimeoutInfo mie = new TIELaunchTimeoutInfo(timeout);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_LAUNCH_TIMEOUT);
    }

    /**
     * The imsi value travels as a 64-bit field, so it is not narrowed to an int.
     */
    static public TafInvokeEvent imsiInfo(long imsi){
        TIEImsiInfo mie = new TIEImsiInfo(imsi);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_IMSI_INFO);
    }

    static public TafInvokeEvent activeStatus(int status){
        TIEAtiveStatus mie = new TIEAtiveStatus(status);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_ACTIVE_STATUS);
    }

    /**
     * The arguments are stored as given. On the wire, clientType and appid come first, then
     * sdk_ver as a 64-bit field, then the four byte arrays in argument order.
     */
    static public TafInvokeEvent launchLiveInfo(int clientType, int appid, long sdk_ver, byte[] imei, byte[] app_ver, byte[] huyaUA, byte[] guid){
        TIELaunchLive mie = new TIELaunchLive(clientType, appid, sdk_ver, imei, app_ver, huyaUA, guid);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_LANUCHLIVE);
    }

    /**
     * The boolean becomes 1 or 0 inside TIEWebSocketSsl, because its marshall writes only ints;
     * wsOpenCompression below works the same way.
     */
    static public TafInvokeEvent wsOpenSsl(boolean flag){
        TIEWebSocketSsl mie = new TIEWebSocketSsl(flag);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_WS_OPENSSL);
    }

    static public TafInvokeEvent wsOpenCompression(boolean flag){
        TIEWebSocketCompression mie = new TIEWebSocketCompression(flag);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_WS_OPENCOMPRESSION);
    }

    /**
     * level is forwarded unchecked. TafLogLevel lists the values defined for it further down.
     */
    static public TafInvokeEvent logLevel(int level){
        TIELogFlag mie = new TIELogFlag(level);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_LOG_FLAG);
    }

    /**
     * Bare commands: like instance(), wsClose and wsCreateV2 carry no payload, no sequence number
     * and only the default data.
     */
    static public TafInvokeEvent wsClose(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_WS_CLOSE;
        return evt;
    }

    static public TafInvokeEvent wsCreateV2(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_WS_CREATE_V2;
        return evt;
    }

    /**
     * The wire order is tokenType, uid, token, appid, which differs from the parameter order,
     * where uid comes first.
     */
    static public TafInvokeEvent wsRegisterV2(long uid, int tokenType, byte[] token, byte[] appid){
        TIEWebSocketRegister mie = new TIEWebSocketRegister(uid, tokenType, token, appid);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_WS_REGISTER_V2);
    }

    static public TafInvokeEvent userInfo(long uid, byte[] passport, byte[] token){
        TIEUserInfo mie = new TIEUserInfo(uid, passport, token);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_USER_INFO);
    }

    /**
     * pid is sent as given here; registerChannel below reuses the same payload with pid fixed at
     * 0.
     */
    static public TafInvokeEvent channelInfo(long tid, long sid, long pid){
        TIEChannelInfo mie = new TIEChannelInfo(tid, sid, pid);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_CHANNEL_INFO);
    }

    /**
     * Reuses the channel payload with pid 0. The payload's own first int is still
     * TIET_CHANNEL_INFO (211), while the wrapping event is tagged TIET_REGISTER_CHANNEL (213).
     * Only the wrapper's evtType separates this command from channelInfo.
     */
    static public TafInvokeEvent registerChannel(long tid, long sid){
        TIEChannelInfo mie = new TIEChannelInfo(tid, sid, 0);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_REGISTER_CHANNEL);
    }

    /**
     * Unlike the other argument-free factories, this one draws a sequence number. Its data is
     * still the one-byte default, with nothing marshalled.
     */
    static public TafInvokeEvent deRegisterChannel(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.seqNum = getSeqNum();
        evt.evtType=TafInvokeEventType.TIET_DEREGISTER_CHANNEL;
        return evt;
    }

    /**
     * pid is always sent as 0 from this factory. The arguments regType, tid, sid, uid, groupId and
     * groupType map onto the wire order regType, tid, sid, pid, uid, groupId, groupType.
     */
    static public TafInvokeEvent registerPushMsg(int regType, long tid, long sid, long uid, long groupId, long groupType){
        TIERegPushMsgInfo mie = new TIERegPushMsgInfo(regType, tid, sid, 0, uid, groupId, groupType);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_REGISTER_PUSHMSG);
    }

    /**
     * The single argument is widened to a 64-bit field on the wire by TIEDeRegPushMsgInfo.
     */
    static public TafInvokeEvent deRegisterPushMsg(int deRegType){
        TIEDeRegPushMsgInfo mie = new TIEDeRegPushMsgInfo(deRegType);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_DEREGISTER_PUSHMSG);
    }

    /**
     * sChan and sTraceSource may be null; the payload replaces null with an empty string. The two
     * booleans become 1 or 0 ints.
     */
    static public TafInvokeEvent sendUserEvent(int Op, int eSource, boolean bWatchVideo, boolean bAnonymous, long lTid, long lSid, long lShortTid, long lPid, String sChan, String sTraceSource){
        TIEUserEventInfo mie = new TIEUserEventInfo(Op, eSource, bWatchVideo, bAnonymous, lTid, lSid, lShortTid, lPid, sChan, sTraceSource);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_SEND_USER_EVENT);
    }

    /**
     * All five values, including hasVideo, go out as plain ints with no range check.
     */
    static public TafInvokeEvent streamInfo(int hasVideo, int lineType, int fps, int attendee, int bandwidth){
        TIEStreamInfo mie = new TIEStreamInfo(hasVideo, lineType, fps, attendee, bandwidth);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_STREAM_INFO);
    }

    /**
     * liveParams may be null; it is then sent as a count of 0 with no entries, the same bytes an
     * empty list produces.
     */
    static public TafInvokeEvent vpPresenterInfo(int appid, int clientType, int clientAppid, ArrayList<String> liveParams){
        TIEVideoProxyPresenter mie = new TIEVideoProxyPresenter(appid, clientType, clientAppid, liveParams);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_PRESENTER);
    }

    /**
     * Either list may be null and is then sent with count 0. The two lists are written
     * independently, so their sizes need not match.
     */
    static public TafInvokeEvent vpAudienceInfo(int appid, int clientType, int clientAppid, int useCase, ArrayList<String> streamNames, ArrayList<String> streamInfos){
        TIEVideoProxyAudience mie = new TIEVideoProxyAudience(appid, clientType, clientAppid, useCase, streamNames, streamInfos);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_AUDIENCE);
    }

    /**
     * data goes out with pushBytes32 after the uri int.
     */
    static public TafInvokeEvent vpLoginInfo(int uri, byte[] data){
        TIEVideoProxyLoginInfo mie = new TIEVideoProxyLoginInfo(uri, data);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_LOGIN_INFO);
    }

    /**
     * props must not be null, because the payload's marshall reads its size without a check. The
     * argument order ip, port differs from the wire order port, ip.
     */
    static public TafInvokeEvent vpLoginInfoV2(int uri, byte[] ip, int port, byte[] sgid, Map<Integer, Integer> props) {
        TIEVideoProxyLoginInfoV2 mie = new TIEVideoProxyLoginInfoV2(uri, ip, port, sgid, props);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_LOGIN_INFO_V2);
    }

    /**
     * The fuzzy and precise queries share TIET_VIDEOPROXY_INFO and one payload class. Only the
     * vpMode int set by the chosen constructor tells them apart on the wire.
     */
    static public TafInvokeEvent vpFuzzyInfo(long sid, int h264Only, int maxCodeRateH264, int maxCodeRateH265){
        TIEVideoProxyInfo mie = new TIEVideoProxyInfo(sid, h264Only, maxCodeRateH264, maxCodeRateH265);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_INFO);
    }

    /**
     * The precise form leaves h264Only and both max-rate fields at 0. The fuzzy form, in turn,
     * leaves the four stream/codec fields and startTs at 0.
     */
    static public TafInvokeEvent vpPreciseInfo(long sid, int vStreamType, int vCodecType, int aStreamType, int aCodecType, int startTs){
        TIEVideoProxyInfo mie = new TIEVideoProxyInfo(sid, vStreamType, vCodecType, aStreamType, aCodecType, startTs);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_INFO);
    }

    /**
     * A null list is sent as count 0. Any element that is itself null would fail at getBytes
     * during marshalling.
     */
    static public TafInvokeEvent vpCdnInfo(ArrayList<String> _cdnGroups){
        TIEVideoProxyCdnInfo mie = new TIEVideoProxyCdnInfo(_cdnGroups);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_CDN_INFO);
    }

    /**
     * A null id is accepted and sent as an empty byte block.
     */
    static public TafInvokeEvent cdnSliceInfo(String _cdnGroupId){
        TIECdnSliceInfo mie = new TIECdnSliceInfo(_cdnGroupId);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_CDN_SLICE_INFO);
    }

    /**
     * _seqNum is the number of the earlier request being cancelled, read from that request's
     * event.seqNum; the cancel event draws its own new number. Example: if a vpFuzzyInfo event got
     * 7 and the counter now stands at 9, the payload is evtType, 9, 7.
     */
    static public TafInvokeEvent cancelVpReq(int _seqNum){
        TIEVidoProxyCancel mie = new TIEVidoProxyCancel(_seqNum);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_VIDEOPROXY_CANCEL);
    }

    static public TafInvokeEvent networkChange(byte[] wifiType, byte[] token){
        TIENetworkType mie = new TIENetworkType(wifiType, token);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_NETWORK_INFO);
    }

    /**
     * msgType is a free int chosen by the caller. data follows it as a byte block.
     */
    static public TafInvokeEvent sendMsgInfo(int msgType, byte[] data){
        TIETranFormRequest mie = new TIETranFormRequest(msgType, data);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_TRANFORM_REQUEST);
    }

    /**
     * Bare testing commands: testReportMetric, testStaticsReport and testMetricData carry no
     * payload and leave seqNum at 0.
     */
    static public TafInvokeEvent testReportMetric(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_TESTING_REPORT_METRIC;
        return evt;
    }

    static public TafInvokeEvent testStaticsReport(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_TESTING_STATICS_REPORT;
        return evt;
    }

    /**
     * staticsReport and metricData share TIEReportRequest, whose inner type field starts as
     * TIET_TRANFORM_REPORT (220). metricData tags its wrapper TIET_TRANFORM_METRIC_DATA (222), so
     * only the wrapper's evtType distinguishes the two.
     */
    static public TafInvokeEvent staticsReport(int uri, byte[] data){
        TIEReportRequest mie = new TIEReportRequest(uri, data);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_TRANFORM_REPORT);
    }

    static public TafInvokeEvent testMetricData(){
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType=TafInvokeEventType.TIET_TESTING_METRIC_DATA;
        return evt;
    }


    static public TafInvokeEvent metricData(int uri, byte[] data){
        TIEReportRequest mie = new TIEReportRequest(uri, data);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_TRANFORM_METRIC_DATA);
    }

    /**
     * Tagged TIET_TESTING_STATUS, which has the same value, 1000, as TIET_TESTING_START.
     */
    static public TafInvokeEvent testSwitchStatus(int status){
        TIESwitchStatus mie = new TIESwitchStatus(status);
        return createEventObj(mie, mie.seqNum, TafInvokeEventType.TIET_TESTING_STATUS);
    }

    /**
     * Wraps a payload into an event. seqNum is passed separately, and every factory passes the
     * payload's own number, so the wrapper and the first bytes of data agree. The packet is any
     * HPMarshaller; only HPmarshall on it is used here.
     */
    static public TafInvokeEvent createEventObj(HPMarshaller packet, int seqNum,int evtType) {
        TafInvokeEvent evt = new TafInvokeEvent();
        evt.evtType = evtType;
        evt.seqNum = seqNum;
        try {
            // The buffer is sized 4096 and tied to the shared MediaByteBufferPool. It is created
            // inside the outer try, so a failure while allocating it is caught as well.
            MshBuffer buffer = new MshBuffer(4096,MediaByteBufferPool.get());
            try {
                evt.data = packet.HPmarshall(buffer);
            } finally {
                // Runs in finally, so the buffer is freed whether HPmarshall returns or throws;
                // after this point evt.data must not depend on the buffer.
                buffer.freeBuffer();
            }
        }catch(Exception e){
            // Any exception is logged at info level with only the event type, and the event is
            // dropped.
            Log.i("TafInvoke","[InvokeEvent] exception, evtType:"+ evt.evtType );
            // Returning null instead of the half-built event means a failed marshal never reaches
            // the caller looking like a valid event that has the default one-byte data.
            evt = null;
        }
        return evt;
    }

    /**
     * Envelope handed to callers. evtType selects the command, seqNum is the payload's number (0
     * for bare commands), and data holds the marshalled payload bytes. It extends HPMarshaller but
     * does not override marshall.
     */
    static public class TafInvokeEvent extends HPMarshaller {

        /**
         * Defaults to 0, which equals TIET_INVALID, until a factory sets it.
         */
        public int evtType = 0;
        public int seqNum = 0;
        /**
         * Starts as a one-byte array rather than null, so bare events still carry a non-null data
         * array.
         */
        public byte[] data = new byte[1];
    }

    /**
     * Wire layout: evtType, seqNum, uri and port as ints, ip and sgid via pushBytes32, then the
     * map size and each entry as a key int followed by a value int. Pair order follows the
     * iteration order of the Map the caller passes; a sorted map such as TreeMap gives a stable
     * order, while a HashMap's order is unspecified.
     */
    static public class TIEVideoProxyLoginInfoV2 extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_LOGIN_INFO_V2;
        public int seqNum = 0;
        private int uri = 0;
        private int port = 0;
        private byte[] ip = null;
        private byte[] sgid = null;
        private Map<Integer, Integer> props = null;

        public TIEVideoProxyLoginInfoV2(int _uri, byte[] _ip, int _port, byte[] _sgid, Map<Integer, Integer> _props){
            seqNum = TafInvoke.getSeqNum();
            uri = _uri;
            ip = _ip;
            port = _port;
            sgid = _sgid;
            props = _props;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(uri);
            pushInt(port);
            pushBytes32(ip);
            pushBytes32(sgid);
            // The count is written before the pairs so that a reader knows how many key/value int
            // pairs follow. A null props throws here.
            pushInt(props.size());
            for (Map.Entry<Integer, Integer> entry : props.entrySet()) {
                // intValue unboxes each Integer, so a null key or value throws
                // NullPointerException and aborts the whole marshal.
                pushInt(entry.getKey().intValue());
                pushInt(entry.getValue().intValue());
            }
            return super.marshall();
        }
    }

    /**
     * Same shape as the V2 login payload without port, sgid or the map: three ints, then one byte
     * block.
     */
    static public class TIEVideoProxyLoginInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_LOGIN_INFO;
        public int seqNum = 0;
        private int uri = 0;
        private byte[] data = null;

        public TIEVideoProxyLoginInfo(int _uri, byte[] _data){
            seqNum = TafInvoke.getSeqNum();
            uri = _uri;
            data = _data;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(uri);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * cancelSeqNum is the number of the request to cancel, distinct from this payload's own seqNum
     * drawn in the constructor.
     */
    static public class TIEVidoProxyCancel extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_CANCEL;
        public int seqNum = 0;
        private int cancelSeqNum;

        public TIEVidoProxyCancel(int _cancelSeqNum){
            seqNum = TafInvoke.getSeqNum();
            cancelSeqNum = _cancelSeqNum;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(cancelSeqNum);
            return super.marshall();
        }
    }

    /**
     * Sends one string id as a byte block after the two-int header.
     */
    static public class TIECdnSliceInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_CDN_SLICE_INFO;
        public int seqNum = 0;
        private String cdnGroupId;

        public TIECdnSliceInfo(String _cdnGroupId){
            seqNum = TafInvoke.getSeqNum();
            // A null id is replaced by an empty string, so that getBytes in marshall never runs on
            // null.
            if (_cdnGroupId != null) {
                cdnGroupId = _cdnGroupId;
            } else {
                cdnGroupId = new String("");
            }
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            // getBytes uses the platform default charset, so non-ASCII ids are encoded according
            // to the device setting.
            pushBytes32(cdnGroupId.getBytes());
            return super.marshall();
        }
    }

    /**
     * A count-prefixed list of strings. For ["a", "b"], it writes evtType, seqNum, the int 2, then
     * one byte block per string in list order.
     */
    static public class TIEVideoProxyCdnInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_CDN_INFO;
        public int seqNum = 0;
        private ArrayList<String> cdnGroups = null;

        public TIEVideoProxyCdnInfo(ArrayList<String> _cdnGroups){
            seqNum = TafInvoke.getSeqNum();
            cdnGroups = _cdnGroups;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            // A null list takes the else branch and writes count 0, which a reader cannot tell
            // apart from an empty list.
            if (cdnGroups != null) {
                pushInt(cdnGroups.size());
                for (int i = 0; i < cdnGroups.size(); i++) {
                    pushBytes32(cdnGroups.get(i).getBytes());
                }
            } else {
                pushInt(0);
            }
            return super.marshall();
        }
    }

    /**
     * One fixed layout serves both query modes. Every field is written whatever vpMode is, so
     * fields the chosen constructor did not set go out as 0.
     */
    static public class TIEVideoProxyInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_INFO;
        public int seqNum = 0;
        /**
         * VP_FUZZY_MODE (1) or VP_AV_MODE (0), set only by the two constructors.
         */
        private int vpMode = 0;
        private int vStreamType = 0;
        private int vCodecType = 0;
        private int aStreamType = 0;
        private int aCodecType = 0;
        private int startTs = 0;
        private long sid = 0L;
        private int h264Only = 0;
        private int maxCodeRateH264 = 0;
        private int maxCodeRateH265 = 0;
        private int reserve = 0;
        /**
         * streamAppid and serverGenSeq are private and assigned nowhere after their initialisers,
         * so they are always written as 0.
         */
        private int streamAppid = 0;
        private int serverGenSeq = 0;

        // fuzzy query
        public TIEVideoProxyInfo(long _sid, int _h264Only, int _maxCodeRateH264, int _maxCodeRateH265){
            // Fuzzy query: sets vpMode to VP_FUZZY_MODE. The stream type, codec type and startTs
            // fields keep their 0 initialisers.
            seqNum = TafInvoke.getSeqNum();
            vpMode = TafVpQueryMode.VP_FUZZY_MODE;
            sid = _sid;
            h264Only = _h264Only;
            maxCodeRateH264 = _maxCodeRateH264;
            maxCodeRateH265 = _maxCodeRateH265;
            reserve = 0;
        }

        // precise audio/video query
        public TIEVideoProxyInfo(long _sid, int _vStreamType, int _vCodecType, int _aStreamType, int _aCodecType, int _startTs){
            // Precise query: sets vpMode to VP_AV_MODE. h264Only and both max-rate fields keep
            // their 0 initialisers. The two constructors differ only in parameter count: four
            // against six.
            seqNum = TafInvoke.getSeqNum();
            vpMode = TafVpQueryMode.VP_AV_MODE;
            sid = _sid;
            vStreamType = _vStreamType;
            vCodecType = _vCodecType;
            aStreamType = _aStreamType;
            aCodecType = _aCodecType;
            startTs = _startTs;
            reserve = 0;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(vpMode);
            pushInt(vStreamType);
            pushInt(vCodecType);
            pushInt(aStreamType);
            pushInt(aCodecType);
            pushInt(startTs);
            // sid is the only 64-bit field. The layout is eight ints (the header through startTs),
            // then sid, then six more ints.
            pushInt64(sid);
            pushInt(h264Only);
            pushInt(maxCodeRateH264);
            pushInt(maxCodeRateH265);
            pushInt(reserve);
            pushInt(streamAppid);
            pushInt(serverGenSeq);
            return super.marshall();
        }
    }

    /**
     * Wire layout: seven ints, then two independent count-prefixed string lists, names before
     * infos.
     */
    static public class TIEVideoProxyAudience extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_AUDIENCE;
        public int seqNum = 0;
        private int appid = 0;
        public int clientType = 0;
        public int clientAppid = 0;
        /**
         * Private and never assigned after its initialiser, so the ip slot is always written as 0.
         */
        private int ip = 0;
        private int useCase = 0;
        private ArrayList<String> streamNames = null;
        private ArrayList<String> streamInfos = null;

        public TIEVideoProxyAudience(int _appid, int _clientType, int _clientAppid, int _useCase, ArrayList<String> _streamNames, ArrayList<String> _streamInfos){
            seqNum = TafInvoke.getSeqNum();
            appid = _appid;
            clientType = _clientType;
            clientAppid = _clientAppid;
            useCase = _useCase;
            streamNames = _streamNames;
            streamInfos = _streamInfos;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(appid);
            pushInt(clientType);
            pushInt(clientAppid);
            pushInt(ip);
            pushInt(useCase);
            // A null streamNames writes count 0; an element that is null would throw at getBytes.
            if (streamNames != null) {
                pushInt(streamNames.size());
                for (int i = 0; i < streamNames.size(); i++) {
                    pushBytes32(streamNames.get(i).getBytes());
                }
            } else {
                pushInt(0);
            }
            // streamInfos gets the same null handling, independent of whether streamNames was
            // null.
            if (streamInfos != null) {
                pushInt(streamInfos.size());
                for (int i = 0; i < streamInfos.size(); i++) {
                    pushBytes32(streamInfos.get(i).getBytes());
                }
            } else {
                pushInt(0);
            }
            return super.marshall();
        }
    }

    /**
     * The constructor is package-private, so only code in this package, such as vpPresenterInfo,
     * can build it. The ip field is public but is set nowhere, so it goes out as 0 unless outside
     * code assigns it before marshalling.
     */
    static public class TIEVideoProxyPresenter extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VIDEOPROXY_PRESENTER;
        public int seqNum = 0;
        public int appid = 0;
        public int clientType = 0;
        public int clientAppid = 0;
        public int ip = 0;
        private ArrayList<String> liveParams = null;

        TIEVideoProxyPresenter(int _appid, int _clientType, int _clientAppid, ArrayList<String> _liveParams){
            seqNum = TafInvoke.getSeqNum();
            appid = _appid;
            clientType = _clientType;
            clientAppid = _clientAppid;
            liveParams = _liveParams;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(appid);
            pushInt(clientType);
            pushInt(clientAppid);
            pushInt(ip);
            // A null liveParams sends count 0; elements are encoded with the platform default
            // charset.
            if (liveParams != null) {
                pushInt(liveParams.size());
                for (int i = 0; i < liveParams.size(); i++) {
                    pushBytes32(liveParams.get(i).getBytes());
                }
            } else {
                pushInt(0);
            }
            return super.marshall();
        }
    }

    /**
     * Writes evtType 1000, the value shared by TIET_TESTING_STATUS and TIET_TESTING_START, then
     * seqNum and status.
     */
    static public class TIESwitchStatus extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_TESTING_STATUS;
        public int seqNum = 0;
        private int status = 0;

        public TIESwitchStatus(int _status){
            seqNum = TafInvoke.getSeqNum();
            status = _status;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(status);
            return super.marshall();
        }
    }

    /**
     * Five plain ints after the header. hasVideo is an int, not a boolean, so any value passes
     * through unchanged.
     */
    static public class TIEStreamInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_STREAM_INFO;
        public int seqNum = 0;
        private int hasVideo = 0;
        private int lineType = 0;
        private int fps = 0;
        private int attendee = 0;
        private int bandwidth = 0;

        TIEStreamInfo(int _hasVideo, int _lineType, int _fps, int _attendee, int _bandwidth){
            seqNum = TafInvoke.getSeqNum();
            hasVideo = _hasVideo;
            lineType = _lineType;
            fps = _fps;
            attendee = _attendee;
            bandwidth = _bandwidth;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(hasVideo);
            pushInt(lineType);
            pushInt(fps);
            pushInt(attendee);
            pushInt(bandwidth);
            return super.marshall();
        }
    }

    /**
     * Wire layout: six ints (header, Op, eSource, the two flags), four 64-bit ids in the order
     * tid, sid, short tid, pid, then the two strings as byte blocks.
     */
    static public class TIEUserEventInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_SEND_USER_EVENT;
        public int seqNum = 0;
        public int Op = 0;
        public int eSource = 0;
        public int bWatchVideo = 0;
        public int bAnonymous = 0;
        public long lTid = 0L;
        public long lSid = 0L;
        public long lShortTid = 0L;
        public long lPid = 0L;
        public String sChan;
        public String sTraceSource;

        TIEUserEventInfo(int _Op, int _eSource, boolean _bWatchVideo, boolean _bAnonymous, long _lTid, long _lSid, long _lShortTid, long _lPid, String _sChan, String _sTraceSource){
            seqNum = TafInvoke.getSeqNum();
            Op = _Op;
            eSource = _eSource;
            // The booleans are stored as 1 or 0, because marshall pushes ints only.
            bWatchVideo = _bWatchVideo ? 1 : 0;
            bAnonymous = _bAnonymous ? 1 : 0;
            lTid = _lTid;
            lSid = _lSid;
            lShortTid = _lShortTid;
            lPid = _lPid;
            // Null strings become empty ones here, so marshall's getBytes calls never see null and
            // write an empty block instead.
            if (_sChan != null) {
                sChan = _sChan;
            } else {
                sChan = new String("");
            }
            if (_sTraceSource != null) {
                sTraceSource = _sTraceSource;
            } else {
                sTraceSource = new String("");
            }
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(Op);
            pushInt(eSource);
            pushInt(bWatchVideo);
            pushInt(bAnonymous);
            pushInt64(lTid);
            pushInt64(lSid);
            pushInt64(lShortTid);
            pushInt64(lPid);
            // getBytes uses the platform default charset for both strings.
            pushBytes32(sChan.getBytes());
            pushBytes32(sTraceSource.getBytes());
            return super.marshall();
        }
    }

    /**
     * regType is held as an int but written with pushInt64, so it takes a 64-bit slot on the wire.
     * In TIERegPushMsgInfo, regType is a 32-bit int instead.
     */
    static public class TIEDeRegPushMsgInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_DEREGISTER_PUSHMSG;
        public int seqNum = 0;
        public int regType = 0;

        TIEDeRegPushMsgInfo(int _regType){
            seqNum = TafInvoke.getSeqNum();
            regType = _regType;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            // The int is widened to long before writing, so a negative regType such as -1 becomes
            // a 64-bit -1.
            pushInt64(regType);
            return super.marshall();
        }
    }

    /**
     * Wire layout: the two-int header, regType as an int, then six 64-bit ids: tid, sid, pid, uid,
     * groupId, groupType. The constructor assigns them in a different order, but marshall alone
     * fixes the wire order.
     */
    static public class TIERegPushMsgInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_REGISTER_PUSHMSG;
        public int seqNum = 0;
        private int regType = 0;
        private long tid = 0L;
        private long sid = 0L;
        private long pid = 0L;
        private long uid = 0L;
        private long groupId = 0L;
        private long groupType = 0L;

        TIERegPushMsgInfo(int _regType, long _tid, long _sid, long _pid, long _uid, long _groupId, long _groupType){
            seqNum = TafInvoke.getSeqNum();
            tid = _tid;
            sid = _sid;
            pid = _pid;
            regType = _regType;
            uid = _uid;
            groupId = _groupId;
            groupType = _groupType;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(regType);
            pushInt64(tid);
            pushInt64(sid);
            pushInt64(pid);
            pushInt64(uid);
            pushInt64(groupId);
            pushInt64(groupType);
            return super.marshall();
        }
    }

    /**
     * Three 64-bit ids after the header. Both channelInfo and registerChannel use it, and its own
     * type field stays TIET_CHANNEL_INFO in both cases.
     */
    static public class TIEChannelInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_CHANNEL_INFO;
        public int seqNum = 0;
        private long tid = 0L;
        private long sid = 0L;
        private long pid = 0L;

        TIEChannelInfo(long _tid, long _sid, long _pid){
            seqNum = TafInvoke.getSeqNum();
            tid = _tid;
            sid = _sid;
            pid = _pid;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt64(tid);
            pushInt64(sid);
            pushInt64(pid);
            return super.marshall();
        }
    }

    /**
     * uid as 64 bits, then passport and token as two byte blocks, in that order.
     */
    static public class TIEUserInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_USER_INFO;
        public int seqNum = 0;
        private long uid = 0L;
        private byte[] passport = null;
        private byte[] token = null;

        TIEUserInfo(long _uid, byte[] _passport, byte[] _token){
            seqNum = TafInvoke.getSeqNum();
            uid = _uid;
            passport = _passport;
            token = _token;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt64(uid);
            pushBytes32(passport);
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * uri int plus one byte block. staticsReport and metricData both use it.
     */
    static public class TIEReportRequest extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_TRANFORM_REPORT;
        public int seqNum = 0;
        private int uri = 0;
        private byte[] data = null;

        public TIEReportRequest(int _uri, byte[] _data){
            seqNum = TafInvoke.getSeqNum();
            uri = _uri;
            data = _data;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(uri);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * msgType int plus one byte block, under TIET_TRANFORM_REQUEST.
     */
    static public class TIETranFormRequest extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_TRANFORM_REQUEST;
        public int seqNum = 0;
        private int msgType = 0;
        private byte[] data = null;

        public TIETranFormRequest(int _msgType, byte[] _data){
            seqNum = TafInvoke.getSeqNum();
            msgType = _msgType;
            data = _data;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(msgType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Response record that can be both written and read. unmarshall reads exactly what marshall
     * writes: three ints (evtType, seqNum, resCode), then six 64-bit values. Note that uid comes
     * before sid and tid here, unlike the request payload.
     */
    static public class TIERegPushMessageRsp extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_REG_PUSH_MSG_RSP;
        public int seqNum = 0;
        public int resCode = 0;
        public long uid = 0L;
        public long sid = 0L;
        public long tid = 0L;
        public long groupID = 0L;
        public long groupType = 0L;
        public long registerType = 0L;

        /**
         * Used before unmarshall. It still draws a number from the shared counter, which
         * unmarshall then overwrites, so decoding a response advances the counter too.
         */
        public TIERegPushMessageRsp(){
            seqNum = TafInvoke.getSeqNum();
        }

        public TIERegPushMessageRsp(int _resCode, long _uid, long _sid, long _tid, long _groupID, long _groupType, long _registerType){
            seqNum = TafInvoke.getSeqNum();
            resCode = _resCode;
            uid = _uid;
            sid = _sid;
            tid = _tid;
            groupID = _groupID;
            groupType = _groupType;
            registerType = _registerType;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(resCode);
            pushInt64(uid);
            pushInt64(sid);
            pushInt64(tid);
            pushInt64(groupID);
            pushInt64(groupType);
            pushInt64(registerType);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buf){
            // Called before any pop, so the reads below take their values from buf in the same
            // order marshall pushed them; reordering either method breaks the other.
            super.unmarshall(buf);
            evtType = popInt();
            seqNum = popInt();
            resCode = popInt();
            uid = popInt64();
            sid = popInt64();
            tid = popInt64();
            groupID = popInt64();
            groupType = popInt64();
            registerType = popInt64();
        }
    }

    /**
     * Inbound push message, readable through unmarshall in the same order marshall writes: four
     * ints, uri as a 64-bit value (unlike the int uri of the outgoing payloads), then sMsg as a
     * byte block.
     */
    static public class TIEPushMessage extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_WS_PUSSMESSAGE;
        public int seqNum = 0;
        public int ePushType = 0;
        public int protocolType = 0;
        public long uri = 0L;
        public byte[] sMsg = null;

        /**
         * Decoding constructor; as with the response class, the number it draws is replaced by
         * unmarshall.
         */
        public TIEPushMessage(){
            seqNum = TafInvoke.getSeqNum();
        }

        public TIEPushMessage(int _ePushType, int _protocolType, long _uri, byte[] _sMsg){
            seqNum = TafInvoke.getSeqNum();
            ePushType = _ePushType;
            protocolType = _protocolType;
            uri = _uri;
            sMsg = _sMsg;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(ePushType);
            pushInt(protocolType);
            pushInt64(uri);
            pushBytes32(sMsg);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buf){
            // Must run first; the pops then mirror marshall field for field.
            super.unmarshall(buf);
            evtType = popInt();
            seqNum = popInt();
            ePushType = popInt();
            protocolType = popInt();
            uri = popInt64();
            sMsg = popBytes32();
        }
    }

    /**
     * Two byte blocks after the header, wifiType before token.
     */
    static public class TIENetworkType extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_NETWORK_INFO;
        public int seqNum = 0;
        private byte[] wifiType = null;
        private byte[] token = null;

        public TIENetworkType(byte[] _wifiType, byte[] _token){
            seqNum = TafInvoke.getSeqNum();
            wifiType = _wifiType;
            token = _token;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushBytes32(wifiType);
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * tokenType is written before uid, although uid comes first in the constructor.
     */
    static public class TIEWebSocketRegister extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_WS_REGISTER_V2;
        public int seqNum = 0;
        public int tokenType = 0;
        private long uid = 0L;
        private byte[] token = null;
        private byte[] appid = null;

        public TIEWebSocketRegister(long _uid, int _tokenType, byte[] _token, byte[] _appid){
            seqNum = TafInvoke.getSeqNum();
            uid = _uid;
            tokenType = _tokenType;
            token = _token;
            appid = _appid;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(tokenType);
            pushInt64(uid);
            pushBytes32(token);
            pushBytes32(appid);
            return super.marshall();
        }
    }

    /**
     * The flag is stored as 1 or 0, because the wire carries it as an int.
     */
    static public class TIEWebSocketCompression extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_WS_OPENCOMPRESSION;
        public int seqNum = 0;
        public int flag = 0;

        public TIEWebSocketCompression(boolean _flag){
            seqNum = TafInvoke.getSeqNum();
            flag = _flag ? 1 : 0;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(flag);
            return super.marshall();
        }
    }

    /**
     * Same layout as the compression payload; only the type constant differs.
     */
    static public class TIEWebSocketSsl extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_WS_OPENSSL;
        public int seqNum = 0;
        public int flag = 0;

        public TIEWebSocketSsl(boolean _flag){
            seqNum = TafInvoke.getSeqNum();
            flag = _flag ? 1 : 0;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(flag);
            return super.marshall();
        }
    }

    /**
     * level is written unchecked after the header.
     */
    static public class TIELogFlag extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_LOG_FLAG;
        public int seqNum = 0;
        public int level = 0;

        public TIELogFlag(int _level){
            seqNum = TafInvoke.getSeqNum();
            level = _level;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(level);
            return super.marshall();
        }
    }

    /**
     * Wire layout: four ints (header, clientType, appid), sdk_ver as 64 bits, then imei, app_ver,
     * ua and guid as byte blocks. The constructor assigns app_ver before sdk_ver, but marshall
     * fixes the order.
     */
    static public class TIELaunchLive extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_LANUCHLIVE;
        public int seqNum = 0;
        public int clientType = 0;
        public int appid = 0;
        public long sdk_ver = 0L;
        private byte[] imei = null;
        private byte[] app_ver = null;
        private byte[] ua = null;
        private byte[] guid = null;

        public TIELaunchLive(int _clientType, int _appid, long _sdk_ver, byte[] _imei, byte[] _app_ver, byte[] _ua, byte[] _guid){
            seqNum = TafInvoke.getSeqNum();
            clientType = _clientType;
            appid = _appid;
            imei = _imei;
            app_ver = _app_ver;
            sdk_ver = _sdk_ver;
            ua = _ua;
            guid = _guid;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(clientType);
            pushInt(appid);
            pushInt64(sdk_ver);
            pushBytes32(imei);
            pushBytes32(app_ver);
            pushBytes32(ua);
            pushBytes32(guid);
            return super.marshall();
        }
    }

    /**
     * One status int after the header.
     */
    static public class TIEAtiveStatus extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_ACTIVE_STATUS;
        public int seqNum = 0;
        private int status = 0;

        public TIEAtiveStatus(int _status){
            seqNum = TafInvoke.getSeqNum();
            status = _status;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(status);
            return super.marshall();
        }
    }

    /**
     * The single value goes out as a 64-bit field.
     */
    static public class TIEImsiInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_IMSI_INFO;
        public int seqNum = 0;
        public long imsi = 0L;

        public TIEImsiInfo(long _imsi){
            seqNum = TafInvoke.getSeqNum();
            imsi = _imsi;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt64(imsi);
            return super.marshall();
        }
    }

    /**
     * timeout is one int after the header; no unit or range is enforced here.
     */
    static public class TIELaunchTimeoutInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_LAUNCH_TIMEOUT;
        public int seqNum = 0;
        public int timeout = 0;

        public TIELaunchTimeoutInfo(int _timeout){
            seqNum = TafInvoke.getSeqNum();
            timeout = _timeout;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(timeout);
            return super.marshall();
        }
    }

    /**
     * mode is one int after the header.
     */
    static public class TIEDebugInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_DEBUG_INFO;
        public int seqNum = 0;
        private int mode = 0;

        public TIEDebugInfo(int _mode){
            seqNum = TafInvoke.getSeqNum();
            mode = _mode;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(mode);
            return super.marshall();
        }
    }

    /**
     * Type and port as ints, then the address bytes.
     */
    static public class TIEApInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_AP_INFO;
        public int seqNum = 0;
        private int apType = 0;
        private int apPort = 0;
        private byte[] apAddress = null;

        public TIEApInfo(int _apType, int _apPort, byte[] _apAddress){
            seqNum = TafInvoke.getSeqNum();
            apType = _apType;
            apPort = _apPort;
            apAddress = _apAddress;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushInt(apType);
            pushInt(apPort);
            pushBytes32(apAddress);
            return super.marshall();
        }
    }

    /**
     * One byte block after the header.
     */
    static public class TIEVersionInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_VERSION;
        public int seqNum = 0;
        private byte[] version = null;

        public TIEVersionInfo(byte[] _version){
            seqNum = TafInvoke.getSeqNum();
            version = _version;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushBytes32(version);
            return super.marshall();
        }
    }

    /**
     * One byte block after the header.
     */
    static public class TIELogInfo extends HPMarshaller {
        public int evtType = TafInvokeEventType.TIET_LOG_INFO;
        public int seqNum = 0;
        private byte[] logPath = null;

        public TIELogInfo(byte[] _logPath){
            seqNum = TafInvoke.getSeqNum();
            logPath = _logPath;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(seqNum);
            pushBytes32(logPath);
            return super.marshall();
        }
    }

    /**
     * Event codes: each payload writes one as its first int, and each factory tags its wrapper
     * with one. Values are grouped by ranges rather than declared in numeric order, and receivers
     * compare them by value only.
     */
    public static class TafInvokeEventType
    {
        public final static int TIET_INVALID            = 0;
        public final static int TIET_INSTANCE           = 1;
        public final static int TIET_RELEASE            = 2;
        public final static int TIET_LOG_INFO           = 3;
        public final static int TIET_VERSION            = 10;
        public final static int TIET_AP_INFO            = 11;
        public final static int TIET_DEBUG_INFO         = 12;
        public final static int TIET_ACTIVE_STATUS      = 13;
        public final static int TIET_LAUNCH_TIMEOUT     = 14;
        public static final int TIET_IMSI_INFO          = 15;
        public final static int TIET_LANUCHLIVE         = 50;
        /**
         * Declared among the setup codes but valued 4, between TIET_LOG_INFO (3) and TIET_LOG_FLAG
         * (5).
         */
        public final static int TIET_WS_OPENSSL         = 4;
        public static final int TIET_WS_OPENCOMPRESSION = 16;
        public final static int TIET_LOG_FLAG           = 5;
        public final static int TIET_WS_CREATE          = 100;
        public final static int TIET_WS_CLOSE           = 101;
        public final static int TIET_WS_PUSSMESSAGE     = 120;
        public final static int TIET_WS_CREATE_V2       = 110;
        public final static int TIET_WS_REGISTER_V2     = 111;
        public final static int TIET_NETWORK_INFO       = 200;
        public final static int TIET_TOKEN_INFO         = 201;
        public final static int TIET_USER_INFO          = 210;
        public final static int TIET_CHANNEL_INFO       = 211;
        public final static int TIET_STREAM_INFO        = 212;
        public final static int TIET_REGISTER_CHANNEL   = 213;
        public final static int TIET_DEREGISTER_CHANNEL = 214;
        public final static int TIET_REGISTER_PUSHMSG   = 215;
        public final static int TIET_DEREGISTER_PUSHMSG = 216;
        public final static int TIET_SEND_USER_EVENT    = 217;
        public final static int TIET_REG_PUSH_MSG_RSP   = 218;
        public final static int TIET_TRANFORM_REPORT    = 220;
        public final static int TIET_TRANFORM_REQUEST   = 221;
        public final static int TIET_TRANFORM_METRIC_DATA = 222;

        public final static int TIET_VIDEOPROXY_INFO    = 551;
        public final static int TIET_VIDEOPROXY_PRESENTER = 552;
        public final static int TIET_VIDEOPROXY_AUDIENCE  = 553;
        public final static int TIET_VIDEOPROXY_CDN_INFO  = 554;
        public final static int TIET_CDN_SLICE_INFO       = 555;
        public final static int TIET_VIDEOPROXY_LOGIN_INFO = 556;
        public final static int TIET_VIDEOPROXY_LOGIN_INFO_V2 = 557;
        public final static int TIET_VIDEOPROXY_CANCEL = 558;
        // 测试通道
        public final static int TIET_TESTING_START          =  1000; // 测试开始
        /**
         * Equal to TIET_TESTING_START, so a receiver sees 1000 for both; TIET_TESTING_START marks
         * where the testing range begins.
         */
        public final static int TIET_TESTING_STATUS         =  1000; // 测试网络状态
        public final static int TIET_TESTING_REPORT_METRIC  =  1010; // 测试普罗米修斯统计
        public final static int TIET_TESTING_STATICS_REPORT =  1011; // 测试统计上报
        public final static int TIET_TESTING_METRIC_DATA    =  1012; // 测试服务间Metric项统计上报

    }


    /**
     * Dense source codes from 0 to 3.
     */
    public static class TafELiveSource
    {
        public final static int ELS_PC_YY     = 0;
        public final static int ELS_PC_HUYA   = 1;
        public final static int ELS_MOBILE_HUYA = 2;
        public final static int ELS_WEB_HUYA = 3;
    }

    /**
     * Operation codes from 0 to 3. USER_INVALID (0) is also the default of TIEUserEventInfo's Op
     * field.
     */
    public static class TafeUserOperation
    {
        public final static int USER_INVALID = 0;
        public final static int USER_IN      = 1;
        public final static int USER_OUT     = 2;
        public final static int USER_MOVE    = 3;
    }


    /**
     * Values rise from LOG_SHOW_ALL (1) to LOG_NONE (8), so they can be compared numerically; 0 is
     * not a defined level.
     */
    public static class TafLogLevel
    {
        public final static int LOG_SHOW_ALL = 1;
        public final static int LOG_VERBOSE = 2;
        public final static int LOG_DEBUG = 3;
        public final static int LOG_INFO = 4;
        public final static int LOG_WARN = 5;
        public final static int LOG_ERROR = 6;
        public final static int LOG_FATAL = 7;
        public final static int LOG_NONE = 8;
    }


    /**
     * The values behave as bit sets: UID 1, CHANNEL 2 and GROUP 4 combine with OR. For example, 1
     * | 4 = 5 = REG_PUSHMSG_UID_AND_GROUP, and 1 | 2 | 4 = 7 = REG_PUSHMSG_ALL.
     */
    public static class TafRegPushMsgType
    {
        public static final int REG_PUSHMSG_UID = 1;
        public static final int REG_PUSHMSG_CHANNEL = 2;
        public static final int REG_PUSHMSG_UID_AND_CHANNEL = 3;
        public static final int REG_PUSHMSG_GROUP = 4;
        public static final int REG_PUSHMSG_UID_AND_GROUP = 5;
        public static final int REG_PUSHMSG_CHANNEL_AND_GROUP = 6;
        public static final int REG_PUSHMSG_ALL = 7;
    }

    /**
     * Audio codes lie below 401, and video codes fall in the inclusive START..END brackets. A code
     * c is H264 when 401 <= c <= 480 (for example, 420) and H265 when 503 <= c <= 580.
     */
    public static class TafStreamCodecType
    {
        /**
         * STREAM_UNKNOWN and AUDIO_SPEEX are both 0, so the value 0 alone cannot tell them apart.
         */
        public static final int STREAM_UNKNOWN = 0;

        public static final int AUDIO_SPEEX     = 0;
        public static final int AUDIO_AACPLUS   = 1;
        public static final int AUDIO_SILK      = 2;
        public static final int AUDIO_MP3       = 50;
        public static final int AUDIO_NELLYMOSER= 54;

        public static final int AUDIO_AAC_44100HZ_STEREO_128KBPS = 35;
        public static final int AUDIO_AAC_44100HZ_STEREO_160KBPS = 36;
        public static final int AUDIO_AAC_44100HZ_STEREO_192KBPS = 37;
        public static final int AUDIO_ELD_AAC_44100HZ_STEREO     = 38;
        public static final int AUDIO_ELD_AAC_SBR_44100HZ_STEREO = 39;

        public static final int VIDEO_264_START = 401;
        public static final int VIDEO_H264_100K = 401; //!< 100K H264
        public static final int VIDEO_H264_500K = 405; //!< 500K H264 视频编码
        public static final int VIDEO_H264_800K = 408; //!< 800K H264 视频编码
        public static final int VIDEO_H264_1200K = 412; //!< 1200K H264 视频编码
        public static final int VIDEO_H264_1500K = 415; //!< 1500K H264 视频编码
        public static final int VIDEO_H264_2000K = 420; //!< 2000K H264 视频编码
        public static final int VIDEO_H264_3000K = 430; //!< 3000K H264 视频编码
        public static final int VIDEO_H264_4000K = 440; //!< 4000K H264 视频编码
        public static final int VIDEO_H264_6000K = 460; //!< 6000K H264 视频编码
        public static final int VIDEO_H264_8000K= 480; //!< 8000K H264 视频编码

        /**
         * Inclusive upper bound, equal to VIDEO_H264_8000K; a range test must use <=, not <.
         */
        public static final int VIDEO_H264_END = 480;

        public static final int VIDEO_265_START = 503;
        public static final int VIDEO_H265_300K = 503; //!< 300K H265 视频编码
        public static final int VIDEO_H265_500K = 505; //!< 500K H265 视频编码
        public static final int VIDEO_H265_800K = 508; //!< 800K H265 视频编码
        public static final int VIDEO_H265_1200K = 512; //!< 1200K H265 视频编码
        public static final int VIDEO_H265_1500K = 515; //!< 1500K H265 视频编码
        public static final int VIDEO_H265_2000K = 520; //!< 2000K H265 视频编码
        public static final int VIDEO_H265_3000K = 530; //!< 3000K H265 视频编码
        public static final int VIDEO_H265_4000K = 540; //!< 4000K H265 视频编码
        public static final int VIDEO_H265_6000K = 560; //!< 6000K H265 视频编码
        public static final int VIDEO_H265_8000K= 580; //!< 8000K H265 视频编码

        /**
         * Inclusive upper bound, equal to VIDEO_H265_8000K.
         */
        public static final int VIDEO_H265_END = 580;

    }


    public static class TafActiveStatus
    {
        public static final int ACTIVE_STATUS_FORE = 0;
        public static final int ACTIVE_STATUS_BACK = 1;
    }

    /**
     * Three command codes, 0 to 2.
     */
    public static class TafSwitchCommand
    {
        public static final int SWITCH_COMMAND_START = 0;
        public static final int SWITCH_COMMAND_STOP = 1;
        public static final int SWITCH_COMMAND_CHANGE = 2;
    }

    /**
     * Token type codes 0 to 2; tokenType in wsRegisterV2 is an int of this kind.
     */
    public static class TafETokenType {
        public static final int UDB_TOKEN		= 0;
        public static final int UDB_OTP		    = 1;
        public static final int HUYA_UDB		= 2;
    }

    public static class TafStreamLineType {
        public static final int STREAM_LINE_OLD_YY = 0;
        public static final int STREAM_LINE_WS = 1;
        public static final int STREAM_LINE_NEW_YY = 2;
        public static final int STREAM_LINE_AL = 3;
        public static final int STREAM_LINE_HUYA = 4;
    }


    /**
     * Each mode is a single bit from 1 to 128. For example, TRANSPORT | VP = 2 | 128 = 130, and a
     * flag m is set when (value & m) != 0.
     */
    public static class TafDebugMode {              //使用或运算,一并打开TIMERPOOL和DNS模块的日志
        public static final int DEBUG_MODE_NONE = 0;
        public static final int DEBUG_MODE_TIMERPOOL = 1;
        public static final int DEBUG_MODE_TRANSPORT = 2;
        public static final int DEBUG_MODE_IOENGINE = 4;
        public static final int DEBUG_MODE_DNS = 8;
        public static final int DEBUG_MODE_HTTP = 16;
        public static final int DEBUG_MODE_WSLILNK = 32;
        public static final int DEBUG_MODE_CONN = 64;
        public static final int DEBUG_MODE_VP = 128;
        /**
         * 0xFFFFFFFF is -1 as a Java int, so all 32 bits are set, including bits that have no
         * named module.
         */
        public static final int DEBUG_MODE_SHOW_ALL = 0XFFFFFFFF;
    }

    /**
     * Codes 0 to 2, each naming a kind of access point.
     */
    public static class TafApInfoType {
        public static final int AP_INFO_WUP = 0;
        public static final int AP_INFO_WS = 1;
        public static final int AP_INFO_REPORT = 2;
    }


    public static class TafVpProxyType {
        public static final int VP_VIDEO_TYPE = 0;
        public static final int VP_AUDIO_TYPE = 1;
    }

    /**
     * The two constructors of TIEVideoProxyInfo write these values into vpMode: 1 for the fuzzy
     * form, 0 for the precise form.
     */
    public static class TafVpQueryMode {
        public static final int VP_AV_MODE = 0;
        public static final int VP_FUZZY_MODE = 1;
    }

    public static class TafVpUserMode {
        public static final int VP_AUDIENCE = 0;
        public static final int VP_PRESENTER = 1;
    }

    /**
     * Version codes grouped by hundreds: 100, 200 to 201, and 300 to 301.
     */
    public static class TafVpVersion {
        public static final int VP_OLD_VERSION = 100;
        public static final int VP_NEW_AUDIENCE = 200;
        public static final int VP_NEW_PRESENTER = 201;
        public static final int VP_CDN_AUDIENCE = 300;
        public static final int VP_CDN_SLICE = 301;
    }

    public static class TafEUseCase {
        public static final int CommonLive = 0; //!< 普通直播
        public static final int AudioOnly  = 1; //!< 语音房
        public static final int LinkMic    = 2; //!< 连麦 (保留)
    }

    public static class TafCdnBrandType {
        public static final int ECB_WS = 0;
    }

    /**
     * Result codes 0 to 2, with 0 meaning success.
     */
    public static class TafReportCode {
        public static final int RC_SUCCESS = 0;
        public static final int RC_FAIL = 1;
        public static final int RC_TIMEOUT = 2;
    }

    /**
     * Declared out of numeric order. Values run from 0 to 13, with no constants for 6, 7 or 11.
     */
    public static class TafClientType {
        public static final int PC_YY = 0;
        public static final int ANDROID_YY = 2;
        public static final int IOS_YY = 3;
        public static final int MOB_YY = 4;
        public static final int WP_YY = 5;
        public static final int ADNROID_VERT = 12;
        public static final int IOS_YY_VERT = 13;
        public static final int WEBRTC_YY = 9;
        public static final int WEB_YY = 1;
        public static final int WEBSOCKET_YY_FLASH = 10;
        public static final int WEBSOCKET_YY_H5 = 8;
    }

    /**
     * Message codes grouped in ranges. Each START/END pair brackets an inclusive range, such as
     * 2000 to 4999 for HTTP launch messages and 5000 to 5999 for report messages; 2003 falls in
     * the first, 5002 in the second.
     */
    public static class TafMsgEventType {
        public static final int INVALID_REQ = 0;

        public static final int REQ_TAF_OPENSSL_SUPPORT = 200; // 1. 设置tcp连接打开SSL
        public static final int REQ_TAF_OPEN_WS_COMPRESSION = 201; // 1. 设置websocket是否需要打开压缩

        public static final int REQ_TAF_WUP_MSG_RSP = 100;
        public static final int REQ_TAF_WUP_MSG_PUSH = 101;
        public static final int REQ_TAF_WUP_MSG_PUSH_EX = 102;

        public static final int REQ_DOLAUNCH_REQUESTING = 1;
        public static final int REQ_DOLAUNCH_ARRIVED    = 2;

        public static final int REQ_WEBSOCKET_CREATE    = 4;
        public static final int REQ_WEBSOCKET_INIT      = 3;
        public static final int REQ_WEBSOCKET_HANDSHAKE = 5;
        public static final int REQ_WEBSOCKET_TRANSPORT = 6;
        public static final int REQ_WEBSOCKET_TOKEN     = 7;
        public static final int REQ_WEBSOCKET_USEREVENT = 8;
        public static final int REQ_WEBSOCKET_HEARTBEAT = 9;
        public static final int REQ_WEBSOCKET_USERINFO  = 10;

        public static final int REQ_AP_LINK_READY       = 300;
        public static final int REQ_AP_LINK_BROKEN      = 301;
        public static final int REQ_AP_LINK_REGISTER_SUCCESS = 320;
        public static final int REQ_AP_LINK_REGISTER_FAIL    = 321;

        public static final int REQ_WS_HEART_BEAT       = 322;
        public static final int REQ_WS_TRANSPORT_DATA   = 400;
        public static final int REQ_WS_TRANSPORT_PACKED_DATA  = 401;

        //video gateway 相关消息
        public static final int REQ_VIDEO_GATEWAY_PROXY = 550; //videogatewayapi base消息
        public static final int REQ_GET_INFO_FROM_VG = 551; //从video gateway上获取流信息
        public static final int REQ_GET_PINFO_FROM_VG = 552; // 主播阶段获取数据
        public static final int REQ_GET_AINFO_FROM_VG = 553; // audience阶段获取数据
        public static final int REQ_GET_INFO_FROM_CDN_VG = 554; //使用cdn代理去video gateway获取CDN信息
        public static final int REQ_GET_SLICE_FROM_CDN_VG = 555; //使用cdn代理去video gateway获取分片播放的CDN信息

        /**
         * Shares the value 2000 with REQ_HTTP_LIVELAUNCH_MSG; it only marks where the range
         * begins.
         */
        public final static int REQ_HTTP_START_MSG               = 2000;
        public final static int REQ_HTTP_LIVELAUNCH_MSG          = 2000;
        public final static int REQ_HTTP_LIVELAUNCH_COST_TIME_MSG = 2001;
        public final static int REQ_HTTP_LIVELAUNCH_TIMEOUT_MSG   = 2002;
        public final static int REQ_HTTP_LIVELAUNCH_USE_DNS_MSG   = 2003;
        public final static int REQ_HTTP_LIVELAUNCH_ALL_BROKEN_MSG  = 2004;
        public final static int REQ_HTTP_END_MSG                 = 4999;

        /**
         * Shares the value 5000 with REQ_HTTP_REPORT_METIRC_MSG.
         */
        public static final int REQ_HTTP_REPORT_START_MSG = 5000;
        public final static int REQ_HTTP_REPORT_METIRC_MSG   = 5000;
        public final static int REQ_HTTP_TEST_REPORT_MSG     = 5001;
        public final static int REQ_HTTP_VIDEO_REPORT_MSG    = 5002;

        public final static int REQ_HTTP_REPORT_END_MSG  = 5999;

        public static final int REQ_GET_VP_COST_TIME = 560;
        public static final int REQ_GET_VP_TIME_OUT  = 561;
        public static final int REQ_GET_CDN_VP_TIME_OUT = 562;

        public static final int REQ_WS_REGISTER_PUSH_MSG       = 323;
        public static final int REQ_WS_DEREGISTER_PUSH_MSG     = 324;

    }

    /**
     * Declared out of order: MEDIA2SERVICE (3) precedes MEDIA2STATICS (2), and MEDIA2METRIC stands
     * apart at 100.
     */
    public static class TafMediaStaticsModule {
        public static final int MEDIA2VIDEO = 0;
        public static final int MEDIA2AUDIO = 1;
        public static final int MEDIA2SERVICE = 3; //媒体服务运行状态和网络质量推送
        public static final int MEDIA2STATICS = 2; //媒体服务统计信息上报
        public static final int MEDIA2STATICSS2S = 4; //媒体服务流质量上报
        public static final int MEDIA2METRIC = 100; //普罗米修斯数据上报
    }

    /**
     * Video types use 0 to 3; audio types start at 0x20 (32) and run to 0x27 (39), with no
     * constant for 0x26.
     */
    public static class TafStreamType
    {
        /**
         * 255 is also above STRAEM_TYPE_AUDIO_START, so an audio test that checks only the lower
         * bound must exclude STREAM_TYPE_UNKNOWN first.
         */
        public static final int STREAM_TYPE_UNKNOWN = 255;

        public static final int STREAM_VIDEO_RAW  = 0;		//!< 原始视频流
        public static final int STREAM_VIDEO_TRANSCODE = 1;			//!< 单码率视频转码流
        public static final int STREAM_VIDEO_RTMP_RAW = 2;
        public static final int STREAM_VIDEO_RTMP_TRANSCODE = 3;


        /**
         * Same value as STREAM_AUDIO_RAW, the first audio type. Any type t with 0x20 <= t <= 0x27
         * is an audio stream.
         */
        public static final int STRAEM_TYPE_AUDIO_START = 0x20;

        public static final int STREAM_AUDIO_RAW = 0x20; //!< 原始音频流
        public static final int STREAM_AUDIO_TRANSCODE = 0X21;	    //!< 单码率音频转码流

        public static final int STREAM_AUDIO_FLV_RAW = 0x22;
        public static final int STREAM_AUDIO_FLV_TRANSCODE = 0x23;
        public static final int STREAM_AUDIO_RTMP_RAW = 0x24;
        public static final int STREAM_AUDIO_RTMP_TRANSCODE = 0x25;

        public static final int STREAM_AUDIO_ALL_SID = 0X27;		//!< 获取多主播场景主播的所有子sid音频流

    }
}
