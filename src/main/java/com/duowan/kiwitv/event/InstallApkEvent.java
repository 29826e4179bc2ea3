/*
 * Plain holder for the package name and download URL of an APK to install; the no-argument
 * constructor leaves both null.
 */
package com.duowan.kiwitv.event;

public class InstallApkEvent {
    public String packageName;
    public String downloadUrl;

    public InstallApkEvent(String packageName, String downloadUrl) {
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
    }

    public InstallApkEvent(){

    }
}
