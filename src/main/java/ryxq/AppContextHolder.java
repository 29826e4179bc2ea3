package ryxq;

import android.content.Context;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;

/**
 * The application context and debug flag for the older classes, taken from BaseApp and ArkValue
 * (set at the start, before these classes are first used).
 */
public class AppContextHolder {
    public static Context context = BaseApp.gContext;
    public static Context appContext = BaseApp.gContext;
    public static boolean isDebug = ArkValue.debuggable();

    /** A snapshot (test) build: none here, the app is built as a release. */
    public static boolean gIsSnapshot = false;

    public static boolean isDebuggable() {
        return isDebug;
    }

    public static boolean isDebugBuild() {
        return isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isTestEnv() {
        return ArkValue.isTestEnv();
    }

    public static String getChannelName() {
        return ArkValue.channelName();
    }

    public static String getChannel() {
        return ArkValue.channelName();
    }
}
