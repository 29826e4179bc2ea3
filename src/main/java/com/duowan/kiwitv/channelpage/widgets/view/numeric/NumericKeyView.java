/*
 * Turns a keypad layout into a vertical column, wires its ten digit keys and its enter and delete
 * keys, and lets one NumericKeyListener be registered for key presses. Each key gets click and
 * long-click listener objects built with this view, not with the listener, so the static accessor
 * is how they can reach whatever NumericKeyListener is set on it. Digit keys are found through
 * ITEM_ID, whose order must match the mItem array.
 */
package com.duowan.kiwitv.channelpage.widgets.view.numeric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.NumericDeleteClickListener;
import ryxq.NumericDeleteLongClickListener;
import ryxq.NumericEnterClickListener;
import ryxq.NumericEnterLongClickListener;
import ryxq.NumericItemClickListener;
import ryxq.NumericItemLongClickListener;

public class NumericKeyView extends LinearLayout {
    public static final int KEY_1 = 1;
    public static final int KEY_2 = 2;
    public static final int KEY_3 = 3;
    public static final int KEY_4 = 4;
    public static final int KEY_5 = 5;
    public static final int KEY_6 = 6;
    public static final int KEY_7 = 7;
    public static final int KEY_8 = 8;
    public static final int KEY_9 = 9;
    public static final int KEY_0 = 0;
    /**
     * Enter and delete use 10 and 11, outside the digit range 0–9, so an eventType can tell them
     * apart from any digit; NumericTextView.editTextNumber relies on this.
     */
    public static final int KEY_ENTER = 10;
    public static final int KEY_DELETE = 11;

    /**
     * Index i holds the key for digit i + 1 for i from 0 to 8, and index 9 holds the key for digit
     * 0, so the order is the keypad order 1–9 then 0, not numeric order. It must keep exactly as
     * many entries as mItem, because initView indexes it with mItem.length.
     */
    private static final int[] ITEM_ID = {
            R.id.numeric_1,
            R.id.numeric_2,
            R.id.numeric_3,
            R.id.numeric_4,
            R.id.numeric_5,
            R.id.numeric_6,
            R.id.numeric_7,
            R.id.numeric_8,
            R.id.numeric_9,
            R.id.numeric_0
    };

    /**
     * One slot per ITEM_ID entry, filled in by initView.
     */
    private TextView[] mItem = new TextView[10];
    private View mEnter;
    private View mDelete;

    private NumericKeyListener mNumericKeyListener;

    public static interface NumericKeyListener {
        void onKeyClick(int eventType, int number);

        void onKeyLongClick(int eventType, int number);
    }

    // Accessor for the key listeners that live outside this class
    public static NumericKeyListener getNumericKeyListener(NumericKeyView view) {
        return view.mNumericKeyListener;
    }

    public NumericKeyView(Context context) {
        super(context);
        initView(context);
    }

    public NumericKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumericKeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setNumericKeyListener(NumericKeyListener numericKeyListener) {
        mNumericKeyListener = numericKeyListener;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated keys children of this layout, which is what
        // lets the findViewById calls below find them, so inflation must come first.
        inflater.inflate(R.layout.channelpage_numerickeyview, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Middle dividers draw only between the inflated rows, not before the first or after the
        // last.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider_numerickeyview_v));

        // Each found view is cast to TextView, so the layout must give every digit id a TextView;
        // a missing id would give null and fail on the listener calls.
        for (int i = 0; i < mItem.length; ++i) {
            mItem[i] = (TextView) findViewById(ITEM_ID[i]);
            mItem[i].setOnClickListener(new NumericItemClickListener(this));
            mItem[i].setOnLongClickListener(new NumericItemLongClickListener(this));
        }

        mEnter = findViewById(R.id.numeric_enter);
        mDelete = findViewById(R.id.numeric_delete);

        mEnter.setOnClickListener(new NumericEnterClickListener(this));
        mDelete.setOnClickListener(new NumericDeleteClickListener(this));

        mEnter.setOnLongClickListener(new NumericEnterLongClickListener(this));
        mDelete.setOnLongClickListener(new NumericDeleteLongClickListener(this));
    }
}
