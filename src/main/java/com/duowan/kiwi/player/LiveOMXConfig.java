/*
 * Decides whether the live player may use hardware (OMX) video decoding on this device and whether
 * that decoding is switched on. A support status comes from an app-version rule for API 19–20, a
 * remote device list, a built-in device list and a manufacturer list. It is cached in a volatile
 * static and persisted so later launches reuse it. init must run first: it loads the saved status,
 * resolves it through isSupport, then fixes the switch state once, from the user's stored choice
 * or from the status. fetchRemoteConfig and switchOMX post work to one lazily created background
 * thread, and status updates take the class lock that the synchronized methods share.
 */
package com.duowan.kiwi.player;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.VersionUtil;
import com.duowan.ark.util.json.JsonUtils;
import com.dallevex.sdk.live.utils.OMXRemoteConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LiveOMXConfig {
    private static final String TAG = "LiveOMXConfig";

    /**
     * Remote device list endpoint; fetchRemoteConfig appends "_d" to it for debug fetches.
     */
    private static final String URL = "https://config.example/android/omx_config_v2";

    // Built-in device list, matched by model and manufacturer
    private static final String omx_config_str = "[\n" +
            "    {\n" +
            "        \"model\": \"Lenovo A820t\",\n" +
            "        \"manufacturer\": \"LENOVO\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Lenovo A656\",\n" +
            "        \"manufacturer\": \"LENOVO\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"GT-I8552\",\n" +
            "        \"manufacturer\": \"samsung\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"GT-S7898I\",\n" +
            "        \"manufacturer\": \"samsung\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"ThL W7\",\n" +
            "        \"manufacturer\": \"ThL\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"GN705W\",\n" +
            "        \"manufacturer\": \"GiONEE\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"HUAWEI Y300C\",\n" +
            "        \"manufacturer\": \"HUAWEI\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"LNV-Lenovo A630e\",\n" +
            "        \"manufacturer\": \"LENOVO\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad8295M\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"_comment\": \"added by crash report\",\n" +
            "        \"model\": \"MI 1S\",\n" +
            "        \"manufacturer\": \"Xiaomi\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"SCH-I739\",\n" +
            "        \"manufacturer\": \"samsung\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"GT-I8262D\",\n" +
            "        \"manufacturer\": \"samsung\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"SCH-I829\",\n" +
            "        \"manufacturer\": \"samsung\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad 5891\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad 5891Q\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad 5951\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad 5950\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"A388t\",\n" +
            "        \"manufacturer\": \"LENOVO\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"A398t+\",\n" +
            "        \"manufacturer\": \"LENOVO\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"C8815\",\n" +
            "        \"manufacturer\": \"HUAWEI\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"V972 Core4\",\n" +
            "        \"manufacturer\": \"unknown\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"S1\",\n" +
            "        \"manufacturer\": \"unknown\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"7s\",\n" +
            "        \"manufacturer\": \"IPHONG\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Readboy_G50\",\n" +
            "        \"manufacturer\": \"unknown\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad 5879\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"Coolpad 5872\",\n" +
            "        \"manufacturer\": \"YuLong\",\n" +
            "        \"supported\": 0,\n" +
            "        \"_comment\": \"end added by crash report\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"model\": \"SONY\",\n" +
            "        \"manufacturer\": \"unknown\",\n" +
            "        \"supported\": 0\n" +
            "    }\n" +
            "]";

    /**
     * Keys in the app Config store: the raw remote list, the user's switch value, the old and new
     * had-chosen markers, and the cached support status.
     */
    private static final String CONFIG_NAME = "omx_config";
    private static final String CONFIG_OMX_SWITCH = "omx_switch";
    private static final String CONFIG_OMX_HAD_SWITCHED = "omx_had_switched";
    private static final String CONFIG_OMX_HAD_SWITCHED_NEW = "omx_had_switched_new";
    private static final String CONFIG_OMX_SUPPORT = "omx_support";

    private static final int CONFIG_SAVE_DELAY = 60000; // 60s
    /**
     * Used for both the connect and read timeouts in httpGet, in milliseconds.
     */
    private static final int HTTP_TIMEOUT = 60000; // 60s

    /**
     * Cached support statuses, persisted under CONFIG_OMX_SUPPORT. UNCHECK means not yet computed,
     * and getSupportStatusByOMXConfigReal never returns it, so once resolved the value changes
     * only through a remote fetch. White and gray both count as supported in isSupport, but gray,
     * like black, turns the default switch off.
     */
    private static final int SUPPORT_STATUS_DEFAULT = 0;
    private static final int SUPPORT_STATUS_IN_WHITE_LIST = 1;
    private static final int SUPPORT_STATUS_IN_BLACK_LIST = 2;
    private static final int SUPPORT_STATUS_UNCHECK = 3;
    private static final int SUPPORT_STATUS_IN_GRAY_LIST = 4;

    /**
     * True until initSwitchState has run, so the switch state is decided at most once per process.
     */
    private static boolean sFlagInit = true;
    /**
     * In-memory switch; callers read it through isSwitchOn, which also requires isSupport.
     */
    private static boolean sSwitchOn = false;
    /**
     * volatile because the background fetch writes it while other threads read it.
     */
    private static volatile int sSupportStatus = SUPPORT_STATUS_UNCHECK;

    /**
     * Single handler whose thread runs switchOMX persistence and remote fetches in the order they
     * were posted.
     */
    private static Handler mHandler = null;

    public static void init() {
        // Loading the persisted status first means a status computed on an earlier launch is
        // reused; only when nothing was saved does isSupport compute and save it.
        sSupportStatus = Config.getInstance(BaseApp.gContext).getInt(CONFIG_OMX_SUPPORT, sSupportStatus);
        // Must come before initSwitchState so that a black or gray status is already resolved when
        // the switch default is chosen.
        boolean isSupport = isSupport();
        initSwitchState();
        KLog.info(TAG, "LiveOMXConfig init, isSupport=%b, model=%s, manufacturer=%s", isSupport, Build.MODEL, Build.MANUFACTURER);
    }

    /**
     * Creates and starts the HandlerThread on first use and keeps it running; later calls reuse
     * the same looper.
     */
    private static void initHandler() {
        if (mHandler == null) {
            HandlerThread mHandleThread = new HandlerThread(TAG);
            mHandleThread.start();
            mHandler = new Handler(mHandleThread.getLooper());
        }
    }

    /**
     * Runs its body once. A stored user choice wins, read with a default of on. Otherwise the
     * switch is off for a black or gray status and on for every other status.
     */
    private static void initSwitchState() {
        KLog.info(TAG, "OMX config init switch state");
        if (sFlagInit) {
            sFlagInit = false;
            if (isUserHadChoice()) {
                sSwitchOn = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, true);
                KLog.info(TAG, "use user choice: %b", sSwitchOn);
            } else {
                if (sSupportStatus == SUPPORT_STATUS_IN_BLACK_LIST ||
                        sSupportStatus == SUPPORT_STATUS_IN_GRAY_LIST) {
                    sSwitchOn = false;
                    KLog.info(TAG, "default close cause in black or gray list");
                } else {
                    sSwitchOn = true;
                }
            }
        }
    }

    public static synchronized boolean isSwitchOn() {
        // Support is rechecked on every call, so a remote fetch that blacklists the device makes
        // this false without touching sSwitchOn.
        boolean result = isSupport() ? sSwitchOn : false;
        KLog.info(TAG, "isSwitchOn result=%b", result);
        return result;
    }

    /**
     * Returns true as soon as the new-style marker is set. Otherwise a stored old-style choice may
     * still count, depending on its value and a remote rollout rate; with no old choice it returns
     * false.
     */
    private static synchronized boolean isUserHadChoice() {
        boolean result = true;
        if (!Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, false)) {
            boolean oldVerChoice = false;
            if (Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_HAD_SWITCHED, false)) {
                oldVerChoice = true;
            }

            // Reading the switch with both defaults detects whether a value is stored: a stored
            // true makes the first read true, a stored false makes the second read false, and an
            // absent key gives false and true, so the condition fails.
            boolean switchDefaultFalse = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, false);
            boolean switchDefaultTrue = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, true);
            if (switchDefaultFalse || switchDefaultTrue == false) {
                oldVerChoice = true;
            }

            if (oldVerChoice) {
                // 注意：只有旧版本用户选择是关闭硬解的，才会被硬控
                if (Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, false)) {
                    return result;
                }

                // 如果无远程配置值，默认忽略旧版本数据
                int omxIgnoreOldVersionChoiceRate = OMXRemoteConfig.getInstance(BaseApp.gContext).getInt("params/omxIgnoreOldVersionChoiceRate", 100);
                String imei = DeviceUtils.getImei(BaseApp.gContext);
                int hash = imei.hashCode();
                // Maps the hash into 0..99 even when it is negative: -7 % 100 is -7, plus 100 is
                // 93, and 93 % 100 is 93.
                hash = (hash % 100 + 100) % 100;    // for negative
                KLog.info(TAG, "ignore old version choice. hash: %d, rate: %d", hash, omxIgnoreOldVersionChoiceRate);
                if (hash >= omxIgnoreOldVersionChoiceRate) {
                    return result;
                }
            }

            // No usable user choice, so initSwitchState falls back to the support status.
            result = false;
        }

        return result;
    }

    /**
     * The in-memory value changes at once for any caller. Only user-initiated switches are
     * persisted, and setting the new marker makes isUserHadChoice return true on later launches.
     */
    public static synchronized void switchOMX(final boolean on, final boolean byUser) {
        KLog.info(TAG, "switchOMX on=%b, byUser=%b", on, byUser);
        sSwitchOn = on;

        try {
            initHandler();

            // The Config writes run on the handler thread, so they may land after this method
            // returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (byUser) {
                        KLog.info(TAG, "saveConfig: on=%b", on);
                        Config.getInstance(BaseApp.gContext).setBoolean(CONFIG_OMX_SWITCH, on);
                        Config.getInstance(BaseApp.gContext).setBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, true);
                    }
                }
            });
        } catch (Exception e) {
            KLog.error(TAG, "switchOMX error ", e);
        }
    }

    /**
     * Below API 17 the answer is always false and the lists are not consulted. Otherwise only a
     * black status means unsupported. A default status is downgraded to black when the player
     * component reports no hardware decoder, but that downgrade is not cached.
     */
    public static boolean isSupport() {
        boolean result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = false;
        } else {
            int supportStatus = getSupportStatusByOMXConfig();
            if (supportStatus == SUPPORT_STATUS_DEFAULT &&
                    !ServiceCenter.getService(ILivePlayerComponent.class).isSupportHardwareDecode()) {
                KLog.info(TAG, "isSupport not valid decoder.");
                supportStatus = SUPPORT_STATUS_IN_BLACK_LIST;
            }
            result = supportStatus != SUPPORT_STATUS_IN_BLACK_LIST;
        }
        KLog.info(TAG, "isSupport=%b", result);
        return result;
    }

    /**
     * One device entry parsed from JSON. Its supported codes (black 0, white 1, gray 2) differ
     * from the SUPPORT_STATUS values and are translated in getSupportStatusByOMXConfigReal.
     */
    static class OMXConfigInfo {

        public final static int SUPPORT_BLACK = 0;
        public final static int SUPPORT_WHITE = 1;
        public final static int SUPPORT_GRAY = 2;

        public String model = "";
        public String manufacturer = "";
        public int supported;

        /**
         * parseOMXConfig drops entries that lack a model or a manufacturer.
         */
        public boolean valid() {
            return !StringUtils.isNullOrEmpty(model) && !StringUtils.isNullOrEmpty(manufacturer);
        }
    }

    /**
     * Parses a JSON array into entries and keeps only the valid ones; when the parser yields null,
     * an empty list is returned so callers can concatenate without checks.
     */
    private static List<OMXConfigInfo> parseOMXConfig(String doc) {
        OMXConfigInfo[] configInfo = JsonUtils.parseJson(doc, OMXConfigInfo[].class);
        List<OMXConfigInfo> result;
        if (null != configInfo) {
            result = FP.toList(configInfo);
            result = FP.filter(new FP.Pred<OMXConfigInfo>() {
                @Override
                public boolean pred(OMXConfigInfo v) {
                    return v.valid();
                }
            }, result);
        } else {
            result = new ArrayList<OMXConfigInfo>();
        }
        return result;
    }

    /**
     * Computes and persists the status only while it is UNCHECK; after that the cached value is
     * returned, so the device lists are scanned at most once unless fetchRemoteConfig recomputes.
     */
    private static synchronized int getSupportStatusByOMXConfig() {
        if (SUPPORT_STATUS_UNCHECK == sSupportStatus) {
            int support = getSupportStatusByOMXConfigReal();
            if (support != sSupportStatus) {
                sSupportStatus = support;
                Config.getInstance(BaseApp.gContext).setInt(CONFIG_OMX_SUPPORT, support);
            }
        }

        return sSupportStatus;
    }

    /**
     * Precedence runs from the API 19–20 app-version rule to the remote list, the built-in list,
     * the manufacturer list and finally default. The first entry matching both model and
     * manufacturer case-insensitively decides, unless its supported code is outside 0–2, in which
     * case scanning continues.
     */
    private static int getSupportStatusByOMXConfigReal() {

        int supportStatus = getSupportStatusByAppVersionForKITKat();
        if (SUPPORT_STATUS_IN_BLACK_LIST == supportStatus) {
            return supportStatus;
        }

        String doc = Config.getInstance(BaseApp.gContext).getString(CONFIG_NAME, "");
        List<OMXConfigInfo> ver1 = parseOMXConfig(doc); // from remote
        List<OMXConfigInfo> ver2 = parseOMXConfig(omx_config_str);

        for (OMXConfigInfo item : FP.concat(ver1, ver2)) {
            if (item.model != null && item.manufacturer != null &&
                    item.model.compareToIgnoreCase(Build.MODEL) == 0 &&
                    item.manufacturer.compareToIgnoreCase(Build.MANUFACTURER) == 0) {

                if (item.supported == OMXConfigInfo.SUPPORT_WHITE) {
                    return SUPPORT_STATUS_IN_WHITE_LIST;
                } else if (item.supported == OMXConfigInfo.SUPPORT_BLACK) {
                    return SUPPORT_STATUS_IN_BLACK_LIST;
                } else if (item.supported == OMXConfigInfo.SUPPORT_GRAY) {
                    return SUPPORT_STATUS_IN_GRAY_LIST;
                }
            }
        }

        // Devices that no list entry matched are whitelisted here by a case-insensitive
        // manufacturer name.
        String[] whiteManufacturer = {"xiaomi", "oppo", "bbk", "meizu"};
        for (String s : whiteManufacturer) {
            if (Build.MANUFACTURER.equalsIgnoreCase(s)) {
                return SUPPORT_STATUS_IN_WHITE_LIST;
            }
        }

        return SUPPORT_STATUS_DEFAULT;
    }

    /**
     * On API 19 or 20 only, blacklists the device when the installed app's version name appears in
     * a remote comma-separated list. Items are compared whole, without trimming: with "2.1, 2.2"
     * the version 2.2 does not match, because the item is " 2.2". Any exception leaves the default
     * status.
     */
    private static int getSupportStatusByAppVersionForKITKat() {
        // 4.4 策略判断 start, 添加已经命中问题的App版本号
        int api = Build.VERSION.SDK_INT;
        if (api == 19 || api == 20) {
            try {
                String versionConfig = OMXRemoteConfig.getInstance(BaseApp.gContext).getString("switch/closeOMXOn4.4ByAppVersion", "");
                String appVersion = VersionUtil.getLocalName(BaseApp.gContext);
                if (!StringUtils.isNullOrEmpty(versionConfig)) {
                    String[] arr = versionConfig.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        if (appVersion.equalsIgnoreCase(arr[i])) {
                            KLog.info(TAG, "not support for KITKAT %s", appVersion);
                            return SUPPORT_STATUS_IN_BLACK_LIST;
                        }
                    }
                }
                KLog.info(TAG, "support for KITKAT");
            } catch (Exception e) {
                KLog.info(TAG, "LiveOMXConfig parse closeOMXByAppVersion error " + e.getMessage());
            }
        }
        KLog.info(TAG, "support for app version");
        // 4.4 策略判断 end
        return SUPPORT_STATUS_DEFAULT;
    }

    /**
     * Downloads the remote device list on the handler thread, stores the raw text, then recomputes
     * the status under the class lock so the update cannot interleave with the synchronized
     * readers. sSwitchOn is not recomputed; the new status reaches callers through isSupport. An
     * empty response or an error leaves the stored data unchanged.
     */
    public static void fetchRemoteConfig(boolean debug) {

        String url = URL;
        if (debug) {
            url += "_d";
        }

        final String getUrl = url;

        KLog.info(TAG, "OMX config fetch remote url = " + getUrl);

        try {
            initHandler();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String respose = httpGet(getUrl);
                        if (!StringUtils.isNullOrEmpty(respose)) {
                            KLog.info(TAG, "fetch remote config success");
                            // Saved before recomputing, because getSupportStatusByOMXConfigReal
                            // reads the remote list back from Config.
                            Config.getInstance(BaseApp.gContext).setString(CONFIG_NAME, respose);

                            synchronized (LiveOMXConfig.class) {
                                int support = getSupportStatusByOMXConfigReal();
                                if (support != sSupportStatus) {
                                    sSupportStatus = support;
                                    Config.getInstance(BaseApp.gContext).setInt(CONFIG_OMX_SUPPORT, support);
                                }
                            }
                        }
                    } catch (Exception e) {
                        KLog.error(TAG, "fetch remote config error ", e);
                    }

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Returns the body with line terminators removed, since readLine drops them and the lines are
     * appended directly. A non-success response makes getInputStream throw, and the caller logs
     * that.
     */
    private static String httpGet(String url) throws Exception {

        URL getUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        BufferedReader reader = null;
        try {
            connection.connect();

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String lines = "";
            while ((lines = reader.readLine()) != null) {
                sb.append(lines);
            }

            return sb.toString();
        } finally {
            // The nested finally makes disconnect run even if closing the reader throws.
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
