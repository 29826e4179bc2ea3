package com.duowan.monitor.core;

import org.json.JSONObject;

/**
 * A collector added to the MonitorSDK: told of start, stop and its config (null when none).
 */
public interface OnStatusChangeListener {
    void onStart();

    void onStop();

    void onConfig(JSONObject config);
}
