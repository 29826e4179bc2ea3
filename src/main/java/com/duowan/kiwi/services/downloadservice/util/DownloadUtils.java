/*
 * Helpers for app downloads: choosing a download folder, formatting speeds and sizes, checking APK
 * files and installed packages, opening install and uninstall screens, and building an
 * AppDownloadInfo snapshot. getAppDownloadInfo ties these together. It initializes the shared
 * DownloadManager on first use, then checks the installed package, a finished APK on disk and the
 * manager's running or stored task, in that order, to pick a status. Installs start with a file
 * URI; on Android 7.0 and later they can fall back to sharing the APK through a FileProvider,
 * copying it under the app's files directory first when it lies elsewhere.
 */
package com.duowan.kiwi.services.downloadservice.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FileUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class DownloadUtils {

    public static final String APK_SUFFIX = ".apk";
    public static final String HY_FOLDER_NAME = "huyatv";
    private static final String TAG = "DownloadUtils";

    private static final String KB_SPEED_UNIT = "Kb/s";
    private static final String MB_SPEED_UNIT = "Mb/s";
    private static final DecimalFormat ONE_DECIMAL_DF = new DecimalFormat("0.0");
    private static final DecimalFormat TWO_DECIMAL__DF = new DecimalFormat("0.00");

    /**
     * Uses the shared Downloads folder when external storage is mounted, otherwise the app's
     * private files directory. getAppDownloadInfo looks for finished APKs in this folder.
     */
    public static String getDownloadDir(Context context) {
        String storageLocation;
        if (isExternalStorageWritable()) {
            storageLocation = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS;
        } else {
            storageLocation = context.getFilesDir().getAbsolutePath();
        }
        return storageLocation;
    }

    public static boolean isExternalStorageWritable() {
        String state = FileUtils.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 转换单位
     */
    public static String tranformDownloadSpeedUnit(float speed) {
        String downloadSpeedStr = "";
        // The input is kilobytes per second. Below 1024 it keeps one decimal, e.g. 512.34 gives
        // "512.3Kb/s"; otherwise it divides by 1024, e.g. 1536 gives "1.50Mb/s".
        if (speed < 1024) {
            downloadSpeedStr = ONE_DECIMAL_DF.format(speed) + KB_SPEED_UNIT;
        } else {
            speed = speed / 1024;
            downloadSpeedStr = TWO_DECIMAL__DF.format(speed) + MB_SPEED_UNIT;
        }
        return downloadSpeedStr;
    }

    /**
     * 计算下载速度并转换单位
     */
    public static String getDownloadSpeed(long lastFinished, long nowFinished, long lastTime, long nowTime) {
        String downloadSpeedStr;
        // Counters that go backward report zero instead of a negative speed.
        if (lastFinished > nowFinished || lastTime > nowTime) {
            downloadSpeedStr = "0" + KB_SPEED_UNIT;
        } else {
            long detalFinished = nowFinished - lastFinished;//相隔的字节
            long detalTime = nowTime - lastTime;//相隔的时间
            float detalFinishedKb = detalFinished / 1024.0f;
            float detalTimeSec = detalTime / 1000.0f;
            // With no new bytes or no elapsed time the result is "0Kb/s", which also avoids
            // dividing by zero.
            if (detalFinishedKb == 0 || detalTimeSec == 0) {
                downloadSpeedStr = "0" + KB_SPEED_UNIT;
            } else {
                // Example: 2,097,152 bytes over 1,000 ms is 2048 KB/s, which is not below 1024, so
                // it becomes "2.00Mb/s".
                float speed = detalFinishedKb / detalTimeSec;
                if (speed < 1024) {
                    downloadSpeedStr = ONE_DECIMAL_DF.format(speed) + KB_SPEED_UNIT;
                } else {
                    speed = speed / 1024;
                    downloadSpeedStr = TWO_DECIMAL__DF.format(speed) + MB_SPEED_UNIT;
                }
            }
        }
        return downloadSpeedStr;
    }

    /** 获取已下载大小和总大小 */
    public static String getDownloadPerSize(long finished, long total) {
        // 1048576 is the number of bytes in a megabyte, so 5,242,880 of 10,485,760 bytes gives
        // "5.0M/10.0M".
        return ONE_DECIMAL_DF.format(finished / 1048576f) + "M/" + ONE_DECIMAL_DF.format(total / 1048576f) + "M";
    }

    /**
     * 安装下载完成的apk文件
     */
    public static void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //跳转到系统的安装界面
        try {
            // NEW_TASK is needed because the context passed in may not be an activity.
            Uri filePath = Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(filePath, "application/vnd.android.package-archive");
            KLog.debug("DOWNLOAD", filePath.toString());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            KLog.error("DownloadUtils", "install app exception");
        } catch (Throwable t) {
            //app安装时一些特殊异常出错，这里catch后做相应的处理
            t.printStackTrace();
            //android 7.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                    //主线程，就用自己去管理的线程去执行任务
                    ThreadUtils.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            installAppAboveApi24(context, file);
                        }
                    });
                } else {
                    //子线程直接执行，保证在安装app之前，下载应用已经移动到了新的目录下面
                    installAppAboveApi24(context, file);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static void installAppAboveApi24(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File newFile = file;
            /** 如果文件不在FileProvider能扫描到的路径下面，则进行文件拷贝 */
            if (!file.getAbsolutePath().startsWith(context.getFilesDir().getAbsolutePath())) {
                File dir = new File(new File(context.getFilesDir(), HY_FOLDER_NAME), "download");
                dir.mkdirs();
                newFile = new File(dir, file.getName());

                FileUtils.CopyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
            }
            // The authority string has to match the FileProvider declared for the app, or
            // getUriForFile fails and the catch below logs it.
            Uri apkUri = FileProvider.getUriForFile(context, "com.duowan.kiwi.services.downloadservice.AppFileProvider", newFile);
            intent.setData(apkUri);
            //授予所有读apk的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            // Any failure here, including a failed copy, is only logged.
            t.printStackTrace();
            KLog.error(TAG, "install app above api24 exception: " + t);
        }
    }

    /**
     * Asks whether any activity can handle an APK view intent. The placeholder file path only
     * shapes the query and does not need to exist.
     */
    public static boolean hasAvaliablePackageInstall(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(context.getFilesDir(), "test.apk");
        Uri filePath = Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(filePath, "application/vnd.android.package-archive");

        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 卸载app
     */
    public static void unInstallApp(Context context, String packName) {
        // Opens the system uninstall prompt for the package, where the user confirms the removal.
        Uri packageUri = Uri.parse("package:" + packName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断文件是否是可解析的apk
     */
    public static boolean getUninatllApkInfo(Context context, String filePath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            // A null result means the file is missing or is not a parsable APK; an exception also
            // leaves the result false.
            PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断是否是下载完成的未安装的文件
     */
    public static boolean isFinishedDownloadFile(Context context, String downloadPath, String name) {
        //当下载的文件存在的时候，判断下载的文件是否是可安装apk
        File file = new File(downloadPath, name + APK_SUFFIX);
        // The file is looked for at downloadPath/name.apk. A file there that cannot be parsed
        // counts as not finished.
        if (file.exists() && file.isFile()) {
            if (getUninatllApkInfo(context, file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取apk包名
     */
    public static String getApkFilePackage(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
        // Returns null when the archive cannot be parsed.
        if (info != null) {
            return info.applicationInfo.packageName;
        }
        return null;
    }

    /**
     * 判断一个app是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        // Only NameNotFoundException maps to false; other exceptions propagate to the caller.
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES); //获取所有activity
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /** 初始化下载管理 */
    public static void initDownloadConfig(Context context) {
        // Initializes the shared DownloadManager only once, so later calls keep the first
        // configuration. The thread cap is the core count plus one, e.g. 5 on four cores, and the
        // thread count is set to 1.
        if (!DownloadManager.getInstance().hasInited()) {
            DownloadConfiguration configuration = new DownloadConfiguration();
            configuration.setMaxThreadNum(Runtime.getRuntime().availableProcessors() + 1);
            configuration.setThreadNum(1);
            DownloadManager.getInstance().init(context,configuration);
        }
    }

    public static AppDownloadInfo getAppDownloadInfo(Context context,String packageName, String name, String url) {

        // Initialization uses BaseApp.gContext, not the context argument.
        initDownloadConfig(BaseApp.gContext);

        AppDownloadInfo appDownloadInfo = new AppDownloadInfo();

        // Nulls become empty strings, so the lookups and the returned record never hold null.
        packageName = packageName == null ? "" : packageName;
        url = url == null ? "" : url;
        name = name == null ? "" : name;
        //判断一个app是否已安装
        boolean isInstalled = isAppInstalled(context, packageName);
        if (isInstalled) {
            appDownloadInfo.setStatus(6); //已安装
        } else {
            String downloadDir = getDownloadDir(context);
            boolean isFinishDownload = isFinishedDownloadFile(context, downloadDir, name);
            if (isFinishDownload) {//判断下载完成
                appDownloadInfo.setStatus(5); //下载完成
                appDownloadInfo.setProgress(100);
            } else if (DownloadManager.getInstance().isDownloaderRunning(url) || DownloadManager.getInstance().existTaskFromDB(url)) {//判断正在下载
                if (DownloadManager.getInstance().isDownloaderRunning(url)) {
                    appDownloadInfo.setStatus(2); //下载中
                } else {
                    appDownloadInfo.setStatus(3); //已暂停
                }

                // Progress, finished and total are set only when the manager returns progress
                // info; otherwise they are not set.
                DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadProgress(url);
                if (downloadInfo != null) {
                    appDownloadInfo.setProgress(downloadInfo.getProgress());
                    appDownloadInfo.setFinished(downloadInfo.getFinished());
                    appDownloadInfo.setTotal(downloadInfo.getLength());
                }
            } else {
                appDownloadInfo.setStatus(0);
            }
        }
        appDownloadInfo.setPackageName(packageName);
        appDownloadInfo.setUrl(url);
        appDownloadInfo.setName(name);
        return appDownloadInfo;
    }
}
