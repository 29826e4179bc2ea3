/*
 * Ranks the six combinations of player type and decode mode, and holds play-related switches read
 * from dynamic config. update rebuilds the ranking, the mode value and the barrage flag.
 * updatePlayOptions gives each option its server weight, adds boosts for the saved decode mode and
 * player choice, and subtracts a penalty from hard decode when OMX is unavailable. It then sorts,
 * so index 0 is the preferred option. The decode and player setters save a preference, rerun that
 * ranking and report an event. All state is static and shared by every caller.
 */
package com.duowan.player;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.module.ServiceRepository;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.cjump.jni.NativeBitmapFactory;

public class TVHelper {

    public static final String DECODE_MODE_HARDWARE = "hardware";
    public static final String DECODE_MODE_SOFTWARE = "software";

    private static final String TAG = "TVHelper";

    public static final String HYPLAYER = "HY";
    public static final String EXOPLAYER = "EXO";
    public static final String SYSPLAYER = "SYS";

    /**
     * Taken from the top option only on the first ranking, while it is still null. Later rankings
     * leave it alone, so after that it changes only through setCurrentOption.
     */
    private static TVPlayOption sCurrentOption;
    private static final double DEFAULT_INVALID = 100;

    /**
     * Added to both options of the chosen player. It is smaller than the decode boost of 2, so
     * with equal server weights the saved decode mode wins. For example, with soft decode saved,
     * HY chosen and all server weights 1, hard HY gets 1.5 and soft EXO gets 3.
     */
    private static final double DEFAULT_PLAYER_SELECTED_NUM = 0.5;
    private static final double DEFAULT_DECODE_NUM = 2;
    /**
     * Zero until updateMode runs. Only isSpecialModel and isNewRecommond read it, and only in
     * non-debuggable builds.
     */
    private static int sHuyaMode; // 虎牙模式，是否改版
    private static boolean sEnableHuyaBarrage = true;

    /**
     * 默认播放器优先级
     */
    public static List<TVPlayOption> sTVPlayOptions = getDefaultPriorityOptions();


    private static final TVHelper sInstance = new TVHelper();

    private TVHelper() {
    }

    /** The older settings tab reaches the helper through an instance. */
    public static TVHelper getInstance() {
        return sInstance;
    }

    public static void update() {
        updatePlayOptions();
        updateMode();
        updateBarrage();
    }

    /**
     * Falls back to 3 when the key is absent. With 3, isNewRecommond is true and isSpecialModel is
     * false in non-debuggable builds.
     */
    private static void updateMode() {
       final IDynamicConfigModule dynamicConfigModule = ServiceRepository.instance().getService(IDynamicConfigModule.class);
       sHuyaMode = dynamicConfigModule.getInt(DynamicConfigInterface.KEY_HUYA_MODE, 3);
   }

   @NonNull
   private static List<TVPlayOption> getDefaultPriorityOptions() {
       // Six entries in a fixed order. Entry i takes server weight i in updatePlayOptions, and
       // equal weights keep this order after sorting. Arrays.asList gives a fixed-size list that
       // can still be sorted in place.
       return Arrays.asList(new TVPlayOption(TVPlayOption.DECODE_MODEL.HARD_DECODE, TVPlayOption.PLAYER_TYPE.HY, 0),
                    new TVPlayOption(TVPlayOption.DECODE_MODEL.HARD_DECODE, TVPlayOption.PLAYER_TYPE.EXO, 0),
                    new TVPlayOption(TVPlayOption.DECODE_MODEL.HARD_DECODE, TVPlayOption.PLAYER_TYPE.SYS, 0),
                    new TVPlayOption(TVPlayOption.DECODE_MODEL.SOFT_DECODE, TVPlayOption.PLAYER_TYPE.HY, 0),
                    new TVPlayOption(TVPlayOption.DECODE_MODEL.SOFT_DECODE, TVPlayOption.PLAYER_TYPE.EXO, 0),
                    new TVPlayOption(TVPlayOption.DECODE_MODEL.SOFT_DECODE, TVPlayOption.PLAYER_TYPE.SYS, 0)
            );
    }

    /**
     * A saved preference decides on its own, and any non-empty value other than "hardware" counts
     * as soft. With no preference saved, the answer follows the decode mode of the top-ranked
     * option.
     */
    public static boolean getUserSettingDecodeModel() {
        String configDecodeModel = PreferenceUtils.getDecodeMode();
        if (TextUtils.isEmpty(configDecodeModel)) {
            return getFirstPlayOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        } else {
            return DECODE_MODE_HARDWARE.equals(configDecodeModel);
        }
    }

    /**
     * 按优先级返回一种播放器信息
     */
    public synchronized static TVPlayOption getFirstPlayOption() {
        KLog.info(TAG, "choose optimalPlayer  type : " + sTVPlayOptions.get(0).getPlayerType() + " , decode:" +
                sTVPlayOptions.get(0).getDecodeModel() + ",weight " + sTVPlayOptions.get(0).getWeight());
        // Index 0 holds the highest weight after the descending sort. The list has six entries as
        // built, so index 0 exists.
        return sTVPlayOptions.get(0);
    }


    /**
     * 按优先级返回一种虎牙播放器信息
     */
    public static TVPlayOption getFirstHyPlayOption() {
        // Walks the list in priority order and returns the first HY entry. For example, if soft
        // EXO ranks first and soft HY second, soft HY is returned. If no HY entry is found, it
        // signals through crashIfDebug and returns the top entry.
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            if (sTVPlayOptions.get(i).getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                return sTVPlayOptions.get(i);
            }
        }
        ArkUtils.crashIfDebug("getFirstHyPlayOption");
        return sTVPlayOptions.get(0);
    }


    /**
     * 获取按优先级排序的播放器列表
     */
    public static List<TVPlayOption> getPlayerList() {
        // Returns the list object itself. A later ranking assigns a new list, so a reference kept
        // from here still shows the earlier order.
        return sTVPlayOptions;
    }


    /** The older settings tab names the player by its TVPlayer type: the option of the same name. */
    public static boolean setUserChoosePlayerType(TVPlayer.PLAYERTYPE player) {
        // valueOf throws IllegalArgumentException if the name matches no PLAYER_TYPE constant.
        return setUserChoosePlayerType(TVPlayOption.PLAYER_TYPE.valueOf(player.name()));
    }

    public static boolean setUserChoosePlayerType(TVPlayOption.PLAYER_TYPE player) {
        //赋值选择默认播放器为最高优先级
        for (int i = 0; i < sTVPlayOptions.size(); i++) {
            if (sTVPlayOptions.get(i).getPlayerType() == player) {
                //默认播放器权重加0.5
                sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() + DEFAULT_PLAYER_SELECTED_NUM);
            }
        }
        // Stored as the enum name, which updatePlayOptions parses back with valueOf. The rebuild
        // then applies the 0.5 boost from this stored value.
        PreferenceUtils.setUserChoosePlayerType(String.valueOf(player));
        updatePlayOptions();
        // The reported label is for whichever player ends up on top. That can differ from the one
        // just chosen, because the decode boost and the OMX penalty outweigh 0.5.
        TVPlayOption.PLAYER_TYPE type = getFirstPlayOption().getPlayerType();
        if (type != null) {
            String value = "";
            if (type == TVPlayOption.PLAYER_TYPE.HY) {
                value = "虎牙";
            } else if (type == TVPlayOption.PLAYER_TYPE.EXO) {
                value = "EXO";
            } else {
                value = "系统";
            }
            Report.event("Status/My/Set/Player", value);
        }
        // Always returns true.
        return true;
    }


    /**
     * 获取默认播放器
     */
    public static String getUserChoosePlayerType() {
        String playerType = "";
        // With no saved choice, the top option's player is used, and anything other than HY (SYS
        // included) is reported as EXO.
        if (FP.empty(PreferenceUtils.getUserChoosePlayerType())) {
            TVPlayOption option = getFirstPlayOption();
            if (option.getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                playerType = String.valueOf(TVPlayOption.PLAYER_TYPE.HY);
            } else {
                //没有默认播放器给exo
                playerType = String.valueOf(TVPlayOption.PLAYER_TYPE.EXO);
            }
        } else {
            playerType = PreferenceUtils.getUserChoosePlayerType();
        }
        return playerType;
    }


    /**
     * 得到Android 系统版本号
     */
    public static String getVersionCode() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取默认播放器权重信息。
     */
    private static void updatePlayOptions() {
        KLog.debug(TAG, "reSetDefaultPlayerList");
        // Starts again from the defaults so that boosts from earlier rankings do not pile up.
        sTVPlayOptions = getDefaultPriorityOptions();

        IDynamicConfigModule configModule = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        // The server list must have at least six entries, read by position in the default order.
        List<Double> serverConfig = configModule.getTVPlayerConfigFromServer();

        final TVPlayOption.PLAYER_TYPE lastFirstPlayer = TVHelper.getFirstPlayOption().getPlayerType();
        final TVPlayOption.DECODE_MODEL lastDecodeModel = TVHelper.getFirstPlayOption().getDecodeModel();

        KLog.info(TAG, "serverConfig = %s", serverConfig.toString());

       for (int i = 0; i < sTVPlayOptions.size(); i++) {
          // Overwrites every weight, including the 0 the defaults were created with.
          sTVPlayOptions.get(i).setWeight(serverConfig.get(i));
       }

       // 如果用户选择了硬解或软解，直接选择哪种解码器
       String configDecodeModel = PreferenceUtils.getDecodeMode();
       if (!TextUtils.isEmpty(configDecodeModel)) {
           TVPlayOption.DECODE_MODEL mode = DECODE_MODE_HARDWARE.equals(configDecodeModel) ?
                   TVPlayOption.DECODE_MODEL.HARD_DECODE : TVPlayOption.DECODE_MODEL.SOFT_DECODE;
           KLog.info(TAG, "user configDecodeModel = " + mode);
           for (int i = 0; i < sTVPlayOptions.size(); i++) {
               if (sTVPlayOptions.get(i).getDecodeModel() == mode) {
                   sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() + DEFAULT_DECODE_NUM);
               }
           }
       }

       //赋值选择默认播放器为最高优先级
       String userChoosePlayerType = PreferenceUtils.getUserChoosePlayerType();
       if (!TextUtils.isEmpty(userChoosePlayerType)) {
           KLog.info(TAG, "user choosed player type is =%s", userChoosePlayerType);
           // valueOf throws if the saved string is not one of HY, EXO or SYS.
           TVPlayOption.PLAYER_TYPE userChoosePlayer = TVPlayOption.PLAYER_TYPE.valueOf(userChoosePlayerType);
           for (int i = 0; i < sTVPlayOptions.size(); i++) {
               if (sTVPlayOptions.get(i).getPlayerType() == userChoosePlayer) {
                   //默认播放器权重加0.5
                   sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() + DEFAULT_PLAYER_SELECTED_NUM);
               }
           }
       }
       // Subtracts 100 from every hard-decode option when OMX is unsupported this time, which
       // pushes them below soft decode for typical weights.
       if (!OMXConfig.mSurportOMXThisTime) {
          KLog.info(TAG, "mSurportOMXThisTime is false and remove hardDecode player");
           for (int i = 0; i < sTVPlayOptions.size(); i++) {
              if (sTVPlayOptions.get(i).getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE) {
                  sTVPlayOptions.get(i).setWeight(sTVPlayOptions.get(i).getWeight() - DEFAULT_INVALID);
              }
           }
       }
       // Sorts by descending weight, and the sort is stable. Example: server weights all 1, soft
       // decode saved, EXO chosen, OMX unsupported. Soft EXO is 3.5, soft HY and soft SYS are 3,
       // and hard EXO is -98.5, so the order is soft EXO, soft HY, soft SYS, hard EXO, hard HY,
       // hard SYS.
       Collections.sort(sTVPlayOptions);

       final TVPlayOption.PLAYER_TYPE firstPlayer = TVHelper.getFirstPlayOption().getPlayerType();
       final TVPlayOption.DECODE_MODEL decodeModel = TVHelper.getFirstPlayOption().getDecodeModel();

       // Only the first ranking sets the current option and reports its pair here.
       if (sCurrentOption == null) {
           sCurrentOption = sTVPlayOptions.get(0);
           Report.event("change/playConfig", firstPlayer.name() + "/" + decodeModel.name());
       }

       for (int i = 0; i < sTVPlayOptions.size(); i++) {
           KLog.info(TAG, "After init all player index =" + i + ",type =" + sTVPlayOptions.get(i).getPlayerType()
                   + ",decodeMode " + sTVPlayOptions.get(i).getDecodeModel() + ",weight :" + sTVPlayOptions.get(i).getWeight());
       }

       // Reports the new top pair when it differs from the pair read before the weights were
       // applied.
       if (lastFirstPlayer != firstPlayer
               || lastDecodeModel != decodeModel) {
           Report.event("change/playConfig", firstPlayer.name() + "/" + decodeModel.name());
       }
   }

    public static void setDecodeMode(boolean isHardModel) {
        // The preference is saved first because updatePlayOptions reads it back to apply the
        // decode boost.
        PreferenceUtils.setDecodeMode(isHardModel ? DECODE_MODE_HARDWARE : DECODE_MODE_SOFTWARE);
        updatePlayOptions();

        Report.event("Status/My/Set/Decoding", isHardModel ? "硬解" : "软解");
    }

    public static void setCurrentOption(@NonNull TVPlayOption option) {
        sCurrentOption = option;
    }

    public static TVPlayOption getCurrentOption() {
        return sCurrentOption;
    }


    public static boolean isSpecialModel() {
        // Debuggable builds take the value from a local preference and ignore the configured mode.
        if (ArkValue.debuggable()) {
            return PreferenceUtils.getSpecialMode();
        } else {
            // Mode 0 enables it only for two named market channels, mode 2 enables it for all, and
            // any other mode disables it.
            switch (sHuyaMode) {
                case 0:
                    return ("xiaomi".equals(CommonUtils.getMarketChannel()) || "haixin".equals(CommonUtils.getMarketChannel()));
                case 2:
                    return true;
                default:
                    return false;
            }
        }
    }

    public static boolean isNewRecommond() {
        if (ArkValue.debuggable()) {
            return PreferenceUtils.isNewRecommend();
        }
        return sHuyaMode == 3;
    }

    private static void updateBarrage() {
        IDynamicConfigModule module = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        DynamicConfigInterface.DynamicConfigResult result = module.getConfig();
        // A null config leaves the barrage flag and the native bitmap state as they were.
        if (result != null) {
            // Treated as false when the key is absent.
            boolean isHuya = result.getBooleanValue(DynamicConfigInterface.TV_BARRAGE_CONFIG, false);
            setBarrageConfig(isHuya);

            boolean config = result.getBooleanValue(DynamicConfigInterface.KEY_ENABLE_NATIVE_BITMAP, true);
            // When native bitmaps are disabled, the libraries are released, the loaded flag is
            // cleared and notLoadAgain is set. This method has no branch that restores them.
            if (!config) {
                NativeBitmapFactory.releaseLibs();
                NativeBitmapFactory.nativeLibLoaded = false;
                NativeBitmapFactory.notLoadAgain = true;
            }
        }
    }

    public static boolean isEnableHuyaBarrage() {
        return sEnableHuyaBarrage;
    }

    public static void setBarrageConfig(boolean isHuyaBarrage) {
        sEnableHuyaBarrage = isHuyaBarrage;
    }
}
