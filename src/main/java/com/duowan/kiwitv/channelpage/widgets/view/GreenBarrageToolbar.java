/*
 * A toolbar with a white and a green image button and a count label, where the button selection
 * follows the count. initViews inflates the layout, attaches click listeners, and selects white.
 * setCount then switches between the two by calling performClick, so selection changes always go
 * through the same listeners as user taps. setMode only swaps images and backgrounds between a
 * light and a dark style.
 */
package com.duowan.kiwitv.channelpage.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import common.GreenButtonClickListener;
import common.WhiteButtonClickListener;

/**
 * 绿色弹幕工具条
 *
 */
public class GreenBarrageToolbar extends LinearLayout {

    private static final String ZERO = "0";

    private ImageButton mWhite;
    private ImageButton mGreen;
    private TextView mCount;

    /**
     * Static getters expose the child views to classes that hold a GreenBarrageToolbar, such as
     * the click listeners built in initViews.
     */
    public static ImageButton getWhiteButton(GreenBarrageToolbar obj) {
        return obj.mWhite;
    }

    public static ImageButton getGreenButton(GreenBarrageToolbar obj) {
        return obj.mGreen;
    }

    public static TextView getCountView(GreenBarrageToolbar obj) {
        return obj.mCount;
    }

    public GreenBarrageToolbar(Context context) {
        super(context);

        initViews(context);
    }

    public GreenBarrageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public void setCount(int count) {
        // A zero or negative count shows "0" and falls back to white; any positive count switches
        // to green. Each switch clicks only when the other button is selected, so repeated calls
        // with the same sign trigger no further clicks.
        if (count <= 0) {
            mCount.setText(ZERO);

            if (mGreen.isSelected()) {
                mWhite.performClick();
            }
        }
        else {
            mCount.setText(String.valueOf(count));

            if (mWhite.isSelected()) {
                mGreen.performClick();
            }
        }
    }

    public boolean isGreen() {
        return mGreen.isSelected();
    }

    /**
     * set mode for green barrage toolbar
     *
     * @param isLight
     */
    public void setMode(boolean isLight) {

        // The dark style uses state-list drawables; the light style replaces them with fixed
        // normal images, so the button images stop reflecting state in light mode.
        int bgId = R.drawable.state_background_green_barrage;

        int white = R.drawable.state_button_barrage_white;
        int green = R.drawable.state_button_barrage_green;

        if (isLight) {
            white = R.drawable.button_barrage_white_normal;
            green = R.drawable.button_barrage_green_normal;
            bgId = R.drawable.state_background_green_barrage_light;

            setBackgroundColor(0xFFFFFFFF);
        }
        else {
            // ARGB value with alpha 0xDA, so the dark background is partly transparent.
            setBackgroundColor(0xDA242424);
        }

        mWhite.setImageResource(white);
        mGreen.setImageResource(green);

        mWhite.setBackgroundResource(bgId);
        mGreen.setBackgroundResource(bgId);
    }

    private void initViews(Context context) {
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        inflate(context, R.layout.channelpage_green_barrage_toolbar, this);

        mWhite = (ImageButton) findViewById(R.id.white);
        mGreen = (ImageButton) findViewById(R.id.green);
        mCount = (TextView) findViewById(R.id.count);

        // Listeners must be attached before the performClick below, or the initial white selection
        // would not be applied.
        mWhite.setOnClickListener(new WhiteButtonClickListener(GreenBarrageToolbar.this));
        mGreen.setOnClickListener(new GreenButtonClickListener(GreenBarrageToolbar.this));

        mCount.setText(ZERO);

        mWhite.performClick();
    }
}
