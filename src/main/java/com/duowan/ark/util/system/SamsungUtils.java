/*
 * Decides when hardware rendering should be avoided. isHardwareRenderBroken flags Samsung devices
 * on API 18. closedHardwareRenderIfNeed moves a given view to a software layer when that holds or
 * the device runs API 21. HardwareAcceleratedUtils also calls isHardwareRenderBroken before
 * re-enabling window acceleration.
 */
package com.duowan.ark.util.system;

import android.os.Build;
import android.view.View;

import com.duowan.ark.util.KLog;

public class SamsungUtils {
    private static final String TAG = "SamsungUtils";

    /**
     * setLayerType 在 API 11 才添加,不然无法设置; 需要时强制切换到软件渲染
     */
    public static void closedHardwareRenderIfNeed(View webView) {
        if (null != webView && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && shouldDisableHardwareRenderInLayer()) {
            try {
                // A null Paint keeps the default layer paint. Any exception is logged, not
                // rethrown, so the caller continues.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                KLog.info(TAG, "set web view layer type to software");
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }
    }
    // API 21 或硬件渲染有问题的机型上需要关闭硬件渲染
    private static boolean shouldDisableHardwareRenderInLayer() {
        final boolean VERSION_21 = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP);
        return isHardwareRenderBroken() || VERSION_21;
    }
    public static boolean isHardwareRenderBroken(){
        // This is an exact, case-sensitive comparison, so a manufacturer string of "Samsung" does
        // not match.
        boolean isSamsung = (null != Build.MANUFACTURER && Build.MANUFACTURER.equals("samsung"));
        boolean VERSION_18 = (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2);
        if (isSamsung && VERSION_18)
            return true;
        else
            return false;
    }
}
