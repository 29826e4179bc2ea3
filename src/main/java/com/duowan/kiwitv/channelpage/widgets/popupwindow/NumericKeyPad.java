/*
 * A focusable popup window whose content is a NumericKeyView, shown just above an anchor view.
 * Callers pass a NumericKeyListener, which is wrapped in a NumericKeyViewListener together with
 * this popup and handed to the content view. showAsGoUp measures the content itself, because the
 * popup has not been laid out before it is shown.
 */
package com.duowan.kiwitv.channelpage.widgets.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

import common.AppContextHolder;
import common.DensityUtil;
import common.NumericKeyViewListener;

/**
 * Numeric Key Popup Window
 *
 */
public class NumericKeyPad extends PopupWindow {

    /**
     * Computed once, when the class loads, from the application context: 15dp of extra gap between
     * the popup and the anchor.
     */
    public static final int Y_OFFSET = DensityUtil.dp2px(AppContextHolder.appContext, 15.0F);

    public NumericKeyPad(Context context) {
        // The final true makes the popup focusable; together with the background and
        // outside-touchable flag, this lets touches outside the window reach the popup.
        super(new NumericKeyView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        Drawable bg = context.getResources().getDrawable(R.drawable.background_numeric_key_popup);
        setBackgroundDrawable(bg);
        setOutsideTouchable(true);
    }

    public NumericKeyPad(Context context, NumericKeyListener listener) {
        this(context);

        setNumericKeyListener(listener);
    }

    public void setNumericKeyListener(NumericKeyListener listener) {
        // The cast holds because the constructor always installs a NumericKeyView as the content.
        NumericKeyView content = (NumericKeyView) getContentView();
        content.setNumericKeyListener(new NumericKeyViewListener(this, listener));
    }

    public void showAsGoUp(View container, int xOffset, int yOffset) {

        int[] locations = new int[2];
        container.getLocationOnScreen(locations);

        // An unspecified measure gives the content's natural size; without it, getMeasuredHeight
        // would still be 0 before the first show.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Places the popup's top-left corner above the anchor. Example: anchor at screen (200,
        // 600), popup 300px tall, Y_OFFSET 30px at density 2, yOffset 0: y = 600 - 300 - 30 - 0 =
        // 270, x = 200 - xOffset.
        showAtLocation(container, Gravity.LEFT | Gravity.TOP, locations[0] - xOffset,
                          locations[1] - getContentView().getMeasuredHeight() - Y_OFFSET - yOffset);
    }

    //
    // numeric key listener
    //

    public interface NumericKeyListener {
        public void onKeyClick(int keyCode, int count);

        public void onKeyLongClick(int keyCode, int count);
    }

}
