/*
 * Schedules and cancels a one-shot PendingIntent on the system AlarmManager, timed on the
 * elapsed-realtime clock so wall-clock changes don't move it.
 */
package ryxq;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/**
 * A TimerScheduler on the AlarmManager (it wakes the device).
 */
public class DefaultTimerScheduler implements TimerScheduler {
    @Override
    public void schedule(Context context, PendingIntent intent, long delayMillis) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts deep-sleep time and wakes the device when due: a delay of
        // 5000 fires about five seconds from now even with the screen off.
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, intent);
    }

    @Override
    public void cancel(Context context, PendingIntent intent) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches by PendingIntent equality, so the caller must pass an intent equal to
        // the scheduled one.
        alarm.cancel(intent);
    }
}
