/*
 * Exposes device and OS build details to JavaScript as the constants of a React Native module
 * named HYRNDeviceInfo.
 */
package com.dallevex.kiwi.hyreact.impl.modules;

import android.content.Context;
import android.os.Build;

import com.duowan.ark.util.DeviceUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Collection of device related information
 */
public final class HYRNDeviceInfo extends ReactContextBaseJavaModule {

    public HYRNDeviceInfo(ReactApplicationContext rct) {
        super(rct);
    }

    @Override
    public String getName() {
        return "HYRNDeviceInfo";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The map holds eight keys; each value other than deviceId is a string taken from
        // android.os.Build.
        final Map<String, Object> constants = new HashMap<>(8);

        Context context = getReactApplicationContext();
        // The deviceId key is always present: with no context it maps to null, so JavaScript sees
        // the key with a null value instead of a missing key.
        if (context != null) {
            constants.put("deviceId", DeviceUtils.getImei(context));
        } else {
            constants.put("deviceId", null);
        }

        // The API level is sent as text, for example 28 becomes "28".
        constants.put("androidVersion", Integer.toString(Build.VERSION.SDK_INT));
        constants.put("androidProduct", Build.PRODUCT);
        constants.put("androidBrand", Build.BRAND);
        constants.put("androidManufacturer", Build.MANUFACTURER);
        constants.put("androidModel", Build.MODEL);
        constants.put("androidRelease", Build.VERSION.RELEASE);
        constants.put("androidDisplay", Build.DISPLAY);

        return constants;
    }
}
