/*
 * Progress bar whose overlaid text shows a formatted bet amount; setBetExChangeAmount formats the
 * amount, stores it as the drawn text and invalidates to redraw.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.kiwitv.channelpage.widgets.view.TextProgressBar;

import ryxq.NumberFormatUtils;

public class BetProgress extends TextProgressBar {

    public BetProgress(Context context) {
        super(context);
        // Only this constructor applies the white, size-14 text style; the XML constructors keep
        // the inherited styling.
        initStyle();
    }

    public BetProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized void setBetExChangeAmount(long entryAmount) {
        String amountText = NumberFormatUtils.format(entryAmount);
        setProgressText(amountText);
        invalidate();
    }

    protected synchronized void setProgressText(String text) {
        // Writes the inherited text field directly; the caller must invalidate for it to appear,
        // as setBetExChangeAmount does.
        mText = text;
    }

    private void initStyle() {
        setTextSize(14);
        setTextColor(0xFFFFFFFF);
    }
}
