// A stand-in for the pay SDK's token listener: the app signs a request's data.
package com.yy.android.paysdk.callback;

public interface ITokenListener {
    String getToken(String key, String defValue);
}
