// A stand-in for the pay SDK's listener of the usable pay channels.
package com.yy.android.paysdk.callback;

import com.yy.android.paysdk.entity.ActiveResult;

public interface IActiveChannelListener extends ITokenListener {
    void onSuc(ActiveResult result);

    void onFail(int err);
}
