/*
 * Makes a dialog follow its host activity's immersive system UI. The public entry point accepts
 * any context and goes on only for an Activity. The private method copies the activity decor
 * view's system UI visibility onto the dialog's decor view and keeps the dialog window
 * non-focusable until it is shown. It must be called before show, because the flag is cleared
 * through the dialog's show listener.
 */
package com.duowan.kiwitv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 修复dialog框
 * 在进入沉浸式全屏后，dialog作为单独的window无法进入沉浸式全屏，导致顶部有黑色区域出现。。。。。
 *
 */

public class DialogHelper {

    public static void applySystemVisibility(@Nullable Dialog dialog, @Nullable Context context) {
        // A null context also fails the instanceof check, so both cases return without touching
        // the dialog.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        applySystemVisibility(dialog, (Activity)context);
    }

    /**
     * 显示前给dialog的window设置FLAG_NOT_FOCUSABLE并同步activity的系统UI可见性，显示后清除该标记
     */
    private static void applySystemVisibility(@Nullable Dialog dialog, @NonNull Activity activity) {

        if (dialog == null) {
            return;
        }

        final Window dialogWindow = dialog.getWindow();
        final Window activityWindow = activity.getWindow();
        if (dialogWindow == null || activityWindow == null) {
            return;
        }

        final View dialogView = dialogWindow.getDecorView();
        final View decorView = activityWindow.getDecorView();
        if (dialogView == null || decorView == null) {
            return;
        }

        // While the window is not focusable it is added with the copied visibility flags without
        // taking focus, and onShow then clears the flag so the dialog can receive key input. This
        // replaces any show listener set earlier, and a later setOnShowListener call would drop
        // this one.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialogView.setSystemUiVisibility(decorView.getSystemUiVisibility());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
