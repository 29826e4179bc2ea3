package ryxq;

import android.widget.Toast;

import com.duowan.ark.app.BaseApp;

/**
 * A short toast in the application's context, shown on the main thread.
 */
public class ToastUtil {
    public static void show(int resId) {
        show(BaseApp.gContext.getString(resId));
    }

    public static void show(final CharSequence text) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.gContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
