/*
 * A single enum instance owns one AutoExitTimer and the dialogs around auto-exit. It keeps a
 * selected index into the minute options 15, 30, 60 and 90, and starts or stops the timer when the
 * timer is enabled or the index changes. Timer callbacks arrive through AutoExitTimerListener.
 * Dialogs are built on the most recently added Context from a list that screens push with
 * addContext and pop with removeContext. onContextResumed rebuilds the dialog from the timer
 * status. Panel events go only to the first non-null registered OnTimeEventListener, which is the
 * most recently added one. The exit dialog is dismissed by a handler runnable 3 seconds after it
 * is shown.
 */
package com.duowan.kiwitv.channelpage.supernatant.titlebar;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ryxq.AutoExitTimerListener;
import ryxq.ExitDialogRunnable;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.ResetDialogListener;

public enum TimerSettingViewHelper
{
    INSTANCE; // 枚举类型的单例模式

    private static final String TAG = TimerSettingViewHelper.class.getSimpleName();
    private static final String LOG_TAG = TimerSettingViewHelper.class.getSimpleName();

    private static final int DISMISS_DELAY_MS = 3 * 1000;
    private static final int[] TIME_OPTIONS = new int[]{15, 30, 60, 90};
    /**
     * Created during enum construction with this instance, so timer callbacks route back into the
     * singleton.
     */
    private final AutoExitTimer.OnTimerListener timerListener = new AutoExitTimerListener(this);
    private List<OnTimeEventListener> eventListeners = new ArrayList<OnTimeEventListener>();
    
    /**
     * new Handler() binds to the looper of the thread that first touches INSTANCE, so that thread
     * must have a looper, normally the main thread.
     */
    private Handler handler = new Handler();
    private Runnable dismissRunnable = new ExitDialogRunnable(this);

    private AutoExitTimer timer;
    /**
     * 15 equals TIME_OPTIONS[0], matching the default selectedIndex of 0.
     */
    private int selectedMinutes = 15;
    private int selectedIndex;
    private boolean enabled;


    /**
     * Used as a stack: getCurrentContext reads the last element.
     */
    private List<Context> contexts = new ArrayList<Context>();
    private AppDialog dialog;


    TimerSettingViewHelper()
    {
        timer = new AutoExitTimer();
        timer.setOnTimerListener(timerListener);
    }

    private void stopTimerAndDisable()
    {
        timer.stop();
        enabled = false;
    }

    private boolean isContextEmpty()
    {
        return hasNoContext();
    }

    private boolean hasNoContext()
    {
        return contexts.size() == 0;
    }

    /**
     * 定时器停止后，对话框提醒
     */
    private void showExitDialog()
    {
        // The panel and any old dialog are closed first so only one dialog is shown at a time.
        dismissPanel();
        dismissDialog();
        dialog = new AppDialog.Builder(getCurrentContext()).
                message(getCurrentContext().getString(R.string.auto_exit_do_exit_text)).create();
        dialog.show();
        scheduleDismiss();
    }

    private void scheduleDismiss()
    {
        // Any pending dismiss is removed first, so only one is ever queued.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY_MS);
    }


    private boolean isDialogShowing()
    {
        // A dialog whose window is gone counts as not showing, as does no dialog at all.
        return dialog != null
                && dialog.getWindow() != null
                && dialog.isShowing();
    }

    /**
     * 定时器提醒时，弹窗提醒
     */
    private void showResetDialog()
    {
        dismissPanel();
        dismissDialog();
                // The alert remaining time is in milliseconds and is divided by 1000 for display
                // in seconds, so 30000 becomes 30.
                dialog = new AppDialog.Builder(getCurrentContext()).negativeText(getCurrentContext().getString(R.string.auto_exit_reset))
                                  .positiveText(getCurrentContext().getString(R.string.auto_exit_known))
                                  .message(buildAlertText(timer.getAlertRemaining() / 1000))
                    .listener(new ResetDialogListener(this))
                                  .create();
        dialog.show();
        // The timer is set running again once the reset prompt is up.
        timer.setRunning(true);
    }

    private void dismissDialog()
    {
        if ( isDialogShowing() )
        {
            dialog.dismiss();
        }
    }

    private Context getCurrentContext()
    {
        // Throws when no context has been added, so any dialog path needs at least one addContext
        // first.
        return contexts.get(contexts.size() - 1);
    }

    public void addContext(Context context)
    {
        contexts.add(context);
    }

    public void onContextResumed(Context context) {
        restoreDialogState();
    }

    public void onContextPaused(Context context) {
    }

    /**
     * 按定时器状态恢复弹窗
     */
    private void restoreDialogState()
    {
        // Other statuses rebuild no dialog.
        switch (timer.getStatus())
        {
            case ALERTED:
                showResetDialog();
                break;
            case STOPPED:
                showExitDialog();
                break;
        }
    }

    public void removeContext(Context context)
    {
        // Removes the first equal entry. The dialog is dismissed only if it was built on the
        // context being removed.
        contexts.remove(context);
        if ( isDialogShowing() )
        {
            if ( context.equals(dialog.getContext()) )
            {
                dialog.dismiss();
            }

        }
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }
    public boolean isEnabled()
    {
        return enabled;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        // Selecting the current index does nothing and reports nothing.
        if (selectedIndex != this.selectedIndex)
        {
            // The time change is reported only while the timer runs with at least 60000 ms left.
            if ( timer.getStatus() == AutoExitTimer.Status.RUNNING
                    && timer.getRemaining() >= 60 * 1000 )
            {
                LoginState.report("sleep_change_time");
            }

            this.selectedIndex = selectedIndex;
            // The index must be 0 to 3; for example, 2 selects 60 minutes.
            selectedMinutes = TIME_OPTIONS[selectedIndex];

            if ( enabled )
            {
                // An enabled timer is restarted with the new minutes; a disabled one only stores
                // them.
                timer.start(selectedMinutes);
            }

            LoginState.report("Click/HorizontalLive/More/SleepMode/Time", selectedMinutes);
        }
    }


    public void setEnabled(boolean enabled)
    {
        // Setting the current value does nothing, so the timer is not restarted.
        if (this.enabled != enabled)
        {
            this.enabled = enabled;

            if ( enabled )
            {
                 timer.start(selectedMinutes);
            }
            else
            {
                timer.stop();
            }
        }
    }

    public void stopTimer()
    {
       // Unlike stopTimerAndDisable, this leaves enabled unchanged.
       timer.stop();
    }

    public void resumeTimer()
    {
        timer.setRunning(true);
    }

    public void pauseTimer()
    {
        timer.setRunning(false);
    }

    public void addOnTimeEventListener( OnTimeEventListener timeEventListener )
    {
        // Removing before inserting at the front prevents duplicates and makes the newest listener
        // the one dispatchEvent and queryEvent reach.
        eventListeners.remove(timeEventListener);
        eventListeners.add(0, timeEventListener);
        Logger.info(LOG_TAG, "[addOnTimerEventListener], listener = " + timeEventListener);
    }

    public void removeOnTimeEventListener( OnTimeEventListener timeEventListener )
    {
        eventListeners.remove(timeEventListener);
        Logger.info(LOG_TAG, "[removeOnTimeEventListener], listener = " + timeEventListener);
    }

    private CharSequence buildAlertText( long remaining )
    {
        // The seconds are cast to int for the format argument.
        String format = getCurrentContext().getString(
                R.string.auto_exit_alert_text, (int) remaining);
        SpannableString spannableString = new SpannableString(format);

        // 改变倒计时秒数的颜色
        String secondsString = String.valueOf(remaining);
        // Colors the first occurrence of the seconds digits in the formatted text, whatever it
        // happens to belong to.
        spannableString.setSpan(new ForegroundColorSpan(getCurrentContext()
                .getResources().getColor(R.color.channel_orange_base)),
                format.indexOf(secondsString),
                format.indexOf(secondsString) + secondsString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private boolean isShowingPanel() {
        Object result = queryEvent(OnTimeEventListener.TimeGetEvent.GET_IS_SHOWING);
        // True when the first listener answers true, or when a dialog is showing; a null answer
        // always gives false.
        return (result != null
                && ((Boolean) result || isDialogShowing()));
    }

    private void showPanel() {
        dispatchEvent(OnTimeEventListener.TimeEvent.SHOW_PANEL);
    }

    private void dismissPanel() {
        dispatchEvent(OnTimeEventListener.TimeEvent.DISMISS_PANEL);
    }

    private void dispatchEvent(
            TimerSettingViewHelper.OnTimeEventListener.TimeEvent event, Object... params) {
        Iterator<OnTimeEventListener> it = eventListeners.iterator();
        while (it.hasNext())
        {
            OnTimeEventListener listener = it.next();
            if ( listener != null )
            {
                // The loop stops after the first non-null listener, so each event reaches exactly
                // one listener.
                listener.onEvent(event, params);
                break;
            }
        }
    }

    private Object queryEvent(TimerSettingViewHelper.OnTimeEventListener.TimeGetEvent event)
    {
        Iterator<OnTimeEventListener> it = eventListeners.iterator();
        while (it.hasNext())
        {
            OnTimeEventListener listener = it.next();
            if ( listener != null )
            {
                // Null entries are skipped; with no usable listener the result is null.
                return listener.onQuery(event);
            }
        }
        return null;
    }

    public interface OnTimeEventListener {
        public enum TimeEvent {
            SHOW_PANEL,
            DISMISS_PANEL,
            UPDATE_REMAINING,
        }

        public enum TimeGetEvent {
            GET_IS_SHOWING,
        }

        /**
         * Extra params are passed through unchanged to the listener.
         */
        public void onEvent(TimerSettingViewHelper.OnTimeEventListener.TimeEvent event, Object... params);

        public Object onQuery(TimerSettingViewHelper.OnTimeEventListener.TimeGetEvent event);
    }
}
