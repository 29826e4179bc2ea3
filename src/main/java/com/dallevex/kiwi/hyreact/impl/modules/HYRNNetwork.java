/*
 * Lets JavaScript ask whether the network is available, answering through a promise with a map
 * whose "result" boolean comes from Properties.networkAvailable. The second method gives the same
 * answer and also shows a short toast when the network is down.
 */
package com.dallevex.kiwi.hyreact.impl.modules;

import android.widget.Toast;

import com.duowan.ark.def.Properties;
import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class HYRNNetwork extends ReactContextBaseJavaModule {

    private static final String TAG = "HYRNNetwork";

    /**
     * Toast text shown to the user when the network is unavailable.
     */
    private static final String NETWORK_NOT_AVAILABLE = "当前网络不可用，请检查网络设置";

    public HYRNNetwork(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript addresses this module by the TAG value.
        return TAG;
    }

    @ReactMethod
    public void networkReachable(Promise promise) {
        WritableMap map = Arguments.createMap();
        // The resolved value looks like {result: true}.
        map.putBoolean("result", Properties.networkAvailable.get());
        promise.resolve(map);
        ReactLog.debug(TAG, "checkNetwork=%b", Properties.networkAvailable.get());
    }

    @ReactMethod
    public void networkReachableNeedAlert(Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("result", Properties.networkAvailable.get());
        // The promise is resolved before any toast, so JavaScript gets its answer either way; the
        // flag is read separately for the map, the log and the toast.
        promise.resolve(map);
        ReactLog.debug(TAG, "checkNetwork=%b", Properties.networkAvailable.get());

        if(!Properties.networkAvailable.get()){
            Toast.makeText(getReactApplicationContext(),NETWORK_NOT_AVAILABLE,Toast.LENGTH_SHORT).show();
        }
    }

}
