// A stand-in for the pay SDK's parsed Alipay app result.
package com.yy.android.paysdk.entity;

public class AliPayResult {
    public String resultStatus;
    public String memo;
    public String result;
}
