// A stand-in for the UDB sign-in SDK (a sign-in service is not rebuilt): starts without a server; no one is signed in.
package com.yy.udbauth;

import android.content.Context;

public class UdbAuthSDKProxy {
    public boolean init(Context context, String appId, String appKey) {
        return true;
    }
}
