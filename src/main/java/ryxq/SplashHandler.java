package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwitv.simpleactivity.SplashWidget;
import com.duowan.kiwitv.tv.activity.TVHomeActivity;

import java.lang.ref.WeakReference;

/**
 * The tv home's splash is over: the home's channel check runs now.
 */
public class SplashHandler extends Handler {
    private final WeakReference<TVHomeActivity> mActivity;

    public SplashHandler(TVHomeActivity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<TVHomeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        TVHomeActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (msg.what == SplashWidget.kSplashStatusComplete || msg.what == SplashWidget.kSplashStatusError) {
            TVHomeActivity.triggerChannelInfoCheck(activity);
        }
    }
}
