package com.duowan.kiwitv.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of CheckableTextView choices of which one is checked: checking one (by id, or by a click
 * on it) unchecks the others, and a click tells the listener which one was chosen.
 */
public class TwoChcekableTextView extends LinearLayout {

    public interface OnChcekTextViewCheckedChangeListener {
        void onTheLeftOfTwoChcekableTextViewChecked(TwoChcekableTextView checkableTextView, CheckableTextView leftTextView);
    }

    private OnChcekTextViewCheckedChangeListener mListener;

    public TwoChcekableTextView(Context context) {
        super(context);
    }

    public TwoChcekableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof CheckableTextView) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        check(v.getId());
                        if (mListener != null) {
                            mListener.onTheLeftOfTwoChcekableTextViewChecked(TwoChcekableTextView.this, (CheckableTextView) v);
                        }
                    }
                });
            }
        }
    }

    public void setOnCheckedChangeListener(OnChcekTextViewCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Checks the choice with this id and unchecks the others. */
    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckableTextView) {
                ((CheckableTextView) child).setChecked(child.getId() == id);
            }
        }
    }
}
