package ryxq;

import com.duowan.sdk.model.pay.PayModel;

/**
 * Queries the signed-in user's balance (off the main thread).
 */
public class BalanceQueryTask implements Runnable {
    private final PayModel mModel;

    public BalanceQueryTask(PayModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        PayModel.doQueryBalance(mModel);
    }
}
