/*
 * Connects JavaScript with per-page native controllers in both directions. invokeNativeModule
 * looks up a controller in ReactPageController by identifier and hands it the module name,
 * function name, arguments and promise. Once JavaScript has called register, each
 * ReactPageController.LifecycleEvent received by onReceivedLifecycle is turned into a map and
 * emitted to JavaScript as a "nativeEvent" device event. When the React instance is torn down, the
 * module unregisters itself.
 */
package com.dallevex.kiwi.hyreact.impl.modules;

import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.kiwi.hyreact.impl.controller.ReactPageController;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HYRNPageController extends ReactContextBaseJavaModule {
    private static final String TAG = "HYRNPageController";
    private static final String REACT_CLASS = "HYRNPageController";

    public HYRNPageController(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Lifecycle events reach JavaScript only after this has been called.
     */
    @ReactMethod
    public void register() {
        ArkUtils.register(this);
    }

    @ReactMethod
    public void unregister() {
        ArkUtils.unregister(this);
    }

    /**
     * All three names must be non-empty and a controller must exist for the identifier. Otherwise
     * the call logs and rejects the promise; the promise is handed on only when the controller is found.
     */
    @ReactMethod
    public void invokeNativeModule(String identifier, String moduleName, String funcName, ReadableMap args, Promise promise) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(funcName) || TextUtils.isEmpty(moduleName)) {
            ReactLog.error(TAG,"identifier=%s,funcName=%s,moduleName=%s",identifier,funcName,moduleName);
            promise.reject(TAG, "identifier, moduleName and funcName must not be empty");
        } else {
            // A missing controller rejects the promise with the identifier in the message and
            // returns before anything is invoked.
            ReactPageController.IController controller = ReactPageController.get().getController(identifier);
            if (controller == null) {
                ReactLog.error(TAG,"controller for identifier %s is null",identifier);
                promise.reject(TAG, "controller for identifier " + identifier + " is null");
                return;
            }
            controller.invoke(new ReactPageController.Argument(moduleName,funcName,args,promise) );
        }
    }

    /**
     * Emission failures are logged at debug level and dropped, so the caller never learns that an
     * event was lost.
     */
    public void dispatchEvent(WritableMap map) {
        try {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("nativeEvent", map);
        } catch (Exception e) {
            ReactLog.debug(TAG,"dispatchEvent error %s", e);
        }
    }

    /**
     * Unregistering here stops ArkUtils from delivering events to a module whose instance is gone,
     * even if JavaScript never called unregister.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        unregister();
    }

    /**
     * Runs on a background thread and builds a map such as {eventName, identifier, params}, with
     * the event's params converted through Arguments.makeNativeMap.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onReceivedLifecycle(ReactPageController.LifecycleEvent event) {
        WritableMap map = Arguments.createMap();
        map.putString("eventName",event.name);
        map.putString("identifier", event.identifier);
        map.putMap("params", Arguments.makeNativeMap(event.params));
        dispatchEvent(map);
    }
}
