// A stand-in for the report SDK's missing-field notice: logs which report field is missing.
package com.yy.sdk.report.handler;

import android.content.Context;

import com.yy.sdk.common.ReportLog;

class ErrorToastHandler {
    private static final String[] FIELDS = {"", "product", "eid", "sessionId", "dty", "channel", "rso"};

    void toast(Context context, int type) {
        ReportLog.e("report field missing: %s", type > 0 && type < FIELDS.length ? FIELDS[type] : String.valueOf(type));
    }
}
