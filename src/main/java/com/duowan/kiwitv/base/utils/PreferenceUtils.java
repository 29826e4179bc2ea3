/*
 * Wraps three SharedPreferences files behind static getters and setters for login, network
 * address, player, update and app-config settings. init must run first, because the accessors
 * dereference the handles it assigns. unifySp holds settings shared by debug and production
 * builds, diffSp a file chosen by the isDebug flag, and mConfigSp a replaceable key/value config
 * map. Some writers use commit(), which writes synchronously, others apply(), which writes in the
 * background; either way a later read sees the new value at once from the in-memory copy.
 */
package com.duowan.kiwitv.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.duowan.kiwitv.base.address.AddressType;
import com.duowan.lang.wup.Address;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceUtils {

    /**
     * Holds the keys not tied to a build type, including the caller-supplied keys of
     * setFirstToTab, setDownloadId and setDownloadApkName.
     */
    private static SharedPreferences unifySp; // 生产和测试公用

    /**
     * Bound in init to a debug or production file, so the uid and last addresses stay apart
     * between the two.
     */
    private static SharedPreferences diffSp; // 生产和测试区分的设置

    /**
     * Holds only the map written by setConfig, which clears it on every write.
     */
    private static SharedPreferences mConfigSp;

    private static final String KEY_CURR_UID = "curr_uid";

    private static final String KEY_GUID = "guid";

    private static final String KEY_LAST_ADDRESS = "last_address_";

    private static final String KEY_USER_REC_LIST_CONTEXT = "userRecListContext";

    private static final String UPDATE_VERSION = "update_version";

    private static final String DOWNLOAD_PACKAGE = "download_package";

    private static final String UPDATE_MD_5 = "update_md5";

    private static final String UPDATE_RULE_ID = "update_ruleid";

    private static final String GETALLCATEGORYGAME_MD5 = "getAllCategoryGame_md5";

    private static final String UPLOADLOG_TAG = "uploadLOG_tag";

    private static final String KEY_SHOW_BARRAGE = "show_barrage";

    private static final String KEY_DEFINITION = "definition";

    private static final String KEY_LINE_INDEX = "line_index";

    private static final String KEY_PLAYER_TYPE = "player_type3";

    private static final String KEY_DECODE_MODE = "video_decode_mode2";

    // 控制是否显示9宫键盘,false,无，true 有
    private static final String KEY_SHOW_KEYBOARD_9 = "video_decode_type";

    private static final String KEY_SHOW_MAIN_NOTIFY = "show_main_notify";

    private static final String KEY_SERVER_RECOM_PLAYER = "server_recom_player";

    private static final String KEY_IS_SHOW_RECOMMEND_PLATE_BANNER_TIPS = "is_show_recommend_plate_banner_tips";

    private static final String KEY_IS_CUSTOM_NAV = "is_custom_nav";

    private static final String KEY_IS_OPEN_TEST_MODEL = "is_open_test_model";

    // 获取应用信息的版本号
    private static final String KEY_REPORTVER = "reportVer";

    private static final String KEY_REPORTAPPSDATE = "reportAppsDate";

    /**
     * The three prefixes below are followed by a version string to form per-version keys.
     */
    private static final String KEY_UPDATE_ERROR_PREX = "UpdateError_v_";

    private static final String KEY_SHOW_UPDATE_ERROR_PREX = "showUpdateError_v_";

    private static final String KEY_GUIDE_UPDATE_PREX = "guideUpdate_v_";

    /**
     * In-memory copy of the guid, loaded lazily by getGuid and refreshed by setGuid.
     */
    private static String guid = null;

    public static void init(Context context, boolean isDebug) {
        unifySp = context.getSharedPreferences("huya_all", Context.MODE_PRIVATE);
        diffSp = context.getSharedPreferences(isDebug ? "huya_debug" : "huya_product", Context.MODE_PRIVATE);
        mConfigSp = context.getSharedPreferences("huya_config", Context.MODE_PRIVATE);
    }

    public static void setCurrUid(long uid) {
        diffSp.edit().putLong(KEY_CURR_UID, uid).commit();
    }

    /**
     * Returns -1 when no uid was saved for the current build type.
     */
    public static long getCurrUid() {
        return diffSp.getLong(KEY_CURR_UID, -1);
    }

    /**
     * Empty values are ignored, so this setter never clears either the cache or the stored guid.
     */
    public static void setGuid(String tmpGuid) {
        if (!TextUtils.isEmpty(tmpGuid)) {
            guid = tmpGuid;
            unifySp.edit().putString(KEY_GUID, guid).commit();
        }
    }

    /**
     * Reads the file only while the cache is null; with nothing stored the cache becomes "" and
     * stays so until setGuid.
     */
    public static String getGuid() {
        if (guid == null) {
            guid = unifySp.getString(KEY_GUID, "");
        }
        return guid;
    }

    /**
     * The address goes under "last_address_" plus the type's string form, and the host under that
     * key prefixed with "HOST_"; an empty host writes nothing, leaving any earlier host value in
     * place.
     */
    public static void setLastAddress(AddressType addrType, Address addr) {
        if (addr != null) {
            final String key = KEY_LAST_ADDRESS + addrType;
            SharedPreferences.Editor edit = diffSp.edit().putString(key, addr.address);
            if (!TextUtils.isEmpty(addr.host)) {
                final String hostKey = "HOST_" + key;
                edit.putString(hostKey, addr.host);
            }
            edit.apply();
        }
    }

    /**
     * Returns null when no address is stored or a read throws, for example ClassCastException if
     * the key holds a non-string; the host passed on may be null.
     */
    public static Address getLastAddress(AddressType addrType) {
        try {
            final String key = KEY_LAST_ADDRESS + addrType;
            String addr = diffSp.getString(key, "");
            String host = diffSp.getString("HOST_" + key, null);
            if (!TextUtils.isEmpty(addr)) {
                return new Address(host, addr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key is supplied by the caller and stored as is in the shared file.
     */
    public static void setFirstToTab(String key, boolean isFirstDownToTab) {
        unifySp.edit().putBoolean(key, isFirstDownToTab).commit();
    }

    public static boolean getFirstToTab(String key, boolean def) {
        return unifySp.getBoolean(key, def);
    }

    public static void setNewVersion(String newVersion) {
        unifySp.edit().putString(UPDATE_VERSION, newVersion).apply();
    }

    public static String getNewVersion() {
        return unifySp.getString(UPDATE_VERSION, "");
    }

    /**
     * Completion flag of DownloadUtils.requestFile: false while a download is pending or after it
     * failed, true after a full write.
     */
    public static void setDownloadPackage(boolean isDownSuccess) {
        unifySp.edit().putBoolean(DOWNLOAD_PACKAGE, isDownSuccess).apply();
    }

    public static boolean getDownloadPackage() {
        return unifySp.getBoolean(DOWNLOAD_PACKAGE, false);
    }

    public static void setUpdateMd5(String md5) {
        unifySp.edit().putString(UPDATE_MD_5, md5).apply();
    }

    public static String getUpdateMd5() {
        return unifySp.getString(UPDATE_MD_5, "");
    }

    public static void setUpdateRuleId(int updateRuleId) {
        unifySp.edit().putInt(UPDATE_RULE_ID, updateRuleId).apply();
    }

    /**
     * Boxes the stored int; -1 when none was set.
     */
    public static Integer getUpdateRuleId() {
        return unifySp.getInt(UPDATE_RULE_ID, -1);
    }

    public static void setGetallcategorygameMd5(String md5) {
        unifySp.edit().putString(GETALLCATEGORYGAME_MD5, md5).apply();
    }

    public static String getGetallcategorygameMd5() {
        return unifySp.getString(GETALLCATEGORYGAME_MD5, "");
    }

    public static void setUploadLogTag(boolean isUploadLog) {
        unifySp.edit().putBoolean(UPLOADLOG_TAG, isUploadLog).commit();
    }

    public static boolean getUploadLogTag() {
        return unifySp.getBoolean(UPLOADLOG_TAG, false);
    }

    /**
     * keyId is used without a prefix, so it shares the namespace of the shared file; the read
     * default is -2, which DownloadUtils.getDownloadFile treats like any id other than -1.
     */
    public static void setDownloadId(String keyId, long downloadId) {
        unifySp.edit().putLong(keyId, downloadId).commit();
    }

    public static long getDownloadId(String keyId) {
        return unifySp.getLong(keyId, -2);
    }

    public static void setDownloadApkName(String keyId, String apkName) {
        unifySp.edit().putString(keyId, apkName).commit();
    }

    public static String getDownloadApkName(String keyId) {
        return unifySp.getString(keyId, null);
    }

    public static void setShowBarrage(boolean on) {
        unifySp.edit().putBoolean(KEY_SHOW_BARRAGE, on).apply();
    }

    public static boolean isShowBarrage() {
        return unifySp.getBoolean(KEY_SHOW_BARRAGE, true);
    }

    /**
     * Empty values and "原画" are never stored, so getDefinition keeps returning the previous choice
     * or the default "高清".
     */
    public static void setDefinition(String definition) {
        if (TextUtils.isEmpty(definition))
            return;

        if ("原画".equals(definition))
            return;

        unifySp.edit().putString(KEY_DEFINITION, definition).apply();
    }

    public static String getDefinition() {
            return unifySp.getString(KEY_DEFINITION, "高清");
    }

    public static void setDecodeMode(String decodeMode) {
        unifySp.edit().putString(KEY_DECODE_MODE, decodeMode).apply();
    }

    public static String getDecodeMode() {
        return unifySp.getString(KEY_DECODE_MODE, null);
    }

    public static void setLineIndex(int lineIndex) {
        unifySp.edit().putInt(KEY_LINE_INDEX, lineIndex).apply();
    }

    public static int getLineIndex() {
        return unifySp.getInt(KEY_LINE_INDEX, -1);
    }

    public static void setPlayerType(String playerType) {
        unifySp.edit().putString(KEY_PLAYER_TYPE, playerType).apply();
    }

    public static String getPlayerType() {
        return unifySp.getString(KEY_PLAYER_TYPE, null);
    }
    
    public static void setIsShowKeyboard9(boolean isShowKeyboard9) {
        unifySp.edit().putBoolean(KEY_SHOW_KEYBOARD_9, isShowKeyboard9).apply();
    }

    public static boolean getIsShowKeyboard9() {
        return unifySp.getBoolean(KEY_SHOW_KEYBOARD_9, false);
    }

    public static boolean allowShowMainNotify() {
        return unifySp.getBoolean(KEY_SHOW_MAIN_NOTIFY, true);
    }

    public static void disableShowMainNotify() {
        unifySp.edit().putBoolean(KEY_SHOW_MAIN_NOTIFY, false).apply();
    }

    public static String getServerRecomPlayer() {
        return unifySp.getString(KEY_SERVER_RECOM_PLAYER, null);
    }

    public static void setServerRecomPlayer(String decodeMode) {
        unifySp.edit().putString(KEY_SERVER_RECOM_PLAYER, decodeMode).apply();
    }

    public static Boolean getIsShowBannerTips() {
        return unifySp.getBoolean(KEY_IS_SHOW_RECOMMEND_PLATE_BANNER_TIPS, true);
    }

    public static void setIsShowBannerTips(boolean isShow) {
        unifySp.edit().putBoolean(KEY_IS_SHOW_RECOMMEND_PLATE_BANNER_TIPS, isShow).apply();
    }

    /**
     * Per-notice flag keyed by "notice_weight_" plus the argument; this class only ever writes
     * true.
     */
    public static boolean getNoticeWeight(String noticeWeight) {
        return unifySp.getBoolean("notice_weight_" + noticeWeight, false);
    }

    public static void setNoticeWeight(String noticeWeight) {
        unifySp.edit().putBoolean("notice_weight_" + noticeWeight, true).apply();
    }

    public static void setIsCustomNav(boolean isCustom) {
        unifySp.edit().putBoolean(KEY_IS_CUSTOM_NAV, isCustom).commit();
    }

    public static boolean getIsCustomNav() {
        return unifySp.getBoolean(KEY_IS_CUSTOM_NAV, false);
    }

    /**
     * Stores the argument as is; isTestModel returns it, default false.
     */
    public static void setTestModel(boolean close) {
        unifySp.edit().putBoolean(KEY_IS_OPEN_TEST_MODEL, close).commit();
    }

    public static boolean isTestModel() {
        return unifySp.getBoolean(KEY_IS_OPEN_TEST_MODEL, false);
    }

    public static void setReportVer(int curVer) {
        unifySp.edit().putInt(KEY_REPORTVER, curVer).commit();
    }

    public static int getReportVer() {
        return unifySp.getInt(KEY_REPORTVER, -1);
    }

    public static void setReportAppsDate(String curDate) {
        unifySp.edit().putString(KEY_REPORTAPPSDATE, curDate).commit();
    }

    public static String getReportReportAppsDate() {
        return unifySp.getString(KEY_REPORTAPPSDATE, null);
    }

    /**
     * Clears the whole config file first, so keys missing from map are dropped; the key set goes
     * under "keys" and each value under "key_" plus its key. A null value removes its entry and
     * getConfig then skips it; a null map throws before anything is applied.
     */
    public static void setConfig(Map<String, String> map) {
        SharedPreferences.Editor editor = mConfigSp.edit();
        editor.clear();
        Set<String> keys = map.keySet();
        editor.putStringSet("keys", keys);
        for (String key : keys) {
            editor.putString("key_" + key, map.get(key));
        }
        editor.apply();
    }

    /**
     * Rebuilds the map from the stored "keys" set; returns an empty map when nothing was saved,
     * never null.
     */
    public static Map<String, String> getConfig() {
        Set<String> keys = mConfigSp.getStringSet("keys", null);
        Map<String, String> map = new HashMap<>();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                String value = mConfigSp.getString("key_" + key, null);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Counts failures per version; isNeedUpdate turns false once the count reaches 3, i.e. after
     * the third call for the same version. Empty versions are ignored.
     */
    public static void addUpdateError(String version) {
        if (!TextUtils.isEmpty(version)) {
            int count = getUpdateErrorCount(version);
            unifySp.edit().putInt(KEY_UPDATE_ERROR_PREX + version, ++count).apply();
        }
    }

    public static boolean isNeedUpdate(String version) {
        return !TextUtils.isEmpty(version) && getUpdateErrorCount(version) < 3;
    }

    /**
     * An empty version reads as 0 without touching the file.
     */
    private static int getUpdateErrorCount(String version) {
        if (!TextUtils.isEmpty(version)) {
            return unifySp.getInt(KEY_UPDATE_ERROR_PREX + version, 0);
        }
        return 0;

    }

    /**
     * Same counting for showing the update error; isShowUpdateError turns false from the fifth
     * call on.
     */
    public static void addShowUpdateErrorCount(String version) {
        if (!TextUtils.isEmpty(version)) {
            int count = getShowUpdateErrorCount(version);
            unifySp.edit().putInt(KEY_SHOW_UPDATE_ERROR_PREX + version, ++count).apply();
        }
    }

    public static boolean isShowUpdateError(String version) {
        return !TextUtils.isEmpty(version) && getShowUpdateErrorCount(version) < 5;
    }

    private static int getShowUpdateErrorCount(String version) {
        if (!TextUtils.isEmpty(version)) {
            return unifySp.getInt(KEY_SHOW_UPDATE_ERROR_PREX + version, 0);
        }
        return 0;
    }

    /**
     * Marks a version as guided; nothing in this class clears the mark.
     */
    public static void setGuideUpdate(String version) {
        if (!TextUtils.isEmpty(version)) {
            unifySp.edit().putBoolean(KEY_GUIDE_UPDATE_PREX + version, true).apply();
        }
    }

    public static boolean isGuideUpdate(String version) {
        if (!TextUtils.isEmpty(version)) {
            return unifySp.getBoolean(KEY_GUIDE_UPDATE_PREX + version, false);
        }
        return false;
    }


}
