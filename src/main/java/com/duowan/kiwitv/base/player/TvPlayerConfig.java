/*
 * Chooses the player backend ("sys" or "exo") and the decode mode by walking a priority chain. The
 * chain is: server-forced value, then the user's saved preference, then the server recommendation,
 * then a local default by SDK level. Each chosen player type is checked against a cached support
 * list, built from both types minus those the dynamic config disables. That cache must be cleared
 * with resetSupportPlayerTypeList after new config arrives, which ProGetDynamicConfig does. Decode
 * mode follows the same chain but is checked against the two mode strings instead of a list.
 */
package com.duowan.kiwitv.base.player;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.dynamicconfig.DynamicConfigModule;
import com.duowan.kiwitv.base.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TvPlayerConfig {
    public static final String PLAYER_TYPE_SYS = "sys";
    public static final String PLAYER_TYPE_EXO = "exo";

    private static final String DECODE_MODE_HARDWARE = "hardware";
    private static final String DECODE_MODE_SOFTWARE = "software";

    /**
     * Built lazily and kept until reset. The build and the reset are both static synchronized
     * methods, so they lock on the class and cannot interleave.
     */
    private static List<String> mSupportPlayerTypeList = null; // 缓存支持的终端类型列表

    /**
     * 获取服务器推荐使用的播放器终端
     *
     * @return 播放器终端
     */
    private static String getRecomPlayerType4Server() {
        String type = ModuleManager.get(DynamicConfigModule.class).getRecomPlayer();
        List<String> types = getSupportPlayerTypeList();
        // A recommendation that is not in the support list is turned into null, so callers fall
        // through to their next source.
        if (!types.contains(type)) {
            KLog.warn("TvPlayer", "服务端推荐的播放器终端不支持");
            type = null;
        }
        return type;
    }

    /**
     * 获取服务器强制使用的播放器终端
     *
     * @return 播放器终端
     */
    public static String getForcePlayerType4Server() {
        String type = ModuleManager.get(DynamicConfigModule.class).getForcePlayer();
        // Empty config means nothing is forced. Null is returned in that case and also when the
        // forced type is disabled.
        if (TextUtils.isEmpty(type)) {
            type = null;
        } else {
            List<String> types = getSupportPlayerTypeList();
            if (!types.contains(type)) {
                KLog.warn("TvPlayer", "服务端强制的播放器终端不支持");
                type = null;
            }
        }
        return type;
    }

    /**
     * 获取本地推荐的播放器终端
     *
     * @return 播放器终端
     */
    private static String getRecomPlayerType4Local() {
        String type;
        // API 17 (JELLY_BEAN_MR1) and below get the system player, and newer devices get exo. For
        // example, SDK 16 gives "sys" and SDK 18 gives "exo".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            type = PLAYER_TYPE_SYS;
        } else {
            type = PLAYER_TYPE_EXO;
        }
        return type;
    }

    /**
     * 获取推荐的播放器终端
     */
    private static String getRecomPlayerType(List<String> types) {
        String type = null;
        // With a non-empty list, the order is: server recommendation, then local default, then the
        // first supported type. A null or empty list skips this block.
        if (types != null && types.size() > 0) {
            type = getRecomPlayerType4Server();
            //如果动态配置出错，采用本地推荐
            if (TextUtils.isEmpty(type) || !types.contains(type)) {
                type = getRecomPlayerType4Local();
            }
            //如果服务器和本地推荐的都不在，取支持播放器的第一个
            if (!types.contains(type)) {
                type = types.get(0);
            }
        }
        //如果没有任何支持的播放器，本地推荐一个
        if (TextUtils.isEmpty(type)) {
            type = getRecomPlayerType4Local();
        }
        return type;
    }

    /**
     * 获取支持的终端类型列表
     */
    public synchronized static List<String> getSupportPlayerTypeList() {
        if (mSupportPlayerTypeList == null) {
            mSupportPlayerTypeList = new ArrayList<>();
            //添加支持的播放器
            mSupportPlayerTypeList.add(PLAYER_TYPE_SYS);
            mSupportPlayerTypeList.add(PLAYER_TYPE_EXO);
            //移除动态配置中要屏蔽的播放器
            String[] hideList = ModuleManager.get(DynamicConfigModule.class).getDisablePlayer();
            if (hideList != null) {
                for (String s : hideList) {
                    mSupportPlayerTypeList.remove(s);
                }
            }
            //如果没有任何支持的播放器，本地推荐一个
            if (mSupportPlayerTypeList.isEmpty()) {
                // If both types are disabled, the local default is put back. For example, hiding
                // "sys" and "exo" on SDK 18 leaves ["exo"], so the returned list is never empty.
                mSupportPlayerTypeList.add(getRecomPlayerType4Local());
            }
        }
        return mSupportPlayerTypeList;
    }

    public synchronized static void resetSupportPlayerTypeList() {
        // The next getSupportPlayerTypeList call rebuilds the list from the current dynamic
        // config.
        mSupportPlayerTypeList = null;
    }

    /**
     * 获取播放器终端类型
     *
     * @return 播放器终端类型
     */
    public static String getPlayerType() {
        //1.如果服务端强制，使用服务端的
        String type = getForcePlayerType4Server();
        if (TextUtils.isEmpty(type)) {
            //2.如果用户选择过，使用用户的
            type = PreferenceUtils.getPlayerType();
            if (TextUtils.isEmpty(type)) {
                //3.如果服务端动态，使用服务端的
                type = getRecomPlayerType4Server();
                if (TextUtils.isEmpty(type)) {
                    //4.否则使用本地推荐的
                    type = getRecomPlayerType4Local();
                }
            }
        }
        //5.如果异常，采用推荐的播放器终端
        List<String> types = getSupportPlayerTypeList();
        // A saved preference may name a type that has been disabled since it was stored. For
        // example, the user chose "sys", config now hides it, and the list is ["exo"], so an
        // allowed type is picked instead.
        if (!types.contains(type)) {
            type = getRecomPlayerType(types);
        }
        return type;
    }

    /**
     * 设置播放器终端类型
     *
     * @return 是否被支持
     */
    public static boolean setPlayerType(String type) {
        boolean ret;
        List<String> types = getSupportPlayerTypeList();
        // Only supported types are saved, and returning false leaves the stored preference
        // untouched.
        if (types.contains(type)) {
            PreferenceUtils.setPlayerType(type);
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 获取硬解标记
     *
     * @return 是否硬解
     */
    public static boolean getDecodeMode() {
        //1.判断是否强制硬解
        String decode = ModuleManager.get(DynamicConfigModule.class).getForceDecode();
        // A value counts only if it equals "hardware" or "software", ignoring case. Anything else
        // falls through to the next source.
        if (!isVailDecode(decode)) {
            //2.判断是否用户设置
            decode = PreferenceUtils.getDecodeMode();
            if (!isVailDecode(decode)) {
                //3.判断是否服务器动态推荐
                decode = ModuleManager.get(DynamicConfigModule.class).getRecomDecode();
                if (!isVailDecode(decode)) {
                    //4.判断是否本地动态推荐
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                        decode = DECODE_MODE_SOFTWARE;
                    else
                        decode = DECODE_MODE_HARDWARE;
                }
            }
        }

        // True means hardware decoding. Because case is ignored, a stored "HARDWARE" also yields
        // true.
        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decode);
    }

    public static int getForceDecodeMode4Server() {
        //判断是否强制硬解 0是硬解，1是软解，-1是没有强制
        String decode = ModuleManager.get(DynamicConfigModule.class).getForceDecode();
        // Case is ignored here too, so a forced "Hardware" returns 0, while an unknown string such
        // as "auto" returns -1.
        return isVailDecode(decode) ? DECODE_MODE_HARDWARE.equalsIgnoreCase(decode) ? 0 : 1 : -1;

    }

    private static boolean isVailDecode(String decode) {
        return !TextUtils.isEmpty(decode) && (DECODE_MODE_HARDWARE.equalsIgnoreCase(decode) || DECODE_MODE_SOFTWARE.equalsIgnoreCase(decode));
    }

    /**
     * 设置硬解
     */
    public static void setDecodeMode(boolean decodeMode) {
        // Saves the choice. getDecodeMode reads it only when the server forces no valid mode.
        PreferenceUtils.setDecodeMode(decodeMode ? DECODE_MODE_HARDWARE : DECODE_MODE_SOFTWARE);
    }
}
