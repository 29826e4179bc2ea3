/*
 * Draws a playback progress bar and keeps it in step with a player obtained from a provider. The
 * bar is a translucent track along the bottom edge with an orange fill proportional to position
 * over duration. show() makes the view visible and posts a runnable. That runnable reads position
 * and duration, stores them, invalidates the view and reposts itself while the view is visible.
 * hide(), disabling and detaching remove the pending runnable, and real visibility changes are
 * reported to an optional listener.
 */
package com.duowan.kiwitv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.R;
import com.dallevex.okplayer.OkPlayer;

public class SimpleMediaControllerView extends View implements MediaController{

    private Paint mPaint;
    private long mDuration;
    private long mCurrPosition;
    private Rect mProgressBgRect;
    private Rect mProgressFgRect;
    /**
     * Replaced in init() by a dimension resource; sets the bar thickness and both suggested
     * minimum sizes.
     */
    private int mLineHeight = 10;

    private final int LINE_BG_COLOR = 0x80ffffff;
    private final int LINE_FG_COLOR = 0xFFFF9600;

    private OnVisibilityChangeListener mListener;
    private MediaPlayerProvider mPlayerProvider;

    public SimpleMediaControllerView(Context context) {
        super(context);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mLineHeight = getResources().getDimensionPixelOffset(R.dimen.dph10);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mProgressFgRect = new Rect();
        mProgressBgRect = new Rect();

        // Starting GONE lets the first show() pass its visibility check, start polling and notify
        // the listener.
        setVisibility(View.GONE);
    }

    @Override
    public void show() {//none pause of player
        // Calls while already visible do nothing, so the listener only hears actual changes.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
            post(mShowProgress);
            if(mListener != null){
                mListener.onVisibilityChange(true);
            }
        }
    }

    @Override
    public void show(long timeout) {
        // The timeout is ignored; the bar stays until hide() is called.
        show();
    }

    @Override
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            // Dropping the queued runnable ends the polling chain started by show().
            removeCallbacks(mShowProgress);
            if(mListener != null){
                mListener.onVisibilityChange(false);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling only stops polling and leaves the view visible; re-enabling does not restart
        // it, only a show() from hidden does.
        if(!enabled){
            removeCallbacks(mShowProgress);
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setMediaPlayerProvider(MediaPlayerProvider provider) {
        this.mPlayerProvider = provider;
    }

    private OkPlayer getTvPlayerView(){
        OkPlayer mediaPlayerView = null;
        if(mPlayerProvider != null){
            mediaPlayerView = mPlayerProvider.getPlayer();
        }
        return mediaPlayerView;
    }

    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // Handles no keys; returning false leaves every media key to the caller.
        return false;
    }

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Clearing queued copies first keeps at most one tick pending, even if show() posted
            // another.
            removeCallbacks(mShowProgress);
            OkPlayer mediaPlayer = mPlayerProvider.getPlayer();
            // The chain ends here without reposting; only a later show() from hidden starts it
            // again.
            if (mediaPlayer == null || !mAttachedToWindow) {
                return;
            }
            long pos = setProgress();
            if (isShowing()) {
                // While playing, the next tick lands on the next whole second of position, e.g.
                // pos 2300 ms gives a 700 ms delay; while paused it polls every 500 ms.
                postDelayed(mShowProgress, mediaPlayer.isPlaying() ? 1000 - (pos % 1000) : 500);
            }
        }
    };

    /**
     * set progress
     * @return 当前进度
     */
    private long setProgress() {
        OkPlayer player = mPlayerProvider.getPlayer();
        if (player == null  ) {
            return 0;
        }
        mCurrPosition = player.getCurrentPosition();
        mDuration = player.getDuration();
        // Clamping keeps the fill inside the track, e.g. position 5100 with duration 5000 is
        // stored as 5000.
        mCurrPosition = Math.min(mCurrPosition, mDuration);
        invalidate();
        return mCurrPosition;
    }

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; read by the polling runnable.
     */
    private boolean mAttachedToWindow = false;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;
        removeCallbacks(mShowProgress);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track spans the width inside the horizontal padding and is mLineHeight tall, ending
        // at the bottom padding; top padding does not move it.
        mProgressBgRect.left = getPaddingLeft();
        mProgressBgRect.bottom = getHeight() - getPaddingBottom();
        mProgressBgRect.top = mProgressBgRect.bottom - mLineHeight;
        mProgressBgRect.right = getWidth() - getPaddingRight();

        mPaint.setColor(LINE_BG_COLOR);
        canvas.drawRect(mProgressBgRect, mPaint);

        if(mDuration >= 0){
            mProgressFgRect.left = mProgressBgRect.left;
            mProgressFgRect.top = mProgressBgRect.top;
            mProgressFgRect.bottom = mProgressBgRect.bottom;
            // Fill width is track width times position over duration, e.g. a 600 px track at 30000
            // of 120000 ms gives 150 px.
            mProgressFgRect.right = mProgressFgRect.left + (int)((mProgressBgRect.right - mProgressBgRect.left) * ((mCurrPosition*1.0f) / mDuration));
            mPaint.setColor(LINE_FG_COLOR);
            canvas.drawRect(mProgressFgRect, mPaint);
        }
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return mLineHeight;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return mLineHeight * 2;
    }

    private int measure(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }
}
