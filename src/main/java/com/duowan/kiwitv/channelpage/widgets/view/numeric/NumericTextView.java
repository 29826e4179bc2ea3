/*
 * Holds a number as text that is edited one key at a time, with a zero string from resources
 * standing in for an empty value. Deleting the last digit falls back to that string, and appending
 * to it replaces it rather than extending it. The string is read once when the class loads,
 * through AppContextHolder.context, so that context must be set before this class is first used.
 */
package com.duowan.kiwitv.channelpage.widgets.view.numeric;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.AppContextHolder;

public class NumericTextView extends TextView {

    private static final String KZero = AppContextHolder.context.getResources().getString(R.string.widget_numeric_text_view_zero);

    public NumericTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NumericTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericTextView(Context context) {
        super(context);
    }

    public void clearText() {
        setText(KZero);
    }

    public String getCleanTextTag() {
        return KZero;
    }

    /**
     * Delete removes the last character, enter changes nothing, and every other eventType appends
     * number.
     */
    public void editTextNumber(int eventType, int number) {
        if (NumericKeyView.KEY_DELETE == eventType) {
            deleteLastDigit();
        } else if (NumericKeyView.KEY_ENTER != eventType) {
            appendDigit(number);
        }
    }

    public void appendDigit(int number) {
        setText(buildTextWithDigit(number));
    }

    protected void deleteLastDigit() {
        setText(getTextWithoutLast());
    }

    /**
     * For "123" this gives "12"; for "1" the substring is empty and becomes KZero; for empty text
     * substring(0, -1) throws and the catch also gives KZero.
     */
    protected String getTextWithoutLast() {
        String numberString;
        if (null == getText()) {
            numberString = KZero;
        } else {
            try {
                numberString = getText().toString().substring(0, getText().toString().length() - 1);
                if (0 == numberString.length()) {
                    numberString = KZero;
                }
            } catch (Exception e) {
                numberString = KZero;
            }
        }
        return numberString;
    }

    /**
     * With text "12" and number 3 the result is "123"; with empty text or text equal to KZero and
     * number 5 the result is "5". Only the string is built; the text is not changed.
     */
    public String buildTextWithDigit(int number) {
        String numberString;
        if (null == getText() || 0 == getText().length()) {
            numberString = String.valueOf(number);
        } else {
            numberString = getText().toString();
            if (0 == numberString.compareTo(KZero)) {
                numberString = String.valueOf(number);
            } else {
                numberString += String.valueOf(number);
            }
        }
        return numberString;
    }
}
