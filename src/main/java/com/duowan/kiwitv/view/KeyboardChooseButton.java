/*
 * Builds a focusable horizontal button with a square marker view followed by a text label whose
 * text comes from XML. The overridden setSelected both sets the view's selected state and shows
 * the marker only while selected, so selection changes must go through it for the marker to
 * follow.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

public class KeyboardChooseButton extends LinearLayout {
    private View mSelectedV;
    private TextView mTextTv;

    public KeyboardChooseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public KeyboardChooseButton(Context context) {
        super(context);
        init(context, null);
    }

    public KeyboardChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String text = null;
        if (null != attrs) {
            // Reads the LiveConfigButton styleable rather than one of its own; index 1 supplies
            // the label text and the size attribute at index 0 is ignored, so the size is always
            // f32.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            text = typedArray.getString(1);
            typedArray.recycle();
        }

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundResource(R.drawable.huya_keyboard_special_item_bg_selector);

        mSelectedV = new View(context);
        mSelectedV.setDuplicateParentStateEnabled(true);
        // The marker starts GONE so it takes no space and the label sits centered alone until the
        // button is selected.
        mSelectedV.setVisibility(View.GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_config_btn_state_selector);
        int btnWidth = getResources().getDimensionPixelSize(R.dimen.dpw28);
        // The marker is a square dpw28 wide and tall, with a dpw8 gap on its right before the
        // label.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(btnWidth, btnWidth);
        lllp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dpw8), 0);
        this.addView(mSelectedV, lllp);

        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_common_btn_font_color_selector));
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.f32));
        if (!TextUtils.isEmpty(text)) {
            mTextTv.setText(text);
        }
        lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(mTextTv, lllp);

        // This must stay after mSelectedV is created, because the override dereferences it; it
        // leaves the marker hidden.
        this.setSelected(false);
    }

    public void setText(CharSequence text) {
        mTextTv.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mSelectedV.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
