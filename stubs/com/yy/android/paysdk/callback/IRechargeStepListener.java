// A stand-in for the pay SDK's payment listener: steps, the final result or an error code.
package com.yy.android.paysdk.callback;

import com.yy.android.paysdk.PayConstant;

public interface IRechargeStepListener extends ITokenListener {
    void onSuc(IPayResult result);

    void onFail(int err);

    void onStep(PayConstant.PayStep step, String result);
}
