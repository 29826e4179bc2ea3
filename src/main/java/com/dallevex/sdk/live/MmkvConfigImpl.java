/*
 * Gives Config a standard private-mode SharedPreferences for each requested name, taken from the
 * supplied Context.
 */
package com.dallevex.sdk.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.ark.util.Config;

public class MmkvConfigImpl implements Config.IConfig {
    @Override
    public SharedPreferences getSpImpl(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
