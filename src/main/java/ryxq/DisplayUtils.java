/*
 * Static helpers for screen metrics, system bars and the soft keyboard. Sizes come from the
 * resources' display metrics, and bar sizes come from the platform's own dimen resources. Two
 * flags, navigation visible and editing, are only stored here for callers to set and read. The
 * system-UI helpers replace the view's whole visibility flag set on each call, and every
 * view-taking method does nothing on a null view.
 */
package ryxq;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, system bars and the soft keyboard for the older screens.
 */
public class DisplayUtils {
    private static int sScreenWidth;
    private static int sScreenHeight;
    /**
     * Starts true and changes only through setNavigationVisible, so isNavigationBarHidden reports
     * the last value set, not the bar's real state.
     */
    private static boolean sNavigationVisible = true;
    private static boolean sEditing;

    public static void measureScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Looks up a dimen by name among the android package's system resources; getIdentifier returns
     * 0 for an unknown name, so a missing dimen yields 0 rather than throwing.
     */
    private static int dimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    public static int getNavigationBarWidth() {
        return dimen("navigation_bar_width");
    }

    public static boolean hasNavigationBar(Context context) {
        // A device with a hardware menu key is taken to have no navigation bar; otherwise any
        // positive bar height counts as having one.
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && getNavigationBarHeight() > 0;
    }

    public static boolean isImmersiveSupported() {
        // Sticky immersive mode needs KitKat (API 19) or later.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isNavigationBarHidden() {
        return !sNavigationVisible;
    }

    public static void setNavigationVisible(boolean visible) {
        sNavigationVisible = visible;
    }

    public static void setEditing(boolean editing) {
        sEditing = editing;
    }

    public static boolean isEditing() {
        return sEditing;
    }

    public static void setSystemUiVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            showSystemUi(view);
        } else {
            hideSystemUi(view);
        }
    }

    public static void hideSystemUi(View view) {
        if (view != null) {
            // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe reveal them
            // briefly, after which they hide again on their own.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void showSystemUi(View view) {
        if (view != null) {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set before.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void hideNavigationBar(View view) {
        if (view != null) {
            // Sets only HIDE_NAVIGATION, dropping any fullscreen or immersive flag set earlier;
            // without immersive, the bar returns at the next touch.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static void setSoftInputVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            // The view takes focus first because showSoftInput acts on the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        } else {
            // Hiding goes by the window token, so the view need not have focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
