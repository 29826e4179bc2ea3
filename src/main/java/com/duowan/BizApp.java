package com.duowan;

import android.app.Application;
import android.os.Handler;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.http.AsyncHttpClient;

/**
 * The older business layer's app values: the application, the startup handler, the shared
 * HTTP client and background work (BaseApp's); the older Application classes extend it.
 */
public class BizApp extends Application {
    public static final AsyncHttpClient gAsyncHttpClient = new AsyncHttpClient();
    public static final ArkValue.ExtConfig gArkExtConfig = ArkValue.gArkExtConfig;
    public static Application gContext = BaseApp.gContext;
    public static final Handler gMainHandler = BaseApp.gMainHandler;
    public static Handler gStartupHandler = BaseApp.gStartupHandler != null ? BaseApp.gStartupHandler : BaseApp.gMainHandler;

    public static void runAsync(Runnable task) {
        BaseApp.runAsync(task);
    }

    public static void runAsyncDelayed(Runnable task, long delayMillis) {
        BaseApp.runAsyncDelayed(task, delayMillis);
    }

    public static void removeRunAsync(Runnable task) {
        BaseApp.removeRunAsync(task);
    }
}
