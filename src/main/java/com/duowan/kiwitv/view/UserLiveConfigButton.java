/*
 * A focusable horizontal button that shows a text label followed by a small square indicator, and
 * the indicator is visible only while the button is selected. Both children duplicate the parent's
 * drawable state, so their colour and background selectors follow the container's focus, press and
 * selected state. The label's text and pixel size come from XML attributes. When there are no
 * attributes or no size, the size falls back to R.dimen.sp32.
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

/***
 * 用户直播配置按钮
 */
public class UserLiveConfigButton extends LinearLayout {

    private TextView mTextTv;
    private View mSelectedV;

    public UserLiveConfigButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public UserLiveConfigButton(Context context) {
        super(context);
        init(context, null);
    }

    public UserLiveConfigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Index 1 of the styleable array gives the text and index 0 gives the size, in styleable
     * declaration order. With a null AttributeSet, text stays null and the size stays 0, which is
     * the fallback signal handled below.
     */
    private void init(Context context, AttributeSet attrs) {
        String text = null;
        int textSize = 0;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            text = typedArray.getString(1);
            textSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.sp32));
            typedArray.recycle();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.huya_alpha_btn_bg_selector);

        // Used as both the width and the height of the square indicator.
        int width = getResources().getDimensionPixelSize(R.dimen.dpw28);
        //text
        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_alpha_btn_font_color_selector));
        // A size of 0 means nothing came from XML, for example from the one-argument constructor,
        // so the same sp32 default applies.
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize == 0 ? getResources().getDimensionPixelSize(R.dimen.sp32) : textSize);
        if (!TextUtils.isEmpty(text)) {
            mTextTv.setText(text);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTextTv, layoutParams);

        //selected View
        mSelectedV = new View(context);
        mSelectedV.setDuplicateParentStateEnabled(true);
        mSelectedV.setVisibility(View.GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_config_btn_state_selector);
        LayoutParams infoLp = new LayoutParams(width, width);
        infoLp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dpw8), 0);
        addView(mSelectedV, infoLp);

        // Runs the override below only after mSelectedV exists, which starts the button unselected
        // with the indicator hidden.
        setSelected(false);
    }

    public void setText(CharSequence text) {
        mTextTv.setText(text);
    }

    /**
     * The value is taken as raw pixels, not sp, matching the pixel size read from XML.
     */
    public void setTextSize(int sizePx) {
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * Keeps the indicator's visibility tied to the selected flag; GONE also frees its width and
     * margin in the horizontal row.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mSelectedV.setVisibility(selected ? VISIBLE : View.GONE);
    }
}
