package ryxq;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwitv.simpleactivity.Exchange;
import com.duowan.kiwitv.simpleactivity.Recharge;

/**
 * A preset amount picked in the grid: Exchange prices it; Recharge takes the item's id (its amount
 * in yuan) and leaves the typed amount.
 */
public class AmountItemClickListener implements AdapterView.OnItemClickListener {
    private final Exchange mExchange;
    private final Recharge mRecharge;

    public AmountItemClickListener(Exchange exchange) {
        mExchange = exchange;
        mRecharge = null;
    }

    public AmountItemClickListener(Recharge recharge) {
        mExchange = null;
        mRecharge = recharge;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mExchange != null) {
            Exchange.refreshCostOf(mExchange);
        } else {
            Recharge.getInputAmount(mRecharge).get().clearFocus();
            Recharge.setAmount(mRecharge, id);
        }
    }
}
