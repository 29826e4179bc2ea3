/*
 * Between start and stop, listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts. When a broadcast's
 * reason extra is "homekey", it calls the listener's onHomePressed.
 */
package ryxq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the Home key (the system closes its dialogs with the reason "homekey") while started.
 */
public class HomeKeyWatcher {
    private static final String REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private final Context mContext;
    private HomeKeyListener mListener;
    private BroadcastReceiver mReceiver;

    public HomeKeyWatcher(Context context) {
        mContext = context;
    }

    public void setListener(HomeKeyListener listener) {
        mListener = listener;
    }

    public void start() {
        // A repeated start while registered is ignored, so at most one receiver is registered at a
        // time.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is read when a broadcast arrives, so setListener may come before or
                // after start; with no listener set, the broadcast is dropped.
                if (REASON_HOME.equals(intent.getStringExtra(REASON)) && mListener != null) {
                    mListener.onHomePressed();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stop() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Cleared so that a later start registers a fresh receiver and a repeated stop does
            // nothing.
            mReceiver = null;
        }
    }
}
