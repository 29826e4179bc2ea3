// A stand-in for the pay SDK's balance listener.
package com.yy.android.paysdk.callback;

import com.yy.android.paysdk.entity.BalanceResult;

public interface IBalanceListener extends ITokenListener {
    void onSuc(BalanceResult result);

    void onFail(int err);
}
