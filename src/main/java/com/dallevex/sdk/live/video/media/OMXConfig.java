/*
 * Decides whether hardware OMX video decoding is allowed on this device and whether it is switched
 * on, and keeps both answers in preferences. init stores the context, loads the cached support
 * status, fixes the switch once from a saved user choice or a device-hash rollout, then checks
 * support. Support comes from the SDK decoder check or, for the agent path, from an API-level
 * test, remote and built-in model lists, a manufacturer fallback and a decoder-rank check.
 * fetchRemoteConfig and switchOMX do their work on one shared Handler. init must run first because
 * every preference access uses its context.
 */
package com.dallevex.sdk.live.video.media;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.dallevex.sdk.live.utils.DeviceUtils;
import com.duowan.ark.util.Config;
import com.dallevex.sdk.live.utils.FP;
import com.dallevex.sdk.live.utils.JsonUtils;
import com.dallevex.sdk.live.utils.OMXRemoteConfig;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.VersionUtil;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.H264DecRender;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All state is static. The synchronized static methods and the synchronized (OMXConfig.class)
 * block share one monitor, so the cached support status is recomputed and persisted under a single
 * lock.
 */
public class OMXConfig {

  private static final String TAG = "OMXConfig";
  private static final String URL = "https://sdkconf.msstatic.com/android/omx_config_v2";
  private static final String CONFIG_NAME = "omx_config";
  private static final String CONFIG_OMX_SUPPORT = "omx_support";
  private static final String CONFIG_OMX_SWITCH = "omx_switch";
  private static final String CONFIG_OMX_HAD_SWITCHED = "omx_had_switched";
  private static final String CONFIG_OMX_HAD_SWITCHED_NEW = "omx_had_switched_new";
  /**
   * Delay in milliseconds (60 s) before a user's switch change is written to preferences.
   */
  private static final int CONFIG_SAVE_DELAY = 60 * 1000;
  /**
   * Applied separately to connect and to read, so one fetch can wait about two minutes before
   * failing.
   */
  private static final int HTTP_TIMEOUT = 60 * 1000;
  private static Context mContext;
  /**
   * Created lazily on the thread of the first caller of initHandler. All posted work runs on that
   * thread's Looper.
   */
  private static Handler mHandler;

  /**
   * Labels passed to reportState, one for each outcome of the support and switch decisions.
   */
  private static final String STATE_DEFAULT_ON = "default_on";
  private static final String STATE_DEFAULT_OFF = "default_off";
  private static final String STATE_CHOOSE_ON = "choose_on";
  private static final String STATE_CHOOSE_OFF = "choose_off";
  private static final String STATE_NOT_SUPPORT = "not_support";
  private static final String STATE_PRE_CRASHED_OFF = "pre_crashed_off";

  private static final String EVENT_OMX_STATE = "omx_state";

  /**
   * Built-in fallback list in the same JSON shape as the remote config. Every entry has supported
   * 0, which OMXConfigInfo maps to black. It is searched after the remote list, so a remote entry
   * for the same model and manufacturer takes precedence.
   */
  private static final String omx_config_str =
      "[\n" + "    {\n" + "        \"model\": \"Lenovo A820t\",\n" + "        \"manufacturer\": \"LENOVO\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"Lenovo A656\",\n"
      + "        \"manufacturer\": \"LENOVO\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"GT-I8552\",\n" + "        \"manufacturer\": \"samsung\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"GT-S7898I\",\n"
      + "        \"manufacturer\": \"samsung\",\n" + "        \"supported\": 0\n" + "    },\n"
      + "    {\n" + "        \"model\": \"ThL W7\",\n" + "        \"manufacturer\": \"ThL\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"GN705W\",\n"
      + "        \"manufacturer\": \"GiONEE\",\n" + "        \"supported\": 0\n" + "    },\n"
      + "    {\n" + "        \"model\": \"HUAWEI Y300C\",\n" + "        \"manufacturer\": \"HUAWEI\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"LNV-Lenovo A630e\",\n"
      + "        \"manufacturer\": \"LENOVO\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"Coolpad8295M\",\n" + "        \"manufacturer\": \"YuLong\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"_comment\": \"added by crash report\",\n" + "        \"model\": \"MI 1S\",\n"
      + "        \"manufacturer\": \"Xiaomi\",\n" + "        \"supported\": 0\n" + "    },\n"
      + "    {\n" + "        \"model\": \"SCH-I739\",\n" + "        \"manufacturer\": \"samsung\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"GT-I8262D\",\n"
      + "        \"manufacturer\": \"samsung\",\n" + "        \"supported\": 0\n" + "    },\n"
      + "    {\n" + "        \"model\": \"SCH-I829\",\n" + "        \"manufacturer\": \"samsung\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"Coolpad 5891\",\n"
      + "        \"manufacturer\": \"YuLong\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"Coolpad 5891Q\",\n" + "        \"manufacturer\": \"YuLong\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"Coolpad 5951\",\n"
      + "        \"manufacturer\": \"YuLong\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"Coolpad 5950\",\n" + "        \"manufacturer\": \"YuLong\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"A388t\",\n"
      + "        \"manufacturer\": \"LENOVO\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"A398t+\",\n" + "        \"manufacturer\": \"LENOVO\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"C8815\",\n"
      + "        \"manufacturer\": \"HUAWEI\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"V972 Core4\",\n" + "        \"manufacturer\": \"unknown\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"S1\",\n"
      + "        \"manufacturer\": \"unknown\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"7s\",\n" + "        \"manufacturer\": \"IPHONG\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"Readboy_G50\",\n"
      + "        \"manufacturer\": \"unknown\",\n" + "        \"supported\": 0\n" + "    },\n" + "    {\n"
      + "        \"model\": \"Coolpad 5879\",\n" + "        \"manufacturer\": \"YuLong\",\n"
      + "        \"supported\": 0\n" + "    },\n" + "    {\n" + "        \"model\": \"Coolpad 5872\",\n"
      + "        \"manufacturer\": \"YuLong\",\n" + "        \"supported\": 0,\n"
      + "        \"_comment\": \"end added by crash report\"\n" + "    },\n" + "    {\n"
      + "        \"model\": \"SONY\",\n" + "        \"manufacturer\": \"unknown\",\n"
      + "        \"supported\": 0\n" + "    }\n" + "]";

  /**
   * Cleared on the first initSwitchState call, so the switch is decided once per process. Later
   * changes come only through switchOMX.
   */
  private static boolean sFlagInit = true;
  /**
   * Stays false when the rollout bucket misses and no user choice applies.
   */
  private static boolean sSwitchOn = false;
  public static boolean sUseOffScreenDecoder = false;
  public static boolean sCanUseOffScreenDecoder = true; // 支不支持

  /**
   * Cached list status using the SUPPORT_STATUS_* codes. Volatile, so readers outside the lock see
   * the value written under it.
   */
  private static volatile int sSupportStatus = 3; // OMXConfig.SUPPORT_STATUS_UNCHECK

  public static boolean mSurportOMXThisTime = true;
  public static boolean mSurportOMXSwitch = true;

  public static void init(Context context) {
    YCLog.info(TAG, "OMX config init start");

    mContext = context;

    VideoDecoderCenter.useNewDecoder(true);
    // Restores a status persisted by an earlier run. On a first run it stays UNCHECK, so the
    // gray-list test in initSwitchState can only match a stored status.
    sSupportStatus = Config.getInstance(mContext).getInt(CONFIG_OMX_SUPPORT, sSupportStatus);
    // Runs before isAgentOMXSupport, so the switch is decided from the stored status rather than a
    // freshly computed one.
    initSwitchState();
    // Uses the agent check whichever path isSupport would pick. As a side effect it computes and
    // persists the list status if that is still unchecked.
    boolean isSupport = isAgentOMXSupport();
    boolean isSwitchOn = isSwitchOn();
    YCLog.info(TAG, "agent omx support: %b, (%s, %s), SwitchOn:%b", isSupport, Build.MODEL, Build.MANUFACTURER,
               isSwitchOn);
    if (!isSupport) {
      YCLog.info(TAG, "agent omx not supported");
    } else {
      YCLog.info(TAG, "OMX config init end");
    }
  }

  /**
   * Stores today's date as yyyyMMdd under omx_report, writing only when it differs from the stored
   * date, so there is at most one write per day. Locale.US keeps the digits ASCII on any device
   * locale.
   */
  private static void reportState(String state) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    String strDate = simpleDateFormat.format(new Date());

    String reportDate = Config.getInstance(mContext).getString("omx_report", "");
    if (!strDate.equals(reportDate)) {
      Config.getInstance(mContext).setString("omx_report", strDate);
    }
  }

  /**
   * new Handler() binds to the calling thread's Looper and throws if that thread has none. Both
   * callers catch the exception and drop the post.
   */
  private static void initHandler() {
    if (mHandler == null) {
      mHandler = new Handler();
    }
  }

  public static void setCanUseOffScreenDecoder(boolean isCan) {
    sCanUseOffScreenDecoder = isCan;
  }

  /**
   * True only when the capability flag and the use flag are both set.
   */
  public static boolean doUseOffScreenDecoder() {
    return sCanUseOffScreenDecoder && useOffScreenDecoder();
  }

  public static void setUseOffScreenDecoder(boolean supported) {
    sUseOffScreenDecoder = supported;
  }

  public static boolean useOffScreenDecoder() {
    return sUseOffScreenDecoder;
  }

  public static boolean surpportOffScreenDecoder() {
    // Needs the use flag and API 17 (JELLY_BEAN_MR1) or later. sCanUseOffScreenDecoder is not
    // consulted here.
    return sUseOffScreenDecoder && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  /**
   * Sets sSwitchOn in priority order: a saved user choice, then a gray-list status forcing off,
   * then a rollout by device hash that a detected earlier crash vetoes.
   */
  private static void initSwitchState() {
    YCLog.info(TAG, "OMX config init switch state");
    if (sFlagInit) {
      sFlagInit = false;
      if (isUserHadChoice()) {
        sSwitchOn = Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, true);
        YCLog.info(TAG, "use user choice: %b", sSwitchOn);
        reportState(sSwitchOn ? STATE_CHOOSE_ON : STATE_CHOOSE_OFF);
      } else {
        if (sSupportStatus == OMXConfig.SUPPORT_STATUS_IN_GRAY_LIST) {
          sSwitchOn = false;
          YCLog.info(TAG, "default close cause in gray list");
          reportState(STATE_DEFAULT_OFF);
        } else {
          int openRate =
              OMXRemoteConfig.getInstance(mContext).getInt("params/omxDefaultOpenRate2", 100);
          // String.hashCode is deterministic, so the same IMEI string lands in the same bucket on
          // every run.
          int hash = DeviceUtils.getImei(mContext).hashCode();
          // Maps a possibly negative hash into 0..99. For example -7 % 100 = -7, plus 100 is 93,
          // and 93 % 100 = 93, while 12345 gives 45.
          hash = (hash % 100 + 100) % 100;
          boolean isPreCrashed = OMXCrashDetect.isPreCrashed();
          YCLog.info(TAG, "isPreCrashed: %b, myHash: %d, openRate: %d", isPreCrashed, hash, openRate);
          // With openRate 30, buckets 0..29 switch on and buckets 30..99 keep false. The default
          // of 100 covers every bucket.
          if (hash < openRate) {
            if (isPreCrashed) {
              sSwitchOn = false;
            } else {
              sSwitchOn = true;
              YCLog.info(TAG, "open omx for test");
            }
          }
          // The pre-crashed label is chosen whenever a crash was detected and the switch is off,
          // even for a bucket outside the rollout.
          reportState(sSwitchOn ? STATE_DEFAULT_ON : (isPreCrashed ? STATE_PRE_CRASHED_OFF : STATE_DEFAULT_OFF));
        }
      }
    }
  }

  public static synchronized boolean isSwitchOn() {
    boolean isSwitchOn;
    // An unsupported device always reads off, whatever sSwitchOn holds, so a stored choice of on
    // cannot enable OMX where isSupport fails.
    if (!isSupport()) {
      YCLog.info(TAG, "not support OMX. isUserOurOMX:%b", OMXAgent.getInstance().isUserOurOMX());
      isSwitchOn = false;
    } else {
      isSwitchOn = sSwitchOn;
    }
    YCLog.info(TAG, "isSwitchOn:%b", isSwitchOn);
    return isSwitchOn;
  }

  /**
   * Tells whether a stored choice should be honoured. A choice saved by switchOMX (the new flag)
   * always counts. An older stored value counts only if it is on, or if the device's bucket is at
   * or above omxIgnoreOldVersionChoiceRate.
   */
  private static synchronized boolean isUserHadChoice() {
    boolean isUserOption = false;

    if (Config.getInstance(mContext).getBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, false)) {
      return true;
    }

    boolean isUserClosedFuncOld = Config.getInstance(mContext).getBoolean(CONFIG_OMX_HAD_SWITCHED, false);
    boolean isUserClosedFuncNew = Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, false);
    // The two reads use opposite defaults: the first is true when true is stored, the second when
    // false is stored, so together they detect a stored value of either kind.
    boolean isUserClosedFuncMid = !Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, true);

    if (isUserClosedFuncNew || isUserClosedFuncMid) {
      isUserOption = true;
    }

    boolean isOldUser = false;
    if (isUserClosedFuncOld) {
      isOldUser = true;
    }

    if (isOldUser) {
      isUserOption = true;
    }

    if (isUserOption) {
      // A stored value of on is always honoured.
      if (Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, false)) {
        return true;
      }
      // 判断是否为老用户
      int hashRate =
          OMXRemoteConfig.getInstance(mContext).getInt("params/omxIgnoreOldVersionChoiceRate", 100);
      int myHash = DeviceUtils.getImei(mContext).hashCode();
      myHash = (myHash % 100 + 100) % 100;
      YCLog.info(TAG, "ignore old version choice. hash: %d, rate: %d", myHash, hashRate);
      // The default rate of 100 puts every bucket below it, so by default an old stored off is
      // ignored and the rollout decides. A rate of 0 keeps every old choice.
      if (myHash < hashRate) {
        return false;
      } else {
        return true;
      }
    }

    return false;
  }

  public static synchronized void switchOMX(final boolean on, final boolean byUser) {
    YCLog.info(TAG, "switch omx: %b, %b", on, byUser);
    // Takes effect in memory at once. Persistence happens 60 s later on mHandler, and only for
    // changes made by the user.
    sSwitchOn = on;
    try {
      initHandler();
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          YCLog.info(TAG, "save omx config: %b", on);
          if (byUser) {
            Config.getInstance(mContext).setBoolean(CONFIG_OMX_SWITCH, on);
            // Once this flag is saved, isUserHadChoice returns true at its first check on later
            // runs. A change with byUser false lasts only for this process.
            Config.getInstance(mContext).setBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, true);
          }
        }
      }, CONFIG_SAVE_DELAY);
    } catch (Exception e) {
    }
  }

  public static boolean isSupport() {
    // Picks the check by the active decoder path: the agent path uses the list-based test, and any
    // other path uses the SDK's own availability check.
    return OMXAgent.getInstance().isUserOurOMX() ? isAgentOMXSupport() : isSDKOMXSupport();
  }

  private static boolean isSDKOMXSupport() {
    boolean useOMX = H264DecRender.IsAvailable();
    YCLog.info(TAG, "is SDK OMX support:%b", useOMX);
    if (!useOMX) {
      // Asks H264DecRender to refresh its codec choice while ignoring its codec white list. The
      // value returned is still the answer obtained before this refresh.
      H264DecRender.upDateCodecIgnoreCodecWhiteList();
      YCLog.info(TAG, "update sdk codename:%s. model:%s, manufacture:%s , version:%s , os:%s",
                 H264DecRender.getCodecName(), android.os.Build.MODEL, android.os.Build.MANUFACTURER,
                 android.os.Build.VERSION.RELEASE, System.getProperty("ro.build.version.release"));
    }
    return useOMX;
  }

  private static boolean isAgentOMXSupport() {
    boolean isSupport = true;
    // Below API 16 (JELLY_BEAN) OMX is never supported. Otherwise white and gray list both count
    // as supported, and only black list does not.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
      isSupport = false;
    } else {
      int status = getSupportStatusByOMXConfig();
      // A device on no list is accepted only if OMXDecoderRank finds a best decoder. Otherwise it
      // is treated as black-listed for this call only; the downgrade is not written back to
      // sSupportStatus.
      if (status == SUPPORT_STATUS_DEFAULT) {
        OMXDecoderRank instance = OMXDecoderRank.instance();
        if (instance.getBestDecoder() == null) {
          YCLog.info(TAG, "not valid decoder.");
          status = SUPPORT_STATUS_IN_BLACK_LIST;// 不opt灰度状态，直接到黑名单状态了
        }
      }
      isSupport = (status != SUPPORT_STATUS_IN_BLACK_LIST);
    }

    if (!isSupport) {
      reportState(STATE_NOT_SUPPORT);
    }

    return isSupport;
  }

  /**
   * Keeps only entries that pass valid(). A null result from JsonUtils becomes an empty list, so
   * the caller's concatenation still works.
   */
  private static List<OMXConfigInfo> parseOMXConfig(String json) {
    OMXConfigInfo[] infoArray = JsonUtils.parseJson(json, OMXConfigInfo[].class);
    List<OMXConfigInfo> list;
    if (infoArray != null) {
      list = FP.toList(infoArray);
      list = FP.filter(new FP.Pred<OMXConfigInfo>() {
        @Override
        public boolean pred(OMXConfigInfo v) {
          return v.valid();
        }
      }, list);
    } else {
      list = new ArrayList<>();
    }
    return list;
  }

  private static synchronized int getSupportStatusByOMXConfig() {
    // Computes the status only while it is still UNCHECK. After that the cached value is returned
    // until fetchRemoteConfig recomputes it, and preferences are written only when the value
    // changes.
    if (SUPPORT_STATUS_UNCHECK == sSupportStatus) {
      int supportStatus = getSupportStatusByOMXConfigReal();
      if (supportStatus != sSupportStatus) {
        sSupportStatus = supportStatus;
        Config.getInstance(mContext).setInt(CONFIG_OMX_SUPPORT, supportStatus);
      }
    }
    return sSupportStatus;
  }

  /**
   * Precedence: the KitKat app-version block, then the first matching list entry (remote before
   * built-in), then the manufacturer fallback, then DEFAULT.
   */
  private static int getSupportStatusByOMXConfigReal() {
    int appVersionForKITKatStatus = getSupportStatusByAppVersionForKITKat();

    // 2 is the code that getSupportStatusByAppVersionForKITKat returns for a blocked app version.
    if (2 != appVersionForKITKatStatus) {
      String remoteConfig = Config.getInstance(mContext).getString(CONFIG_NAME, "");
      List<OMXConfigInfo> remoteInfoList = parseOMXConfig(remoteConfig);
      List<OMXConfigInfo> localInfoList = parseOMXConfig(omx_config_str);
      List<OMXConfigInfo> configList = FP.concat(remoteInfoList, localInfoList);
      // Matching ignores case on both model and manufacturer. An entry whose supported value is
      // none of 0, 1 or 2 matches but returns nothing, so the search goes on to later entries.
      for (OMXConfigInfo info : configList) {
        if (info.model == null || info.manufacturer == null) {
          continue;
        }

        if (info.model.compareToIgnoreCase(android.os.Build.MODEL) == 0 &&
            info.manufacturer.compareToIgnoreCase(android.os.Build.MANUFACTURER) == 0) {
          // OMXConfigInfo has its own codes (0 black, 1 white, 2 gray). They are translated here
          // to SUPPORT_STATUS_* codes, where black is 2 and white is 1.
          if (info.supported == OMXConfigInfo.SUPPORT_WHITE) {
            return SUPPORT_STATUS_IN_WHITE_LIST;
          } else if (info.supported == OMXConfigInfo.SUPPORT_BLACK) {
            return SUPPORT_STATUS_IN_BLACK_LIST;
          } else if (info.supported == OMXConfigInfo.SUPPORT_GRAY) {
            return SUPPORT_STATUS_IN_GRAY_LIST;
          }
        }
      }

      // Manufacturers treated as white-listed when no entry matched, compared with
      // Build.MANUFACTURER ignoring case.
      String[] whiteList = { "xiaomi", "oppo", "bbk", "meizu" };
      for (String s : whiteList) {
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase(s)) {
          return SUPPORT_STATUS_IN_WHITE_LIST;
        }
      }

      return SUPPORT_STATUS_DEFAULT;
    } else if (2 == appVersionForKITKatStatus) {
      return SUPPORT_STATUS_IN_BLACK_LIST;
    }

    return SUPPORT_STATUS_DEFAULT;
  }

  private static int getSupportStatusByAppVersionForKITKat() {
    // Only on API 19 or 20 does this return 2, when the app's version name appears in the
    // comma-separated remote list. Items are compared ignoring case but not trimmed: "1.0, 2.0"
    // splits into "1.0" and " 2.0", so version 2.0 does not match. Any exception is logged and the
    // version is treated as allowed (0).
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT_WATCH) {
      try {
        String closeOMXList =
            OMXRemoteConfig.getInstance(mContext).getString("switch/closeOMXOn4.4ByAppVersion", "");
        String appVersion = VersionUtil.getLocalName(mContext);
        if (!StringUtils.isNullOrEmpty(closeOMXList)) {
          String[] vArray = closeOMXList.split(",");
          for (int i = 0; i < vArray.length; i++) {
            if (appVersion.equalsIgnoreCase(vArray[i])) {
              YCLog.info(TAG, "not support for KITKAT %s", appVersion);
              return 2;
            }
          }
        }
        YCLog.info(TAG, "support for KITKAT");
      } catch (Exception e) {
        YCLog.info(TAG, "OMXConfig parse closeOMXByAppVersion error " + e.getMessage());
      }
    }
    YCLog.info(TAG, "support for app version");
    return 0;
  }

  public static void fetchRemoteConfig(boolean debug) {
    String getUrl = URL;
    if (debug) {
      // The debug flag selects a variant of the address by appending _d.
      getUrl += "_d";
    }

    final String getU = getUrl;
    YCLog.info(TAG, "OMX config fetch remote url = " + getU);

    try {
      initHandler();
      // The download runs on mHandler's thread, not on a new one, so that Looper is blocked until
      // httpGet returns or times out.
      mHandler.post(new Runnable() {
        public void run() {
          try {
            String value = httpGet(getU);
            if (!StringUtils.isNullOrEmpty(value)) {
              YCLog.info(TAG, "fetch remote config success");
              // The raw body is stored as it is and parsed later by
              // getSupportStatusByOMXConfigReal.
              Config.getInstance(mContext).setString(CONFIG_NAME, value);

              // Recomputes even when a status is already cached, so a new remote list can change a
              // device's status. The class lock matches the one on getSupportStatusByOMXConfig.
              synchronized (OMXConfig.class) {
                int supportStatus = getSupportStatusByOMXConfigReal();
                if (supportStatus != sSupportStatus) {
                  sSupportStatus = supportStatus;
                  Config.getInstance(mContext).setInt(CONFIG_OMX_SUPPORT, supportStatus);
                }
              }
            }
          } catch (Exception e) {
            YCLog.error(TAG, e);
          }
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Joins lines without separators, which drops newlines but keeps JSON valid. The nested finally
   * disconnects even if closing the reader throws. Connect and read failures propagate to the
   * caller.
   */
  private static String httpGet(String getUrl) throws Exception {
    URL url = new URL(getUrl);
    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    urlConnection.setConnectTimeout(HTTP_TIMEOUT);
    urlConnection.setReadTimeout(HTTP_TIMEOUT);
    BufferedReader reader = null;
    try {
      urlConnection.connect();
      reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
      StringBuilder sb = new StringBuilder();
      String line = null;
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }

      return sb.toString();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } finally {
        urlConnection.disconnect();
      }
    }
  }

  /**
   * These numeric values are persisted under omx_support, so changing them would misread statuses
   * stored by earlier runs.
   */
  public static final int SUPPORT_STATUS_DEFAULT = 0;
  public static final int SUPPORT_STATUS_IN_WHITE_LIST = 1;
  public static final int SUPPORT_STATUS_IN_BLACK_LIST = 2;
  public static final int SUPPORT_STATUS_UNCHECK = 3;
  public static final int SUPPORT_STATUS_IN_GRAY_LIST = 4;

  /**
   * One list entry parsed from JSON. valid() rejects a null or empty model or manufacturer.
   * supported has no initializer, so it is 0 (black) unless the parser sets it.
   */
  class OMXConfigInfo {
    public static final int SUPPORT_BLACK = 0;
    public static final int SUPPORT_WHITE = 1;
    public static final int SUPPORT_GRAY = 2;
    public String model = "";
    public String manufacturer = "";
    public int supported;

    public boolean valid() {
      return !StringUtils.isNullOrEmpty(model) && !StringUtils.isNullOrEmpty(manufacturer);
    }
  }
}
