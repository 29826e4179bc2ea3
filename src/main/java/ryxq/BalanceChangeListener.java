/*
 * Runs when the observed Double property changes: it rewrites Exchange's balance label, then asks
 * Exchange to recompute the cost of the chosen package.
 */
package ryxq;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.simpleactivity.Exchange;

/**
 * Exchange's balance: shows the new balance and prices the chosen package again.
 */
public class BalanceChangeListener extends Observable.Listener<Double> {
    private final Exchange mExchange;

    public BalanceChangeListener(Exchange exchange) {
        mExchange = exchange;
    }

    @Override
    public void onPropChange(Double value) {
        // The lazily made view is cast to a TextView for the formatted text, which includes the
        // value as String.valueOf writes it; for example, 12.5 gives "12.5".
        LazyView<?> balance = Exchange.getBalanceView(mExchange);
        ((android.widget.TextView) balance.get()).setText(mExchange.getString(R.string.exchange_balance, String.valueOf(value)));
        Exchange.refreshCostOf(mExchange);
    }
}
