package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimer;

/**
 * AutoExitTimer's end: stops the timer, drops its pending tasks and tells the listener to exit.
 */
public class AutoExitTask implements Runnable {
    private final AutoExitTimer mTimer;

    public AutoExitTask(AutoExitTimer timer) {
        mTimer = timer;
    }

    @Override
    public void run() {
        AutoExitTimer.setStatus(mTimer, AutoExitTimer.Status.STOPPED);
        AutoExitTimer.getHandler(mTimer).removeCallbacksAndMessages(null);
        AutoExitTimer.TimerListener listener = AutoExitTimer.getListener(mTimer);
        if (listener != null) {
            listener.onExit();
        }
    }
}
