/*
 * Draws a horizontal playback timeline: the current-position text on the left, a rounded track
 * with an orange fill proportional to position over duration, and the duration text on the right.
 * Callers push values through setDuration, setCurrPosition and startSeek/stopSeek. Each of these
 * stores milliseconds, formats the whole-second label once and invalidates. onDraw then clamps the
 * values and lays everything out from the view's bottom edge. In seek mode the fill follows the
 * seek position, and a dark rounded box holding the seek time floats above the fill's end.
 * setDuration must come before setCurrPosition, because positions beyond the stored duration are
 * ignored.
 */
package com.duowan.kiwitv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.kiwitv.R;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

public class PlayerTimeBar extends View {

    /**
     * These pixel sizes start with fallback values, but init replaces each one from dimension
     * resources.
     */
    private float mLineHeight = 10.0f;
    private float mTextSize = 32f;
    private final int TEXT_COLOR = 0xFFFFFFFF;
    private final int LINE_BG_COLOR = 0x80FFFFFF;
    private final int LINE_FG_COLOR = 0xFFFF9600;
    private final int SEEK_BG_COLOR = 0x99000000;
    private final int SEEK_TEXT_COLOR = 0xFFFF9600;

    private Paint mPaint;

    private RectF mProgressBgRect;
    private RectF mProgressFgRect;
    private RectF mSeekBgRect;

    private float mTextHeight;

    /**
     * Distance from the top of the text box to the baseline; adding it to a top y gives the y that
     * drawText expects.
     */
    private float mTextYOffset;

    private String mDurationText;
    private String mCurrPositionText;
    private String mSeekPositionText;

    private int mProgressPadding = 23;
    private int mSeekHeight = 80;
    private int mSeekWidth = 153;
    private int mSeekRadius = 8;

    private StringBuilder formatBuilder;
    private Formatter formatter;

    private int mDuration;
    private int mCurrPosition;
    private int mSeekPosition;

    private final String mDefaultText = "00:00";
    private boolean mSeekMode = false;

    public PlayerTimeBar(Context context) {
        super(context);
        init();
    }

    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){

        Resources resources = getResources();
        mLineHeight = resources.getDimensionPixelOffset(R.dimen.dph10);
        mTextSize = resources.getDimensionPixelSize(R.dimen.sp32);

        mProgressPadding = resources.getDimensionPixelOffset(R.dimen.dph32);

        mSeekHeight = resources.getDimensionPixelOffset(R.dimen.dph80);
        mSeekWidth = resources.getDimensionPixelOffset(R.dimen.dpw153);
        mSeekRadius = resources.getDimensionPixelOffset(R.dimen.dpw8);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setTextSize(mTextSize);

        mProgressFgRect = new RectF();
        mProgressBgRect = new RectF();
        mSeekBgRect = new RectF();

        // Text height spans the font's full top-to-bottom extent and is used to centre labels
        // vertically and to size the view.
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mTextHeight = fm.bottom - fm.top;
        mTextYOffset = Math.abs(fm.top);

        // Every getProgressText call reuses this builder and formatter instead of allocating new
        // ones per update.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public void setCurrPosition(int position) {
        // Positions outside 0..duration are dropped, so while the duration is still 0 only
        // position 0 is accepted.
        if (position < 0 || position > mDuration) {
            return;
        }

        mCurrPosition = position;
        mCurrPositionText = getProgressText(mCurrPosition);
        invalidate();
    }

    public void setDuration(int duration) {
        if (duration < 0) {
            return;
        }

        mDuration = duration;
        mDurationText = getProgressText(mDuration);

        invalidate();
    }

    public void startSeek(int seekTime) {
        if (seekTime >= 0) {
            // Negative seek times are ignored and larger ones are clamped to the duration; for
            // example, 90000 with a duration of 60000 shows 01:00.
            mSeekPosition = Math.min(seekTime, mDuration);
            mSeekPositionText = getProgressText(mSeekPosition);
            mSeekMode = true;

            invalidate();
        }
    }

    public int getProgress() {
        // Clamps the stored values into range before reporting, then returns the seek position
        // while seeking and the playback position otherwise.
        mDuration = Math.max(0, mDuration);

        mCurrPosition = Math.max(Math.min(mCurrPosition, mDuration), 0);
        mSeekPosition = Math.max(Math.min(mSeekPosition, mDuration), 0);

        return mSeekMode ? mSeekPosition : mCurrPosition;
    }

    public void stopSeek(){
        mSeekMode = false;
        invalidate();
    }

    public boolean isSeekMode() {
        return mSeekMode;
    }

    private String getProgressText(long ms) {
        // Drops the sub-second part so labels show whole seconds; for example, 65432 ms becomes
        // 65000 and formats as 01:05.
        ms = (ms / 1000) * 1000;
        return Util.getStringForTime(formatBuilder, formatter, ms);
    }

    @Override
    protected void onDraw(Canvas canvas){

        // onDraw repeats the clamping and falls back to 00:00 labels, so a draw before any setter
        // call still renders.
        mDuration = Math.max(0, mDuration);

        mCurrPosition = Math.max(Math.min(mCurrPosition, mDuration), 0);
        mSeekPosition = Math.max(Math.min(mSeekPosition, mDuration), 0);

        if (TextUtils.isEmpty(mDurationText)) {
            mDurationText = mDefaultText;
        }

        if (TextUtils.isEmpty(mCurrPositionText)) {
            mCurrPositionText = mDefaultText;
        }

        float durationWidth = mPaint.measureText(mDurationText);
        // Each side reserves the larger of two widths: half the seek box width, so the box centred
        // at either end of the track stays inside, and the gap plus the duration label width. For
        // example, with seek width 153, gap 32 and an 80 px label, max(76, 112) = 112.
        float progressPadding = Math.max(mSeekWidth/2, mProgressPadding + durationWidth);

        mProgressBgRect.left = getPaddingLeft() + progressPadding;
        // The track sits half a text height above the bottom padding, which leaves room for the
        // labels centred on it.
        mProgressBgRect.bottom = getHeight() - getPaddingBottom() - mTextHeight/2;
        mProgressBgRect.top = mProgressBgRect.bottom - mLineHeight;
        mProgressBgRect.right = getWidth() - getPaddingRight() - progressPadding;

        mPaint.setColor(LINE_BG_COLOR);
        canvas.drawRoundRect(mProgressBgRect, mLineHeight, mLineHeight, mPaint);

        if (mDuration > 0) {
            float position = mSeekMode ? mSeekPosition : mCurrPosition;

            mProgressFgRect.left = mProgressBgRect.left;
            mProgressFgRect.top = mProgressBgRect.top;
            mProgressFgRect.bottom = mProgressBgRect.bottom;
            // Fill width is the track width times position/duration, computed in float; for
            // example, a 400 px track at 30000 of 120000 ms ends 100 px from its left edge.
            mProgressFgRect.right = mProgressFgRect.left + (mProgressBgRect.right - mProgressBgRect.left) * (position/mDuration);

            mPaint.setColor(LINE_FG_COLOR);
            canvas.drawRoundRect(mProgressFgRect, mLineHeight, mLineHeight, mPaint);
        } else {
            // With no duration, a zero-width fill at the track start still gives the seek box an
            // anchor point.
            mProgressFgRect.set(mProgressBgRect.left, mProgressBgRect.top, mProgressBgRect.left, mProgressBgRect.bottom);
        }

        if (mSeekMode) {
            if (TextUtils.isEmpty(mSeekPositionText)) {
                mSeekPositionText = mDefaultText;
            }

            // The seek box is centred horizontally on the fill's end and sits one gap above the
            // track.
            mSeekBgRect.left = mProgressFgRect.right - mSeekWidth/2;
            mSeekBgRect.right = mSeekBgRect.left + mSeekWidth;

            mSeekBgRect.bottom = mProgressFgRect.top - mProgressPadding;
            mSeekBgRect.top = mSeekBgRect.bottom - mSeekHeight;

            mPaint.setColor(SEEK_BG_COLOR);
            canvas.drawRoundRect(mSeekBgRect, mSeekRadius, mSeekRadius, mPaint);

            float seekPositionTextWidth = mPaint.measureText(mSeekPositionText);
            float seekPositionTextX = mSeekBgRect.left + (mSeekBgRect.width() - seekPositionTextWidth)/2;
            // Centres the label in the box: the text top is offset by half the spare height, and
            // mTextYOffset then converts it to a baseline.
            float seekPositionTextY = mSeekBgRect.top + (mSeekBgRect.height() - mTextHeight)/2;

            mPaint.setColor(SEEK_TEXT_COLOR);
            canvas.drawText(mSeekPositionText, seekPositionTextX, seekPositionTextY + mTextYOffset, mPaint);
        }

        float currPositionTextWidth = mPaint.measureText(mCurrPositionText);
        // The position label ends one gap left of the track and the duration label starts one gap
        // right of it; both share a top y that centres them on the track line.
        float currPositionTextX = mProgressBgRect.left - mProgressPadding - currPositionTextWidth;
        float currPositionTextY = mProgressBgRect.centerY() - mTextHeight/2;

        float durationTextX = mProgressBgRect.right + mProgressPadding;

        mPaint.setColor(TEXT_COLOR);
        canvas.drawText(mCurrPositionText, currPositionTextX, currPositionTextY + mTextYOffset, mPaint);
        canvas.drawText(mDurationText, durationTextX, currPositionTextY + mTextYOffset, mPaint);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Sum of the stacked parts from the top down: seek box, gap, track line, and the half text
        // height below the track.
        return (int) (mSeekHeight + mProgressPadding + mLineHeight + mTextHeight/2);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return mSeekWidth * 2;
    }

    private int measure(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // EXACTLY uses the given size; otherwise the result is the suggested minimum plus padding.
        // Under AT_MOST the width is raised to the available size while the height is capped by
        // it; for example, a width limit of 1920 with a minimum of 306 gives 1920.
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
        setMeasuredDimension(measure(widthMeasureSpec, true), measure(heightMeasureSpec, false));
    }
}
