/*
 * Draws its text one character at a time with its own Paint, starting a new line at each newline
 * or when the next character would overflow the view width. It then sets its height from the
 * number of lines drawn. Size and line spacing come from styled attributes, and the color comes
 * from the raw textColor attribute. onDraw does not call the TextView drawing, so only this manual
 * layout shows.
 */
package com.duowan.kiwitv.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.kiwitv.base.R;

public class TypeSettingTextView extends TextView {
    //命名空间
    private final String namespace = "http://schemas.android.com/apk/res/android";

    private Paint mPaint;
    private String mText;
    private int mTextColor;
    private int mTextSize;
    private float mLineSpacingExtra;

    public TypeSettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();

        mText = attrs.getAttributeValue(namespace, "text");
        // Read as a raw int, with opaque white as the default when the attribute is absent.
        mTextColor = attrs.getAttributeIntValue(namespace, "textColor", 0xFFFFFFFF);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypeSettingTextView);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_textSize, getResources().getDimensionPixelSize(R.dimen.sp20));
        mLineSpacingExtra = typedArray.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_lineSpacingExtra, getResources().getDimensionPixelSize(R.dimen.dph1));

        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineNumber = 0;
        int showWidth = getWidth();

        //同步控件内容
        mText = getText().toString();

        if (mText != null) {
            char[] textCharArray = mText.toCharArray();
            float drawedWidth = 0f;
            for (int i = 0; i < textCharArray.length; i++) {
                float charWidth = mPaint.measureText(textCharArray, i, 1);

                if (textCharArray[i] == '\n') {
                    lineNumber++;
                    drawedWidth = 0f;
                } else {
                    // Wraps when the remaining width is smaller than this character: with a 100 px
                    // view and 30 px characters, three fit in 90 px and the fourth starts a new
                    // line at x = 0.
                    if (showWidth - drawedWidth < charWidth) {
                        lineNumber++;
                        drawedWidth = 0f;
                    }
                    // The baseline of line n is (size + spacing) * (n + 1); for example, size 20
                    // and spacing 1 give 21 for the first line and 42 for the second.
                    canvas.drawText(textCharArray, i, 1, drawedWidth, (mTextSize + mLineSpacingExtra) * (lineNumber + 1), mPaint);
                    drawedWidth += charWidth;
                }
            }

            // Height is the text size per line plus 5 px, so three lines of size 20 give 65;
            // setting it here makes the next layout use the line count just drawn.
            setHeight(mTextSize * (lineNumber + 1) + 5);
        }
    }

}
