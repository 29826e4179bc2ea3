package com.duowan.sdkProxy.sdkproxy;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HyP2PConfig {

    private static final String TAG = "HyP2PConfig";
    private static String mP2PConfigLast = "";
    private static Map<Integer, String> mP2PConfigs = new HashMap<>();

    private HyP2PConfig(){}


    /**
     * 解析p2p配置json
     * json的每一个array元素为
     *{
        "line" : 1,
            "value": "json"
        }
     * line 线路
     * value为一个json，
     * array元素为{"key":"", "value":""}
     * key和value为media的key和value
     */

    public static void parseConfig(final String json) {
        if(TextUtils.isEmpty(json)) {
            KLog.error(TAG, "p2p config is null!");
            return;
        }

        if(mP2PConfigLast.equals(json)) {
            KLog.info(TAG, "p2p config is not changed!");
            return;
        }

        // The string is recorded only after it parses, so a string that fails to parse leaves the
        // earlier values and is tried again when sent again. A new array replaces the values of
        // every line.
        try {
            Map<Integer, String> parsed = new HashMap<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // A later element with the same line overwrites an earlier one.
                parsed.put(obj.getInt("line"), obj.getString("value"));
            }
            mP2PConfigs = parsed;
            mP2PConfigLast = json;
        } catch (Exception e){
            KLog.error(TAG, "p2p config parse failed: " + e);
        }
    }

    /**
     * 设置p2p配置
     * @param line 线路
     */
    public static void setP2PConfigs(int line) {
        Map<Integer, Integer> configs = new HashMap<>();
        try {
            // When nothing has been parsed, this returns before setConfigs is called.
            if (mP2PConfigs.isEmpty()) {
                KLog.error(TAG, "p2p configs is empty!");
                return;
            }

            JSONArray array = new JSONArray(mP2PConfigs.get(line));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                configs.put(obj.getInt("key"), obj.getInt("value"));
            }
        } catch (Exception e){}

        // Added after the parsed values, so it overrides any 1201 from the config. It is also sent
        // when the line's entry is missing or fails to parse.
        configs.put(1201, 0);

        MediaVideoProxy.getInstance().setConfigs(0, configs);
    }
}
