/*
 * Puts a launcher shortcut on the home screen, choosing its path by platform level. From Android 8
 * it requests a pinned shortcut through ShortcutManager. Before that it sends the legacy install
 * broadcast.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.duowan.ark.app.BaseApp;

/**
 * A launcher shortcut to the app: through ShortcutManager's pinned shortcuts (Android 8 and up),
 * or the launcher's install broadcast before.
 */
public class ShortcutUtils {
    private static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";

    private static ShortcutManager manager(Context context) {
        // Returns null below Android 8. Callers treat null as the signal to take the broadcast
        // path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getSystemService(ShortcutManager.class) : null;
    }

    /** Whether this device's launcher takes shortcuts from the app. */
    public static boolean isSupported() {
        ShortcutManager sm = manager(BaseApp.gContext);
        // Below Android 8 this is always true, because the broadcast is sent blindly. From Android
        // 8 it depends on whether the launcher supports pin requests.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || (sm != null && sm.isRequestPinShortcutSupported());
    }

    /** Whether a pinned shortcut of this name is there (unknown before Android 8: false). */
    public static boolean hasShortcut(Context context, String name) {
        ShortcutManager sm = manager(context);
        if (sm == null) {
            return false;
        }
        for (ShortcutInfo info : sm.getPinnedShortcuts()) {
            // getShortLabel returns a CharSequence, so it is turned into a String before comparing
            // it with the name.
            if (name.equals(String.valueOf(info.getShortLabel()))) {
                return true;
            }
        }
        return false;
    }

    public static void createShortcut(Context context, Intent launcher, String name, int iconRes) {
        ShortcutManager sm = manager(context);
        if (sm != null) {
            if (sm.isRequestPinShortcutSupported()) {
                // The name also serves as the shortcut id, so a second request with the same name
                // reuses that id.
                ShortcutInfo info = new ShortcutInfo.Builder(context, name)
                        .setShortLabel(name)
                        .setIcon(Icon.createWithResource(context, iconRes))
                        .setIntent(launcher)
                        .build();
                sm.requestPinShortcut(info, null);
            }
            // On Android 8 and up there is never a fallback to the broadcast. If pinning is
            // unsupported, nothing happens.
            return;
        }
        Intent install = new Intent(ACTION_INSTALL);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcher);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        // Sets the legacy duplicate flag to false, asking the launcher not to add a second copy.
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }
}
