package ryxq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.ark.app.BaseApp;

/**
 * The older tv living screen's settings: the hard-decode (OMX) switch, the last game opened, and
 * whether HOME was pressed (the system's close-dialogs broadcast with reason "homekey"), watched
 * from the first use of this class.
 */
public class TVSettings {
    private static final String KEY_LAST_GAME_ID = "tv_last_game_id";
    private static volatile boolean sHomeKeyPressed = false;

    static {
        BaseApp.gContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    sHomeKeyPressed = true;
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /** Whether HOME was pressed since the last ask. */
    public static boolean isHomeKeyPressed() {
        boolean pressed = sHomeKeyPressed;
        sHomeKeyPressed = false;
        return pressed;
    }

    public static boolean isOmxSwitchOn() {
        return DecodeSetting.isHardDecode();
    }

    public static void setOmxSwitchOn(boolean on) {
        DecodeSetting.setHardDecode(on);
    }

    public static void setLastGameId(int gameId) {
        PreferenceStore.getInstance(BaseApp.gContext).putInt(KEY_LAST_GAME_ID, gameId);
    }
}
