/*
 * Turns vertical drags on a layout into changes of window brightness (left half, or the whole
 * width when asked) or music-stream volume (right half), and shows a centered percentage tip while
 * adjusting. Callers must send onTouchStart before the onTouchMove calls of a gesture, because it
 * measures the view and resets the reference Y and the current brightness and volume. onTouchEnd
 * then schedules removal of the tip. The Activity and layout are held through weak references, so
 * every use checks them first.
 */
package com.duowan.kiwitv.channelpage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import java.lang.ref.WeakReference;

public class BrightnessVolume {

    /**
     * Brightness is kept on a 0..255 scale and turned into the 0..1 window fraction only when it
     * is applied.
     */
    private static final float MAX_BRIGHTNESS = 255;
    private static final float MIN_BRIGHTNESS = 2;
    private static final long TIPS_DISMISS_DELAY = 2000;

    private float viewWidth = 0;
    private float viewHeight = 0;

    /**
     * Used as a divisor in the volume step size and in the percentage.
     */
    private int maxVolume = 1;
    private int volume = 1;
    private float brightness = 0;
    private float lastTouchY = 0;
    private float lastBrightnessY = 0;
    private TipsView tipsView = null;

    private WeakReference<RelativeLayout> layoutRef;
    private WeakReference<Activity> activityRef;
    private AudioManager audioManager;

    /**
     * 亮度/音量提示条样式
     */
    public class TipsView extends TextView {

        public TipsView(Context context) {
            super(context);
            initView();
        }

        public TipsView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public TipsView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView();
        }

        private void initView() {
            setTextColor(Color.WHITE);
            setTextSize(16);
            setSingleLine(true);
            setBackgroundResource(R.drawable.background_toast);
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Seeds brightness from the system setting, falling back to 255 when it can't be read, and
     * reads the music-stream range and current level.
     */
    public BrightnessVolume(Activity activity, RelativeLayout layout) {
        super();
        activityRef = new WeakReference<Activity>(activity);
        layoutRef = new WeakReference<RelativeLayout>(layout);
        brightness = Settings.System.getFloat(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void onTouchStart(MotionEvent event) {
        updateSize();
        lastTouchY = event.getY();
        lastBrightnessY = lastTouchY;  //lastBrightnessY是因为在亮度/音量切换时lastTouchY被修改了，所以需要单独同步一份
        if (null != activityRef && null != activityRef.get()) {
            WindowManager.LayoutParams lp = activityRef.get().getWindow().getAttributes();
            // -1.0f means the window has no brightness override of its own, so the previous value
            // is kept; otherwise the 0..1 fraction is scaled, e.g. 0.5 becomes 127.5.
            if (-1.0f != lp.screenBrightness) {
                brightness = lp.screenBrightness * MAX_BRIGHTNESS;
            }
        }
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void onTouchEnd() {
        hideTipsDelayed();
    }

    public void onTouchMove(MotionEvent event, boolean bBrightnessOnly) {
        // Drags in the top fifth are ignored; with a height of 1080 that means any y below 216.
        if (event.getY() < viewHeight / 5) {
            return;
        }

        if (bBrightnessOnly) {
            adjustBrightness(event.getY());
        } else {
            if (event.getX() < viewWidth / 2) {
                adjustBrightness(event.getY());
            } else {
                adjustVolume(event.getY());
            }
        }
    }

    /**
     * Creates the tip only once per gesture, and only while both the Activity and the layout are
     * still alive; later calls reuse it.
     */
    private void showTips() {
        if (null == tipsView && null != activityRef.get() && null != layoutRef.get()) {
            tipsView = new TipsView(activityRef.get());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            tipsView.setLayoutParams(lp);
            layoutRef.get().addView(tipsView);
        }
    }

    /**
     * The tip is removed TIPS_DISMISS_DELAY ms after the touch ends, and only if one was shown.
     */
    private void hideTipsDelayed() {
        if (null != tipsView) {
            KiwiApplication.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    // remove the tips from the layout so the next gesture creates a fresh one
                    RelativeLayout layout = layoutRef.get();
                    if (null != layout && null != tipsView) {
                        layout.removeView(tipsView);
                    }
                    tipsView = null;
                }
            }, TIPS_DISMISS_DELAY);
        }
    }

    //Adjust brightness
    private void adjustBrightness(float y) {
        // One brightness step is viewHeight/255 px. With a height of 1080 that is about 4.24 px,
        // so a 20 px drag gives d = 4. lastBrightnessY moves only when d > 0, so smaller moves add
        // up instead of being lost.
        float dy = Math.abs(lastBrightnessY - y);
        float brightnessTemp = brightness;
        int d = (int) (dy / (viewHeight / MAX_BRIGHTNESS));
        if (d > 0) {
            // Moving up (smaller y) brightens and moving down dims.
            brightnessTemp = brightness + ((lastBrightnessY > y) ? d : -1 * d);
            lastBrightnessY = y;
        }

        //Check min/max brightness
        if (brightnessTemp >= MAX_BRIGHTNESS) {
            brightnessTemp = MAX_BRIGHTNESS;
        } else if (brightnessTemp <= MIN_BRIGHTNESS) {
            brightnessTemp = MIN_BRIGHTNESS;
        }

        brightness = brightnessTemp;
        if (null != activityRef && null != activityRef.get()) {
            Window window = activityRef.get().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = brightness / MAX_BRIGHTNESS;
            window.setAttributes(lp);
        }

        showTips();
        // Truncates, e.g. 128/255 gives 50.
        int progress = (int) (brightness / MAX_BRIGHTNESS * 100);
        tipsView.setText(tipsView.getResources().getString(R.string.brightness, progress));
        Event_Axn.SlidBrightness.send(progress);
    }

    private void adjustVolume(float y) {
        // One volume step is viewHeight/maxVolume px, e.g. 1080/15 = 72 px, so a 150 px upward
        // drag raises the volume by 2. It uses lastTouchY, separate from lastBrightnessY.
        float dy = Math.abs(lastTouchY - y);
        int volumeTemp = volume;
        int d = (int) (dy / (viewHeight / maxVolume));
        if (d > 0) {
            volumeTemp = volume + ((lastTouchY > y) ? d : -1 * d);
            lastTouchY = y;
        }

        //Check min/max volume
        if (volumeTemp >= maxVolume) {
            volumeTemp = maxVolume;
        } else if (volumeTemp <= 0) {
            volumeTemp = 0;
        }

        volume = volumeTemp;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        showTips();
        // e.g. 7 of 15 gives 46.67, shown as 46.
        float progress =100 * (float)volume/ maxVolume;
        tipsView.setText(tipsView.getResources().getString(R.string.volume, (int) progress));
    }

    /**
     * Prefers the layout's measured size. A layout not yet laid out reports 0, and then the
     * display metrics are used, swapped in portrait so the values always follow landscape (width
     * the longer side).
     */
    private void updateSize() {
        if (null != layoutRef && null != layoutRef.get()) {
            viewWidth = layoutRef.get().getWidth();
            viewHeight = layoutRef.get().getHeight();
        }
        if (0 >= viewWidth || 0 >= viewHeight) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }

            DisplayMetrics dm = new DisplayMetrics();
            activityRef.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (Configuration.ORIENTATION_LANDSCAPE == activityRef.get().getResources().getConfiguration().orientation) {
                viewWidth = dm.widthPixels;
                viewHeight = dm.heightPixels;
            } else {
                viewWidth = dm.heightPixels;
                viewHeight = dm.widthPixels;
            }
        }
    }
}
