/*
 * Builds a focusable, clickable key view laid out as a vertical column holding up to two labels, a
 * number above a letter string, both read from XML attributes. Each label exists only when its
 * attribute text is non-empty, and both take their color from the key's own pressed and focused
 * state. The getters return the attribute texts, which are null when the view is created in code.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

public class Keyboard9Item extends LinearLayout {
    private String mNumText;
    private String mLetterText;
    private TextView mNumTv;
    private TextView mLetterTv;

    public Keyboard9Item(Context context) {
        super(context);
        init(context, null);
    }

    public Keyboard9Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Keyboard9Item(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, both texts stay null, no label is
     * added and the key is an empty styled box.
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Keyboard9Item);
            // Index 0 is the number text and index 1 the letter text; getString yields null for an
            // attribute not set in XML, which the isEmpty checks below treat as absent.
            mNumText = typedArray.getString(0);
            mLetterText = typedArray.getString(1);
            typedArray.recycle();
        }

        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.drawable.huya_keyboard_all_item_bg_selector);
        if (!TextUtils.isEmpty(mNumText)) {
            mNumTv = new TextView(context);
            // Duplicating parent state makes the color state list react when the key itself gains
            // focus or is pressed, since the TextView never gets focus on its own.
            mNumTv.setDuplicateParentStateEnabled(true);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mNumTv.setLayoutParams(llp);
            mNumTv.setText(mNumText);
            mNumTv.setTextColor(getResources().getColorStateList(R.color.huya_keyboard_9_font_color_selector));
            // The dimension is converted to whole pixels and passed with COMPLEX_UNIT_PX, so it is
            // not scaled a second time by the user's font scale.
            mNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp38));
            this.addView(mNumTv);
        }
        if (!TextUtils.isEmpty(mLetterText)) {
            mLetterTv = new TextView(context);
            mLetterTv.setDuplicateParentStateEnabled(true);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLetterTv.setLayoutParams(llp);
            mLetterTv.setText(mLetterText);
            mLetterTv.setTextColor(getResources().getColorStateList(R.color.huya_common_btn_font_color_selector));
            mLetterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp38));
            this.addView(mLetterTv);
        }
    }

    public String getNumText() {
        return mNumText;
    }

    public String getLetterText() {
        return mLetterText;
    }
}
