/*
 * Registers a receiver for the screen-on and screen-off broadcasts on the given activity as soon
 * as it is built. Each broadcast is then passed to every added handler until release is called.
 */
package ryxq;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the screen goes off or on, from the system broadcasts, until released.
 */
public class ScreenObserver {
    private final Activity mActivity;
    /**
     * Copy-on-write lets a handler be added while a broadcast is being delivered without breaking
     * the loop.
     */
    private final List<ScreenStateHandler> mListeners = new CopyOnWriteArrayList<ScreenStateHandler>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than screen-on counts as off; the filter admits only screen-off
            // besides it.
            boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (ScreenStateHandler l : mListeners) {
                if (on) {
                    l.onScreenOn();
                } else {
                    l.onScreenOff();
                }
            }
        }
    };

    public ScreenObserver(Activity activity) {
        mActivity = activity;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registration happens in the constructor, so each observer must be released exactly once
        // while its activity lives, or the receiver leaks.
        activity.registerReceiver(mReceiver, filter);
    }

    public void addStateChangeListener(ScreenStateHandler listener) {
        mListeners.add(listener);
    }

    public void release() {
        mListeners.clear();
        // A second call to release throws, because the receiver is no longer registered.
        mActivity.unregisterReceiver(mReceiver);
    }
}
