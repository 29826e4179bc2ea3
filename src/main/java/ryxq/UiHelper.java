package ryxq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Toasts and progress dialogs of the older login screen (FeatureUtil's).
 */
public class UiHelper {
    public static void showToast(int resId) {
        FeatureUtil.showToast(resId);
    }

    public static ProgressDialog createProgressDialog(Context context, int messageId, DialogInterface.OnCancelListener listener) {
        return FeatureUtil.createProgressDialog(context, messageId, listener);
    }
}
