// A stand-in for the pay SDK's request signer: the app's token listener signs the data.
package com.yy.android.paysdk.util;

import com.yy.android.paysdk.callback.ITokenListener;

public enum Token {
    INSTANCE;

    public String getToken(String data, ITokenListener listener) {
        return listener == null ? "" : listener.getToken(data, "");
    }
}
