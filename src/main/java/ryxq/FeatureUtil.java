/*
 * Keeps at most one text binding per TextView in a weak map. Binding a view first drops its
 * earlier binding, then subscribes a handle that writes each value as text, optionally through a
 * format resource. The other helpers wrap toasts, progress dialogs, per-user and global
 * preferences, event reports and a market link.
 */
package ryxq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers of the older screens: text views bound to a Property, toasts, progress dialogs and a
 * few settings.
 */
public class FeatureUtil {
    private static final String TAG = "FeatureUtil";
    private static final String KEY_PAY_REMIND = "pay_remind_";
    private static final String KEY_FRAME_INFO = "video_frame_info";
    /**
     * Entries disappear once their view is collected, which works only because TextBinding holds
     * the view weakly; a strong reference in the value would keep its key alive.
     */
    private static final Map<TextView, TextBinding<?>> sBindings = new WeakHashMap<TextView, TextBinding<?>>();

    private static class TextBinding<T> extends BeanHandle<T> {
        private final WeakReference<TextView> mView;
        private final int mFormat;
        /**
         * Set by bindText after construction, so that unbinding can unsubscribe from the Property
         * this handle was bound to.
         */
        private Property<T> mProperty;

        TextBinding(TextView view, int format) {
            mView = new WeakReference<TextView>(view);
            mFormat = format;
        }

        private void unbindFromProperty() {
            if (mProperty != null) {
                mProperty.unsubscribe(this);
            }
        }

        @Override
        public void onPropChange(T value) {
            TextView view = mView.get();
            if (view == null) {
                return;
            }
            // Null shows as empty text, and anything else goes through String.valueOf, so 12
            // becomes "12".
            String text = value == null ? "" : String.valueOf(value);
            // Format 0 means the text is used as is; otherwise the value fills the resource, so a
            // resource "%1$s fans" with 12 gives "12 fans".
            view.setText(mFormat == 0 ? text : view.getContext().getString(mFormat, text));
        }
    }

    public static <T> void bindText(TextView view, Property<T> property, int format) {
        // Drops the view's earlier binding even when it was to another Property, so a view never
        // follows two Properties at once.
        unbindText(view, property);
        TextBinding<T> binding = new TextBinding<T>(view, format);
        binding.mProperty = property;
        sBindings.put(view, binding);
        // bind, not subscribe, so the view gets the Property's current value straight away as well
        // as later changes.
        property.bind(binding);
    }

    public static <T> void bindText(TextView view, Property<T> property) {
        bindText(view, property, 0);
    }

    @SuppressWarnings("unchecked")
    public static <T> void unbindText(TextView view, Property<T> property) {
        // The property argument is unused: the binding is found by view alone and unsubscribed
        // from the Property it holds.
        TextBinding<?> binding = sBindings.remove(view);
        if (binding != null) {
            binding.unbindFromProperty();
        }
    }

    /**
     * The LazyView overloads resolve the view with get() first and then take the plain TextView
     * path.
     */
    public static <T> void bindText(LazyView<? extends TextView> view, Property<T> property, int format) {
        bindText(view.get(), property, format);
    }

    public static <T> void bindText(LazyView<? extends TextView> view, Property<T> property) {
        bindText(view.get(), property, 0);
    }

    public static <T> void unbindText(LazyView<? extends TextView> view, Property<T> property) {
        unbindText(view.get(), property);
    }

    /**
     * The bind and unbind overloads below are aliases of bindText and unbindText.
     */
    public static <T> void bind(TextView view, Property<T> property, int format) {
        bindText(view, property, format);
    }

    public static <T> void bind(TextView view, Property<T> property) {
        bindText(view, property, 0);
    }

    public static <T> void unbind(TextView view, Property<T> property) {
        unbindText(view, property);
    }

    public static <T> void bind(LazyView<? extends TextView> view, Property<T> property, int format) {
        bindText(view.get(), property, format);
    }

    public static <T> void bind(LazyView<? extends TextView> view, Property<T> property) {
        bindText(view.get(), property, 0);
    }

    public static <T> void unbind(LazyView<? extends TextView> view, Property<T> property) {
        unbindText(view.get(), property);
    }

    public static void showToast(int resId) {
        // The resource is resolved through the application context, so no activity is needed.
        ToastUtil.show(BaseApp.gContext.getString(resId));
    }

    public static void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void toast(int resId) {
        showToast(resId);
    }

    public static void toastText(CharSequence text) {
        ToastUtil.show(text);
    }

    public static ProgressDialog createProgressDialog(Context context, int messageId, DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        // The dialog is cancelable only when a cancel listener is given; with null, back does not
        // dismiss it.
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(listener);
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context, int messageId, DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = createProgressDialog(context, messageId, listener);
        dialog.show();
        return dialog;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static boolean getPayRemind(int uid) {
        // The key is per uid, so uid 42 reads "pay_remind_42"; it defaults to true, so reminders
        // stay on until turned off.
        return PreferenceStore.getInstance(BaseApp.gContext).getBoolean(KEY_PAY_REMIND + uid, true);
    }

    public static void setPayRemind(int uid, boolean remind) {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(KEY_PAY_REMIND + uid, remind);
    }

    public static boolean isVideoFrameInfoEnabled() {
        // Defaults to false, so frame info stays off until the preference is set.
        return PreferenceStore.getInstance(BaseApp.gContext).getBoolean(KEY_FRAME_INFO, false);
    }

    public static boolean isFrameInfoSwitchEnabled() {
        return isVideoFrameInfoEnabled();
    }

    public static void report(String eventId) {
        Report.event(eventId);
    }

    /** Opens the app's page in a market app, where one is installed. */
    public static void rateApp(Activity activity) {
        // The market link is built from the app's own package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles market links, the click is only logged.
            KLog.info(TAG, "no market app");
        }
    }
}
