/*
 * Gives single-choice behaviour to the HuyaRadioButton children of a LinearLayout. Each such
 * button that comes through this addView overload, which the other addView overloads and layout
 * inflation route through, is recorded and given three things: a click handler that unchecks the
 * rest, a check listener that tracks the selected view, and a focus wrapper. The group-level check
 * and focus listeners are read when events occur, so they can be set before or after the children
 * are added.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HuyaRadioGroup extends LinearLayout {

    private static final String TAG = HuyaRadioGroup.class.getName();
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnRadioFocusChangeListener mOnFocusChangeListener;
    private View selectView;

    /**
     * Buttons in the order they were added.
     */
    List<HuyaRadioButton> mRadioButtons = new ArrayList<>();

    public HuyaRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG, getChildCount() + "");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Other child types are laid out but not tracked.
        if (child instanceof HuyaRadioButton) {
            final HuyaRadioButton radioButton = (HuyaRadioButton) child;
            mRadioButtons.add(radioButton);
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a button that is already checked does nothing, so a click never
                    // leaves the group with none checked. Otherwise all buttons are cleared before
                    // the clicked one is checked, and the group listener gets its view id, or
                    // View.NO_ID if it has none.
                    if (!radioButton.isChecked()) {
                        for (HuyaRadioButton button : mRadioButtons) {
                            button.setChecked(false);
                        }
                        selectView = radioButton;
                        radioButton.toggle();
                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onCheckedChanged(radioButton.getId());
                        }
                    }
                }
            });
            // This replaces any check listener the button already had, and a later
            // setOnCheckedChangeListener on the button removes the group's tracking.
            radioButton.setOnCheckedChangeListener(new HuyaRadioButton.onCheckedChangeListener() {
                @Override
                public void onCheckedChange(boolean ischeck) {
                    if (ischeck) {
                        selectView = radioButton;
                    }
                }
            });
            // A button that arrives already checked becomes the selection, but buttons already
            // checked before it are not cleared.
            if (radioButton.isChecked()) {
                selectView = radioButton;
            }

            View.OnFocusChangeListener oldFocusChangeListener = radioButton.getOnFocusChangeListener();
            // A button already wrapped is not wrapped again when
            // re-added, so focus callbacks are not chained twice.
            if (!(oldFocusChangeListener instanceof RadioFocusChangeListener)) {
                radioButton.setOnFocusChangeListener(new RadioFocusChangeListener(oldFocusChangeListener));
            }
        }
    }

    /**
     * Unchecks every tracked button without calling the group listener; getSelectView still
     * returns the last selected view afterwards, because only a true check updates it.
     */
    public void reset() {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            mRadioButtons.get(i).setChecked(false);
        }
    }

    public View getSelectView() {
        // Null until a button is checked.
        return selectView;
    }

    public void setItemFocusChangeListener(OnRadioFocusChangeListener onRadioFocusChangeListener) {
        this.mOnFocusChangeListener = onRadioFocusChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    private class RadioFocusChangeListener implements View.OnFocusChangeListener {
        final OnFocusChangeListener mOriginal;

        public RadioFocusChangeListener(OnFocusChangeListener oldFocusChangeListener) {
            this.mOriginal = oldFocusChangeListener;

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The button's own listener runs first, then the group listener.
            if (mOriginal != null) {
                mOriginal.onFocusChange(v, hasFocus);
            }

            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@IdRes int checkedId);
    }

    public interface OnRadioFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }


}
