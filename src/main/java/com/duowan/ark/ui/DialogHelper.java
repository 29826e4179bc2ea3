/*
 * Makes a dialog's window match its host activity's system UI visibility and keeps the window
 * non-focusable until the dialog is shown. The public overload accepts any Context and acts only
 * when it is an Activity. The private overload copies the decor view's visibility flags and
 * installs an OnShowListener that clears the non-focusable flag again. Any null window or decor
 * view makes it return without changes.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    public static void applySystemVisibility(@Nullable Dialog dialog, @Nullable Context context) {
        // A null context, or one that is not an Activity such as the application context, leaves
        // the dialog untouched.
        if (context != null && context instanceof Activity) {
            applySystemVisibility(dialog, (Activity) context);
        }
    }

    /**
     * Copies the activity's system UI visibility to the dialog window.
     * The dialog window stays non-focusable until the dialog is shown.
     *
     * @param dialog : the target dialog.
     * @param activity : the activity that holds this dialog.
     */
    private static void applySystemVisibility(@Nullable final Dialog dialog, @NonNull final Activity activity) {
        if (dialog == null) return;

        final Window dialogWindow = dialog.getWindow();
        final Window activityWindow = activity.getWindow();
        if (dialogWindow == null || activityWindow == null) return;

        final View dialogView = dialogWindow.getDecorView();
        final View activityView = activityWindow.getDecorView();
        if (dialogView == null || activityView == null) return;

        // The flag is set here and cleared in onShow, so the window starts unfocusable and becomes
        // focusable once it is displayed.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialogView.setSystemUiVisibility(activityView.getSystemUiVisibility());
        // setOnShowListener replaces any listener already on the dialog, so a caller's own show
        // listener has to be set after this call.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
