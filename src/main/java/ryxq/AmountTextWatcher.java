package ryxq;

import android.text.Editable;

import com.duowan.kiwitv.simpleactivity.Recharge;

/**
 * Recharge's amount field: each change becomes the amount to recharge (0 when empty or not a number).
 */
public class AmountTextWatcher extends AfterTextWatcher {
    private final Recharge mRecharge;

    public AmountTextWatcher(Recharge recharge) {
        mRecharge = recharge;
    }

    static double parse(CharSequence text) {
        try {
            return Double.parseDouble(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Recharge.getInputAmount(mRecharge).get().hasFocus()) {
            Recharge.setAmount(mRecharge, parse(s));
        }
    }
}
