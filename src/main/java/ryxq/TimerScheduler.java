package ryxq;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Fires a PendingIntent once after a delay.
 */
public interface TimerScheduler {
    void schedule(Context context, PendingIntent intent, long delayMillis);

    void cancel(Context context, PendingIntent intent);
}
