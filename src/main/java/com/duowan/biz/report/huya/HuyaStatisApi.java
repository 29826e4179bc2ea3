/*
 * Builds analytics events and sends them to one or both reporting backends (the StatisAPI client
 * and StatisticsSdk), chosen by HuyaStatisConfig. Each event starts as a StatisticsContent filled
 * with shared device, app and session fields by fillCommon; video events also get play info from
 * fillVideoCommon. Both kinds then go through reportStatisticContentWithNoComm as action
 * "hyevent". Two nested sessions are tracked: a main one opened by startUp and closed by endUp,
 * and a channel one bounded by chnStartUp and chnEndUp. The start times of these sessions give the
 * durations sent with heartbeat and endup events. init must run before any report, because the
 * fill and send steps read mContext.
 */
package com.duowan.biz.report.huya;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.Utils;
import com.duowan.base.R;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.live.LiveModule;
import com.duowan.player.PlayInfo;
import com.dallevex.statistics.StatisticsSdk;
import com.dallevex.statistics.core.StatisticsContent;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

import java.util.Map;
import java.util.Set;

public class HuyaStatisApi {
    private static final String TAG = "HuyaStatisApi";

    /**
     * Snapshot builds report under a separate product value, which keeps their events apart from
     * release data.
     */
    private static final String HUYA_PRO = ArkValue.isSnapshot() ? "huya_android_tv_test" : "huya_android_tv";

    private StatisAPI mStatisAPI;
    private Application mContext;

    private Long yyUid;

    private String mReferrer;
    private String mCreferrer;


    //Main channel
    private String sessionId;
    /**
     * Epoch millis of the last startUp; null before the first startUp and again after endUp, and
     * then no duration is sent.
     */
    private Long startUpTime;

    //Child channel
    private String subSessionId;
    /**
     * Epoch millis of the last chnStartUp, reset to null by chnEndUp; the same null rule applies
     * to channel durations.
     */
    private Long chnStartUpTime;

    private String uve;

    public HuyaStatisApi() {
        mStatisAPI = new StatisAPI();
        startUpTime = null;
        chnStartUpTime = null;
    }

    public void init(Application context, String productId, String tongji, String channelId, String appVer) {
        mContext = context;

        StatisOption option = new StatisOption(productId, tongji, channelId, appVer);

        mStatisAPI.init(mContext, option);
    }


    /**
     * Fills the common fields first and then sets eid, so an "eid" already in sc is overwritten. A
     * null or empty desc and a null dur are left out of the event.
     */
    public void reportAllEvent(String eid, String desc, Integer dur, StatisticsContent sc) {
        if (sc == null) {
            sc = new StatisticsContent();
        }

        fillCommon(sc);

        sc.put("eid", eid);
        if (!StringUtils.isNullOrEmpty(desc)) {
            sc.put("eid_desc", desc);
        }
        if (dur != null) {
            sc.put("dur", dur);
        }
        reportStatisticContentWithNoComm(mContext, "hyevent", sc);
    }

    private void reportAllEvent(String eid, Integer dur, StatisticsContent sc) {
        reportAllEvent(eid, null, dur, sc);
    }

    private void reportAllEvent(String eid) {
        reportAllEvent(eid, null, null);
    }

    /**
     * Adds the route field "rid", then sends sc to each enabled backend. The StatisAPI copy is
     * made before "act" is put into sc, so only the StatisticsSdk copy carries "act" as a field;
     * StatisAPI gets it as a separate argument. Any Throwable is caught and handed to
     * ArkUtils.crashIfDebug, so a failed report does not reach the caller.
     */
    private void reportStatisticContentWithNoComm(Context context, String act, final StatisticsContent sc) {
        try {
            sc.put("rid", "ods_action_log");

            if(HuyaStatisConfig.getInstance().enableHiddoReport()) {
                StatisContent hiidoContent = toHiidoContent(sc);
                mStatisAPI.reportStatisticContentWithNoComm(context, act, hiidoContent);
            }

            if(HuyaStatisConfig.getInstance().enableNewReport()) {
                sc.put("act", act);
                StatisticsSdk.reportStatisticContentAll(sc);
            }
        } catch (Throwable e) {
            ArkUtils.crashIfDebug(e, TAG);
        }
    }

    @NonNull
    private StatisContent toHiidoContent(StatisticsContent sc) {
        StatisContent hiidoContent = new StatisContent();
        if (sc != null) {
            Set<Map.Entry<String, String>> en2 = sc.getRaw().entrySet();
            for (Map.Entry<String, String> entry : en2) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    hiidoContent.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return hiidoContent;
    }

    /**
     * A non-null subSessionId means a channel session is open (between chnStartUp and chnEndUp),
     * so the click is sent as a video event with play info; otherwise it is sent as a plain event.
     */
    public void reportClick(String eid) {
        if (subSessionId == null) {
            reportAllEvent(eid);
        } else {
            reportVideoEvent(eid);
        }
    }

    /**
     * Unlike reportAllEvent, no eid_desc is ever added here.
     */
    private void reportVideoEvent(String eid, Integer dur, StatisticsContent sc) {

        if (sc == null) {
            sc = new StatisticsContent();
        }

        fillVideoCommon(sc);

        sc.put("eid", eid);

        if (dur != null) {
            sc.put("dur", dur);
        }

        reportStatisticContentWithNoComm(mContext, "hyevent", sc);
    }

    private void reportVideoEvent(String eid) {
        reportVideoEvent(eid, null, null);
    }

    /**
     * Starts a new main session with a fresh id and start time; every later event carries that id
     * in session_id.
     */
    public void startUp() {
        sessionId = Util.generateSession();
        startUpTime = System.currentTimeMillis();

        reportAllEvent("startup");
    }


    public void heartBeat() {
        StatisticsContent sc = new StatisticsContent();
        Integer dur = null;
        if (startUpTime != null) {
            // Elapsed millis since startUp, narrowed to int; for example, a startUp 90 s earlier
            // gives 90000.
            dur = (int) (System.currentTimeMillis() - startUpTime);
            sc.put("dur", dur);
        }

        if (!StringUtils.isNullOrEmpty(mReferrer)) {
            sc.put("ref", mReferrer);
        }

        if (!StringUtils.isNullOrEmpty(mCreferrer)) {
            sc.put("cref", mCreferrer);
        }

        reportAllEvent("heartbeat", dur, sc);
    }

    public void channelHeartBeat() {
        Integer dur = null;

        StatisticsContent sc = new StatisticsContent();

        // Assumes chnStartUp has already run. If it has not, the heartbeat is still sent but
        // without dur.
        Utils.dwAssert(chnStartUpTime != null);

        if (chnStartUpTime != null) {
            dur = (int) (System.currentTimeMillis() - chnStartUpTime);
        }
        reportVideoEvent("heartbeat", dur, sc);
    }

    /**
     * Reports "endup" while the session id is still set, then clears it. Events sent after this
     * carry a null session_id until the next startUp.
     */
    public void endUp() {
        Integer dur = null;
        if (startUpTime != null) {
            dur = (int) (System.currentTimeMillis() - startUpTime);
        }
        reportAllEvent("endup", dur, null);

        sessionId = null;
        startUpTime = null;
    }

    public void error(String content) {
        StatisticsContent sc = new StatisticsContent();
        sc.put("content", content);
        reportAllEvent("error", mContext.getString(R.string.report_all_event_error), null, sc);
    }

    public void login() {
        reportAllEvent("login");
    }

    public void pageView(String curl, String furl, Long dur) {
        StatisticsContent sc = new StatisticsContent();
        sc.put("curl", curl);
        sc.put("furl", furl);
        if (dur != null) {
            sc.put("dur", dur);
        }
        reportAllEvent("pageview", mContext.getString(R.string.report_all_event_page_view), null, sc);
    }

    public void click() {
        reportAllEvent("click", mContext.getString(R.string.report_all_event_click), null, null);
    }

    public void install() {
        reportAllEvent("install", mContext.getString(R.string.report_all_event_install), null, null);
    }

    public void installApps() {
        // Returns with no event when the lookup gives null or an empty map.
        Map<String, String> apps = Util.getApps(mContext, 2);
        if (apps == null || apps.size() == 0) {
            return;
        }

        int i = 0;
        StringBuilder eid_group = new StringBuilder(0);
        for (String key : apps.keySet()) {
            // A separator goes before every value except the first, so the values a, b and c
            // become "a|b|c".
            if (i++ > 0) {
                eid_group.append("|");
            }
            eid_group.append(apps.get(key));
        }

        StatisticsContent sc = new StatisticsContent();
        sc.put("content", eid_group.toString());

        reportAllEvent("installed_apps", mContext.getString(R.string.report_all_event_already_install), null, sc);
    }


    public void chnStartUp() {
        KLog.info(TAG, "chnStartUp");
        subSessionId = Util.generateSession();
        chnStartUpTime = System.currentTimeMillis();

        reportVideoEvent("startup");
    }

    public void chnEndUp() {
        Integer dur = null;
        if (chnStartUpTime != null) {
            dur = (int) (System.currentTimeMillis() - chnStartUpTime);
        }
        // Sent before subSessionId is cleared, so the endup event still has the combined session
        // id, and reportClick switches back to plain events afterwards.
        reportVideoEvent("endup", dur, null);

        subSessionId = null;
        chnStartUpTime = null;
    }

    public void videoLoad() {
        reportAllEvent("videoload");
    }

    public void follow() {
        reportVideoEvent("follow");
    }

    public void follow_cancel() {
        reportVideoEvent("follow_cancel");
    }

    public void chatTalk() {
        reportVideoEvent("chatalk");
    }

    public void send(int itemId, int num) {
        StatisticsContent sc = new StatisticsContent();
        // For example, itemId 12 and num 3 give dim "_ditemid=12" and mea "_mnum=3".
        sc.put("dim", String.format("_ditemid=%d", itemId));
        sc.put("mea", String.format("_mnum=%d", num));
        reportVideoEvent("send", null, sc);
    }

    private void fillCommon(StatisticsContent sc) {
        sc.put("pro", HUYA_PRO);
        sc.put("session_id", sessionId);
        sc.put("dty", "live");
        sc.put("mid", Util.getAndroidId(mContext));
        // yyuid is added only when it is set and non-zero.
        if (yyUid != null && yyUid != 0) {
            sc.put("yyuid", yyUid);
        }

        StatisOption option = mStatisAPI.getOption();

        // When the StatisAPI has no option, cha, ive and sdk_ver fall back to an empty string.
        sc.put("cha", option == null ? "" : option.getFrom());
        sc.put("rso", CommonUtils.getMarketChannel());
        sc.put("ive", option == null ? "" : option.getVer());
        // An explicit uve set through setUve takes priority; otherwise the option version is used.
        // With no uve and no option, null is put.
        sc.put("uve", uve == null && option != null ? option.getVer() : uve);
        sc.put("sdk_ver", option == null ? "" : option.getVer());
        sc.put("lla", Util.getLang());
        sc.put("os", Util.getOS());
        sc.put("sco", "");
        sc.put("sre", Util.getScreenResolution(mContext));
        sc.put("machine", Util.getSjm(mContext));
        sc.put("net_type", CommonUtils.getCurrNetTypeName());
        sc.put("platform", "mobile/andriod");
        sc.put("imei", Util.getIMEI(mContext));
        sc.put("mac", Util.getMacAddr(mContext));
        sc.put("ati", Util.format(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        sc.put("sguid", PreferenceUtils.getGuid());
    }

    /**
     * Runs fillCommon first, then overwrites or adds the video fields, so keys set here win over
     * the common values.
     */
    private void fillVideoCommon(StatisticsContent sc) {
        fillCommon(sc);

        // For example, main id "a" and sub id "b" give "a/b". If the main session has ended,
        // string concatenation makes the value "null/b".
        sc.put("session_id", sessionId + "/" + subSessionId); // main session id and sub-session id combined

        PlayInfo currPlayInfo = LiveModule.getGlobalPlayInfo();
        // Presenter, game, channel and audience fields are added only while a global play info
        // exists. scid and online_cnt become empty when gameLiveInfo is null.
        if (currPlayInfo != null) {
            sc.put("ayyuid", currPlayInfo.presenterId);
            sc.put("game_id", currPlayInfo.gameId);
            sc.put("scid", currPlayInfo.gameLiveInfo == null ? "" : String.valueOf(currPlayInfo.gameLiveInfo.iShortChannel));
            sc.put("cid", currPlayInfo.channelId + "/" + currPlayInfo.subChannelId);
            sc.put("online_cnt", currPlayInfo.gameLiveInfo == null ? "" : String.valueOf(currPlayInfo.gameLiveInfo.iAttendeeCount));
        }

        sc.put("scp", "2");
        sc.put("scpsub", "2");
        sc.put("sth", "1");
        sc.put("follow_cnt", "0");
        sc.put("sguid", PreferenceUtils.getGuid());

        if (!StringUtils.isNullOrEmpty(mReferrer)) {
            sc.put("ref", mReferrer);
        }
        if (!StringUtils.isNullOrEmpty(mCreferrer)) {
            sc.put("cref", mCreferrer);
        }


    }

    public void setYyUid(Long yyuid) {
        // This runs only when the uid really changes: null to 5, 5 to 7 and 5 to null each trigger
        // it, while 5 to 5 and null to null do not. endUp runs before the assignment, so the
        // closing event is still tagged with the old uid. startUp and heartBeat then open a new
        // session for the new uid.
        if ((yyUid == null && yyuid != null) || (yyUid != null && !yyUid.equals(yyuid))) {
            endUp();

            yyUid = yyuid;

            startUp();
            heartBeat();
        }
    }

    public void setUve(String uve) {
        this.uve = uve;
    }

    /**
     * Returns the context held by the StatisAPI client, not mContext.
     */
    public Context getContext() {
        return mStatisAPI.getContext();
    }

    public void setReferrer(String referer) {
        mReferrer = referer;
    }

    public void setCreferrer(String creferer) {
        mCreferrer = creferer;
    }
}
