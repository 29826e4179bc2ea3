package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimer;

/**
 * AutoExitTimer's tick: tells the listener the time left, then runs again a second later.
 */
public class AutoExitTickTask implements Runnable {
    private final AutoExitTimer mTimer;

    public AutoExitTickTask(AutoExitTimer timer) {
        mTimer = timer;
    }

    @Override
    public void run() {
        AutoExitTimer.TimerListener listener = AutoExitTimer.getListener(mTimer);
        if (listener != null) {
            listener.onTick(mTimer.getRemainingMs());
        }
        AutoExitTimer.getHandler(mTimer).postDelayed(this, 1000);
    }
}
