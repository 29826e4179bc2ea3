// A stand-in for the report SDK's tools: network type, the once-a-day mark for the app list, and the installed apps.
package com.yy.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.sdk.report.entity.AppInfoEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonTools {
    private static final String PREF = "yy_report_tools";
    private static final String KEY_COLLECTED = "apps_collected_day";

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName().toLowerCase(Locale.US);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean hasCollectedToday(Context context) {
        return today().equals(context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_COLLECTED, ""));
    }

    public static void notifyDataChange(Context context) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_COLLECTED, today()).apply();
    }

    public static List<AppInfoEx> getInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfoEx> apps = new ArrayList<AppInfoEx>();
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = pi.applicationInfo;
            boolean system = ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(new AppInfoEx(pi.packageName, ai == null ? pi.packageName : String.valueOf(ai.loadLabel(pm)), system));
        }
        return apps;
    }
}
