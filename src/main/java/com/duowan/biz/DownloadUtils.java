/*
 * Helpers around APK downloads: choosing a download directory, formatting speed and progress
 * strings, checking whether a downloaded file parses as a package, launching the system installer
 * or uninstaller, and initializing the shared multithread DownloadManager once. getDownloadSpeed
 * turns byte and millisecond deltas into kilobytes per second and hands the value to
 * tranformDownloadSpeedUnit to pick the unit. isFinishedDownloadFile combines a file check with
 * getUninatllApkInfo, so an archive the package manager cannot parse counts as unfinished.
 */
package com.duowan.biz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.duowan.ark.util.FileUtils;
import com.duowan.ark.util.KLog;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    public static final String APK_SUFFIX = ".apk";
    private static final String KB_SPEED_UNIT = "Kb/s";
    private static final String MB_SPEED_UNIT = "Mb/s";
    private static final DecimalFormat ONE_DECIMAL_DF = new DecimalFormat("0.0");
    private static final DecimalFormat TWO_DECIMAL__DF = new DecimalFormat("0.00");

    /**
     * Uses the Download folder on external storage when it is mounted, otherwise the app's own
     * files directory, so callers may receive an app-private path.
     */
    public static String getDownloadDir(Context ctx) {
        final String dirPath;
        if (isExternalStorageWritable()) {
            dirPath = android.os.Environment.getExternalStorageDirectory() + File.separator + "Download";
        } else {
            dirPath = ctx.getFilesDir().getAbsolutePath();
        }

        return dirPath;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = FileUtils.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Input is kilobytes per second; below 1024 it is shown in Kb/s with one decimal, otherwise
     * divided by 1024 and shown with two. Example: 512.34 gives "512.3Kb/s", 2048 gives
     * "2.00Mb/s".
     */
    public static String tranformDownloadSpeedUnit(float fKaSpeed) {

        String strSpeed = "";

        if (fKaSpeed < 1024) {
            strSpeed = ONE_DECIMAL_DF.format(fKaSpeed) + KB_SPEED_UNIT;
        } else {
            float fMaSpeed = fKaSpeed / 1024;
            strSpeed = TWO_DECIMAL__DF.format(fMaSpeed) + MB_SPEED_UNIT;
        }
        return strSpeed;
    }

    public static String getDownloadSpeed(long beforeSize, long nowSize, long beforeTime, long nowTime) {
        String speed = "0" + KB_SPEED_UNIT;
        float fKaSpeed = 0f;
        // A shrinking size or a backward time range returns "0Kb/s" instead of a negative speed.
        if (beforeSize > nowSize || beforeTime > nowTime) {
            return speed;
        }
        long sizeDelta = nowSize - beforeSize;
        long timeDelta = nowTime - beforeTime;

        float fKaSizeDelta = (float) sizeDelta / 1024;
        float fSecTimeDelta = (float) timeDelta / 1000;
        // Zero data or zero elapsed time also returns "0Kb/s", which avoids dividing by zero.
        // Example: 1,048,576 bytes over 2,000 ms gives 1024 KB / 2 s = 512 KB/s, formatted as
        // "512.0Kb/s".
        if (fKaSizeDelta == 0 || fSecTimeDelta == 0) {
            return speed;
        }

        fKaSpeed = fKaSizeDelta / fSecTimeDelta;

        speed = tranformDownloadSpeedUnit(fKaSpeed);

        return speed;
    }

    public static String getDownloadPerSize(long nowSize, long totalSize) {
        // change Byte to MB
        float fMbNowSize = (float) nowSize / (1024 * 1024.0f);
        float fMbTotalSize = (float) totalSize / (1024 * 1024.0f);

        // Example: 5,242,880 of 20,971,520 bytes gives "5.0M/20.0M".
        return ONE_DECIMAL_DF.format(fMbNowSize) + "M" + "/" + ONE_DECIMAL_DF.format(fMbTotalSize) + "M";
    }

    public static void installApp(Context ctx, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets this start an activity from a non-activity context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            KLog.error(TAG, "install app exception");
        }
    }

    public static void unInstallApp(Context ctx, String packagePath) {
        // The value is placed after "package:" to form the URI that ACTION_DELETE targets.
        Uri packageURI = Uri.parse("package:" + packagePath);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Returns true only when the package manager can parse the file as an APK archive; a null
     * result or any exception gives false.
     */
    public static boolean getUninatllApkInfo(Context ctx, String filePath) {
        boolean ret = false;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isFinishedDownloadFile(Context ctx, String filePath, String fileName) {

        File file = new File(filePath, fileName + APK_SUFFIX);
        if (file.exists() && file.isFile()
                && getUninatllApkInfo(ctx, file.getAbsolutePath())) {

            return true;
        }

        return false;
    }

    public static String getApkFilePackage(Context cxt, File file) {
        PackageManager pm = cxt.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getPath(),
                PackageManager.GET_ACTIVITIES);
        // Returns null when the archive cannot be parsed.
        return info != null ? info.applicationInfo.packageName : null;
    }

    public static boolean isAppInstalled(Context ctx, String packagename) {
        boolean app_installed = false;
        PackageManager packageManager = ctx.getPackageManager();
        // Installation is inferred from getPackageInfo completing without NameNotFoundException.
        try {
            packageManager.getPackageInfo(packagename,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void initDownloadConfig(Context ctx) {
        // The hasInited guard keeps the first configuration on repeated calls; the manager is set
        // up with a thread count of 1 and a maximum of 5.
        if (!DownloadManager.getInstance().hasInited()) {
            DownloadConfiguration downloadConfiguration = new DownloadConfiguration();
            downloadConfiguration.setMaxThreadNum(5);
            downloadConfiguration.setThreadNum(1);
            DownloadManager.getInstance().init(ctx, downloadConfiguration);

        }
    }
}
