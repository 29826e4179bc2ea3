// A small replacement for the virtual device identifier: a random id kept in the app's preferences.
package com.yy.secure.deviceidentifiertest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class VirtualDevice {
    private static final String PREFS = "virtual_device";
    private static final String KEY = "device_id";

    public synchronized String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
