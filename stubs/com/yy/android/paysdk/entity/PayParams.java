// A stand-in for the pay SDK's payment parameters: product, amount and unit, payer and operation.
package com.yy.android.paysdk.entity;

import android.text.TextUtils;

import com.yy.android.paysdk.PayConstant;

public class PayParams {
    public String prodName;
    public double payAmount;
    public PayConstant.PayUnit payUnit;
    public PayConstant.PayOp payOp = PayConstant.PayOp.a;
    public int uid;
    public String prodId;
    public String telNumber;

    public PayParams(String prodName, double payAmount, PayConstant.PayUnit payUnit, int uid, String prodId) {
        this.prodName = prodName;
        this.payAmount = payAmount;
        this.payUnit = payUnit;
        this.uid = uid;
        this.prodId = prodId;
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(prodName) && !TextUtils.isEmpty(prodId) && payAmount > 0 && payUnit != null && payOp != null;
    }
}
