/*
 * When run, moves the timer to ALERTED before telling its listener, so the listener already sees
 * the new status.
 */
package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimer;

/**
 * AutoExitTimer's alert, ALERT_LEAD_MS before the exit.
 */
public class AutoExitAlertTask implements Runnable {
    private final AutoExitTimer mTimer;

    public AutoExitAlertTask(AutoExitTimer timer) {
        mTimer = timer;
    }

    @Override
    public void run() {
        AutoExitTimer.setStatus(mTimer, AutoExitTimer.Status.ALERTED);
        AutoExitTimer.TimerListener listener = AutoExitTimer.getListener(mTimer);
        // Without a listener, only the status changes.
        if (listener != null) {
            listener.onAlert();
        }
    }
}
