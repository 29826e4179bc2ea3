/*
 * Feeds dynamic configuration into the HySignal client. The push-frequency value is parsed from a
 * JSON string into a string map and passed to updateConfig, and the auto-connect interval is set
 * with 0 used when the key is absent. HySignalProxy.init calls this once with the current config
 * and then registers the module on the event bus for later results.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.module.BaseModule;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hysignal.core.HySignalClient;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

public class HysignalDynamicModule extends BaseModule {

    private static final String TAG = "HysignalDynamicModule";

    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult dynamicConfigResult) {
        KLog.debug(TAG, "onDynamicConfig");
        // A null result changes nothing; the client keeps its previous settings.
        if (null == dynamicConfigResult) {
            KLog.info(TAG, "null == result");
            return;
        }
        //大key：hyadr_hysignal_push_frequency
        String pushFrequencyStr = dynamicConfigResult.get(DynamicConfigInterface.KEY_HYSIGNAL_PUSH_FREQUENCY);
        Type type = new TypeToken<Map<String,String>>(){}.getType();
        // The value is expected as a JSON object whose values are all strings.
        Map<String, String> config = (Map<String, String>) JsonUtils.parseJson(pushFrequencyStr, type);
        HySignalClient.updateConfig(config);

        int autoIntval = dynamicConfigResult.getIntValue(DynamicConfigInterface.KEY_HYSIGNAL_AUTO_CONNECT_INTERVAL, 0);
        KLog.debug(TAG, "autoConnectInterval = %s", autoIntval);
        HySignalClient.setAutoConnectInterval(autoIntval);
    }
}
