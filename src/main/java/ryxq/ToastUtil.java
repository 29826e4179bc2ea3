/*
 * Every show overload ends in show(text, duration). That method posts to the main thread and
 * builds the toast with the application context. Resource overloads resolve their string first.
 * The static sLayout is shared state: when it is nonzero, each toast inflates that layout, puts
 * the text in its message view and uses it as the toast's view.
 */
package ryxq;

import android.widget.Toast;

import com.duowan.ark.app.BaseApp;

/**
 * A short toast in the application's context, shown on the main thread.
 */
public class ToastUtil {
    /**
     * 0 (the field's default) means the plain system toast.
     */
    private static int sLayout;

    /** The layout of the app's toasts (its text in android:id/message); 0 for the plain toast. */
    public static void setToastLayout(int layoutId) {
        sLayout = layoutId;
    }

    public static void show(int resId) {
        show(BaseApp.gContext.getString(resId));
    }

    public static void show(int resId, int duration) {
        show(BaseApp.gContext.getString(resId), duration);
    }

    public static void show(final CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(final CharSequence text, final int duration) {
        // Posting lets callers on any thread show a toast, since a Toast has to be made on a
        // looper thread.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApp.gContext, text, duration);
                // sLayout is read when the runnable runs, not when show was called, so a change in
                // between applies.
                if (sLayout != 0) {
                    // A fresh view is inflated for each toast, so toasts never share a view.
                    android.view.View view = android.view.LayoutInflater.from(BaseApp.gContext).inflate(sLayout, null);
                    ((android.widget.TextView) view.findViewById(android.R.id.message)).setText(text);
                    toast.setView(view);
                }
                toast.show();
            }
        });
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToastRes(int resId) {
        show(BaseApp.gContext.getString(resId));
    }

    public static void showResource(int resId) {
        show(BaseApp.gContext.getString(resId));
    }
}
