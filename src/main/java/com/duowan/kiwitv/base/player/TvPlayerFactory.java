/*
 * Chooses and builds TvPlayer implementations and keeps the user's player and decode preferences.
 * createPlayer turns a type name into an initialized wrapper. It forces software decoding on old
 * SDKs and listed device models, and falls back to the Baidu wrapper for unknown names.
 * getPlayerType resolves the saved preference, then the server recommendation, then a local
 * SDK-based choice, and checks the result against the cached support list built from dynamic
 * config. getDecodeMode resolves decoding from preferences, server config and SDK level. All state
 * is static.
 */
package com.duowan.kiwitv.base.player;

import static com.duowan.kiwitv.base.player.TvPlayer.PLAYER_TYPE_BAIDU;
import static com.duowan.kiwitv.base.player.TvPlayer.PLAYER_TYPE_EXO;
import static com.duowan.kiwitv.base.player.TvPlayer.PLAYER_TYPE_SYS;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.duowan.kiwitv.base.module.DynamicConfigModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.duowan.lang.utils.BoxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvPlayerFactory {
    private static Application appContext;
    private static boolean debug;

    private static final String DECODE_MODE_HARDWARE = "hardware";
    private static final String DECODE_MODE_SOFTWARE = "software";

    // 创建播放器时，是否已经安装过
    private static Map<String, Boolean> mInstallMap = new HashMap<>();
    // 不支持百度播放器的终端
    private static Set<String> mBaiduUnSupport = new HashSet<>();
    // 需要强制软解码的终端列表
    private static Set<String> mForceSoftwareDecode = new HashSet<>();
    // 支持的播放器列表
    private static List<String> mSupportPlayerTypeList;

    static {
        // Entries are lowercase because Build.MODEL is lowercased before lookup; this set only
        // affects the local recommendation.
        mBaiduUnSupport.add("rtd299x_tv030");
        mBaiduUnSupport.add("inphic_i9");
        mBaiduUnSupport.add("lycoo_2.0");
        mBaiduUnSupport.add("softwinner");
        mBaiduUnSupport.add("magicbox1s_pro");
        mBaiduUnSupport.add("q2s");

        // Matching models get hardware set to false in createPlayer, whatever the caller asked
        // for.
        mForceSoftwareDecode.add("magicbox_m13");
        mForceSoftwareDecode.add("magicbox_m17");
        mForceSoftwareDecode.add("meizubox");
        mForceSoftwareDecode.add("10moons_gt7");
        mForceSoftwareDecode.add("小米 mibox3");
    }

    public static void init(Application context, boolean debug) {
        appContext = context;
        TvPlayerFactory.debug = debug;
    }

    /**
     * Runs once per type name through mInstallMap; only the Baidu type has any setup.
     */
    private static void installPlayer(String playerType) {
        if (PLAYER_TYPE_BAIDU.equals(playerType)) {
            //百度播放器的AK
            BDCloudVideoView.setAK("");
        }
    }

    /**
     * Example: createPlayer("vlc", holder, 0, true) on a listed model logs hardware=false and
     * marks "vlc" as installed. It matches no known type and recurses with the Baidu type, which
     * always matches, so the recursion stops after one level.
     */
    public static TvPlayer createPlayer(String type, FrameLayout holder, int scaleType, boolean hardware) {
        if (TextUtils.isEmpty(type)) {
            type = PLAYER_TYPE_BAIDU;
        }

        if (Build.VERSION.SDK_INT < 16) {
            hardware = false;
        }

        if (Build.MODEL != null && mForceSoftwareDecode.contains(Build.MODEL.toLowerCase())) {
            hardware = false;
        }

        BoxLog.i("TvPlayerFactory", "创建播放器 " + type + " scaleType=" + scaleType + " hardware=" + hardware);
        // A missing entry is treated the same as false, so the first call for each type name runs
        // installPlayer, including names that match no player.
        Boolean isInstallPlayer = mInstallMap.get(type);
        if (isInstallPlayer == null || isInstallPlayer == false) {
            installPlayer(type);
            mInstallMap.put(type, true);
        }

        TvPlayer player = null;
        if (PLAYER_TYPE_SYS.equals(type)) {
            player = new Ok2Player(false);
        } else if (PLAYER_TYPE_BAIDU.equals(type)) {
            player = new BaiduPlayer();
        } else if (PLAYER_TYPE_EXO.equals(type)) {
            player = new Ok2Player(true);
        }

        // Only known types are initialized here; an unknown type re-enters with the Baidu type.
        if (player != null) {
            player.initialize(holder, scaleType, hardware);
        } else {
            player = createPlayer(PLAYER_TYPE_BAIDU, holder, scaleType, hardware);
        }

        return player;
    }

    /**
     * 从服务端获取推荐播放器
     */
    private static String getRecomPlayerType4Server() {
        // Returns null when the configured type is not in the support list, including when the
        // config gives null.
        String type = ModuleManager.get(DynamicConfigModule.class).getRecomPlayerType();

        // 检测该播放器是否支持，不支持返回 null
        List<String> supportList = getSupportPlayerTypeList();
        if (!supportList.contains(type)) {
            BoxLog.w("TvPlayer", "服务端推荐的播放器终端不支持");
            type = null;
        }

        return type;
    }

    /**
     * 本地推荐播放器，根据 sdk 版本号
     */
    private static String getRecomPlayerType4Local() {
        String type;
        // Example: API 19 is neither at least 21 nor at most 17, so the Baidu type is picked. It
        // is then replaced by exo if the model is in mBaiduUnSupport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            type = PLAYER_TYPE_EXO;
        } else if (Build.VERSION.SDK_INT <= 17) {
            type = PLAYER_TYPE_SYS;
        } else {
            type = PLAYER_TYPE_BAIDU;
        }
        // 部分终端芯片不支持百度播放器，这些终端加入黑名单，改用 exo 播放器
        if (Build.MODEL != null && mBaiduUnSupport.contains(Build.MODEL.toLowerCase())) {
            type = PLAYER_TYPE_EXO;
        }
        return type;
    }

    /**
     * Picks the server recommendation if it is in the given list, else the local one if listed,
     * else the list's first entry. Example: with list [sys] and both recommendations being exo,
     * the result is sys. A null or empty list yields the Baidu type.
     */
    private static String getRecomPlayerType(List<String> serverPlayerTypeList) {
        String recomPlayerType;
        if (serverPlayerTypeList != null && serverPlayerTypeList.size() > 0) {

            recomPlayerType = getRecomPlayerType4Server();
            if (TextUtils.isEmpty(recomPlayerType) || !serverPlayerTypeList.contains(recomPlayerType)) {
                recomPlayerType = getRecomPlayerType4Local();
            }

            if (!serverPlayerTypeList.contains(recomPlayerType)) {
                recomPlayerType = serverPlayerTypeList.get(0);
            }
        } else {
            //显示肯定支持百度播放器，服务端特殊配置除外
            recomPlayerType = PLAYER_TYPE_BAIDU;
        }

        return recomPlayerType;
    }


    /**
     * Built once and cached until resetSupportPlayerTypeList; the same mutable list instance is
     * returned to every caller. When built, the order is sys, Baidu, exo minus hidden types, and
     * if all are hidden it holds just the Baidu type.
     */
    public synchronized static List<String> getSupportPlayerTypeList() {
        if (mSupportPlayerTypeList == null) {
            mSupportPlayerTypeList = new ArrayList<>();
            mSupportPlayerTypeList.add(PLAYER_TYPE_SYS);
            mSupportPlayerTypeList.add(PLAYER_TYPE_BAIDU);
            mSupportPlayerTypeList.add(PLAYER_TYPE_EXO);

            String[] hidedPlayTypes = ModuleManager.get(DynamicConfigModule.class).getHidePlayerTypes();
            if (hidedPlayTypes != null) {
                for (String type : hidedPlayTypes) {
                    mSupportPlayerTypeList.remove(type);
                }
            }

            // 为了防止服务器误配置，把所有播放器都隐藏了，这里强制显示一个百度播放器
            if (mSupportPlayerTypeList.isEmpty()) {
                mSupportPlayerTypeList.add(PLAYER_TYPE_BAIDU);
            }
        }
        return mSupportPlayerTypeList;
    }

    /**
     * Drops the cache so the next call re-reads hidden types from dynamic config.
     */
    public synchronized static void resetSupportPlayerTypeList() {
        mSupportPlayerTypeList = null;
    }


    /**
     * A saved preference wins; without one, the server recommendation and then the local one are
     * used. If the result is not in the support list, getRecomPlayerType picks a listed
     * replacement.
     */
    public static String getPlayerType() {
        String playType = PreferenceUtils.getPlayerType();
        if (TextUtils.isEmpty(playType)) {
            String serverRecomPlayType = getRecomPlayerType4Server();
            if (!TextUtils.isEmpty(serverRecomPlayType)) {
                playType = serverRecomPlayType;
            } else {
                playType = getRecomPlayerType4Local();
            }
        }

        // 在隐藏列表中，获取一个服务器支持的播放类型
        List<String> supportPlayerType = getSupportPlayerTypeList();
        if (!supportPlayerType.contains(playType)) {
            playType = getRecomPlayerType(supportPlayerType);
        }

        return playType;
    }

    /**
     * Only types currently in the support list are saved; any other value returns false and leaves
     * the preference unchanged.
     */
    public static boolean setPlayerType(String value) {
        List<String> supportPlayerType = getSupportPlayerTypeList();
        if (supportPlayerType.contains(value)) {
            PreferenceUtils.setPlayerType(value);
            return true;
        }

        return false;
    }

    /**
     * The saved mode is global, and playerType only selects the server recommendation. Example:
     * with no saved mode and no valid server value, API 16 gives software and returns false, while
     * API 17 gives hardware and returns true. A saved value other than hardware, in any letter
     * case, returns false.
     */
    public static boolean getDecodeMode(String playerType) {
        String decodeMode = PreferenceUtils.getDecodeMode();
        if (TextUtils.isEmpty(decodeMode)) {
            //没有主动配置过，服务器推荐默认，推荐没有，大于android 4.1系统默认硬解，否则软解
            decodeMode = ModuleManager.get(DynamicConfigModule.class).getRecomDecodeMode(playerType);
            if (!DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode) && !DECODE_MODE_SOFTWARE.equalsIgnoreCase(decodeMode)) {
                if (Build.VERSION.SDK_INT <= 16) {
                    decodeMode = DECODE_MODE_SOFTWARE;
                } else {
                    decodeMode = DECODE_MODE_HARDWARE;
                }
            }
        }

        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode);
    }


    /**
     * Uses the currently resolved player type to look up the server recommendation.
     */
    public static boolean getDecodeMode() {
        return getDecodeMode(getPlayerType());
    }


    /**
     * Stored as one string shared by every player type; getDecodeMode reads it before any
     * recommendation.
     */
    public static void setDecodeMode(boolean isHardwareDecode) {
        String decodeMode = isHardwareDecode ? DECODE_MODE_HARDWARE : DECODE_MODE_SOFTWARE;
        PreferenceUtils.setDecodeMode(decodeMode);
    }
}
