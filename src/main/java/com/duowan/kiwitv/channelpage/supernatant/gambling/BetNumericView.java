/*
 * Numeric bet entry field that opens a NumericKeyPad on click and caps the entered value at
 * MAX_BET. Digit appends, deletions and clears each update the text and then call
 * notifyNumberChanged, which parses the old and new text as integers. The NumberChangeListener is
 * told only when the two differ. The last shown keypad is held weakly so hideNumericKeyPad can
 * dismiss it.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericTextView;

import java.lang.ref.WeakReference;

import ryxq.BetNumericKeyListener;
import ryxq.ToastUtil;

public class BetNumericView extends NumericTextView {
    private static final int MAX_BET = 9999999;
    private NumberChangeListener mOnNumberChangedListener = null;
    /**
     * Weak, so this view does not keep a keypad alive; once collected, hideNumericKeyPad does
     * nothing.
     */
    private WeakReference<NumericKeyPad> mNumericKeyPad = null;

    public BetNumericView(Context context) {
        super(context);
        initListeners();
    }

    public BetNumericView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public BetNumericView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public void setOnNumberChangeListener(NumberChangeListener listener) {
        mOnNumberChangedListener = listener;
    }

    public void hideNumericKeyPad() {
        if (null != mNumericKeyPad) {
            NumericKeyPad numericKeyPad = mNumericKeyPad.get();
            if (null != numericKeyPad) {
                if (numericKeyPad.isShowing()) {
                    numericKeyPad.dismiss();
                }
            }
        }
    }

    @Override
    public void clearText() {
        super.clearText();

        notifyNumberChanged(getCleanTextTag());
    }

    @Override
    public void appendDigit(int digit) {
        String number = buildTextWithDigit(digit);
        // The candidate text must parse as an integer; a value over the cap shows a toast and
        // leaves the text unchanged, so 99999990 is rejected while 9999999 is accepted.
        if (Integer.valueOf(number) > MAX_BET) {
            ToastUtil.showToast((CharSequence) getResources().getString(R.string.bet_max, MAX_BET));
            return;
        }

        // Old text is captured before setText so the listener receives both values.
        CharSequence oldNumber = getText();
        setText(number);

        notifyNumberChanged(oldNumber);
    }

    @Override
    protected void deleteLastDigit() {
        CharSequence oldNumber = getText();
        setText(getTextWithoutLast());

        notifyNumberChanged(oldNumber);
    }

    private void notifyNumberChanged(CharSequence oldNumber) {
        if (null != mOnNumberChangedListener) {
            // A null old text falls back to getCleanTextTag(), and a null current text leaves
            // newPoints equal to oldPoints, so nothing is reported.
            int oldPoints = Integer.valueOf(oldNumber != null ? oldNumber.toString() : getCleanTextTag());
            int newPoints = oldPoints;
            if (null != getText()) {
                newPoints = Integer.valueOf(getText().toString());
            }

            if (oldPoints != newPoints) {
                mOnNumberChangedListener.onNumberChanged(oldPoints, newPoints);
            }
        }
    }

    private void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new keypad wired back to this view and replaces the stored
                // reference, so hideNumericKeyPad only reaches the latest one.
                NumericKeyPad numericKeyPad = new NumericKeyPad(getContext(), new BetNumericKeyListener(BetNumericView.this));
                numericKeyPad.showAsDropDown(view);
                mNumericKeyPad = new WeakReference<NumericKeyPad>(numericKeyPad);
            }
        });
    }

    public interface NumberChangeListener {
        public void onNumberChanged(int oldPoints, int newPoints);
    }
}
