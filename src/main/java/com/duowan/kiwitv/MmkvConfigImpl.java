/*
 * Gives the ark Config layer SharedPreferences from PreferenceUtils for the given key and
 * multi-process flag.
 */
package com.duowan.kiwitv;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.ark.util.Config;
import com.duowan.base.utils.PreferenceUtils;

public class MmkvConfigImpl implements Config.IConfig {

    @Override
    public SharedPreferences getSpImpl(Context context, String key, boolean isMultiProcess) {
        //noinspection deprecation
        return PreferenceUtils.getSharedPreferences(context, key, isMultiProcess);
    }

}
