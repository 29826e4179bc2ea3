package common;

import android.app.Application;
import android.content.Context;

import com.duowan.ark.app.BaseApp;

/**
 * The application context for the older classes, taken from BaseApp (set at the start).
 */
public class AppContextHolder {
    public static Context appContext = BaseApp.gContext;
    public static Context context = BaseApp.gContext;
    public static Application application = BaseApp.gContext;

    public static boolean isDebuggable() {
        return com.duowan.ark.ArkValue.debuggable();
    }
}
