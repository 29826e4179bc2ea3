/*
 * Passes a click on the keypad's delete key to the listener that NumericKeyView holds, as
 * KEY_DELETE with the value 0.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

/**
 * Delete key of NumericKeyView.
 */
public class NumericDeleteClickListener implements View.OnClickListener {
    private final NumericKeyView mView;

    public NumericDeleteClickListener(NumericKeyView view) {
        mView = view;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on every click, so a listener set after construction is still
        // used. With no listener set, the click does nothing.
        NumericKeyView.NumericKeyListener listener = NumericKeyView.getNumericKeyListener(mView);
        if (listener != null) {
            listener.onKeyClick(NumericKeyView.KEY_DELETE, 0);
        }
    }
}
