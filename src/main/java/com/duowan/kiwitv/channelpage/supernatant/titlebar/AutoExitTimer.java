/*
 * Runs a countdown that ends with an exit. start(minute) records the duration and the start
 * uptime, posts the tick task at once, then posts the exit task at the full duration and the alert
 * task 30 seconds earlier. The tasks run on the Handler's looper, which belongs to the thread that
 * constructed the timer. The tasks read state and update the status through the static accessors,
 * then notify the listener. reset returns to INITIAL and removes all three callbacks.
 */
package com.duowan.kiwitv.channelpage.supernatant.titlebar;

import android.os.Handler;
import android.os.SystemClock;

import ryxq.AutoExitAlertTask;
import ryxq.AutoExitTask;
import ryxq.AutoExitTickTask;

public class AutoExitTimer {
   private static final String TAG = AutoExitTimer.class.getSimpleName();
   public static final int ALERT_LEAD_MS = 30000;
   private long durationMs;
   private long startTimeMs;
   private Handler handler = new Handler();
   private Runnable tickRunnable = new AutoExitTickTask(this);
   private Runnable exitRunnable = new AutoExitTask(this);
   private Runnable alertRunnable = new AutoExitAlertTask(this);
   private AutoExitTimer.TimerListener listener;
   private AppDialog dialog;
   private AutoExitTimer.Status status;

   public AutoExitTimer() {
      this.status = AutoExitTimer.Status.INITIAL;
   }

   // Accessors used by the scheduled tasks.
   public static long getDuration(AutoExitTimer timer) {
      return timer.durationMs;
   }

   public static AutoExitTimer.Status setStatus(AutoExitTimer timer, AutoExitTimer.Status status) {
      timer.status = status;
      return status;
   }

   public static AutoExitTimer.TimerListener getListener(AutoExitTimer timer) {
      return timer.listener;
   }

   public static long getStartTime(AutoExitTimer timer) {
      return timer.startTimeMs;
   }

   public static Handler getHandler(AutoExitTimer timer) {
      return timer.handler;
   }

   public static String getTag() {
      return TAG;
   }

   private void scheduleAlerts() {
      this.cancelAlerts();
      // For example, start(5) gives durationMs 300000, so the exit runs at 300000 ms and the alert
      // at 270000 ms after scheduling.
      this.handler.postDelayed(this.exitRunnable, this.durationMs);
      this.handler.postDelayed(this.alertRunnable, this.durationMs - 30000L);
   }

   private void startTicking() {
      this.cancelTicking();
      this.handler.post(this.tickRunnable);
   }

   private void cancelAlerts() {
      this.handler.removeCallbacks(this.exitRunnable);
      this.handler.removeCallbacks(this.alertRunnable);
   }

   private void cancelTicking() {
      this.handler.removeCallbacks(this.tickRunnable);
   }

   public void start(int minute) {
      // A minute value of 0 means cancel, so the timer resets instead of starting.
      if(minute == 0) {
         this.reset();
      } else {
         this.status = AutoExitTimer.Status.RUNNING;
         this.durationMs = (long)(minute * 60 * 1000);
         // uptimeMillis is the clock Handler.postDelayed uses, so the elapsed time stays in step
         // with the posted tasks.
         this.startTimeMs = SystemClock.uptimeMillis();
         this.startTicking();
         this.scheduleAlerts();
      }
   }

   /**
    * This only starts or stops the tick task; the exit and alert tasks stay scheduled.
    */
   public void setTickingEnabled(boolean enable) {
      if(enable) {
         this.startTicking();
      } else {
         this.cancelTicking();
      }

   }

   public void setListener(AutoExitTimer.TimerListener listener) {
      this.listener = listener;
   }

   public void reset() {
      this.status = AutoExitTimer.Status.INITIAL;
      this.durationMs = 0L;
      this.startTimeMs = 0L;
      this.cancelTicking();
      this.cancelAlerts();
   }

   public long getRemainingMs() {
      // After reset, both fields are 0, so this returns 0.
      return this.durationMs - this.getElapsedMs();
   }

   // Elapsed time truncated to whole seconds.
   public long getElapsedMs() {
      // For example, 61500 ms since start gives 61000. A start time of 0 means the timer is not
      // running, so this returns 0.
      return this.startTimeMs != 0L?(SystemClock.uptimeMillis() - this.startTimeMs) / 1000L * 1000L:0L;
   }

   public AutoExitTimer.Status getStatus() {
      return this.status;
   }

   public enum Status {
      INITIAL,
      RUNNING,
      ALERTED,
      STOPPED
   }

   public interface TimerListener {
      void onTick(long millis);

      void onExit();

      void onAlert();
   }

}
