/*
 * Pay SDK balance callback: a successful query stores the balance in RuntimeConfig.balance, while
 * a failure is only logged with its error code.
 */
package ryxq;

import com.duowan.sdk.model.pay.PayModel;
import com.yy.android.paysdk.callback.IBalanceListener;
import com.yy.android.paysdk.entity.BalanceResult;

/**
 * The signed-in user's balance goes to RuntimeConfig.balance.
 */
public class BalanceCallback implements IBalanceListener {
    private final PayModel mModel;

    public BalanceCallback(PayModel model) {
        mModel = model;
    }

    @Override
    public void onSuc(BalanceResult result) {
        // A null result is stored as a zero balance, so the property always receives a number.
        RuntimeConfig.balance.set(result == null ? 0d : result.balance);
    }

    @Override
    public void onFail(int err) {
        Logger.warn("PayModel", "balance not read: %d", err);
    }

    /** No sign-in token is held: the default. */
    @Override
    public String getToken(String key, String defValue) {
        return defValue;
    }
}
