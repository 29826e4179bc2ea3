package common;

import android.content.Context;

/**
 * com.duowan.ark.util.DensityUtil under the name the older widgets import, with their dp2px/dpToPx.
 */
public class DensityUtil extends com.duowan.ark.util.DensityUtil {
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
