/*
 * Static holder for the Application and Context, both filled in by TinkerIniter.init.
 */
package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util;

import android.app.Application;
import android.content.Context;

public class SampleApplicationContext {
    public static Application application = null;
    public static Context context = null;
}
