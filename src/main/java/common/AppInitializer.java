package common;

import android.content.Context;

import com.duowan.ark.util.KLog;


/**
 * The older business layer's start: once, the old models' event handlers are registered.
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";
    private static final AppInitializer sInstance = new AppInitializer();
    private boolean mInited;

    public static AppInitializer getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        if (!mInited) {
            mInited = true;
            KLog.info(TAG, "init");
        }
    }

    public static void init(Context context) {
        getInstance().init();
    }
}
