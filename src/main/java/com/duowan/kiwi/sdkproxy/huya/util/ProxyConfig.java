/*
 * Process-wide static store for p2p and HD playback settings. Two flags are persisted through
 * Config under fixed keys; the rest live only in memory and are set by callers such as P2PMonitor.
 * parseConfig and parseMaxSeqConfig keep raw JSON per line or per bitrate, and getP2PConfigs later
 * turns those entries into one integer key/value map. The three HD list parsers fill the lists
 * that isSupportHD checks together with mIsEnableHD.
 */
package com.duowan.kiwi.sdkproxy.huya.util;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProxyConfig {
    private final static String TAG = "ProxyConfig";

    private final static String HY_SDK_MIC_ENABLE = "hy_sdk_mic_enable";
    private final static String HY_HYSIGNAL_DOLUANCH_ENABLE = "hy_hysignal_doluanch_enable";
    /**
     * Last raw string accepted by each parser; an identical input is ignored without reparsing.
     */
    private static String mP2PConfigLast = "";
    private static String mMaxSeqLast = "";

    /**
     * Line index mapped to a JSON array string of {"key","value"} objects, parsed only when
     * getP2PConfigs asks for that line.
     */
    private static Map<Integer, String> mP2PConfigs = new HashMap<>();
    /**
     * Bitrate mapped to a JSON array string of objects holding "peer" and/or "myself".
     */
    private static Map<Integer, String> mMaxSeqConfigs = new HashMap<>();

    /**
     * Read by P2PMonitor to decide whether render start and media leave touch its timer.
     */
    private static boolean sUseP2P = false;
    private static boolean mTempEnableP2PMode = false;
    private static boolean mIsSupportMobile = false;
    private static boolean mIsSupportMultiP2p = true;
    private static boolean mIsSupportFreeLine = true;
    private static boolean mIsP2pToFlv = false;

    private static boolean mIsEnableHD = false;
    private static List<Long> mSupportHDAnchorList;
    private static List<Integer> mSupportBitrateList;
    private static List<Integer> mSupportLineList;

    private ProxyConfig() {
    }

    /**
     * Stored under HY_SDK_MIC_ENABLE; false when never set.
     */
    public static boolean isSecondMicDisable(Context context) {
        return Config.getInstance(context).getBoolean(HY_SDK_MIC_ENABLE, false);
    }

    public static void setSecondMicDisable(Context context, boolean isDisable) {
        Config.getInstance(context).setBoolean(HY_SDK_MIC_ENABLE, isDisable);
    }

    public static boolean isHysignalDolaunchEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_HYSIGNAL_DOLUANCH_ENABLE, false);
    }

    public static void setHysignalDolaunchEnable(Context context, boolean isEnable) {
        Config.getInstance(context).setBoolean(HY_HYSIGNAL_DOLUANCH_ENABLE, isEnable);
    }

    public static boolean isP2P() {
        return sUseP2P;
    }

    public static void useP2P(boolean useP2P) {
        sUseP2P = useP2P;
    }

    public static boolean isTempEnableP2PMode() {
        return mTempEnableP2PMode;
    }

    public static void setTempEnableP2PMode(boolean tempEnableP2PMode) {
        mTempEnableP2PMode = tempEnableP2PMode;
    }

    public static void setP2pSupportMobile(boolean supportMobole) {
        mIsSupportMobile = supportMobole;
    }

    public static boolean isSupportMobile() {
        return mIsSupportMobile;
    }

    public static void setP2pToFlv(boolean isP2pToFlv) {
        mIsP2pToFlv = isP2pToFlv;
    }

    public static boolean isP2pToFlv() {
        return mIsP2pToFlv;
    }

    public static boolean isSupportMultiP2p() {
        return mIsSupportMultiP2p;
    }

    public static void setSupportMultiP2p(boolean isSupportMultiP2p) {
        ProxyConfig.mIsSupportMultiP2p = isSupportMultiP2p;
    }

    public static void setSupportFreeLine(boolean isSupportFreeLine) {
        ProxyConfig.mIsSupportFreeLine = isSupportFreeLine;
    }

    public static boolean isUserP2p(boolean isP2PSupport, int lineIdx, String p2pUrl, boolean isFreeLine) {
        return false;
    }

    public static void parseConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            KLog.error(TAG, "p2p config is null!");
            return;
        } else if (config.equals(mP2PConfigLast)) {
            KLog.info(TAG, "p2p config is not changed!");
            return;
        }

        try {
            // Results go into a fresh map that is swapped in, and the string recorded, only after
            // the whole array parses, so a malformed entry keeps the previous configs and the same
            // string can be tried again. Example: [{"line":1,"value":"[...]"}] yields {1:"[...]"};
            // a repeated line keeps its last value.
            Map<Integer, String> parsed = new HashMap<>();
            JSONArray ja = new JSONArray(config);

            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                int el = jo.getInt("line");
                String value = jo.getString("value");
                parsed.put(el, value);
            }
            mP2PConfigs = parsed;
            mP2PConfigLast = config;
        } catch (Exception e) {
            KLog.error(TAG, "p2p config parse failed: " + e);
        }
    }

    public static void parseMaxSeqConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            KLog.error(TAG, "maxSeqConfig is null!");
            return;
        } else if (config.equals(mMaxSeqLast)) {
            KLog.info(TAG, "maxSeqConfig is not changed!");
            return;
        } else {
            // The string is recorded and the map cleared before parsing, and exceptions are
            // dropped, so a failure partway leaves only the entries read before it and the same
            // string is not parsed again.
            mMaxSeqLast = config;
            try {
                mMaxSeqConfigs.clear();
                JSONArray ja = new JSONArray(config);

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    int el = jo.getInt("bitrate");
                    String value = jo.getString("value");
                    mMaxSeqConfigs.put(el, value);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Starts from the line's key/value pairs and then adds the bitrate's peer/myself values, so
     * those two keys override any line entries with the same numbers.
     */
    public static Map<Integer, Integer> getP2PConfigs(int lineIdx, int bitrate) {
        Map<Integer, Integer> configs = new HashMap<>();

        try {
            if (mP2PConfigs.get(lineIdx) != null) {
                JSONArray ja = new JSONArray(mP2PConfigs.get(lineIdx));
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    int el = jo.getInt("key");
                    int value = jo.getInt("value");
                    configs.put(el, value);
                }
            }

            // Looked up whenever any max-seq entry exists; an exception from a missing or
            // malformed entry is caught below and the map built so far is still returned.
            if (!mMaxSeqConfigs.isEmpty()) {
                JSONArray ja = new JSONArray(mMaxSeqConfigs.get(bitrate));

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    int peer = jo.optInt("peer", -1);
                    int myself = jo.optInt("myself", -1);
                    // Within one object peer wins over myself, objects with neither value at 0 or
                    // above are skipped, and later objects overwrite earlier ones. Example:
                    // [{"peer":3},{"myself":2}] gives 1207→3 and 1208→2.
                    if (peer >= 0) {
                        configs.put(1207, jo.getInt("peer"));
                    } else if (myself >= 0) {
                        configs.put(1208, jo.getInt("myself"));
                    }
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "getP2PConfigs error ", e);
        }
        return configs;
    }

    public static void setEnableHD(boolean enable) {
        mIsEnableHD = enable;
    }

    public static void parseSupportHDAnchorList(String supportAnchorHD) {
        if (TextUtils.isEmpty(supportAnchorHD)) {
            KLog.error(TAG, "supportAnchorHD is null!");
            return;
        }

        try {
            JsonElement jsonElement = new JsonParser().parse(supportAnchorHD);
            Type listType = new TypeToken<List<Long>>() {
            }.getType();
            // On empty input or a parse exception the previous list is kept.
            mSupportHDAnchorList = new Gson().fromJson(jsonElement, listType);
        } catch (Exception e) {
            KLog.error(TAG, "parse supportAnchorHD error ", e);
        }
    }

    public static void parseSupportHDBitRateList(String supportBitRateHD) {
        if (TextUtils.isEmpty(supportBitRateHD)) {
            KLog.error(TAG, "supportBitRateHD is null!");
            return;
        }

        try {
            JsonElement jsonElement = new JsonParser().parse(supportBitRateHD);
            Type listType = new TypeToken<List<Integer>>() {
            }.getType();
            mSupportBitrateList = new Gson().fromJson(jsonElement, listType);
        } catch (Exception e) {
            KLog.error(TAG, "parse supportBitRateHD error ", e);
        }
    }

    public static void parseSupportHDLineList(String supportLineHD) {
        if (TextUtils.isEmpty(supportLineHD)) {
            KLog.error(TAG, "supportHDLine is null!");
            return;
        }

        try {
            JsonElement jsonElement = new JsonParser().parse(supportLineHD);
            Type listType = new TypeToken<List<Integer>>() {
            }.getType();
            mSupportLineList = new Gson().fromJson(jsonElement, listType);
        } catch (Exception e) {
            KLog.error(TAG, "parse supportHDLine error ", e);
        }
    }

    /**
     * All three lists must be non-empty and contain the given values, with HD enabled. Example:
     * anchors [100], lines [2], bitrates [4000] make isSupportHD(2, 100L, 4000) true; a null or
     * empty list makes it false. The long and int arguments are boxed to Long and Integer,
     * matching the Gson list element types.
     */
    public static boolean isSupportHD(int lineIndex, long presenterUid, int bitrate) {
        boolean enable = mIsEnableHD && !FP.empty(mSupportHDAnchorList) && !FP.empty(mSupportBitrateList) && !FP.empty(mSupportLineList)
                && mSupportHDAnchorList.contains(presenterUid)
                && mSupportLineList.contains(lineIndex)
                && mSupportBitrateList.contains(bitrate);
        return enable;
    }
}
