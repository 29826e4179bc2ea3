/*
 * Keeps the preset grid and the typed field from both setting Recharge's amount: gaining focus
 * clears the grid's selection, and the field's text becomes the amount.
 */
package ryxq;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.duowan.kiwitv.simpleactivity.Recharge;

/**
 * Recharge's amount field: focusing it unchecks the preset grid and takes the typed amount.
 */
public class AmountFocusListener implements View.OnFocusChangeListener {
    private final Recharge mRecharge;

    public AmountFocusListener(Recharge recharge) {
        mRecharge = recharge;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so the last amount stays.
        if (hasFocus) {
            GridView grid = (GridView) Recharge.getAmountGrid(mRecharge).get();
            grid.clearChoices();
            // Re-lays out the grid so its cells drop the cleared check mark.
            grid.requestLayout();
            // parse trims and reads the text: "12.5" gives 12.5, while "" or "abc" give 0.
            Recharge.setAmount(mRecharge, AmountTextWatcher.parse(((EditText) v).getText()));
        }
    }
}
