package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.gambling.BetNumericView;
import com.duowan.kiwitv.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;

/**
 * The bet amount's keypad: a key edits the amount (digit appended, delete removes the last); a
 * long press on delete clears it.
 */
public class BetNumericKeyListener implements NumericKeyPad.NumericKeyListener {
    private final BetNumericView mView;

    public BetNumericKeyListener(BetNumericView view) {
        mView = view;
    }

    @Override
    public void onKeyClick(int keyCode, int count) {
        mView.editTextNumber(keyCode, count);
    }

    @Override
    public void onKeyLongClick(int keyCode, int count) {
        if (NumericKeyView.KEY_DELETE == keyCode) {
            mView.clearText();
        }
    }
}
