/*
 * Receives three kinds of React-layer report record through overloaded report methods. Each nested
 * class is a mutable holder whose constructor copies every argument into a public field of the
 * same name, so a receiver reads the fields directly.
 */
package com.duowan.hybrid.react;

import com.duowan.hybrid.react.report.ReactReportEntry;

public interface IReactReport {

    void report(ReactReportEntry entry);

    void report(DownloadReportEntry entry);

    void report(ReactMonitorEntry entry);

    /**
     * A member class of an interface is implicitly public and static, so it can be built without
     * any IReactReport instance.
     */
    class DownloadReportEntry {
        public String url;
        public int success;
        public String moduleName;
        public long cost;
        public int errorCode;

        public DownloadReportEntry(String url, int success, String moduleName, long cost, int errorCode) {
            this.url = url;
            this.success = success;
            this.moduleName = moduleName;
            this.cost = cost;
            this.errorCode = errorCode;
        }
    }

    /**
     * Built the same way, without an IReactReport instance, and filled from its six constructor
     * arguments.
     */
    class ReactMonitorEntry {
        public double value;
        public String module;
        public String metricName;
        public int success;
        public int code;
        public String type;

        public ReactMonitorEntry(double value, String module, String metricName, int success, int code, String type) {
            this.value = value;
            this.module = module;
            this.metricName = metricName;
            this.success = success;
            this.code = code;
            this.type = type;
        }
    }
}
