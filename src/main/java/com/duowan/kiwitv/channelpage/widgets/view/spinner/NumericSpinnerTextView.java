/*
 * Number field used in the numeric spinner that refuses a digit when the new value would pass a
 * maximum, showing a toast built from a format string with that maximum instead. Text equal to the
 * filter string is shown as the clear text in its place.
 */
package com.duowan.kiwitv.channelpage.widgets.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericTextView;

import ryxq.ToastUtil;

public class NumericSpinnerTextView extends NumericTextView {
    /**
     * Either the maximum or the tips resource set to this value turns the limit check off; both
     * must be set for it to apply.
     */
    public static final int UNLIMITED = -1;
    private String mFilter;
    private int mMax;
    private int mTips;

    public NumericSpinnerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMax = -1;
        mTips = -1;
    }

    public NumericSpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMax = -1;
        mTips = -1;
    }

    public NumericSpinnerTextView(Context context) {
        super(context);
        mMax = -1;
        mTips = -1;
    }

    public void setFilter(String filter) {
        mFilter = filter;
    }

    public void setMaxFilter(int max, int tipsId) {
        mMax = max;
        mTips = tipsId;
    }

    @Override
    public void appendDigit(int number) {
        String newNumber = buildTextWithDigit(number);
        // With mMax 999, text "99" plus 9 gives 999 and is shown; text "999" plus 9 gives 9999, so
        // the toast shows and the text stays "999".
        if (UNLIMITED != mMax && UNLIMITED != mTips && Integer.valueOf(newNumber).intValue() > mMax) {
            ToastUtil.show((CharSequence) getResources().getString(mTips, new Object[]{Integer.valueOf(mMax)}));
        } else {
            setText(newNumber);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (null != mFilter && null != text && 0 == mFilter.compareTo(text.toString())) {
            clearText();
        } else {
            super.setText(text, type);
        }
    }
}
