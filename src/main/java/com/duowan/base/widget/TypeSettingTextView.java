/*
 * Draws its text itself, one character at a time with its own Paint, wrapping whenever the next
 * character would pass the view's width. It then sets its height from the line count. The
 * constructor fixes size, colour and spacing from XML; onDraw rereads the current text on every
 * pass.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.duowan.base.R;

public class TypeSettingTextView extends AppCompatTextView {

    private String mText;
    private Paint mPaint = new Paint();
    private int mTextSize;
    private float mLineSpacingExtra;
    private int mTextColor;

    public TypeSettingTextView(Context context, AttributeSet set) {
        super(context, set);
        mText = set.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // With android:textColor set, the colour is the one the superclass resolved; without it,
        // the text is opaque white.
        mTextColor = set.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") != null
                ? getCurrentTextColor() : 0xffffffff;

        TypedArray array = context.obtainStyledAttributes(set, R.styleable.TypeSettingTextView);
        mTextSize = array.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_textSize,
                getResources().getDimensionPixelSize(R.dimen.sp20));
        // Spacing is read as whole pixels and added to the text size to give the line pitch.
        mLineSpacingExtra = array.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_lineSpacingExtra,
                getResources().getDimensionPixelSize(R.dimen.dph1));
        array.recycle();

        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int line = 0;
        int width = getWidth();
        float drawWidth = 0;
        mText = getText().toString();
        if (null == mText)
            return;

        // draw char by char, wrapping when the next char no longer fits
        char[] charArray = mText.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            float charWidth = mPaint.measureText(charArray, i, 1);
            if (charArray[i] == '\n') {
                line++;
                drawWidth = 0;
                continue;
            }
            // Example: with width 100 and characters 30 wide, three characters leave 10, so the
            // fourth starts a new line at x 0.
            if (width - drawWidth < charWidth) {
                line++;
                drawWidth = 0;
            }

            canvas.drawText(charArray, i, 1, drawWidth, (line + 1) * (mTextSize + mLineSpacingExtra), mPaint);
            drawWidth += charWidth;
        }
        // Three lines at size 20 and spacing 2 give a height of 3 * 22 + 5 = 71.
        setHeight((int) ((line + 1) * (mTextSize + mLineSpacingExtra)) + 5);
    }

}
