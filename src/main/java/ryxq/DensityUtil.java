package ryxq;

import android.content.Context;

/**
 * com.duowan.ark.util.DensityUtil under the name the older screens import, with their dpToPx/dipToPx.
 */
public class DensityUtil extends com.duowan.ark.util.DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
