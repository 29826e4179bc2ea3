/*
 * Wraps DensityUtil's dp, px and sp conversions under the names the older views call. It also
 * reads the activity's default display for its pixel size.
 */
package ryxq;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.duowan.ark.util.DensityUtil;

/**
 * Pixel sizes for the older views, through DensityUtil, and the screen's size.
 */
public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return DensityUtil.px2dip(context, px);
    }

    /**
     * The int overload widens dp to float and converts the same way, so dpToPx(ctx, 8) equals
     * dip2px(ctx, 8f).
     */
    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // DensityUtil's sp result is cast to int, so any fraction is dropped.
        return (int) DensityUtil.sp2px(context, sp);
    }

    /** The activity's display width in pixels. */
    public static int getScreenWidth(Activity activity) {
        // A fresh metrics object is filled on each call, so the value follows the display's
        // current orientation rather than a cached one.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
