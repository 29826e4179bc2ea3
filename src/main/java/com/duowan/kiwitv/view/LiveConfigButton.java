/*
 * Builds a focusable horizontal button with a square selection marker before a text label, both
 * drawing their look from the button's state. Text and text size come from XML attributes, the
 * size falling back to the sp32 dimension. setText and setTextSize change the label later, and
 * setSelected keeps the marker visible only while the button is selected.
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

public class LiveConfigButton extends LinearLayout {
    private View mSelectedV;
    private TextView mTextTv;

    public LiveConfigButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public LiveConfigButton(Context context) {
        super(context);
        init(context, null);
    }

    public LiveConfigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String text = null;
        int textSize = 0;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            // Index 1 holds the label text and index 0 the text size; when the size attribute is
            // absent getDimensionPixelSize returns the sp32 default in pixels.
            text = typedArray.getString(1);
            textSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.sp32));
            typedArray.recycle();
        }

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundResource(R.drawable.huya_common_btn_bg_selector);

        mSelectedV = new View(context);
        mSelectedV.setDuplicateParentStateEnabled(true);
        mSelectedV.setVisibility(View.GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_config_btn_state_selector);
        int btnWidth = getResources().getDimensionPixelSize(R.dimen.dpw28);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(btnWidth, btnWidth);
        lllp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dpw8), 0);
        this.addView(mSelectedV, lllp);

        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_common_btn_font_color_selector));
        // textSize stays 0 when attrs is null, and a size attribute explicitly set to 0 also reads
        // as 0, so both cases fall back to sp32 instead of a zero-size label.
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize == 0 ? getResources().getDimensionPixelSize(R.dimen.sp32) : textSize);
        if (!TextUtils.isEmpty(text)) {
            mTextTv.setText(text);
        }
        lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(mTextTv, lllp);

        // Called only after the marker exists, because the override reads mSelectedV; it leaves
        // the marker hidden.
        this.setSelected(false);
    }

    public void setText(CharSequence text) {
        mTextTv.setText(text);
    }

    /**
     * The argument is taken as raw pixels, not sp, so callers pass an already converted size such
     * as a getDimensionPixelSize result.
     */
    public void setTextSize(int textSize) {
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // GONE rather than INVISIBLE, so the label moves back to the center when the marker
        // disappears.
        mSelectedV.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
