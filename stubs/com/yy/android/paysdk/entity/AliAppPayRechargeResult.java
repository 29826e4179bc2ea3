// A stand-in for the pay SDK's Alipay app order answer.
package com.yy.android.paysdk.entity;

public class AliAppPayRechargeResult {
    public String payUrl;
    public String codeString;
    public int code = -1;
    public String statusMsg;
}
