// A stand-in for the pay SDK's pay channel entity: channel id, pay method, shown name and pay type.
package com.yy.android.paysdk.entity;

import com.yy.android.paysdk.PayConstant;

public class ActiveChannel {
    public String chId;
    public String payMethod;
    public String payName;
    public PayConstant.PayType payType;

    public ActiveChannel() {
    }

    public ActiveChannel(String chId, String payMethod) {
        this.chId = chId;
        this.payMethod = payMethod;
    }
}
