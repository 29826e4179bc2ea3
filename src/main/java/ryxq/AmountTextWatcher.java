package ryxq;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.kiwitv.simpleactivity.Recharge;

/**
 * Recharge's amount field: each change becomes the amount to recharge (0 when empty or not a number).
 */
public class AmountTextWatcher implements TextWatcher {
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Recharge.getInputAmount(mRecharge).get().hasFocus()) {
            Recharge.setAmount(mRecharge, parse(s));
        }
    }
}
