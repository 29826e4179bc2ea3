/*
 * Picks the video player backend ("sys" or "exo") and whether to decode in hardware. Each choice
 * layers several sources in a fixed order: a server-forced value from dynamic config, then the
 * user's stored preference, then a server recommendation, then a default based on the Android API
 * level. Player choices are checked against a supported list that is built lazily from both types
 * minus any the server disables, and cached in a static field until resetSupportPlayerTypeList
 * clears it. setPlayerType and setDecodeMode write the user preferences that the getters read
 * back.
 */
package com.duowan.player;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;
import java.util.List;

public class TvPlayerConfig {
    private static final String TAG = TvPlayerConfig.class.getSimpleName();

    /**
     * 系统播放器
     */
    public static final String PLAYER_TYPE_SYS = "sys";
    /**
     * EXO播放器
     */
    public static final String PLAYER_TYPE_EXO = "exo";

    /**
     * 当前是否使用硬解码
     */
    private boolean isUseHardDecord;

    /**
     * 硬解码
     */
    private static final String DECODE_MODE_HARDWARE = "hardware";
    /**
     * 软解码
     */
    private static final String DECODE_MODE_SOFTWARE = "software";



    /**
     * Built on first use by getSupportPlayerTypeList and cleared by resetSupportPlayerTypeList,
     * both synchronized on the class, so after a reset the next call rereads the disabled players.
     * Callers receive this same list object.
     */
    private static List<String> mSupportPlayerTypeList;

    /**
     * 获取服务端推荐的播放器类型
     */
    private static String getRecomPlayerType4Server() {
        String recomPlayer = ServiceRepository.instance().getService(IDynamicConfigModule.class).getRecomPlayer();
        List<String> supportPlayerList = getSupportPlayerTypeList();
        // A recommendation naming a disabled or unknown player becomes null, so callers fall
        // through to the next source.
        if (!supportPlayerList.contains(recomPlayer)) {
            KLog.warn("TvPlayer", "服务端推荐的播放器终端不支持");
            recomPlayer = null;
        }
        return recomPlayer;
    }

    /**
     * 获取服务端指定强制播放器
     */
    public static String getForcePlayerType4Server() {
        String forcePlayer = ServiceRepository.instance().getService(IDynamicConfigModule.class).getForcePlayer();
        // An empty forced value is turned into null, so callers only need the isEmpty check.
        if(TextUtils.isEmpty(forcePlayer)) {
            forcePlayer = null;
        } else {
            List<String> supportPlayerList = getSupportPlayerTypeList();
            if (!supportPlayerList.contains(forcePlayer)) {
                KLog.warn("TvPlayer", "服务端强制的播放器终端不支持");
                forcePlayer = null;
            }
        }
        return forcePlayer;
    }

    /**
     * 获取本地推荐播放器类型
     */
    private static String getRecomPlayerType4Local() {
        String playerType;
        // JELLY_BEAN_MR1 is API 17, so devices at or below it default to the system player and
        // later ones to EXO.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            playerType = PLAYER_TYPE_SYS;
        } else {
            playerType = PLAYER_TYPE_EXO;
        }
        return playerType;
    }

    //获取推荐播放器类型，服务器段配置>本地配置
    private static String getRecomPlayerType(List<String> playerTypes) {
        String playerType = null;
        if (playerTypes != null && playerTypes.size() > 0) {
            //获取服务端推荐
            playerType = getRecomPlayerType4Server();
            //如果播放列表不包含服务端推荐，那么就选本地推荐
            if(TextUtils.isEmpty(playerType) || !playerTypes.contains(playerType)) {
                playerType = getRecomPlayerType4Local();
            }
            //如果播放列表不包含本地推荐，那么就直接取第一个
            if(!playerTypes.contains(playerType)) {
                playerType = playerTypes.get(0);
            }
        }
        // Reached with a null or empty list, where only the local default applies.
        if (TextUtils.isEmpty(playerType)) {
            playerType = getRecomPlayerType4Local();
        }
        return playerType;
    }

    //获取可用的播放器类型
    public synchronized static List<String> getSupportPlayerTypeList() {
        if (mSupportPlayerTypeList == null) {
            mSupportPlayerTypeList = new ArrayList<>();

            mSupportPlayerTypeList.add(PLAYER_TYPE_SYS);
            mSupportPlayerTypeList.add(PLAYER_TYPE_EXO);

            String[] disablePlayers = ServiceRepository.instance().getService(IDynamicConfigModule.class).getDisablePlayer();
            if(disablePlayers != null) {
                for(String hidePlayer : disablePlayers) {
                    // Names are removed by exact, case-sensitive match, and unknown names change
                    // nothing.
                    mSupportPlayerTypeList.remove(hidePlayer);
                }
            }

            // If the server disables both types, the local default is added back so the list is
            // never empty and get(0) in getRecomPlayerType has an entry to return.
            if(mSupportPlayerTypeList.isEmpty()){
                mSupportPlayerTypeList.add(getRecomPlayerType4Local());
            }
        }
        return mSupportPlayerTypeList;
    }

    //重置可用的播放器列表
    public synchronized static void resetSupportPlayerTypeList() {
        mSupportPlayerTypeList = null;
    }

    //返回可用的播放器，服务器强制>推荐
    public static String getPlayerType() {
        //服务端强制用这个类型
        String playerType = getForcePlayerType4Server();

        //强制类型为空取用户自定义类型
        if(TextUtils.isEmpty(playerType)) {
            playerType = PreferenceUtils.getPlayerType();
            //用户自定义为空就取推荐类型
            if(TextUtils.isEmpty(playerType)) {
                String serverRecomPlayer = getRecomPlayerType4Server();
                if(!TextUtils.isEmpty(serverRecomPlayer)) {
                    playerType = serverRecomPlayer;
                } else {
                    playerType = getRecomPlayerType4Local();
                }
            }
        }

        List<String> supportPlayerTypeList = getSupportPlayerTypeList();
        // A stored choice or recommendation that is no longer supported, such as "exo" after the
        // server disables it, is replaced by a choice from the current list.
        if(!supportPlayerTypeList.contains(playerType)) {
            playerType = getRecomPlayerType(supportPlayerTypeList);
        }

        return playerType;
    }

    //设置用户自定义播放器类型
    public static boolean setPlayerType(String playerType) {
        List<String> supportPlayerTypeList = getSupportPlayerTypeList();
        // Only supported types are saved. Otherwise false is returned and the stored preference
        // stays unchanged.
        if (supportPlayerTypeList.contains(playerType)) {
            PreferenceUtils.setPlayerType(playerType);
            return true;
        }
        return false;
    }


    //取用哪个解码模式
    //服务器强制配置>用户自定义>服务器推荐配置>系统版本判断
    public static boolean getDecodeMode() {
        String decodeMode = ServiceRepository.instance().getService(IDynamicConfigModule.class).getForceDecode();
        // A source counts only if isVailDecode accepts it, so an empty or unknown value falls
        // through to the next source.
        if (!isVailDecode(decodeMode)) {
            decodeMode = PreferenceUtils.getDecodeMode();
            if (!isVailDecode(decodeMode)) {
                decodeMode = ServiceRepository.instance().getService(IDynamicConfigModule.class).getRecomDecode();
                if (!isVailDecode(decodeMode)) {
                    // KITKAT is API 19, so API 19 and below default to software decoding and later
                    // versions to hardware.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) { //默认 不大于19 使用软解码
                        decodeMode = DECODE_MODE_SOFTWARE;
                        KLog.info(TAG, "API小于19 使用软解");
                    } else {
                        decodeMode = DECODE_MODE_HARDWARE;
                        KLog.info(TAG, "API大于19 使用硬解");
                    }
                } else {
                    KLog.info(TAG, "使用服务端推荐：" + decodeMode);
                }
            } else {
                KLog.info(TAG, "使用用户设置：" + decodeMode);
            }
        } else {
            KLog.info(TAG, "服务端强制使用：" + decodeMode);
        }
        // The comparison ignores case, so "Hardware" counts as hardware. Any other accepted value
        // means software.
        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode);
    }

    public static boolean getEasyDecodeMode() {
        String decodeMode = ServiceRepository.instance().getService(IDynamicConfigModule.class).getForceDecode();
        // Same order as getDecodeMode, but it skips the server recommendation and the API check
        // and defaults to hardware.
        if (!isVailDecode(decodeMode)) {
            decodeMode = PreferenceUtils.getDecodeMode();
            if (!isVailDecode(decodeMode)) {
                decodeMode = DECODE_MODE_HARDWARE;
                KLog.info(TAG, "使用默认配置：" + decodeMode);
            } else {
                KLog.info(TAG, "使用用户设置：" + decodeMode);
            }
        } else {
            KLog.info(TAG, "服务端强制使用：" + decodeMode);
        }
        return DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode);
    }

    public static int getForceDecodeMode4Server() {
        String decodeMode = ServiceRepository.instance().getService(IDynamicConfigModule.class).getForceDecode();

        // Result codes: 0 means forced hardware, 1 means forced software, and -1 means no force or
        // a value other than the two modes.
        if (isVailDecode(decodeMode)) {
            if (DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode)) {
                return 0;
            } else {
                return 1;
            }
        }
        return -1;
    }

    private static boolean isVailDecode(String decodeMode) {
        return !TextUtils.isEmpty(decodeMode) && (DECODE_MODE_HARDWARE.equalsIgnoreCase(decodeMode) || DECODE_MODE_SOFTWARE.equalsIgnoreCase(decodeMode));
    }

    //保存解码方式
    public static void setDecodeMode(boolean isUseHardDecord) {
        // Stored as one of the two strings that isVailDecode accepts, so getDecodeMode and
        // getEasyDecodeMode read it back as the user setting.
        PreferenceUtils.setDecodeMode(isUseHardDecord ? DECODE_MODE_HARDWARE : DECODE_MODE_SOFTWARE);
    }

    public static boolean isSupportHardDecord() {
        int forceConfig = getForceDecodeMode4Server();

        boolean isUseFroceDecode = false;
        if (forceConfig == 0 || forceConfig == 1) { // 当服务器要求强制使用硬解码或软解码
            KLog.info(TAG, "server config FroceDecode");
            isUseFroceDecode = true;
        }
        // False only when the server forces software (code 1). Forced hardware or no force gives
        // true.
        return isUseFroceDecode ? (forceConfig == 0) : true;
    }
}
