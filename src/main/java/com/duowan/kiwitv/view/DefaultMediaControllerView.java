/*
 * Bottom playback bar for a TV player: a pause/play icon beside a PlayerTimeBar, driven by D-pad
 * keys through dispatchMediaKeyEvent and by seek(). The player comes from a MediaPlayerProvider
 * set from outside, and every action reads it fresh and does nothing when it is null. Three posted
 * runnables share the view's message queue: mShowProgress refreshes the bar while it is visible,
 * mFadeOut hides it after a timeout, and mSeekTask commits a pending seek 1.5 s after the last
 * seek request. Detaching from the window or setEnabled(false) cancels all three.
 */
package com.duowan.kiwitv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.dallevex.okplayer.OkPlayer;

public class DefaultMediaControllerView extends LinearLayout implements MediaController {

    /**
     * Auto-hide delay in milliseconds used by show() with no argument.
     */
    private static final int sDefaultTimeout = 3200;
    private MediaPlayerProvider mPlayerProvider;
    private OnVisibilityChangeListener mListener;
    /**
     * Gates the progress loop and the fade-out so that neither touches the view after it has left
     * the window.
     */
    private boolean mAttachedToWindow = false;

    private PlayerTimeBar mTimeBar;
    private ImageView mPauseButton;
    /**
     * Resource currently on the pause button, kept so updatePausePlay calls setImageResource only
     * when the icon really changes.
     */
    private int mPauseBtnBgId = R.mipmap.huya_player_pause_icon;

    public DefaultMediaControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public DefaultMediaControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultMediaControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DefaultMediaControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.BOTTOM);
        setOrientation(HORIZONTAL);

        mPauseBtnBgId = R.mipmap.huya_player_pause_icon;
        mPauseButton = new ImageView(getContext());
        mPauseButton.setImageResource(mPauseBtnBgId);
        int pauseBtnWidth = getResources().getDimensionPixelOffset(R.dimen.dpw42);
        int pauseBtnHeight = getResources().getDimensionPixelOffset(R.dimen.dpw50);
        LayoutParams lp = new LayoutParams(pauseBtnWidth, pauseBtnHeight);
        lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dpw39);
        addView(mPauseButton, lp);

        mTimeBar = new PlayerTimeBar(getContext());
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTimeBar, lp1);
        setBackgroundResource(R.mipmap.huya_player_down_bg);


        // Starts hidden, so the first show() makes the GONE-to-VISIBLE transition and fires
        // onVisibilityChange(true).
        setVisibility(GONE);
    }


    /**
     * Restarts the progress loop at once instead of waiting for a queued tick, and replaces any
     * earlier fade-out. A timeout of 0 or less keeps the bar up until hide() is called. The
     * listener fires only on an actual change of visibility.
     */
    @Override
    public void show(long timeout) {
        updatePausePlay();
        removeCallbacks(mShowProgress);
        post(mShowProgress);

        removeCallbacks(mFadeOut);
        if (timeout > 0) {
            postDelayed(mFadeOut, timeout);
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onVisibilityChange(true);
            }
        }
    }

    public void show() {
        show(sDefaultTimeout);
    }

    @Override
    public void hide() {
        // The listener fires and the progress loop stops only on a VISIBLE-to-GONE change; calling
        // hide() on a bar that is already hidden does nothing.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            removeCallbacks(mShowProgress);

            if (mListener != null) {
                mListener.onVisibilityChange(false);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setMediaPlayerProvider(MediaPlayerProvider provider) {
        mPlayerProvider = provider;
    }

    public OkPlayer getTvPlayerView() {
        // Null until setMediaPlayerProvider is called, or while the provider has no player.
        return (mPlayerProvider == null) ? null : mPlayerProvider.getPlayer();
    }

    /**
     * Returns true for each of the four handled keys once a player exists, even when left or right
     * only shows the bar; any other key, or no player, returns false so the caller can route the
     * event elsewhere.
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        boolean uniqueDown = true;
        int keyCode = event.getKeyCode();
        OkPlayer tvPlayerView = getTvPlayerView();
        if (tvPlayerView == null || !isHandledMediaKey(keyCode)) {
            return false;
        }
        boolean showing = isShowing();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // doPauseResume returns -1 after pausing, so show(0) keeps the bar up with no fade-out
            // while paused; 1 after resuming shows it with the normal 3200 ms timeout.
            int res = doPauseResume();
            if (res == -1) {
                show(0);
            } else if (res == 1) {
                show();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && showing) {
            // Left and right seek only while the bar is already visible; the first press on a
            // hidden bar falls to the last branch and just shows it. The target starts from the
            // time bar's progress, not the player's, so repeated presses add up on the pending
            // position; for example progress 3,000 minus a 5,000 interval gives -2,000, clamped to
            // 0.
            int i = getProgress();
            // 拖动
            i = i - getSeekInterval();
            i = Math.max(0, i);
            mTimeBar.startSeek(i);
            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
            // Each press re-arms the 1500 ms delay, so only the position after the last press is
            // sent to the player.
            postDelayed(mSeekTask, 1500);
            show();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && showing) {
            int i = getProgress();
            i = i + getSeekInterval();
            // For a 20-minute video (1,200,000 ms) the interval is 10,000, so progress 1,195,000
            // becomes 1,205,000 and is clamped to 1,200,000.
            i = Math.min(tvPlayerView.getDuration(), i);
            mTimeBar.startSeek(i);
            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
            postDelayed(mSeekTask, 1500);
            show();
        } else {
            show();
        }

        return uniqueDown;
    }

    /**
     * @param position  毫秒
     */
    public void seek(int position) {
        // Clamps the position to [0, duration], so -500 becomes 0, then takes the same
        // pending-seek path as the arrow keys; without a player nothing happens.
        OkPlayer tvPlayerView = getTvPlayerView();
        if (tvPlayerView != null) {
            int i = Math.max(Math.min(position, tvPlayerView.getDuration()),0);
            mTimeBar.startSeek(i);
            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
            postDelayed(mSeekTask, 1500);
            show();
        }
    }

    private boolean isHandledMediaKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /**
     * Reads the player's position, caps it at the duration, pushes both values into the time bar
     * and returns the position for the tick timing in mShowProgress; returns 0 without a player.
     */
    private int setProgress() {
        OkPlayer tvPlayerView = getTvPlayerView();
        if (tvPlayerView == null)
            return 0;

        int position = tvPlayerView.getCurrentPosition();
        int duration = tvPlayerView.getDuration();
        position = Math.min(position, duration);

        mTimeBar.setDuration(duration);
        mTimeBar.setCurrPosition(position);

        return position;
    }

    /**
     * The step grows with video length: 5000 ms up to 10 minutes, 10000 ms above that up to 30
     * minutes, 15000 ms beyond. For example 45 minutes (2,700,000 ms) gives 15000. It stays 5000
     * without a player.
     */
    private int getSeekInterval() {
        int interval = 5000;
        OkPlayer tvPlayerView = getTvPlayerView();
        if (tvPlayerView != null) {
            if (tvPlayerView != null) {
                int duration = tvPlayerView.getDuration();
                if (duration > (10 * 60 * 1000)) {
                    if (duration <= (30 * 60 * 1000)) {
                        interval = 10000;
                    } else {
                        interval = 15000;
                    }
                }
            }
        }
        return interval;
    }

    //
    // paused－－－－－》playing
    // playing-------》paused
    //
    private int doPauseResume() {
        // Returns -1 after pausing, 1 after resuming and 0 without a player; the choice rests on
        // isPlaying() before the call, and a report event is sent for either action.
        int value = 0;
        OkPlayer tvPlayerView = getTvPlayerView();
        if (tvPlayerView != null) {
            if (tvPlayerView.isPlaying()) {
                Report.event("Click/VideoRoom/Stop");
                if (mPlayerProvider != null) {
                    mPlayerProvider.pauseByMediaController();
                }
                value = -1;
            } else {
                Report.event("Click/VideoRoom/Play");
                if (mPlayerProvider != null) {
                    mPlayerProvider.resumeByMediaController();
                }
                value = 1;
            }
            // Refreshes the icon right after the provider call so it follows the new state if the
            // player has already switched.
            updatePausePlay();
        }
        return value;
    }

    private void updatePausePlay() {
        OkPlayer tvPlayerView = getTvPlayerView();
        if (tvPlayerView != null) {
            // While playing, the button shows the pause icon, otherwise the play icon; without a
            // player the icon is left as it is.
            if (tvPlayerView.isPlaying()) {
                if (mPauseBtnBgId != R.mipmap.huya_player_pause_icon)
                    mPauseButton.setImageResource(R.mipmap.huya_player_pause_icon);
                mPauseBtnBgId = R.mipmap.huya_player_pause_icon;
            } else {
                if (mPauseBtnBgId != R.mipmap.huya_player_play_icon)
                    mPauseButton.setImageResource(R.mipmap.huya_player_play_icon);

                mPauseBtnBgId = R.mipmap.huya_player_play_icon;
            }
        }
    }

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy first, so show() posting it again never leaves two loops
            // running.
            removeCallbacks(mShowProgress);
            int pos = 0;
            OkPlayer tvPlayerView = getTvPlayerView();
            // The loop ends quietly when there is no player, the view is detached or the bar is no
            // longer showing; show() starts it again.
            if (tvPlayerView != null && mAttachedToWindow) {
                updatePausePlay();
                pos = setProgress();
                if (isShowing()) {
                    // While playing, the next tick lands on the next whole second of playback, so
                    // position 12,340 waits 660 ms; while paused it polls every 500 ms.
                    postDelayed(mShowProgress, tvPlayerView.isPlaying() ? (1000 - (pos % 1000)) : 500);
                }
            }
        }
    };

    private Runnable mSeekTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(mSeekTask);
            OkPlayer tvPlayerView = getTvPlayerView();
            if (mPlayerProvider != null) {
                // Commits the time bar's pending position to the player through the provider, then
                // leaves seek mode and restarts the auto-hide timer.
                mPlayerProvider.seekToByMediaController(getProgress());
            }
            mTimeBar.stopSeek();
            show();
        }
    };

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(mFadeOut);
            // A fade-out that fires after detachment is ignored.
            if (mAttachedToWindow) {
                hide();
            }
        }
    };


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels all three runnables so none runs against a detached view; a pending seek is
        // dropped, not committed.
        mAttachedToWindow = false;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        removeCallbacks(mSeekTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling cancels the timers but leaves the bar's visibility as it is.
        if (!enabled) {
            removeCallbacks(mShowProgress);
            removeCallbacks(mFadeOut);
            removeCallbacks(mSeekTask);
        }
    }

    public boolean isSeekMode() {
        // Reports false when the time bar has not been created.
        return mTimeBar != null ? mTimeBar.isSeekMode() : false;
    }

    public int getProgress() {
        // During a seek this is the pending target, not the player's current position.
        return mTimeBar.getProgress();
    }
}
