// A stand-in for the pay SDK's order listener: the order's result or an error code.
package com.yy.android.paysdk.callback;

public interface IRechargeListener extends ITokenListener {
    void onSuc(Object result);

    void onFail(int err);
}
