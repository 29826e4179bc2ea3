// A stand-in for the pay SDK's order check answer.
package com.yy.android.paysdk.entity;

import com.yy.android.paysdk.callback.IPayResult;

public class VerifyOrderResult implements IPayResult {
    public String orderId;
    public String codeString;
    public int code = -1;
    public String statusMsg;

    @Override
    public String toString() {
        return "VerifyOrderResult [orderId=" + orderId + ", code=" + code + ", codeString=" + codeString + ", statusMsg=" + statusMsg + "]";
    }
}
