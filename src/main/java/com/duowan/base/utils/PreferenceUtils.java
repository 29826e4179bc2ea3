/*
 * Keeps app settings and small records in one MMKV key-value store, which getSharedPreferences
 * opens and init saves in unifySp. Every getter and setter reads or writes unifySp directly, so
 * init must run first. Most methods are a get/set pair over one key, with the default chosen in
 * the getter. A few add logic: the barrage getters give way to a shield check, the TV uuid is
 * created on first read, search history is stored as Gson JSON, and the local subscribe list is a
 * string set of ids that addLocalSubscribe stops growing at 50.
 */
package com.duowan.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwi.barrage.config.BarrageConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PreferenceUtils {

    private static final String TAG = "PreferenceUtils";

    private static final String KEY_SHOW_BARRAGE = "show_barrage";//是否显示弹幕
    private static final String KEY_SHOW_BARRAGE_MODE = "show_barrage_mode";//弹幕显示模式
    private static final String KEY_SHOW_SOURCE = "debug_source";
    private static final String KEY_GUID = "guid";
    private static final String KEY_TV_UUID = "key_tv_uuid";
    private static final String KEY_DECODE_MODE = "player_decode";
    private static final String KEY_LINE_INDEX = "line_index";
    private static final String KEY_DEFINITION = "definition";
    private static final String DOWNLOAD_PACKAGE = "download_package";
    private static final String KEY_PLAYER_TYPE = "player_type3";
    private static final String KEY_SHOW_KEYBOARD_9 = "video_decode_type";
    private static final String KEY_IS_CUSTOM_NAV = "is_custom_nav";
    private static final String GETALLCATEGORYGAME_MD5 = "all_CategoryGame_md5";//首页游戏list MD5
    /**
     * 直播间信息开关
     */
    private static final String KEY_LIVING_ROOM_INFO = "living_room_info";
    /**
     * 弹幕大小
     */
    private static final String KEY_DANMAKUS_TEXT_SIZE  = "danmakus_text_size";
    /**
     * 弹幕alpha值
     */
    private static final String KEY_DANMAKUS_COLOR_ALPHA = "danmakus_color_alpha";

    /**
     * 是否显示帧率控件
     */
    private static final String KEY_FPS_DISPLAY = "key_fps_display";
    private static final String KEY_VIDEO_SCALE_MODE = "key_video_scale_mode";

    private static final String KEY_MMKV_IMPORT = "mmkv_import";

    /**
     * 性能优化的开关
     */
    private static final String KEY_SPECIAL_MODE = "setting_special_mode";

    /**
     * 新推荐模式的开关
     */
    private static final String KEY_NEW_RECOMMEND_MODE = "setting_new_recommend_mode";
   /**
     * 弹幕模式的开关，补偿机制
     */
    private static final String KEY_BARRAGE_MODEL = "barrage_model";

    /**
     * 播放器类型，用户选路时使用的类型
     */
    private static final String KEY_USER_CHOOSE_PLAYER_TYPE = "user_choose_player";

    /**
     * The one store behind every accessor in this class. It stays null until init runs, so any
     * call made before init throws NullPointerException.
     */
    private static SharedPreferences unifySp;

    /**
     * 用户旧版本设置的码率
     */
    private static final String KEY_OLD_USER_SETTING_RATE = "old_user_setting_rate";

    /**
     * Cache filled by the first getGuid call. Nothing in this class writes KEY_GUID, so the cached
     * value is never refreshed while the process lives.
     */
    private static String guid = null;
    /**
     * addLocalSubscribe refuses a new id once the stored set holds this many entries, and
     * removeLocalSubscribe uses it to size its rebuilt set. replaceLocalSubscribe does not apply
     * this limit.
     */
    private static final int LOCAL_SUBSCRIBE_COUNT_MAX = 50;
    private static final String KEY_LOCAL_SUBSCRIBE = "key_local_subscribe";
    private static final String KEY_HAS_SHOW_SUB_TIP = "has_show_sub_tip";
    private static final String KEY_HAS_SHOW_SUB_LOGIN_TIP = "has_show_sub_login_tip";

    public static final String KEY_SEARCH_HISTORY = "key_search_history";
    //是否更新md5也放在preference里
    private static final String KEY_IS_NEED_UPDATE_MD5 = "update_md5";

    private static final String KEY_UPGRADE_REPORT_VERSION = "key_upgrade_report_version";


    /**
     * Returns an MMKV instance, which implements SharedPreferences, for the given id; a null key
     * gives the default MMKV and skips migration. The first time an id is opened the marker is
     * missing, so getInt returns -1 and migration runs. The platform file of the same name is
     * copied in, then cleared, and the marker is set to 1 so later opens skip this step. multiproc
     * picks MMKV's multi-process mode.
     */
    @NonNull
    public static SharedPreferences getSharedPreferences(Context context, String key, boolean multiproc) {
        if (key == null) {
            return MMKV.defaultMMKV();
        }

        // 首次使用时把旧的SharedPreferences数据导入MMKV
        MMKV mmkv = MMKV.mmkvWithID(key, multiproc ? MMKV.MULTI_PROCESS_MODE : MMKV.SINGLE_PROCESS_MODE);
        if (mmkv.getInt(KEY_MMKV_IMPORT, -1) < 0) {
            // The import must come before the clear, or the old values would be lost. The marker
            // key lives in the same store as the imported data.
            SharedPreferences old_man = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(old_man);
            old_man.edit().clear().apply();
            mmkv.putInt(KEY_MMKV_IMPORT, 1);
        }
        return mmkv;
    }

    /**
     * Opens the store shared by the whole app, in single-process mode. Call this before any other
     * method in this class.
     */
    public static void init(Context context, boolean isDebug) {
        unifySp = getSharedPreferences(context, "huya_all", false);
    }

    /**
     * An absent key gives "", and that empty value is cached too. isOldUser builds its answer on
     * this.
     */
    public static String getGuid() {
        if (guid == null)
            guid = unifySp.getString(KEY_GUID, "");
        return guid;
    }

    public static void setGetallcategorygameMd5(String result) {
        unifySp.edit().putString(GETALLCATEGORYGAME_MD5, result).apply();
    }
    public static String getGetallcategorygameMd5() {
        return unifySp.getString(GETALLCATEGORYGAME_MD5,"");
    }

    public static void setShowBarrage(final boolean show) {
        unifySp.edit().putBoolean(KEY_SHOW_BARRAGE, show).apply();

        // The event label sent with the report is "打开" when the switch is on and "关闭" when it is
        // off.
        String action = show ? "打开" : "关闭";
        Report.event("Status/My/Set/Barrage", action);
    }

    public static boolean isShowBarrage() {
        // The shield check wins over the stored choice and returns false without reading it. A
        // user who never set the switch gets true.
        if (CommonUtils.isNeedShieldBarrage()) {
            return false;
        } else {
            return unifySp.getBoolean(KEY_SHOW_BARRAGE, true);
        }
    }


    public static void setShowBarrageMode(@BarrageConfig.BarrageMode int showMode) {
        unifySp.edit().putInt(KEY_SHOW_BARRAGE_MODE, showMode).apply();
    }


    public static int getShowBarrageMode() {
        // When shielded the result is 0 whatever mode is stored; otherwise the stored mode, or 2
        // if none was ever set.
        if (CommonUtils.isNeedShieldBarrage()) {
            return 0;
        } else {
            return unifySp.getInt(KEY_SHOW_BARRAGE_MODE, 2);
        }
    }


    public static String getSource() {
        return unifySp.getString(KEY_SHOW_SOURCE, "other");
    }

    public static void setSource(String source) {
        unifySp.edit().putString(KEY_SHOW_SOURCE, source).apply();
    }

    /**
     * Creates the id once. If the stored value is empty, it makes "tv_" plus a random UUID, logs
     * it and saves it; every later call returns the saved value.
     */
    public static String getTVUuid() {
        String uuid = unifySp.getString(KEY_TV_UUID, "");
        if (FP.empty(uuid)) {
            uuid = "tv_" + UUID.randomUUID().toString();
            KLog.info(TAG, "[getTVUuid] created, " + uuid);
            unifySp.edit().putString(KEY_TV_UUID, uuid).apply();
        }
        return uuid;
    }

    public static void setDecodeMode(String decodeMode) {
        unifySp.edit().putString(KEY_DECODE_MODE, decodeMode).apply();
    }

    public static String getDecodeMode() {
        return unifySp.getString(KEY_DECODE_MODE, null);
    }

    /** Whether the last upgrade package was downloaded completely. */
    public static void setDownloadPackage(boolean isDownSuccess) {
        unifySp.edit().putBoolean(DOWNLOAD_PACKAGE, isDownSuccess).apply();
    }

    public static boolean getDownloadPackage() {
        return unifySp.getBoolean(DOWNLOAD_PACKAGE, false);
    }

    /** The system DownloadManager id of a file's download; -2 when none was stored. */
    public static void setDownloadId(String keyId, long downloadId) {
        // The caller's keyId becomes the store key as it is, so it must not match any other key
        // this class uses. commit writes synchronously, unlike the apply calls elsewhere.
        unifySp.edit().putLong(keyId, downloadId).commit();
    }

    public static long getDownloadId(String keyId) {
        return unifySp.getLong(keyId, -2);
    }

    /** "原画" (the original) and empty names are not stored. */
    public static void setDefinition(String definition) {
        if (TextUtils.isEmpty(definition) || "原画".equals(definition)) {
            return;
        }
        unifySp.edit().putString(KEY_DEFINITION, definition).apply();
    }

    /**
     * Because setDefinition skips "原画", calling setDefinition("原画") and then reading gives back
     * the previous value, or "高清" if none was stored.
     */
    public static String getDefinition() {
        return unifySp.getString(KEY_DEFINITION, "高清");
    }

    public static void setLineIndex(int lineIndex) {
        unifySp.edit().putInt(KEY_LINE_INDEX, lineIndex).apply();
    }

    public static int getLineIndex() {
        // Returns -1 when no index was ever stored.
        return unifySp.getInt(KEY_LINE_INDEX, -1);
    }

    public static void setPlayerType(String playerName) {
        unifySp.edit().putString(KEY_PLAYER_TYPE, playerName).apply();
    }

    public static void setUserChoosePlayerType(String playerName) {
        unifySp.edit().putString(KEY_USER_CHOOSE_PLAYER_TYPE, playerName).apply();
    }

    public static String getUserChoosePlayerType() {
        return unifySp.getString(KEY_USER_CHOOSE_PLAYER_TYPE, null);
    }

    public static String getPlayerType() {
        return unifySp.getString(KEY_PLAYER_TYPE, null);
    }

    public static void setIsShowKeyboard9(boolean isShow) {
        unifySp.edit().putBoolean(KEY_SHOW_KEYBOARD_9, isShow).apply();
    }

    public static boolean getIsShowKeyboard9() {
        return unifySp.getBoolean(KEY_SHOW_KEYBOARD_9, false);
    }
    /**
     * The key is "notice_weight_" plus the argument, so "abc" reads "notice_weight_abc". It is
     * false until setNoticeWeight marks it, and nothing here sets it back to false.
     */
    public static boolean getNoticeWeight(String noticeWeight) {
        return unifySp.getBoolean("notice_weight_" + noticeWeight, false);
    }

    public static void setNoticeWeight(String noticeWeight) {
        unifySp.edit().putBoolean("notice_weight_" + noticeWeight, true).apply();
    }

    public static void setIsCustomNav(boolean isCustomNav) {
        unifySp.edit().putBoolean(KEY_IS_CUSTOM_NAV, isCustomNav).apply();
    }

    public static boolean getIsCustomNav() {
        return unifySp.getBoolean(KEY_IS_CUSTOM_NAV, false);
    }

    public static void setOldUserSettingRate(int rate) {
        unifySp.edit().putInt(KEY_OLD_USER_SETTING_RATE, rate).apply();
    }

    /**
     * Returns -1 when setOldUserSettingRate never ran.
     */
    public static int getOldUserSettingRatee() {
        return unifySp.getInt(KEY_OLD_USER_SETTING_RATE, -1);
    }

    public static int getDanmakusSize() {
        return unifySp.getInt(KEY_DANMAKUS_TEXT_SIZE,2);
    }

    public static void setDanmakusSize(int size) {
        unifySp.edit().putInt(KEY_DANMAKUS_TEXT_SIZE,size).apply();
    }

    /**
     * Reads the same key that setDanmakusAlpha writes, defaulting to 8.
     */
    public static int getDanmakusAlphaRatio() {
        return unifySp.getInt(KEY_DANMAKUS_COLOR_ALPHA,8);
    }

    public static void setDanmakusAlpha(int alpha) {
        unifySp.edit().putInt(KEY_DANMAKUS_COLOR_ALPHA,alpha).apply();
    }

    public static boolean getLivingRoomInfoSwitch() {
        return unifySp.getBoolean(KEY_LIVING_ROOM_INFO,false);
    }

    public static void setLivingRoomInfoSwitch(boolean switchState) {
        unifySp.edit().putBoolean(KEY_LIVING_ROOM_INFO,switchState).apply();
    }

    public static int getVideoScaleMode() {
        return unifySp.getInt(KEY_VIDEO_SCALE_MODE, 1);
    }

    public static void setVideoScaleMode(int scaleMode) {
        unifySp.edit().putInt(KEY_VIDEO_SCALE_MODE, scaleMode).apply();
    }

    public static boolean getFpsDisplaySwitch() {
        return unifySp.getBoolean(KEY_FPS_DISPLAY,false);
    }

    public static void setFpsDisplaySwitch(boolean switchState) {
        unifySp.edit().putBoolean(KEY_FPS_DISPLAY,switchState).apply();
    }

    public static boolean getSpecialMode() {
        return unifySp.getBoolean(KEY_SPECIAL_MODE,false);
    }

    /**
     * Defaults to true; setRecommendModel writes this key.
     */
    public static boolean isNewRecommend() {
        return unifySp.getBoolean(KEY_NEW_RECOMMEND_MODE,true);
    }

    public static void setSpecialMode(boolean isOpen) {
        unifySp.edit().putBoolean(KEY_SPECIAL_MODE,isOpen).apply();
    }
    public static boolean getBarrageModel() {
        return unifySp.getBoolean(KEY_BARRAGE_MODEL,false);
    }

    public static void setBarrageModel(boolean isOpen) {
        unifySp.edit().putBoolean(KEY_BARRAGE_MODEL,isOpen).apply();
    }

    public static void setRecommendModel(boolean isOpen) {
        unifySp.edit().putBoolean(KEY_NEW_RECOMMEND_MODE,isOpen).apply();
    }
    public static boolean getUpdateMd5(){
        // Stays true until setUpdateMd5(false) is stored.
        return unifySp.getBoolean(KEY_IS_NEED_UPDATE_MD5,true);
    }
    public static void setUpdateMd5(boolean isNeedUpdate){
        unifySp.edit().putBoolean(KEY_IS_NEED_UPDATE_MD5,isNeedUpdate).apply();
    }
    //tag为存放某一类别的类别名,datalist为存入的List
    public static void setHistoryResultList(String tag, List<SearchRankWordInfo> datalist){
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        unifySp.edit().remove(tag);
        unifySp.edit().commit();
        unifySp.edit().putString(tag, strJson);
        unifySp.edit().commit();
    }

    //tag为存放某一类别的类别名
    public static List<SearchRankWordInfo> getHistoryResultList(String tag){
        // A tag that was never stored gives an empty list. Otherwise Gson parses the JSON, with
        // the TypeToken supplying the generic element type that a plain Class could not.
        List<SearchRankWordInfo> datalist = new ArrayList<>();
        String strJson = unifySp.getString(tag, null);
        if (strJson == null){
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<SearchRankWordInfo>>(){}.getType());
        return datalist;
    }

    /**
     * 判断当前用户是否为旧用户
     *
     * 留意：老版本一卸载重装，这个字段就丢了，也就使得区分新老用户不准确
     *
     * @return true为旧用户，否则为新用户
     */
    public static boolean isOldUser() {
        return !FP.empty(getGuid());
    }

    public static boolean isVersionUpgradeReported() {
        // True only when a non-negative stored version equals the current version code. If 120 is
        // stored and the app is at 121, this gives false; after markVersionUpgradeReported stores
        // 121 it gives true until the next version.
        int version = unifySp.getInt(KEY_UPGRADE_REPORT_VERSION, -1);
        if (version >= 0 && CommonUtils.getVersionCode() == version) {
            return true;
        }
        return false;
    }

    public static void markVersionUpgradeReported() {
        unifySp.edit().putInt(KEY_UPGRADE_REPORT_VERSION, CommonUtils.getVersionCode()).apply();
    }


    /**
     *  本地保存订阅信息
     * @param yyuid 订阅的uid
     * @return 是否保存成功
     */
    public static boolean addLocalSubscribe(long yyuid) {
        // An id of 0 is rejected. The stored set is copied into a new ArraySet before adding,
        // since a set returned by getStringSet must not be changed in place. Adding an id that is
        // already present returns true without growing the set. A full set of 50 returns false,
        // even for an id already in it.
        KLog.debug(TAG, "addLocalSubscribe %d ", yyuid);
        if (yyuid != 0) {
            Set<String> localSubscribeSet = new ArraySet<>(unifySp.getStringSet(KEY_LOCAL_SUBSCRIBE, null));
            if (localSubscribeSet.size() < LOCAL_SUBSCRIBE_COUNT_MAX) {
                localSubscribeSet.add(String.valueOf(yyuid));
                unifySp.edit().putStringSet(KEY_LOCAL_SUBSCRIBE, localSubscribeSet).commit();
                KLog.debug(TAG, "addLocalSubscribe %d success " + yyuid);
                return true;
            }
        }
        return false;
    }

    /*
                            替换本地存储的订阅列表
     */
    public static void replaceLocalSubscribe(List<Long> longs) {
        // A null or empty list leaves the stored set as it is; clearing it is
        // cleanAllLocalSubscribe's job. Null and zero entries are skipped, so [5, null, 0, 5]
        // stores {"5"}.
        if (longs == null || longs.size() == 0) {
            return;
        }
        Set<String> localSubscribeSet = new ArraySet<>(longs.size());
        for (Long uid : longs) {
            if (uid != null && uid != 0) {
                localSubscribeSet.add(String.valueOf(uid));
            }
        }
        unifySp.edit().putStringSet(KEY_LOCAL_SUBSCRIBE, localSubscribeSet).apply();
    }

    /**
     * Returns the stored ids in the set's iteration order, not the order they were added, or an
     * empty list when nothing is stored.
     */
    public static List<Long> getLocalSubscribeUids() {
        Set<String> localSubscribeSet = unifySp.getStringSet(KEY_LOCAL_SUBSCRIBE, null);
        ArrayList<Long> yyuids = new ArrayList<>();
        if (localSubscribeSet != null) {
            boolean needRebuild = false;
            for (String s : localSubscribeSet) {
                try {
                    Long uid = Long.parseLong(s);
                    KLog.debug(TAG, "getLocalSubscribeUids " + s + " uid " + uid);
                    if (uid != null) {
                        yyuids.add(uid);
                    }
                } catch (Throwable throwable) {
                    // A string that does not parse is left out of the result and flags a rebuild.
                    // The rebuild writes back only the parsed, nonzero ids, so {"7","x"} returns
                    // [7] and stores {"7"}.
                    needRebuild = true;
                }
            }
            // 存在无法解析的项时，用解析成功的uid重建本地列表
            if (needRebuild) {
                try {
                    HashSet<String> setback = new HashSet<>();
                    for (Long aLong : yyuids) {
                        if (aLong != null && aLong != 0) {
                            setback.add(String.valueOf(aLong));
                        }
                    }
                    unifySp.edit().putStringSet(KEY_LOCAL_SUBSCRIBE, setback).apply();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return yyuids;
    }

    /**
     * Returns whether the id was found. Nothing is written when no set is stored. Otherwise the
     * set is rebuilt without the id and written back even when nothing matched. Unparsable entries
     * are dropped too, because only parsed, non-matching strings are copied.
     */
    public static boolean removeLocalSubscribe(long yyuid) {
        KLog.debug(TAG, "removeLocalSubscribe %d" + yyuid);
        //删除本地
        Set<String> localSubscribeSet = unifySp.getStringSet(KEY_LOCAL_SUBSCRIBE, null);
        if (localSubscribeSet == null) {
            return false;
        } else {
            boolean del = false;
            HashSet<String> setback = new HashSet<String>(LOCAL_SUBSCRIBE_COUNT_MAX + 3);
            for (String s : localSubscribeSet) {
                try {
                    Long conve = Long.parseLong(s);
                    // conve is unboxed, so this compares numeric values rather than object
                    // references.
                    if (yyuid == conve) {
                        del = true;
                    } else {
                        setback.add(s);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            unifySp.edit().putStringSet(KEY_LOCAL_SUBSCRIBE, setback).apply();
            KLog.debug(TAG, "removeLocalSubscribe %d  success " + yyuid);
            return del;
        }
    }

    /*
                            清空本地存储的订阅列表
     */
    public static void cleanAllLocalSubscribe() {
        // After this, getLocalSubscribeUids returns an empty list and removeLocalSubscribe returns
        // false.
        unifySp.edit().remove(KEY_LOCAL_SUBSCRIBE).apply();
    }

    /**
     * This flag and the one below only move from false to true here; nothing in this class resets
     * them.
     */
    public static boolean hasShowSubscribeLocalSubTip() {
        return unifySp.getBoolean(KEY_HAS_SHOW_SUB_TIP,false);
    }

    public static void setSubscribeLocalTipShowed() {
        unifySp.edit().putBoolean(KEY_HAS_SHOW_SUB_TIP,true).apply();
    }

    public static boolean hasShowSubscribeLoginTip() {
        return unifySp.getBoolean(KEY_HAS_SHOW_SUB_LOGIN_TIP,false);
    }

    public static void setSubscribeLoginTipShowed() {
        unifySp.edit().putBoolean(KEY_HAS_SHOW_SUB_LOGIN_TIP,true).apply();
    }
}
