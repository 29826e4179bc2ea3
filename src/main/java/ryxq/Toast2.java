/*
 * Shows a short toast from a string resource or a string, through ToastUtil.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;

public class Toast2 {
    public static void showToast(int resId) {
        // The resource id is resolved with the application context before the toast is shown.
        ToastUtil.show(BaseApp.gContext.getString(resId));
    }

    public static void showToast(String text) {
        ToastUtil.show(text);
    }
}
