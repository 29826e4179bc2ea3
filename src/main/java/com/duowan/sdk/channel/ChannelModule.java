/*
 * Manages a user's presence in a live channel session. The public join, quit and send calls only
 * post tasks to ModelCenter, while joinMultiRate, leaveChannel and sendText work directly with the
 * protocol session, media and service interfaces. Session events arrive through onEvent, which
 * routes them by type to handlers that update shared LoginState values and broadcast Event_Biz
 * notifications. A join arms a 30-second timeout on the Handler, and the join result cancels it.
 * Sent texts are tallied in resultCounts and flushed as report events when the channel is left.
 */
package com.duowan.sdk.channel;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.duowan.sdk.HelperModel;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.def.XmlDef;
import com.duowan.sdk.model.BizModel;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.report.Report;
import com.google.gson.Gson;
import com.yy.hiidostatis.api.StatisContent;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.jni.YYSdk;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.ISession;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessMicEvent;
import com.yyproto.outlet.SessQuery;
import com.yyproto.outlet.SessRequest;
import com.yyproto.outlet.SvcRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ryxq.DynamicConfig;
import ryxq.AppContextHolder;
import ryxq.NetworkState;
import ryxq.XmlParser;
import ryxq.PreferenceStore;
import ryxq.CollectionUtils;
import ryxq.Logger;
import ryxq.NetworkUtils;
import ryxq.ModelCenter;
import ryxq.JoinChannelTask;
import ryxq.QuitChannelTask;
import ryxq.SendPubTextTask;
import ryxq.KiwiLiveReportTask;
import ryxq.JoinTimeoutTask;
import ryxq.LoginState;
import ryxq.HardCodecSettings;

public class ChannelModule extends BizModel implements ISessWatcher {

    public static final int SESSION_EVENT_KICKED = 1;
    public static final int SESSION_EVENT_TUO_REN = 2;
    public static final int SESSION_EVENT_REMOVED = 3;
    public static final int SESSION_EVENT_KICKED_ELSEWHERE = 4;
    public static final int SESSION_EVENT_KICKED_OTHER = 5;

    /**
     * Marks plain text: sendText sends text with this color unwrapped, and onPubText keeps it when
     * no barrage color is parsed.
     */
    public static final int NO_COLOR = -2894893;

    /**
     * joinMultiRate swaps this value for DEFAULT_BIT_RATE, so -2015 becomes 2000; any other
     * videoRate is used unchanged.
     */
    public static final int DEFAULT_RATE_SENTINEL = -2015;
    public static final int DEFAULT_BIT_RATE = 2000;

    /**
     * onPubText drops any incoming public text that contains this string.
     */
    private final String scheme = "yy://";

    /**
     * Used to subscribe to text chat after a successful join and to address every outgoing
     * SvcTextChatReq.
     */
    private final int textChatServiceId = 31;

    /**
     * Extra id that marks a barrage message; onPubText reads a color only when the parsed extra id
     * equals it.
     */
    private final String barrageTag = "barrage";
    /**
     * %d takes the 24-bit color in decimal and %s the text, inserted XML-escaped; onPubText reads the
     * color back from the img url.
     */
    private final String barrageXmlTemplate = "<?xml version=\"1.0\"?>"
            + "<msg>"
            + "<extra id=\"" + barrageTag + "\">"
            + "<img data=\"barrage\" url=\"%d\" priority=\"\" tooltip=\"\" isCache=\"0\" pos=\"100\" >"
            + "</img></extra><txt data=\"%s\" />"
            + "</msg>\n";

    private final String logTag = "ChannelModule";

    /**
     * Null means nothing is filtered; otherwise onPubText drops any decoded text for which filter
     * returns true.
     */
    private PubTextFilter pubTextFilter;
    /**
     * Tally per result code. Key 0 counts every sendText call, and other keys count nonzero
     * reasons from onTextChatResult; reportResults empties it.
     */
    private SparseArray<Integer> resultCounts = new SparseArray<>();

    /**
     * The no-argument Handler uses the Looper of the thread that constructs this module, so both
     * join tasks run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Loaded lazily from preferences by isCheatText and kept once set; it stays null, and loading
     * is retried, while the stored JSON is empty or fails to parse.
     */
    private TipsListResult tipsListCache;

    /**
     * Posted after a successful join and removed in leaveChannel.
     */
    private Runnable joinSuccessTask = new KiwiLiveReportTask(this);

    /**
     * Posted with a 30-second delay when a join begins, and removed when any join result arrives.
     */
    private Runnable joinTimeoutTask = new JoinTimeoutTask(this);

    public static interface ChannelDefaults {

        int NONE = 0;
    }

    /** A public text under the older chat list's names (PubTextMessage carries both). */
    public static class PubTextInfo {
        public String text;
        public String nickname;
        public long time;
        public int color;
        public boolean showAntiFraudHint;
    }

    /**
     * onPubText fills these fields and the inherited ones with the same values:
     * senderNickname/nickname, colorValue/color, timestamp/time and cheat/showAntiFraudHint.
     */
    public static class PubTextMessage extends PubTextInfo {

        public String senderNickname;
        public int colorValue;
        public long timestamp;
        public boolean cheat;
    }

    /**
     * Shape of the JSON stored under "cheat_words"; isCheatText reads only data, the word list.
     */
    public static class TipsListResult {
        public String message;
        public int code;
        public List<String> data;
    }

    public interface PubTextFilter {
        boolean filter(String text);
    }

    /**
     * toJoinFailure returns Unknown for any error id it does not map; joinMultiRate sends
     * NetworkBroken before any request when offline.
     */
    public static enum JoinChannelFailed {
        Unknown,
        NetworkBroken, // 网络断开
        EncryptChannel, // 加密channel
        KickOff, // 被提出
        BanId, // id锁定
        BanDevice, // 设备锁定
        ChannelFull, // 频道爆满
        Congest, // 拥挤
        NotExist, // 不存在
        ChannelForbidden, // 频道被禁止
        ChannelLocked, // 频道被锁定
        SubChannelFull, // 子频道满
        SubChannelLimit, // 子频道条件限制
        GuestLimit, // 游客不允许进入
        VipLimit, // vip限制
        ChargeLimit, // 该房间只限制充值用户
        ASidRecycled, // AsId被回收
        ;
    }

    public void setPubTextRecvFilter(PubTextFilter filter) {
        pubTextFilter = filter;
    }

    /**
     * Only posts a JoinChannelTask carrying these arguments, so it returns before any session work
     * happens.
     */
    public void joinChannel(final long r, final long s, final int gameid, final String binaryExtDat, final int videoRate) {
        ModelCenter.post(new JoinChannelTask(this, r, s, gameid, binaryExtDat, videoRate));
    }

    public void quitChannel() {
        Logger.debug(logTag, "hard-code - quitChannel");
        ModelCenter.post(new QuitChannelTask(this));
    }

    public void sendPubText(String text, int colorValue) {
        ModelCenter.post(new SendPubTextTask(this, text, colorValue));
    }

    /**
     * Text events are matched by class before the switch. Other events are dispatched on the
     * numeric type and cast to the handler's class, so each type code must come with that class.
     * Unlisted types are ignored.
     */
    @Override
    public void onEvent(ProtoEvent event) {
        if (event instanceof SessEvent.ETSessOnText) {
            onPubText((SessEvent.ETSessOnText) event);
            return;
        }
        switch (event.eventType()) {
            case 10001:
                onJoinRes((SessEvent.ETSessJoinRes) event);
                break;
            case 10002:
                onSessMic((SessMicEvent.ETSessMic) event);
                break;
            case 10014:
                onTuoRen((SessEvent.ETSessTuoRen) event);
                break;
            case 10016:
                onKickoff((SessEvent.ETSessKickoff) event);
                break;
            case 10017:
                onMultiKick((SessEvent.ETSessMultiKick) event);
                break;
            case 10018:
                onMultiKickNotify((SessEvent.ETSessMultiKickNtf) event);
                break;
            case 10056:
                onRemoveSubChannel((SessEvent.ETRemoveSubChannel) event);
                break;
            case 10015:
                onSubChInfoKeyVal((SessEvent.ETGetSubChInfoKeyVal) event);
                break;
            case 39:
                onChangeFolder((SessEvent.ETChangeFolderRes) event);
                break;
            case 10030:
                onTextChatResult((SessEvent.ETTextChatSvcResultRes) event);
                break;
            case 10054:
                onPushOnlineUser((SessEvent.ETPushOnlineUser) event);
                break;
        }
    }

    public void joinMultiRate(long r, long s, int gameid, String binaryExtDat, int videoRate) {

        Logger.info(logTag, "channel-info multi-rate pJoinChannel, sid:%d, subsid:%d, gameId:%d, videoRate:%d", r, s, gameid, videoRate);

        // When offline, JoinChannelFailed is reported with the ids narrowed to int, and the method
        // returns without touching the session.
        if (!NetworkState.isConnected.get().booleanValue()) {
            Event_Biz.JoinChannelFailed.send(JoinChannelFailed.NetworkBroken, (int) r, (int) s);
            return;
        }

        ISession sess = IProtoMgr.instance().getSess();
        // Only the sub id is compared, so a request for the current sub id is skipped even if r
        // names a different top channel.
        if (sess != null && sess.getSubSid() == s) {
            Logger.warn(logTag, "channel-info no need to enter the same channel.");
            return;
        }

        // Video configs are set before the join request. If media is null the join still proceeds,
        // just without them.
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (media != null) {
            Map<Integer, Integer> configMap = new HashMap<Integer, Integer>();
            int bitRate = videoRate;
            if (DEFAULT_RATE_SENTINEL == videoRate) {
                bitRate = DEFAULT_BIT_RATE;
            }

            // key 301 is the video bit rate
            configMap.put(301, bitRate);
            configMap.put(309, 0);
            configMap.put(320, 1);
            configMap.put(333, 1);
            media.setConfigs(10057, configMap);

            Logger.info(logTag, "yysdk-config channel-info multi-rate videoRate:%d, default-bitRate:%d, hardCode:%b",
                    videoRate, DEFAULT_BIT_RATE, HardCodecSettings.isHardCodeEnabled());
        } else {
            Logger.error(logTag, "yysdk-config channel-info multi-rate join channel set video common config error, interface null pointer");
        }

        // With extra data, slot 1 carries its bytes in the platform default charset and slot 2
        // carries "1". Null sends no extension map.
        SparseArray<byte[]> binaryExt = null;
        if (binaryExtDat != null) {
            binaryExt = new SparseArray<byte[]>();
            binaryExt.put(1, binaryExtDat.getBytes());
            binaryExt.put(2, "1".getBytes());
        }

        // The timeout is armed before the request so that if no result event comes within 30 s,
        // "no_event_timeout" is reported.
        reportJoinBegin();
        ISession session = IProtoMgr.instance().getSess();
        // The long ids are narrowed to int here, so values above Integer.MAX_VALUE wrap.
        session.join((int) r, (int) s, binaryExt, "app_join".getBytes());
        // Registers this module as the session watcher, so onEvent receives the join result and
        // later session events.
        session.watch(this);

        // Records the requested ids, start time and game id; onJoinRes may overwrite joinSid with
        // the root sid.
        LoginState.joinSid.set(r);
        LoginState.joinSubSid.set(s);
        LoginState.joinTimestamp.set(System.currentTimeMillis());
        LoginState.gameId.set(String.valueOf(gameid));

        Event_Biz.JoinChannelStart.send(r, s);
    }

    /**
     * Sends leave events, clears channel state, leaves media and session, reports the text send
     * tally collected during this visit, and cancels the success task if it has not run yet.
     */
    public void leaveChannel() {
        Logger.info(logTag, "pLeave");
        Event_Biz.LeaveChannel.send();
        Event_Biz.QuitChannel.send();
        resetState();
        IProtoMgr.instance().getMedia().leave();
        IProtoMgr.instance().getSess().leave();
        reportResults();
        removeJoinTask();
    }

    public void sendText(String text, int colorValue) {

        Event_Biz.TextAboutToSend.send(text, colorValue);

        String finalTxt = text;
        // Any color other than NO_COLOR wraps the text in barrage XML; the length sent is still
        // that of the original text, not of the XML.
        if (colorValue != NO_COLOR) {
            finalTxt = buildBarrageXml(text, colorValue);
        }

        SvcRequest.SvcTextChatReq req = new SvcRequest.SvcTextChatReq(textChatServiceId, LoginState.currentTopSid.peek(), LoginState.currentSubSid.peek(), text.length(), finalTxt);
        IProtoMgr.instance().getSvc().sendRequest(req);
        // Every send is counted under key 0, which reportResults treats as the total number of
        // attempts.
        countResult(0);
        // The color is reported in hex; for example, NO_COLOR (-2894893) formats as ffd3d3d3.
        Report.reportEventWithType("20008", String.format("%x", colorValue));
    }

    /**
     * Masking drops the alpha byte so %d prints a non-negative value, e.g. 0xFFFF0000 becomes
     * 16711680; onPubText ORs 0xFF000000 back in. HTML-encoding stops quotes and angle brackets
     * from breaking the data attribute.
     */
    private String buildBarrageXml(String text, int colorValue) {
        colorValue = 0x00FFFFFF & colorValue;
        return String.format(barrageXmlTemplate, colorValue, TextUtils.htmlEncode(text));
    }

    /**
     * Asks only about the current sub channel. The reply reaches onSubChInfoKeyVal, which sets
     * subChannelName.
     */
    private void requestSubChInfo() {
        ISession sess = IProtoMgr.instance().getSess();
        int subid = sess.getSubSid();
        int[] subSids = new int[]{subid};
        SessRequest.SessGetSubChInfoReq req = new SessRequest.SessGetSubChInfoReq(sess.getSid(), subSids, false);
        sess.sendRequest(req);
    }

    private void onJoinRes(SessEvent.ETSessJoinRes res) {
        // reportJoinResult runs first and cancels the pending timeout, so a single join cannot be
        // reported both as a result and as a timeout.
        reportJoinResult(res);

        // When asid equals the root sid, the root sid replaces the joinSid recorded by
        // joinMultiRate.
        if (res.mAsid == res.mRootSid) {
            LoginState.joinSid.set((long) res.mRootSid);
        }

        // On success, stores asid, broadcasts JoinChannel, posts the success task, subscribes to
        // text chat and requests the sub channel name. On failure, only the mapped failure is
        // broadcast.
        if (res.mSuccess) {
            Logger.info(logTag, "onJoinRes, %s", res.toString());
            LoginState.asid.set(res.mAsid);
            Event_Biz.JoinChannel.send();
            postJoinTask();
            subscribeTextChat();
            requestSubChInfo();
        } else {
            Logger.error(logTag, "onJoinRes, %s", res.toString());
            Event_Biz.JoinChannelFailed.send(toJoinFailure(res.mErrId), res.mRootSid, res.mSubSid);
        }
        Report.reportEventWithType("20002", res.mSuccess ? "success" : String.valueOf(res.mErrId));
    }

    /**
     * Maps the session's join error id; ids not listed, such as 2, 4 or 16, give Unknown.
     */
    private JoinChannelFailed toJoinFailure(int error) {
        JoinChannelFailed ret = JoinChannelFailed.Unknown;
        switch (error) {
            case 0:
                ret = JoinChannelFailed.KickOff;
                break;
            case 1:
                ret = JoinChannelFailed.BanId;
                break;
            case 3:
                ret = JoinChannelFailed.BanDevice;
                break;
            case 6:
                ret = JoinChannelFailed.EncryptChannel;
                break;
            case 10:
                ret = JoinChannelFailed.ChannelFull;
                break;
            case 11:
                ret = JoinChannelFailed.Congest;
                break;
            case 12:
                ret = JoinChannelFailed.NotExist;
                break;
            case 13:
                ret = JoinChannelFailed.ChannelForbidden;
                break;
            case 14:
                ret = JoinChannelFailed.ChannelLocked;
                break;
            case 17:
                ret = JoinChannelFailed.SubChannelFull;
                break;
            case 18:
                ret = JoinChannelFailed.SubChannelLimit;
                break;
            case 19:
                ret = JoinChannelFailed.GuestLimit;
                break;
            case 20:
                ret = JoinChannelFailed.VipLimit;
                break;
            case 21:
                ret = JoinChannelFailed.ChargeLimit;
                break;
            case 15:
                ret = JoinChannelFailed.ASidRecycled;
                break;
        }
        return ret;
    }

    /**
     * Sends a subscribe request covering only textChatServiceId.
     */
    private void subscribeTextChat() {

        int[] sids = new int[]{textChatServiceId};
        SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(sids);
        IProtoMgr.instance().getSvc().sendRequest(req);
        Logger.info(logTag, "subscribeTextChat:subscribe" + sids);
    }

    private void onPubText(SessEvent.ETSessOnText event) {
        // <?xml version="1.0"?><msg><extra id=""><img data="" url="" priority="" tooltip="" isCache="0" pos="100" ></img></extra><txt data="" /></msg>
        String text = event.text;
        String sender = event.nickname;

        // Empty text or sender, any text containing the scheme, and the logged-in user's own
        // messages are dropped before any parsing.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(sender)) {
            return;
        }

        if (text.contains(scheme)) {
            return;
        }

        if (event.uid == LoginState.loginUid.get()) {
            return;
        }
        int colorValue = NO_COLOR;

        // For XML text, the txt data replaces the raw string. A barrage extra's url is parsed as a
        // decimal color and made opaque, so "16711680" gives 0xFFFF0000. Any failure, such as a
        // missing extra or a non-numeric url, drops the message silently.
        if (text.startsWith("<?xml version=\"1.0\"?>")) {
            try {
                XmlDef.PubTextExMsg msg = XmlParser.parse(XmlDef.PubTextExMsg.class, text);
                text = msg.txt.data;
                XmlDef.PubTextExExtra extra = msg.extra;
                if (barrageTag.equals(extra.id)) {
                    colorValue = 0xFF000000 | Integer.parseInt(extra.img.url);
                } else {
                    colorValue = NO_COLOR;
                }
            } catch (Exception e) {
                // just return
                return;
            }
        }

        // The filter sees the decoded text, not the raw XML.
        if (pubTextFilter != null && pubTextFilter.filter(text)) {
            Logger.info(logTag, "%s is filtered.", text);
        } else {
            PubTextMessage message = new PubTextMessage();
            message.timestamp = System.currentTimeMillis();
            message.senderNickname = sender;
            message.colorValue = colorValue;
            message.text = text;

            // Cheat messages are sent twice: once on PubText and again on PubTextCheat.
            message.cheat = isCheatText(text);
            message.nickname = sender;
            message.time = message.timestamp;
            message.color = colorValue;
            message.showAntiFraudHint = message.cheat;
            Event_Biz.PubText.send(message);

            if (message.cheat) {
                Event_Biz.PubTextCheat.send(message);
            }
        }
    }

    /**
     * Matching runs only while the "antiFraud/Disable" config value is false, its default. The
     * match is a plain substring test against each cached word, and the first hit returns true. An
     * empty word in the list would match every text.
     */
    private boolean isCheatText(String text) {
        boolean result = false;

        //校验屏蔽词开关
        boolean isEnableCheckBlock = DynamicConfig.getInstance().getBoolean("antiFraud/Disable", false);
        if (!isEnableCheckBlock) {
            if (tipsListCache == null) {
                String tipsListJson = PreferenceStore.get(AppContextHolder.context).getString("cheat_words", "");
                if (!TextUtils.isEmpty(tipsListJson)) {
                    try {
                        TipsListResult tips = new Gson().fromJson(tipsListJson, TipsListResult.class);
                        if (tips != null) {
                            tipsListCache = tips;
                        }
                    } catch (Exception e) {
                    }
                }
            }

            if (tipsListCache != null && tipsListCache.data != null) {
                for (String tips : tipsListCache.data) {
                    if (text.contains(tips)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Entries are scanned in order, and the first whose sub id equals the session's current one
     * sets the name and stops the scan. The parsed long is truncated to int, and ids that fail to
     * parse are logged and skipped.
     */
    private void onSubChInfoKeyVal(SessEvent.ETGetSubChInfoKeyVal event) {
        for (SessEvent.ChInfoKeyVal keyVal : event.chInfos) {
            // key 257 holds the sub channel id, key 256 its name
            String subidStr = new String(keyVal.getStrVal(257));
            try {
                int subid = (int) Long.parseLong(subidStr);
                int sessionSubid = IProtoMgr.instance().getSess().getSubSid();
                if (subid == sessionSubid) {
                    String name = new String(keyVal.getStrVal(256));
                    LoginState.subChannelName.set(name);
                    return;
                }
            } catch (Exception e) {
                Logger.error(this, "onChInfoKeyVal parseLong exception sid = %s : %s", subidStr, e.toString());
            }
        }
    }

    /**
     * For the listed mic event types, the mic queue is queried and its first uid is treated as the
     * speaker. An empty queue or a non-positive first uid clears the speaker. With no current
     * speaker the first uid is adopted; a different first uid only clears the speaker. Example:
     * speaker 100 and queue [200] send (100, 0), and the next event then sets 200.
     */
    private void onSessMic(SessMicEvent.ETSessMic event) {
        Logger.debug(logTag, "onSessMic, type: %d", event.micEvtType());

        switch (event.micEvtType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15: {
                // If unmarshalling fails, the error is logged and submitted through HelperModel,
                // and the event is ignored.
                byte[] result = YYSdk.queryInfo(1, 1, event.channel_id);

                SessQuery.SessMicInfo info = new SessQuery.SessMicInfo();

                try {
                    info.unmarshall(result);
                } catch (Exception e) {
                    Logger.debug(logTag, e);
                    ModelCenter.getModel(HelperModel.class).submitWithLog(String.format("mic crash : %s", e));
                    return;
                }

                List<Integer> uids = info.uids;

                if (CollectionUtils.isEmpty(uids)) {
                    Logger.info(logTag, "mic queue empty");
                    int previous = LoginState.presenterUid.get();
                    resetSpeaker();
                    Event_Biz.SessionMicChanged.send(previous, 0);
                    notifyEvent(0, 0);
                    return;
                }

                int newSpeaker = uids.get(0);
                if (newSpeaker <= 0) {
                    Logger.info(logTag, "mic queue first uid " + newSpeaker);
                    int previous = LoginState.presenterUid.get();
                    resetSpeaker();
                    Event_Biz.SessionMicChanged.send(previous, 0);
                    notifyEvent(0, 0);
                    return;
                } else if (LoginState.presenterUid.get() == 0) {
                    Logger.info(logTag, "update speaker uid to %d", newSpeaker);
                    LoginState.presenterUid.set(newSpeaker);
                    ModelCenter.getModel(LoginBizModel.class).querySpeakerIMUInfo();
                    Event_Biz.SessionMicChanged.send(0, newSpeaker);
                    notifyEvent(0, newSpeaker);
                    Logger.info(logTag, "mic queue set " + event.micEvtType());
                    return;
                }

                if (LoginState.presenterUid.get() != newSpeaker) {
                    int previous = LoginState.presenterUid.get();
                    resetSpeaker();
                    Event_Biz.SessionMicChanged.send(previous, 0);
                    notifyEvent(0, 0);
                    Logger.info(logTag, "mic queue reset " + event.micEvtType());
                    return;
                }

                break;
            }
            default:
                Logger.debug(logTag, "unknown type: %d", event.micEvtType());
                break;
        }
    }

    /**
     * Being moved out clears all channel state, unlike a kick, which only sends the session event.
     */
    private void onTuoRen(SessEvent.ETSessTuoRen event) {
        Event_Biz.SessionEvent.send(SESSION_EVENT_TUO_REN);
        resetState();
    }

    private void onKickoff(SessEvent.ETSessKickoff event) {
        int uid = YY.getUid();
        Logger.info(logTag, "uid " + event.uid + " realuid " + uid);
        // Only kicks aimed at this uid are reported: kick type 0 maps to KICKED, 1 to
        // KICKED_ELSEWHERE, and any other to KICKED_OTHER.
        if (event.uid == uid) {
            int kickType;
            switch (event.kickType) {
                case 0:
                    kickType = SESSION_EVENT_KICKED;
                    break;
                case 1:
                    kickType = SESSION_EVENT_KICKED_ELSEWHERE;
                    break;
                default:
                    kickType = SESSION_EVENT_KICKED_OTHER;
                    break;
            }
            Event_Biz.SessionEvent.send(kickType);
        }
    }

    private void onMultiKick(SessEvent.ETSessMultiKick event) {
        // The kick context bytes are decoded with the platform default charset.
        Event_Biz.JoinChannelNeedKickOtherClient.send(new String(event.mKickContext));
    }

    private void onMultiKickNotify(SessEvent.ETSessMultiKickNtf event) {
        Event_Biz.ChannelKickOut.send();
    }

    private void onTextChatResult(SessEvent.ETTextChatSvcResultRes event) {
        int result = event.reason;
        // Only nonzero reasons are counted, because the send was already counted under key 0.
        if (result != 0) {
            countResult(result);
        }
        Logger.info(this, "text chat result: %d", event.reason);
    }

    private void onRemoveSubChannel(SessEvent.ETRemoveSubChannel event) {
        Logger.debug(logTag, "removeSubChannel topSid %d subsid %d uid %d pid %d", event.mTopSid, event.mSubSid, event.mUid, event.mPid);
        // Reported only when both the top and sub ids match the current channel.
        if (LoginState.currentSubSid.peek() == event.mSubSid && LoginState.currentTopSid.peek() == event.mTopSid) {
            Event_Biz.SessionEvent.send(SESSION_EVENT_REMOVED);
        }
    }

    private void onChangeFolder(SessEvent.ETChangeFolderRes event) {
        // Only a result code of 200 forwards the new sid.
        if (200 == event.mRes) {
            int sid = event.mSid;
            Event_Biz.ChangeSubChannel.send(sid);
        }
    }

    private void onPushOnlineUser(SessEvent.ETPushOnlineUser event) {
        // online user pushes are ignored
    }

    /**
     * Clears the per-channel values; loginMode, nickName, currentTopSid and the other login values
     * are left untouched.
     */
    private void resetState() {
        Logger.debug(logTag, "reset");
        LoginState.presenterUid.reset();
        LoginState.speakerName.reset();
        LoginState.speakerPortrait.reset();
        LoginState.asid.reset();
        LoginState.subChannelName.reset();
        LoginState.onlineCount.reset();
        LoginState.gameId.reset();
        LoginState.joinSid.reset();
        LoginState.joinSubSid.reset();
    }

    /**
     * Clears only the speaker's uid, name and portrait, keeping the rest of the channel state.
     */
    private void resetSpeaker() {
        Logger.debug(logTag, "resetSpeaker");
        LoginState.presenterUid.reset();
        LoginState.speakerName.reset();
        LoginState.speakerPortrait.reset();
    }

    /**
     * Synchronized together with reportResults, so an increment cannot interleave with a flush and
     * its clear.
     */
    synchronized private void countResult(int resultCode) {
        int count = resultCounts.get(resultCode, 0);
        resultCounts.put(resultCode, count + 1);
    }

    /**
     * Successes are total sends minus failures. Example: {0:5, 7:2} reports "7" twice and
     * "success" three times. If failures exceed sends, no success events are reported. The clear
     * makes the next channel start from zero.
     */
    synchronized private void reportResults() {
        int total = 0;
        int failureCount = 0;
        int size = resultCounts.size();
        for (int i = 0; i < size; ++i) {
            int key = resultCounts.keyAt(i);
            int count = resultCounts.get(key);
            if (key != 0) {
                failureCount += count;
                for (int j = 0; j < count; ++j) {
                    Report.reportEventWithType("20005", String.valueOf(key));
                }
            } else {
                total += count;
            }
        }

        int successCount = total - failureCount;
        for (int i = 0; i < successCount; ++i) {
            Report.reportEventWithType("20005", "success");
        }

        resultCounts.clear();
    }

    private void reportJoinBegin() {
        Logger.debug(logTag, "reportJoinBegin");
        handler.postDelayed(joinTimeoutTask, TimeUnit.SECONDS.toMillis(30));
    }

    /**
     * Reports the outcome "no_event_timeout" through the same wifi/non-wifi split as real results.
     */
    public void reportJoinTimeout() {
        Logger.debug(logTag, "reportJoinTimeout");
        reportJoinType("no_event_timeout");
    }

    private void reportJoinResult(SessEvent.ETSessJoinRes event) {
        handler.removeCallbacks(joinTimeoutTask);

        if (event.mSuccess) {
            reportJoinType("success");
        } else {
            reportJoinType(String.valueOf(event.mErrId));
        }
    }

    private void reportJoinType(String etValue) {
        Logger.debug(logTag, "reportJoinType: %s", etValue);
        // The event name depends on the network type at report time, not at join time.
        boolean isWifi = NetworkUtils.isWifi(AppContextHolder.context);
        if (isWifi) {
            Report.reportEventWithType("join_channel_unify_wifi", etValue);
        } else {
            Report.reportEventWithType("join_channel_unify_not_wifi", etValue);
        }
    }

    private void removeJoinTask() {
        handler.removeCallbacks(joinSuccessTask);
    }

    private void postJoinTask() {
        // Runs the success task once on the Handler's thread; removeJoinTask cancels it only if it
        // has not run yet.
        handler.post(joinSuccessTask);
    }

    public void reportKiwiLive(long sid, long subSid, int anchorUid, int presenterUid) {
        // Values are stored under these exact keys: anchorUid under "device" and presenterUid
        // under "anchoruid".
        StatisContent content = new StatisContent();
        content.put("sid", sid);
        content.put("subsid", subSid);
        content.put("device", anchorUid);
        content.put("anchoruid", presenterUid);
        Report.reportStatisticContent2("kiwilive", content);
    }

}
