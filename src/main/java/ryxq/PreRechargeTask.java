package ryxq;

import com.duowan.sdk.model.pay.PayModel;

/**
 * Before a recharge: refreshes the pay channels and products (off the main thread).
 */
public class PreRechargeTask implements Runnable {
    private final PayModel mModel;

    public PreRechargeTask(PayModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        PayModel.doPreRecharge(mModel);
    }
}
