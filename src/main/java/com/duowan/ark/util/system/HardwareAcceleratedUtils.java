/*
 * Turns on window hardware acceleration for an Activity only on API 18 (Android 4.3). It does so
 * only when neither the live window flags nor the activity's manifest info already enable it, and
 * when SamsungUtils does not report broken rendering. enableWindowAccelerateIfNeed is the entry
 * point. It relies on hasHardwareAcceleration, which checks the window attributes first and then
 * falls back to PackageManager, and on shouldDisableHardwareAccelerate, which delegates to
 * SamsungUtils.
 */
package com.duowan.ark.util.system;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.util.KLog;

/**
 * 在 Android 4.3 上，窗口未开启 hardwareAccelerated 时通过设置 flag 重新开启.
 */
public class HardwareAcceleratedUtils {
    private static final String TAG = HardwareAcceleratedUtils.class.getSimpleName();

    /**
     * 只有 Android 4.3 版本时才进行开启
     */
    private static final boolean NEED_RECHECK = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;

    public static final void enableWindowAccelerateIfNeed(Activity activity) {
        KLog.info(TAG, "hasHardwareAcceleration:%b", hasHardwareAcceleration(activity));
        // The conditions are tested in order, so the Samsung check and the second
        // hasHardwareAcceleration lookup run only on API 18 with a non-null activity.
        boolean enable_flag = NEED_RECHECK
                && activity != null && !shouldDisableHardwareAccelerate()
                && !hasHardwareAcceleration(activity);

        if (enable_flag) {
            KLog.info(TAG, "enable");
            // Passing the same bit as both value and mask sets only FLAG_HARDWARE_ACCELERATED and
            // leaves every other window flag unchanged.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     *
     * 在有系统 bug 的机型上禁用 开启系统硬件渲染
     */
    public static final boolean shouldDisableHardwareAccelerate() {
        return SamsungUtils.isHardwareRenderBroken();
    }

    // Flag是否有效设置硬件加速
    public static final boolean hasHardwareAcceleration(Activity activity) {
        Window window = activity.getWindow();
        // A null window skips this test and falls through to the manifest lookup.
        if (window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0) {
            KLog.info(TAG, "flags enable");
            return true;
        }

        try {
            // This is a fallback to the activity's declared hardware-acceleration setting, looked
            // up by its own component name. A NameNotFoundException is only logged, and the method
            // then returns false.
            android.content.pm.ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            if ((info.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                KLog.info(TAG, "ActivityInfo enable");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            KLog.error(TAG, "getActivityInfo(self) should not fail");
        }

        return false;
    }
}
