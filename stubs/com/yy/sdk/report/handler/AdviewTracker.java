// A stand-in for the report SDK's ad view tracker: tracks nothing.
package com.yy.sdk.report.handler;

import android.content.Context;

public class AdviewTracker implements Runnable {
    public AdviewTracker(Context context) {
    }

    @Override
    public void run() {
    }
}
