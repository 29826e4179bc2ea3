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

    public static String getChannel() {
        return ArkValue.channelName();
    }

    public static boolean isDebug() {
        return isDebug;
    }
}
