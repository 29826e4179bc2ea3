/*
 * Chooses a transport type for each function key from a JSON map held in dynamic config. init
 * applies the current config at once, and each later DynamicConfigResult event replaces both the
 * map and the default. getTransportType looks the key up in the latest map and uses the default as
 * its fallback. Before any map is parsed, every key gets the initial default.
 */
package com.duowan.biz.wup;

import android.app.Application;

import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.wup.api.IFunctionTranspotModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

public class FunctionTransportModule extends BaseModule implements IFunctionTranspotModule {

    public static final String TAG = "FunctionTransportModule";

    /**
     * Stays 4 until a map is parsed; after that it comes from the map's "default" entry, with 2 as
     * the fallback.
     */
    private int mDefaultTransportType = 4;

    private Map<String, String> mFunctionTransportMap;

    @SuppressWarnings("unchecked")
    @Override
    public void init(Application appContext, boolean isDebug, boolean isMainProcess) {
        super.init(appContext, isDebug, isMainProcess);
        IDynamicConfigModule module = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        onDynamicConfig(module.getConfig());
    }

    @Override
    public int getTransportType(String transportKey) {
        int transportType = mDefaultTransportType;
        // Read once into a local so a map swapped in by onDynamicConfig cannot change partway
        // through the lookup.
        Map<String, String> functionTransportMap = mFunctionTransportMap;
        if (functionTransportMap != null) {
            // The default is passed as the fallback for an absent or unparsable value. For
            // example, with the map {"default":"3","x":"1"}, key "x" gives 1.
            transportType = DecimalUtils.safelyParseInt(functionTransportMap.get(transportKey),
                    mDefaultTransportType);
            KLog.debug(TAG, "transportKey : %s, transportType : %s",transportKey, transportType);
        }

        return transportType;
    }

    @SuppressWarnings("unchecked")
    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult event) {
        KLog.debug(TAG, "onDynamicConfig");
        // init can pass a null config here; it is logged and the current map and default are kept.
        if (null == event) {
            KLog.info(TAG, "null == result");
        } else {
            String funcExcutors = event.get(DynamicConfigInterface.KEY_FUNCTION_TRANSPORTERS);
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            // If parsing yields null, the map becomes null and getTransportType returns the
            // unchanged previous default.
            mFunctionTransportMap = (Map<String, String>) JsonUtils.parseJson(funcExcutors, type);
            if(mFunctionTransportMap != null){
                // The "default" entry lives in the same map as the function keys, so a function
                // named "default" would share it.
                mDefaultTransportType = DecimalUtils.safelyParseInt(mFunctionTransportMap.get("default"), 2);
            }

        }
    }

}
