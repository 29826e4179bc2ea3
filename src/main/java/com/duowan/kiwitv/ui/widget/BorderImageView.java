/*
 * Draws an image like a plain ImageView and then paints up to four solid border lines over it,
 * each side with its own width and color read from XML attributes. Each line is stroked along the
 * middle of its band, so a side of width w sits at offset w/2 and covers exactly the outer w
 * pixels. showBorder turns all sides on or off together and forces a redraw.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.kiwitv.R;

/**
 * 显示上下左右边框的ImageView
 */
public class BorderImageView extends ImageView {
    /**
     * Its alpha byte is zero, so a side whose color attribute is missing is painted fully
     * transparent.
     */
    private static final int DEFAULT_COLOR = 0x000000;
    private boolean isShowBorder = true;
    private Paint mPaint;
    private float mLeftBorderWidth;
    private float mTopBorderWidth;
    private float mRightBorderWidth;
    private float mBottomBorderWidth;
    private int mLeftBorderColor;
    private int mTopBorderColor;
    private int mRightBorderColor;
    private int mBottomBorderColor;

    /**
     * No attributes are read here, so every width stays 0 and onDraw paints no border.
     */
    public BorderImageView(Context context) {
        super(context);
        initPaint();
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.BorderImageView);
        // Read by position in the BorderImageView styleable: indices 0 to 3 are widths and 4 to 7
        // colors, each in left, top, right, bottom order; a width of 0 turns that side off.
        mLeftBorderWidth = ta.getDimension(0, 0);
        mTopBorderWidth = ta.getDimension(1, 0);
        mRightBorderWidth = ta.getDimension(2, 0);
        mBottomBorderWidth = ta.getDimension(3, 0);
        mLeftBorderColor = ta.getColor(4, DEFAULT_COLOR);
        mTopBorderColor = ta.getColor(5, DEFAULT_COLOR);
        mRightBorderColor = ta.getColor(6, DEFAULT_COLOR);
        mBottomBorderColor = ta.getColor(7, DEFAULT_COLOR);
        ta.recycle();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void showBorder(boolean isShowBorder){
        this.isShowBorder = isShowBorder;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the border lines land on top of it.
        super.onDraw(canvas);
        if(isShowBorder==false)
            return;
        //left
        if (mLeftBorderWidth > 0){
            mPaint.setColor(mLeftBorderColor);
            mPaint.setStrokeWidth(mLeftBorderWidth);
            // The left line runs from the top down to just above the bottom band; width 4, bottom
            // 2 and height 100 give a 4px stroke at x=2 from y=0 to y=98.
            canvas.drawLine(mLeftBorderWidth / 2, 0, mLeftBorderWidth / 2,
                    getHeight() - mBottomBorderWidth, mPaint);
        }

        //top
        if(mTopBorderWidth > 0){
            mPaint.setColor(mTopBorderColor);
            mPaint.setStrokeWidth(mTopBorderWidth);
            canvas.drawLine(0, mTopBorderWidth / 2, getWidth(), mTopBorderWidth
                    / 2, mPaint);
        }

        //right
        if(mRightBorderWidth > 0){
            mPaint.setColor(mRightBorderColor);
            mPaint.setStrokeWidth(mRightBorderWidth);
            // The right line starts below the top band, so the top and right bands do not overlap
            // at that corner.
            canvas.drawLine(getWidth() - mRightBorderWidth / 2, mTopBorderWidth,
                    getWidth() - mRightBorderWidth / 2, getHeight(), mPaint);
        }

        //bottom
        if(mBottomBorderWidth > 0){
            mPaint.setColor(mBottomBorderColor);
            mPaint.setStrokeWidth(mBottomBorderWidth);
            canvas.drawLine(0, getHeight() - mBottomBorderWidth / 2, getWidth()
                    - mRightBorderWidth, getHeight() - mBottomBorderWidth / 2, mPaint);
        }
    }
}
