// A stand-in for the report SDK's device id: a random UUID made once and kept in preferences.
package com.yy.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UuidManager {
    public static synchronized String fetchUUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yy_report_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
