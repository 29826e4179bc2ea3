/*
 * Returns package names of installed apps that are neither flagged FLAG_SYSTEM nor running under
 * one of a fixed set of system shared user ids, such as "system" or "media".
 */
package com.duowan.kiwitv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceHelper {

    /**
     * Shared user ids that mark a package as part of the system. A package whose `sharedUserId` is
     * null is kept, since this list holds no null.
     */
    private static final List<String> SYSTEM_SHARE_UID = new ArrayList<>();

    static {
        SYSTEM_SHARE_UID.add("system");
        SYSTEM_SHARE_UID.add("root");
        SYSTEM_SHARE_UID.add("radio");
        SYSTEM_SHARE_UID.add("media");
        SYSTEM_SHARE_UID.add("logd");
        SYSTEM_SHARE_UID.add("media_rw");
        SYSTEM_SHARE_UID.add("drm");
    }

    private DeviceHelper() {
    }

    public static List<String> getInstalled3PartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String > packageNames = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            // Both tests must pass. For example, a package without FLAG_SYSTEM but with
            // `sharedUserId` "system" is excluded, as is any FLAG_SYSTEM package.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !SYSTEM_SHARE_UID.contains(packageInfo.sharedUserId)) {
                packageNames.add(packageInfo.packageName);
            }
        }
        return packageNames;
    }
}
