/*
 * Relays keypad clicks and long clicks to the pad's optional listener, and dismisses the pad after
 * an enter-key click.
 */
package common;

import com.duowan.kiwitv.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

/**
 * NumericKeyPad's keypad listener: hands each key on to the pad's listener; enter closes the pad.
 */
public class NumericKeyViewListener implements NumericKeyView.NumericKeyListener {
    private final NumericKeyPad mPad;
    private final NumericKeyPad.NumericKeyListener mListener;

    public NumericKeyViewListener(NumericKeyPad pad, NumericKeyPad.NumericKeyListener listener) {
        mPad = pad;
        mListener = listener;
    }

    @Override
    public void onKeyClick(int eventType, int number) {
        if (mListener != null) {
            mListener.onKeyClick(eventType, number);
        }
        // The pad closes on enter even when no listener is set, and only after the listener has
        // seen the enter key.
        if (eventType == NumericKeyView.KEY_ENTER) {
            mPad.dismiss();
        }
    }

    /**
     * Long clicks never close the pad.
     */
    @Override
    public void onKeyLongClick(int eventType, int number) {
        if (mListener != null) {
            mListener.onKeyLongClick(eventType, number);
        }
    }
}
