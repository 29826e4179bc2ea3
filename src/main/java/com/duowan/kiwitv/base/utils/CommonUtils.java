/*
 * Static helpers for an Android TV client that read network, package and device details through
 * the application context from Lang, build a cached user-agent string, launch installs, browser
 * views and system downloads, turn timestamps into Chinese relative-day labels, and convert
 * objects to bytes with Java serialization. The download methods work as a chain: downloadBySystem
 * checks for an existing file, toSystemDownload enqueues a DownloadManager request and stores its
 * id under the apk name in PreferenceUtils, and checkDownload later reads that id back to turn the
 * DownloadManager status into one of the DOWNLOAD_ messages. The ua and netType fields are lazy
 * caches shared by every caller in the process.
 */
package com.duowan.kiwitv.base.utils;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.lang.Lang;
import com.yy.secure.deviceidentifiertest.VirtualDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.duowan.base.utils.FileUtils;

public class CommonUtils {
    /**
     * Built on the first getUA call and never rebuilt, so a later change in version or channel is
     * not seen until the process restarts.
     */
    private static String ua;
    /**
     * Refilled only while empty, so the first non-empty type name read stays for the life of the
     * process even if the active network changes.
     */
    private static String netType;

    /**
     * Reduces the active network to one of three states; no active network, or one that is not
     * available, counts as DISCONNECTED.
     */
    public static NetworkInfo.State getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) Lang.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        NetworkInfo.State _state = null;
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.isConnected()) {
                _state = NetworkInfo.State.CONNECTED;
            } else if (networkInfo.isConnectedOrConnecting()) {
                _state = NetworkInfo.State.CONNECTING;
            } else {
                _state = NetworkInfo.State.DISCONNECTED;
            }
        } else {
            _state = NetworkInfo.State.DISCONNECTED;
        }
        return _state;
    }

    /**
     * Reads a string from the application's manifest meta-data; an empty key, a missing entry or
     * any exception during the lookup all give null.
     */
    public static String getAppMetaValue(String key) {
        String ret = null;

        if (TextUtils.isEmpty(key)) {
            return ret;
        }

        try {
            Application application = Lang.getAppContext();
            PackageManager packageManager = application.getPackageManager();
            String packageName = application.getPackageName();
            ApplicationInfo applicationInfo;

            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                ret = applicationInfo.metaData.getString(key);
            }
        } catch (Exception be) {
            // do nothing;
        }

        return ret;
    }

    /**
     * Fetches this app's own PackageInfo with no extra flags; on failure it returns null, which
     * getVersionName and getVersionCode replace with the defaults 1.0.0 and 1.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo result = null;

        try {
            Application application = Lang.getAppContext();
            PackageManager packageManager = application.getPackageManager();
            String packageName = application.getPackageName();
            result = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception be) {
            // do nothing;
        }

        return result;
    }

    public static String getVersionName() {
        final PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? "1.0.0" : packageInfo.versionName;
    }

    public static int getVersionCode() {
        final PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? 1 : packageInfo.versionCode;
    }

    /**
     * Example: version 2.3.1 on channel official gives adr_tv&2.3.1&official.
     */
    public static String getUA() {
        if (ua == null) {
            ua = String.format("adr_tv&%s&%s", getVersionName(), getMarketChannel());
        }

        return ua;
    }

    public static String getMarketChannel() {
        return ArkValue.channelName();
    }

    /**
     * Reads the extra info of the mobile network even when mobile is not the active network; a
     * missing network, a null value or any exception gives an empty string rather than null.
     */
    public static String getCurrAPN() {
        String apn = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) Lang.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (networkInfo != null) {
                apn = networkInfo.getExtraInfo();
            }
        } catch (Throwable exp) {
        }

        if (apn == null) {
            apn = "";
        }

        return apn;
    }

    /**
     * Example results are WIFI or MOBILE; when no active network is found the empty string is
     * returned but not kept, so the next call tries again.
     */
    public static String getCurrNetTypeName() {

        if (TextUtils.isEmpty(netType)) {
            try {
                ConnectivityManager conManager = (ConnectivityManager) Lang.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

                if (networkInfo != null) {
                    netType = networkInfo.getTypeName();
                }
            } catch (Throwable exp) {
            }

            if (netType == null) {
                netType = "";
            }
        }
        return netType;
    }

    /**
     * Tries the telephony device id first; if that throws (for example without the phone-state
     * permission) or gives an empty value, the id from VirtualDevice.getDeviceID is used instead.
     */
    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) Lang.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            VirtualDevice virtualDevice = new VirtualDevice();
            imei = virtualDevice.getDeviceID(Lang.getAppContext());
        }
        return imei;
    }

    /**
     * 切割地址
     *
     * @param addStr 要切割的地址
     * @return 以list的形式返回切割好的地址
     */
    public static List<String> sliptAddress(String addStr) {
        // Splits on semicolons and drops empty pieces, so a;;b; gives [a, b]; null or empty input
        // gives an empty list, never null.
        List<String> addresses = new ArrayList<String>();
        if (!TextUtils.isEmpty(addStr)) {
            final String[] tmpAddresses = addStr.split(";");
            for (final String address : tmpAddresses) {
                if (!TextUtils.isEmpty(address)) {
                    addresses.add(address);
                }
            }
        }
        return addresses;
    }

    /**
     * 获得手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获得手机编译版本
     */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * installApk calls this before opening the installer; exec starts chmod as a separate process
     * without waiting for it, so the mode may not yet be changed when this returns, and failures
     * are only printed.
     */
    public static void promotePermission(String apkPath) {
        String command = "chmod 755 " + apkPath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the apk through a VIEW intent with the package-archive MIME type;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and any throwable, including a
     * missing handler, returns false.
     */
    public static boolean installApk(final Context context, String apkPath) {
        boolean bSuccess = true;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            File file = new File(apkPath);
            promotePermission(apkPath);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // From Android N on, the intent also grants the receiver read access to the data Uri.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Throwable exp) {
            bSuccess = false;
        }

        return bSuccess;
    }

    /**
     * Hands the url to whichever app handles ACTION_VIEW and returns false only when no such app
     * exists; with a null activity nothing is started and the result stays true.
     */
    public static boolean downloadByBrowser(Activity activity, String url) {
        boolean result = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (activity != null) {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return result = false;
            }
        }
        return result;
    }

    /**
     * Messages returned by checkDownload, downloadBySystem and toSystemDownload; checkDownload can
     * also return the extra value ID_INVALID, which is not one of these.
     */
    public static final String DOWNLOAD_FILE_CREATE_FAIL = "文件创建失败，请检查权限";
    public static final String DOWNLOAD_RUNNING = "文件下载中";
    public static final String DOWNLOAD_PAUSED = "文件下载暂停，请检查网络";
    public static final String DOWNLOAD_FINISH = "文件已下载";
    public static final String DOWNLOAD_PENDING = "文件等待下载中";
    public static final String DOWNLOAD_FAILED = "文件下载失败，请检查网络";
    public static final String DOWNLOAD_ERROR = "系统下载错误";
    public static final String DOWNLOAD_BEGINING = "开始下载";

    /**
     * 检查下载文件的状态
     */
    public static String checkDownload(Activity activity, String url) {
        // A stored id of zero or more means a tracked download, whose DownloadManager status
        // selects the message; if the query finds no row or the status matches no case, ID_INVALID
        // is returned. With no tracked id, an existing file from DownloadUtils gives
        // DOWNLOAD_FINISH and otherwise the DOWNLOAD_ERROR text remains.
        String apkName = getApkName(url);
        String resultStr = "系统下载错误";
        if (PreferenceUtils.getDownloadId(apkName) >= 0L) {
            resultStr = "ID_INVALID";
            long downloadId = PreferenceUtils.getDownloadId(apkName);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        resultStr = DOWNLOAD_PAUSED;
                        break;
                    case DownloadManager.STATUS_PENDING:
                        resultStr = DOWNLOAD_PENDING;
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        resultStr = DOWNLOAD_RUNNING;
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // 删除已下载文件记录
                        resultStr = "ID_INVALID";
                        PreferenceUtils.setDownloadId(apkName, -1L);
                        File file = DownloadUtils.getDownloadFile(url);
                        if (file != null) {
                            resultStr = DOWNLOAD_FINISH;
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        resultStr = DOWNLOAD_FAILED;
                        // Storing -2, which is also below zero, stops later checks from querying
                        // this id, so they fall through to the file check.
                        PreferenceUtils.setDownloadId(apkName, -2L);
                        break;
                }
            }
            // The cursor is closed whether or not it had a row.
            if (c != null) c.close();
        } else {
            File file = DownloadUtils.getDownloadFile(url);
            if (file != null) {
                resultStr = DOWNLOAD_FINISH;
            }
        }
        return resultStr;
    }

    /**
     * 获取下载进度
     *
     * @param downloadId 系统下载id
     */
    public static int getDownloadProgress(Activity activity, long downloadId) {
        // Returns the rounded percentage of bytes received, or -1 when no row matches the id.
        // Example: 3000000 of 12000000 bytes gives 0.25, rounded to 25.
        int result = -1;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int sumindex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int index = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int total = c.getInt(sumindex);
            int progress = c.getInt(index);
            float p = (float) progress / total;
            result = Math.round(p * 100);
            c.close();
        } else {
            if (c != null) c.close();
        }
        return result;
    }

    /**
     * 调用系统下载器下载
     */
    public static String downloadBySystem(Activity activity, String url) {
        // An existing file from DownloadUtils gives DOWNLOAD_FINISH at once. Otherwise FileUtils
        // must be able to supply a download cache file for the apk name, or
        // DOWNLOAD_FILE_CREATE_FAIL is returned; that file is only checked, since toSystemDownload
        // writes to external public storage instead.
        String apkName = getApkName(url);
        String resultStr = DOWNLOAD_ERROR;
        File file = DownloadUtils.getDownloadFile(url);
        if (file != null) {
            resultStr = DOWNLOAD_FINISH;
        } else {
            file = FileUtils.getCacheFile(FileUtils.CacheType.DOWNLOAD, apkName);
            if (file == null) {
                return DOWNLOAD_FILE_CREATE_FAIL;
            } else {
                return toSystemDownload(activity, url);
            }
        }
        return resultStr;
    }

    /**
     * Enqueues the url with DownloadManager into /huyatv/download under external public storage,
     * named after the last url segment. The id is stored twice: apk name to id for checkDownload,
     * and extra_download_id_ plus id to apk name, so the name can be found from the id alone. Any
     * throwable before the ids are stored leaves the result as DOWNLOAD_ERROR.
     */
    private static String toSystemDownload(Activity activity, String url) {
        String s = DOWNLOAD_ERROR;
        try {
            String apkName = getApkName(url);
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
            down.setDestinationInExternalPublicDir("/huyatv/download", apkName);
            // 设置文件类型
            down.setMimeType("application/vnd.android.package-archive");
            // 设置是否在系统下载界面中显示
            down.setVisibleInDownloadsUi(false);

            // 进行下载
            long id = downloadManager.enqueue(down);
            PreferenceUtils.setDownloadId(apkName, id);
            PreferenceUtils.setDownloadApkName("extra_download_id_" + id, apkName);
            s = DOWNLOAD_BEGINING;
        } catch (Throwable e) {
        }
        return s;
    }

    /**
     * 从url中分割出apkName
     */
    public static String getApkName(String fileUrl) {
        // Returns the text after the last slash, so a/b/app.apk gives app.apk; a query string
        // stays attached, a null url throws, and since split drops trailing empty pieces a url
        // ending in a slash yields the segment before it.
        String[] str = fileUrl.split("/");
        return str[str.length - 1];
    }

    /**
     * 检查是否安装了包名对应的app
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // An app counts as installed when getPackageInfo returns without NameNotFoundException;
        // the activity data asked for with GET_ACTIVITIES is thrown away.
        final PackageManager packageManager = context.getPackageManager();
        boolean result = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * 根据包名打开app
     *
     * @return true 打开成功 false 打开失败
     */
    public static boolean openApp(Context context, String packageName) {
        // Any exception while getting or starting the package's launch intent makes the result
        // false.
        boolean result = true;
        try {
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 返回已录播形式显示时间 今天，昨天等
     */
    public static String parseDate(long time) {
        // time is in seconds since the epoch, and missTime is the number of seconds since local
        // midnight. An age below missTime is today, below one more day is yesterday, and older
        // times get a year-month-day label; future or non-positive times give an empty string.
        // Example at 10:00: missTime is 36000, so 5 hours ago is today, 20 hours ago is yesterday
        // and 40 hours ago gets the full label.
        if (time <= 0) {
            return "";
        }
        Calendar current = Calendar.getInstance();

        long missTime = current.get(Calendar.HOUR_OF_DAY) * 3600 + current.get(Calendar.MINUTE) * 60 + current.get(Calendar.SECOND);
        long curTime = (current.getTimeInMillis() / 1000);

        if (((curTime - time) < 0)) {
            return "";
        } else if ((curTime - time) < missTime) {
            return "今天";
        } else if (((curTime - time) < (60 * 60 * 24 + missTime))) {
            return "昨天";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("y年M月d日");
            return fmt.format(new Date(time * 1000L));
        }
    }

    /**
     * 返回显示时间 今天 08:34，昨天 20:00，3天前等
     */
    public static String parseDateAndHour(long time) {
        // Uses the same today and yesterday bounds as parseDate but appends HH:mm; older times
        // show whole days counted from now, not from midnight. Example at 10:00: 50 hours ago is
        // 180000 seconds, above 122400, and 180000 / 86400 gives 2天前.
        if (time <= 0) {
            return "";
        }
        Calendar current = Calendar.getInstance();

        long missTime = current.get(Calendar.HOUR_OF_DAY) * 3600 + current.get(Calendar.MINUTE) * 60 + current.get(Calendar.SECOND);
        long curTime = (current.getTimeInMillis() / 1000);

        if (((curTime - time) < 0)) {
            return "";
        } else if ((curTime - time) < missTime) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
            return "今天 " + fmt.format(new Date(time * 1000L));
        } else if (((curTime - time) < (60 * 60 * 24 + missTime))) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
            return "昨天 " + fmt.format(new Date(time * 1000L));
        } else {
            return ((curTime - time) / (60 * 60 * 24)) + "天前";
        }
    }

    /**
     * Letters and digits count as half a unit and every other character, including CJK characters,
     * punctuation and spaces, counts as one; the sum is rounded half up. Example: ab中 is 0.5 + 0.5
     * + 1 = 2, and abc is 1.5, rounded to 2. A null string throws.
     */
    public static int stringRealLength(String str) {
        char[] c = str.toCharArray();
        float length = 0;
        for (char aC : c) {
            if (Character.isDigit(aC) || Character.isLowerCase(aC) || Character.isUpperCase(aC)) {
                length += 0.5f;
            } else {
                length += 1;
            }
        }
        return java.lang.Math.round(length);
    }


    /**
     * 将byte转化为对象
     */
    public static Object byteToObject(byte[] bytes) {
        // Reads one object with Java serialization; any exception, including null input or a class
        // that cannot be resolved, is printed and yields null.
        Object obj = null;
        try {
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);
            obj = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将对象转换为byte
     */
    public static byte[] objectToByte(Object obj) {
        // Writes obj with Java serialization; a non-serializable object anywhere in its graph
        // makes writeObject throw, and the result is then null.
        byte[] bytes = null;
        try {
            // object to bytearray
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            bytes = bo.toByteArray();
            bo.close();
            oo.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 判断该机器是否是模拟器
     */
    public static boolean isEmulator() {
        // True if any one marker matches: FINGERPRINT prefixes, substrings of the lowercased
        // model, genymotion in MANUFACTURER (matched case-sensitively), generic BRAND together
        // with generic DEVICE, or the google_sdk product.
        String model = Build.MODEL.toLowerCase();
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("simulator")
                || model.contains("android sdk built for x86")
                || Build.MANUFACTURER.contains("genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * A build counts as a test build when its version name contains SNAPSHOT; when package info is
     * unavailable the default 1.0.0 gives false.
     */
    public static boolean isTestVersion() {
        String versionName = getVersionName();
        if (versionName == null) {
            return false;
        }

        if (versionName.contains("SNAPSHOT")) {
            return true;
        }

        return false;
    }

    /**
     * Only kills the current process; nothing here schedules a relaunch.
     */
    public static void restartApp() {
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * 判断是否为全网大视频
     * @param vDuration 视频时长
     */
    public static boolean isLargeVideo(String vDuration) {
        // Three or more colon-separated parts are always large; with two parts the leading number
        // must be 30 or more. Example: 1:05:00 and 30:00 are large, 29:59 is not; a single part or
        // a non-numeric leading part gives false.
        boolean isLargeVideo = false;
        if (!TextUtils.isEmpty(vDuration)) {
            String[] timeArr = vDuration.split(":");
            if (timeArr.length >= 3) {
                isLargeVideo = true;
            } else if (timeArr.length == 2) {
                try {
                    if (Integer.valueOf(timeArr[0]) >= 30) {
                        isLargeVideo = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return isLargeVideo;
    }

    /**
     * Returns true only when the Wi-Fi settings screen was started; a missing handler or any other
     * throwable returns false.
     */
    public static boolean toSystemWifiSetting(Context context) {
        boolean bSuccess = false;
        try {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(i);
            bSuccess = true;
        } catch (Throwable e) {
        }

        return bSuccess;
    }

    /**
     * Builds a single display line of channel, current version, target version, SDK level and
     * lowercased model, separated by three spaces.
     */
    @NonNull
    public static String getDeviceInfo(String newVersion) {
        return "渠道:" + CommonUtils.getMarketChannel() + "   " + "当前版本:" + CommonUtils.getVersionName() + "   " + "目标版本:" + newVersion  + "   " + Build.VERSION.SDK_INT + "   " + android.os.Build.MODEL.toLowerCase();
    }
}
