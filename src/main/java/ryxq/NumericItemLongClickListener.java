package ryxq;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

/**
 * Long press on a digit key of NumericKeyView: the key's digit (its text) goes to the keypad's listener.
 */
public class NumericItemLongClickListener implements View.OnLongClickListener {
    private final NumericKeyView mView;

    public NumericItemLongClickListener(NumericKeyView view) {
        mView = view;
    }

    @Override
    public boolean onLongClick(View v) {
        NumericKeyView.NumericKeyListener listener = NumericKeyView.getNumericKeyListener(mView);
        if (listener != null) {
            int digit = Integer.parseInt(((TextView) v).getText().toString());
            listener.onKeyLongClick(digit, digit);
        }
        return true;
    }
}
