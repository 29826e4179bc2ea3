// A stand-in for the crash SDK's report store: keeps the reports in memory, by crash id.
package com.yy.sdk.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportDB<T extends ReportInfo> {
    private final Map<String, T> mReports = new LinkedHashMap<String, T>();

    public ReportDB(Context context, String name) {
    }

    public synchronized void add(T info) {
        mReports.put(info.crashId, info);
    }

    public synchronized void delete(String crashId) {
        mReports.remove(crashId);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<T>(mReports.values());
    }
}
