// A stand-in for the report SDK's flush callback.
package com.yy.sdk.report.interf;

public interface FlushCallback {
    void onFlushEnd();
}
