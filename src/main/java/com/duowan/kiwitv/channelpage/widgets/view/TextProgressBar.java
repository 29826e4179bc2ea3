/*
 * A ProgressBar that draws a text label, by default a percentage, centered over the bar. The
 * setters and onDraw are synchronized on the view, so text and paint changes do not interleave
 * with drawing.
 */
package com.duowan.kiwitv.channelpage.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.duowan.ark.util.DensityUtil;

public class TextProgressBar extends ProgressBar {

    private Paint mPaint;

    /**
     * Starts as a single space rather than empty, so the first onDraw measures a non-empty string.
     */
    protected String mText = " ";

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    public TextProgressBar(Context context) {
        super(context);

        initPaint(context);
    }

    public synchronized void setProgressWithPercent(int progress) {
        // The label uses the raw progress value, for example 42 gives "42%", so it reads as a
        // percentage only when the bar's max is 100.
        setPercentText(String.valueOf(progress));

        setProgress(progress);
    }

    public synchronized void setTextSize(int textSize) {
        // The size is taken in sp and converted to pixels, so it follows the user's font scale.
        mPaint.setTextSize(DensityUtil.sp2px(getContext(), textSize));
    }

    public synchronized void setTextColor(int textColor) {
        mPaint.setColor(textColor);
    }

    protected synchronized void setPercentText(String strText) {
        mText = strText + "%";
    }

    private void initPaint(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // defaults
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(DensityUtil.sp2px(context, 14.0F));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // center the text within the progress-bar
        Rect bounds = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), bounds);
        // Text bounds are relative to the baseline, so subtracting their center centers the
        // glyphs. Example: width 200 and bounds centerX 20 give x = 80; height 40 and bounds top
        // -20, bottom 0 (centerY -10) give baseline y = 30.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();

        canvas.drawText(mText, x, y, mPaint);
    }
}
