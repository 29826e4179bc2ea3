// A stand-in for the report SDK's scheduled reporter: sends nothing.
package com.yy.sdk.report.schedual;

import android.content.Context;

public class SchedualReportor {
    public static int sReportFrequency;

    public SchedualReportor(Context context) {
    }

    public void start() {
    }

    public void quit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
