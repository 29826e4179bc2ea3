// A stand-in for the pay SDK's order answer.
package com.yy.android.paysdk.entity;

import com.yy.android.paysdk.callback.IPayResult;

public class RechargeResult implements IPayResult {
    public String payUrl;
    public String codeString;
    public int code = -1;
    public String orderId;
    public String statusMsg;
}
