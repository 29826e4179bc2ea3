// A stand-in for the pay SDK's pay result type: what a finished payment hands to its listener.
package com.yy.android.paysdk.callback;

public interface IPayResult {
}
