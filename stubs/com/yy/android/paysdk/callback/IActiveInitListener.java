// A stand-in for the pay SDK's listener of the stored pay channels.
package com.yy.android.paysdk.callback;

import com.yy.android.paysdk.entity.ActiveResult;

public interface IActiveInitListener {
    void onSuc(ActiveResult result);
}
