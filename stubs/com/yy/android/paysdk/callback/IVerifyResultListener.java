// A stand-in for the pay SDK's order check listener.
package com.yy.android.paysdk.callback;

import com.yy.android.paysdk.entity.VerifyOrderResult;

public interface IVerifyResultListener extends ITokenListener {
    void onSuc(VerifyOrderResult result);

    void onFail(int err);
}
