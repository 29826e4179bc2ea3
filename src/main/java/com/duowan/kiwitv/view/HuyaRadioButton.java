/*
 * Checkable row made of a text label and a check icon, inflated from a layout; its checked state
 * is stored as the icon's visibility. setChecked also sets the view's selected state and notifies
 * a single listener, and toggle() goes through the same path.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.FP;
import com.duowan.kiwitv.R;

public class HuyaRadioButton extends LinearLayout implements Checkable {

    private TextView mDesText;
    private ImageView mCheckIcon;
    private onCheckedChangeListener mOnCheckedChangeListener;

    public HuyaRadioButton(Context context) {
        this(context, null);
    }

    public HuyaRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.huya_radio_button_layout, this);
        mDesText = (TextView) findViewById(R.id.desc_text);
        mCheckIcon = (ImageView) findViewById(R.id.checked_icon);
        //默认不显示选中图标
        mCheckIcon.setVisibility(View.GONE);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HuyaRadioButton);
            // Reads the first two styleable attributes as the label text and a pixel text size,
            // with the size defaulting to the sp34 dimension.
            String text = typedArray.getString(0);
            int textSize = typedArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.sp34));
            // 一定要添加
            typedArray.recycle();

            if (!FP.empty(text)) {
                mDesText.setText(text);
            }
            // A size of 0 or less keeps the size from the inflated layout.
            if (textSize > 0) {
                mDesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        // Clickable and focusable, so the whole row takes D-pad focus and clicks as one unit.
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);
    }

    public void setOnCheckedChangeListener(onCheckedChangeListener onCheckedChangeLisenter) {
        this.mOnCheckedChangeListener = onCheckedChangeLisenter;
    }

    public interface onCheckedChangeListener {
        void onCheckedChange(boolean ischeck);
    }

    @Override
    public void setChecked(boolean ischeck) {
        // The selected state mirrors the check so selector drawables can follow it. The listener
        // below is called on every call, even when the state does not change.
        if (ischeck) {
            setSelected(true);
            mCheckIcon.setVisibility(View.VISIBLE);
            if (mOnCheckedChangeListener != null) {

            }
        } else {
            setSelected(false);
            mCheckIcon.setVisibility(View.GONE);
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChange(ischeck);
        }

    }

    @Override
    public boolean isChecked() {
        // Only setChecked changes the icon's visibility here, so the icon is the single source of
        // the checked state.
        return mCheckIcon.getVisibility() == View.VISIBLE;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public void setText(String title) {
        mDesText.setText(title);
    }


}
