// A stand-in for the report SDK's web page bridge: offers pages no calls.
package com.yy.sdk.report.handler;

import android.content.Context;

import com.yy.sdk.report.interf.IAnalyseAgent;

public class JSMethodHandler {
    public JSMethodHandler(Context context, IAnalyseAgent agent) {
    }
}
