// A stand-in for the report SDK's installed-app entry: package, label, and whether it is a system app.
package com.yy.sdk.report.entity;

public class AppInfoEx {
    private final String packageName;
    private final String appName;
    private final boolean system;

    public AppInfoEx(String packageName, String appName, boolean system) {
        this.packageName = packageName;
        this.appName = appName;
        this.system = system;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSystem() {
        return system;
    }
}
