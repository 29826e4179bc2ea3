/*
 * Hooks activity creation for the plugin framework, with each activity built by the wrapped
 * instrumentation. Before Android 5.0, while the per-version preference has no "loaddex" value,
 * every launch is redirected to MediateActivity. Otherwise the requested activity is created, and
 * its theme resources field is replaced with the framework's delegate resources when that
 * reflected field exists.
 */
package com.duowan.kiwitv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import ctrip.android.bundle.export.InstrumentationLike;
import ctrip.android.bundle.hack.SysHacks;
import ctrip.android.bundle.runtime.RuntimeArgs;

/**
 * 做一些为显示页面做的初始化工作，尽早执行
 */

public class KiwiInstrumentationLike extends InstrumentationLike {

    private static final String TAG = "KiwiInstrumentationLike";

    /**
     * Names the preference file holding the dex marker, so a new version starts without one.
     */
    private int mVersionCode;

    public KiwiInstrumentationLike(int versionCode) {
        mVersionCode = versionCode;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        // dex 尚未加载完成时，先转到 MediateActivity
        Activity a = null;
        // LoadDexActivity writes "dexinstalled" under "loaddex" in this same file once MultiDex is
        // installed, which ends the redirect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && TextUtils
                .isEmpty(mContext.getSharedPreferences(mVersionCode + "", Context.MODE_MULTI_PROCESS)
                        .getString("loaddex", ""))) {
            className = "com.duowan.kiwitv.MediateActivity";
            a = mBase.newActivity(cl, className, intent);
        } else {
            KLog.info(TAG, "newActivity: " + className);

            a = mBase.newActivity(cl, className, intent);
            //替换主题使用的资源
            if (SysHacks.ContextThemeWrapper_mResources != null) {
                SysHacks.ContextThemeWrapper_mResources.set(a, RuntimeArgs.delegateResources);
            }
        }
        return a;
    }
}
