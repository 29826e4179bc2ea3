/*
 * Passes a long press on the keypad's enter key to the listener that NumericKeyView holds, as
 * KEY_ENTER with the value 0.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

/**
 * Long press on the enter key of NumericKeyView.
 */
public class NumericEnterLongClickListener implements View.OnLongClickListener {
    private final NumericKeyView mView;

    public NumericEnterLongClickListener(NumericKeyView view) {
        mView = view;
    }

    @Override
    public boolean onLongClick(View v) {
        NumericKeyView.NumericKeyListener listener = NumericKeyView.getNumericKeyListener(mView);
        if (listener != null) {
            listener.onKeyLongClick(NumericKeyView.KEY_ENTER, 0);
        }
        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        return true;
    }
}
