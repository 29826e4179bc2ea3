/*
 * Builds the options Bundle passed at React launch. It holds a startTime in seconds and the
 * test-environment flag, and then merges in entries supplied by an optional static getter for the
 * given type.
 */
package com.dallevex.kiwi.hyreact.impl.utils;

import android.os.Bundle;

import com.duowan.ark.ArkValue;
import com.duowan.hybrid.react.ReactLog;

public final class ReactLaunchHelper
{
    private static final String TAG = "ReactLaunchHelper";

    private static LaunchOptionsGetter sLaunchOptionsGetter = null;

    public interface LaunchOptionsGetter
    {
        Bundle get(int type);
    }

    public static Bundle getLaunchOptions()
    {
        // Type 0 is the default request.
        return getLaunchOptions(0);
    }

    public static Bundle getLaunchOptions(int type)
    {
        ReactLog.debug(TAG, "getLaunchOptions,type=%d", type);

        Bundle ret = new Bundle();
        // Seconds as a double; for example, 1500 ms gives 1.5.
        ret.putDouble("startTime", System.currentTimeMillis() / 1000.0);
        ret.putBoolean("isTestEnv", ArkValue.isTestEnv());

        if (sLaunchOptionsGetter != null)
        {
            Bundle bundle = sLaunchOptionsGetter.get(type);
            if (bundle != null) {
                // Merged last, so any key the getter supplies with the same name replaces
                // startTime or isTestEnv.
                ret.putAll(bundle);
            }
        }

        return ret;
    }

    public static void setGetter(LaunchOptionsGetter getter)
    {
        sLaunchOptionsGetter = getter;
    }

    public static LaunchOptionsGetter getGetter()
    {
        return sLaunchOptionsGetter;
    }

}
