/*
 * Builds statistic records and sends them with StatisAPI under the "hyevent" name, told apart by
 * the "eid" field. It tracks an app session (sessionId, startUpTime) opened by startUp and closed
 * by endUp, and a channel sub-session (subSessionId, chnStartUpTime) opened by chnStartUp and
 * closed by chnEndUp. Plain events pass through reportAllEvent, which adds fillCommon's fields;
 * video events pass through reportVideoEvent, which also adds the live room fields and a combined
 * session id. Durations are milliseconds since the matching start. init must run first since
 * mContext feeds every report.
 */
package com.duowan.kiwitv.base.report;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.Utils;
import com.duowan.kiwitv.base.R;
import com.duowan.biz.live.LiveModule;
import com.duowan.biz.report.huya.Util;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

import java.util.Map;

public class HuyaStatisApi {

    private final static String TAG = "HuyaStatisApi";

    /**
     * Application context from init, used for every field lookup and resource string.
     */
    private Context mContext;
    private StatisAPI mStatisAPI = new StatisAPI();

    private String sessionId;
    /**
     * Null before startUp and after endUp; heartbeat and endup then carry no dur.
     */
    private Long startUpTime = null;

    /**
     * Non-null only between chnStartUp and chnEndUp; reportClick uses it to choose a video or
     * plain event.
     */
    private String subSessionId;
    private Long chnStartUpTime = null;

    /**
     * Null or 0 leaves the yyuid field out of every record.
     */
    private Long yyUid;
    private String mReferrer;
    private String mCreferrer;
    /**
     * Set by setUve; while null, fillCommon falls back to the option's version.
     */
    private String uve;

    public void init(Context context, String appKey, String appId, String from, String ver) {
        mContext = context.getApplicationContext();
        StatisOption option = new StatisOption(appKey, appId, from, ver);
        mStatisAPI.init(mContext, option);
    }

    public void reportAllEvent(String eid, String eidDesc, Integer dur, StatisContent sc) {
        // A caller's content object is filled in place; a null one is replaced with a fresh one.
        if (sc == null) {
            sc = new StatisContent();
        }
        fillCommon(sc);

        sc.put("eid", eid);
        if (!StringUtils.isNullOrEmpty(eidDesc)) {
            sc.put("eid_desc", eidDesc);
        }

        if (dur != null) {
            sc.put("dur", dur.intValue());
        }

        mStatisAPI.reportStatisticContentWithNoComm(mContext, "hyevent", sc);
    }

    private void reportAllEvent(String eid, Integer dur, StatisContent sc) {
        reportAllEvent(eid, null, dur, sc);
    }

    private void reportAllEvent(String eid) {
        reportAllEvent(eid, null, null);
    }

    public void reportClick(String eid) {
        // Example: a click during a channel sub-session becomes a video event with room fields;
        // outside one it is a plain event.
        if (subSessionId == null) {
            reportAllEvent(eid);
        } else {
            reportVideoEvent(eid);
        }
    }

    private void reportVideoEvent(String eid, Integer dur, StatisContent sc) {
        if (sc == null) {
            sc = new StatisContent();
        }
        // Video events get the common and room fields plus eid and dur, but never eid_desc.
        fillVideoCommon(sc);
        sc.put("eid", eid);

        if (dur != null) {
            sc.put("dur", dur.intValue());
        }

        mStatisAPI.reportStatisticContentWithNoComm(mContext, "hyevent", sc);
    }

    private void reportVideoEvent(String eid) {
        reportVideoEvent(eid, null, null);
    }

    /**
     * 启动/打开统计
     */
    public void startUp() {
        // A fresh session id each call; setYyUid relies on this to start a new session per user
        // change.
        sessionId = Util.generateSession();
        startUpTime = System.currentTimeMillis();
        reportAllEvent("startup", null, null);
    }

    /**
     * 心跳统计
     */
    public void heartBeat() {
        StatisContent sc = new StatisContent();
        Integer dur = null;
        if (startUpTime != null) {
            // Example: started 90000 ms ago gives dur 90000, put into sc here and also passed on
            // to reportAllEvent.
            dur = (int) (System.currentTimeMillis() - startUpTime);
            sc.put("dur", dur.intValue());
        }

        // The referrers are set on channel start and not cleared by chnEndUp, so later app
        // heartbeats keep the last channel's ref and cref.
        if (!StringUtils.isNullOrEmpty(mReferrer)) {
            sc.put("ref", mReferrer);
        }

        if (!StringUtils.isNullOrEmpty(mCreferrer)) {
            sc.put("cref", mCreferrer);
        }

        reportAllEvent("heartbeat", dur, sc);
    }

    /**
     * 统计心跳
     **/
    public void channelHeartBeat() {
        Integer dur = null;

        StatisContent sc = new StatisContent();
        // The null test below still handles a missing start time by sending no duration.
        Utils.dwAssert(chnStartUpTime != null);
        if (chnStartUpTime != null) {
            dur = (int) (System.currentTimeMillis() - chnStartUpTime);
        }

        // Uses the same eid as the app heartbeat; the video fields and combined session id set it
        // apart.
        reportVideoEvent("heartbeat", dur, sc);
    }

    /**
     * 关闭/退出统计
     */
    public void endUp() {
        Integer dur = null;
        if (startUpTime != null) {
            dur = (int) (System.currentTimeMillis() - startUpTime);
        }

        // Reported before the session fields are cleared so endup carries the old session id and
        // its duration.
        reportAllEvent("endup", dur, null);
        sessionId = null;
        startUpTime = null;
    }

    /**
     * 错误报告
     */
    public void error(String content) {
        StatisContent sc = new StatisContent();
        sc.put("content", content);

        // The event description comes from a string resource, which needs the context from init.
        reportAllEvent("error", mContext.getString(R.string.report_all_event_error), null, sc);
    }

    /**
     * 登录统计
     */
    public void login() {
        reportAllEvent("login");
    }

    /**
     * 页面访问统计
     *
     * @param curl 当前页面：包名+activity类名
     * @param furl 访问的前一个页面：包名+activity类名
     * @param dur  访问curl 页面的耗时(毫秒)
     */
    public void pageView(String curl, String furl, Long dur) {
        StatisContent sc = new StatisContent();
        sc.put("curl", curl);
        sc.put("furl", furl);
        if (dur != null) {
            // The duration is put as a long here, while the other events put an int.
            sc.put("dur", dur.longValue());
        }
        reportAllEvent("pageview", mContext.getString(R.string.report_all_event_page_view), null, sc);
    }

    /**
     * 点击统计
     */
    public void click() {
        reportAllEvent("click", mContext.getString(R.string.report_all_event_click), null, null);
    }

    /**
     * 安装启动包
     */
    public void install() {
        reportAllEvent("install", mContext.getString(R.string.report_all_event_install), null, null);
    }

    /**
     * 安装应用上报
     */
    public void installApps() {

        // Returns without sending when the map is null or empty.
        Map<String, String> map = Util.getApps(mContext, 2);
        if (map == null || map.size() == 0) {
            return;
        }

        int i = 0;
        StringBuilder eid_group = new StringBuilder((0));
        for (String key : map.keySet()) {
            // Values are joined with "|", keys only used for lookup: values a, b, c give "a|b|c".
            if (i++ > 0) {
                eid_group.append("|");
            }
            eid_group.append(map.get(key));
        }

        StatisContent sc = new StatisContent();
        sc.put("content", eid_group.toString());
        reportAllEvent("installed_apps", mContext.getString(R.string.report_all_event_already_install), null, sc);
    }

    public void chnStartUp() {
        KLog.info(TAG, "chnStartUp");
        // Replaces any earlier sub-session without an endup being sent for it.
        subSessionId = Util.generateSession();
        chnStartUpTime = System.currentTimeMillis();
        reportVideoEvent("startup");
    }

    public void chnEndUp() {
        Integer dur = null;
        if (chnStartUpTime != null) {
            dur = (int) (System.currentTimeMillis() - chnStartUpTime);
        }

        reportVideoEvent("endup", dur, null);
        // Cleared after the report so endup still carries the combined session id.
        subSessionId = null;
        chnStartUpTime = null;
    }

    /**
     * 视频加载统计
     */
    public void videoLoad() {
        // Sent as a plain event, without room fields, even during a channel sub-session.
        reportAllEvent("videoload");
    }

    /**
     * 关注点击统计
     */
    public void follow() {
        reportVideoEvent("follow");
    }

    public void follow_cancel() {
        reportVideoEvent("follow_cancel");
    }

    /**
     * 发送弹幕
     */
    public void chatTalk() {
        reportVideoEvent("chatalk");
    }

    /**
     * 礼物统计
     */
    public void send(int itemType, int itemCount) {
        StatisContent sc = new StatisContent();
        // Example: itemType 5 and itemCount 3 give dim "_ditemid=5" and mea "_mnum=3".
        sc.put("dim", String.format("_ditemid=%d", itemType));
        sc.put("mea", String.format("_mnum=%d", itemCount));
        reportVideoEvent("send", null, sc);
    }

    /**
     * 填充公共字段
     */
    private void fillCommon(StatisContent sc) {
        sc.put("pro", "huya_android_tv");
        sc.put("session_id", sessionId);
        sc.put("dty", "live");
        sc.put("mid", Util.getAndroidId(mContext));
        if (yyUid != null && yyUid != 0) {
            sc.put("yyuid", yyUid.longValue());
        }
        StatisOption option = mStatisAPI.getOption();
        // cha, ive and sdk_ver fall back to "" when StatisAPI has no option yet.
        sc.put("cha", option == null ? "" : option.getFrom());
        sc.put("rso", CommonUtils.getMarketChannel());
        sc.put("ive", option == null ? "" : option.getVer());
        // Uses uve when set; when uve is null and an option exists, the option's version;
        // otherwise null.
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
        // Timestamp of this send, in "yyyyMMddHHmmss".
        sc.put("ati", Util.format(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        sc.put("sguid", PreferenceUtils.getGuid());
    }

    /**
     * 填充直播公共字段
     */
    private void fillVideoCommon(StatisContent sc) {
        fillCommon(sc);
        // Replaces fillCommon's session id with both ids joined by "/"; string concatenation
        // writes "null" for a missing one.
        sc.put("session_id", sessionId + "/" + subSessionId);

        PlayInfo currPlayInfo = LiveModule.getGlobalPlayInfo();
        // Room fields are added only when a global play info exists; scid and online_cnt become ""
        // without gameLiveInfo.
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

    public void setYyUid(Long uid) {
        // Acts only on a real change: null to a value, a value to another value, or a value to
        // null. Example: 100 to 200 sends endup with yyuid 100, then startup and an immediate
        // heartbeat with yyuid 200.
        if ((yyUid == null && uid != null)
                || (yyUid != null && !yyUid.equals(uid))) {
            endUp();
            yyUid = uid;
            startUp();
            heartBeat();
        }
    }

    public void setUve(String uve) {
        this.uve = uve;
    }

    public Context getContext() {
        // Returns StatisAPI's context rather than the mContext field.
        return mStatisAPI.getContext();
    }

    public void setReferrer(String referrer) {
        mReferrer = referrer;
    }

    public void setCreferrer(String cReferrer) {
        mCreferrer = cReferrer;
    }
}
