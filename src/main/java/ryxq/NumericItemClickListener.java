package ryxq;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

/**
 * Digit key of NumericKeyView: the key's digit (its text) goes to the keypad's listener.
 */
public class NumericItemClickListener implements View.OnClickListener {
    private final NumericKeyView mView;

    public NumericItemClickListener(NumericKeyView view) {
        mView = view;
    }

    @Override
    public void onClick(View v) {
        NumericKeyView.NumericKeyListener listener = NumericKeyView.getNumericKeyListener(mView);
        if (listener != null) {
            int digit = Integer.parseInt(((TextView) v).getText().toString());
            listener.onKeyClick(digit, digit);
        }
    }
}
