package ryxq;

import com.duowan.sdk.model.pay.PayModel;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.callback.IPayResult;
import com.yy.android.paysdk.callback.IRechargeStepListener;

/**
 * A payment's end: the model's listeners hear the result (code 0: paid) at the pay step, and the
 * balance is read again after a payment.
 */
public class PayCallback implements IRechargeStepListener {
    private final PayModel mModel;

    public PayCallback(PayModel model) {
        mModel = model;
    }

    @Override
    public void onSuc(IPayResult result) {
        mModel.notifyEvent(PayModel.PayResult.CODE_OK, PayModel.PayState.STEP_PAY, "");
        mModel.queryBalance();
    }

    @Override
    public void onFail(int err) {
        mModel.notifyEvent(err, PayModel.PayState.STEP_PAY, "");
    }

    @Override
    public void onStep(PayConstant.PayStep step, String result) {
        Logger.info("PayModel", "pay step %s", step);
    }

    /** No sign-in token is held: the default. */
    @Override
    public String getToken(String key, String defValue) {
        return defValue;
    }
}
