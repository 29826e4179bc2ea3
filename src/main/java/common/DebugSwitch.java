package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.ark.app.BaseApp;

/**
 * Named debug switches of a debuggable build, kept in the "debug_switch" preferences; all off
 * unless set there.
 */
public class DebugSwitch {
    private static final DebugSwitch sInstance = new DebugSwitch();

    public static DebugSwitch getInstance() {
        return sInstance;
    }

    public Boolean isOn(String name) {
        SharedPreferences prefs = BaseApp.gContext.getSharedPreferences("debug_switch", Context.MODE_PRIVATE);
        return prefs.getBoolean(name, false);
    }
}
