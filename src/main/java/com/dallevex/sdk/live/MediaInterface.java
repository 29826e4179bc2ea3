package com.dallevex.sdk.live;

import android.content.Context;
import android.os.Handler;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * Entry points of the native media engine. Stand-in: no native library is shipped, so initialize
 * reports failure; ChannelSession's own native calls are answered where the host binds a stand-in
 * for the library (under Robolectric, the tests' NativeMediaEngine), else with handleInvoke's
 * no-engine answers.
 */
public class MediaInterface {
    private static final String TAG = "MediaInterface";
    private static final MediaInterface sInstance = new MediaInterface();

    public static MediaInterface getInstance() {
        return sInstance;
    }

    public static int getSdkVersion() {
        return 0;
    }

    /** @return whether the engine started (never, without its library). */
    public boolean initialize(Context context, byte[] logPath) {
        YCLog.info(TAG, "no native media engine");
        return false;
    }

    public void uninitialize() {
    }

    public ChannelSession getChannelSession(Handler callerThreadHandler) {
        return new ChannelSession(callerThreadHandler);
    }

    public ChannelSession getChannelSession(Handler callerThreadHandler, int appId,
                                            HYConstant.SignalClientInfo signalClientInfo,
                                            HYConstant.MonitorReportInfo monitorReportInfo) {
        return new ChannelSession(callerThreadHandler);
    }

    public long getImsi() {
        return 0;
    }

    public void handleAppBackgroundEvent() {
    }

    public void handleAppForegroundEvent() {
    }
}
