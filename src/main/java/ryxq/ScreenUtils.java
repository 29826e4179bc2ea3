package ryxq;

import android.content.Context;

import com.duowan.ark.util.DensityUtil;

/**
 * Pixel sizes for the older views, through DensityUtil.
 */
public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return DensityUtil.px2dip(context, px);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) DensityUtil.sp2px(context, sp);
    }
}
