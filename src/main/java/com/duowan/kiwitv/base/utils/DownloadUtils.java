/*
 * Downloads a file over HTTP into the app cache, checks cached upgrade packages and gathers
 * diagnostic text such as logcat output, CPU info and MD5 hashes. downloadFile picks an UPGRADE
 * cache file named after the URL's last path segment and hands it to requestFile. requestFile
 * streams the body into that file, reports through DownloadCallback and keeps a persisted
 * completion flag in PreferenceUtils. getUpdateFile later reuses that file only when the flag is
 * set and the file's MD5 matches.
 */
package com.duowan.kiwitv.base.utils;

import android.text.TextUtils;

import com.duowan.TvBase;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import com.duowan.base.utils.FileUtils;

public class DownloadUtils {

    public static String getApkName(String url) {
        String[] split = url.split("/");
        return split[split.length - 1];
    }

    /**
     * A null md5 returns null without touching the cache; only the flag-set, MD5-match case yields
     * the file, and any other existing file is deleted, recreated empty and null is returned.
     */
    public static File getUpdateFile(String url, String md5) {
        File cacheFile = null;
        if (md5 == null) {
            return null;
        }
        String apkName = getApkName(url);
        cacheFile = FileUtils.getCacheFile(FileUtils.CacheType.UPGRADE, apkName);
        if (cacheFile != null && cacheFile.exists()) {
            if (PreferenceUtils.getDownloadPackage() && md5.equals(getFileMD5(cacheFile))) {
                return cacheFile;
            } else {
                cacheFile.delete();
                try {
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reuses the file only when the stored id for its name is -1; an absent id reads as -2, so a
     * file with no recorded id is also emptied and null is returned.
     */
    public static File getDownloadFile(String url) {
        File cacheFile = null;
        String apkName = getApkName(url);
        cacheFile = FileUtils.getCacheFile(FileUtils.CacheType.DOWNLOAD, apkName);
        if (cacheFile != null && cacheFile.exists()) {
            if (PreferenceUtils.getDownloadId(apkName) == -1) {
                return cacheFile;
            } else {
                cacheFile.delete();
                try {
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The download runs on the calling thread because requestFile uses the blocking execute(), so
     * on Android callers must invoke this off the main thread.
     */
    public static void downloadFile(String fileUrl, final DownloadCallback callback) {

        if (TextUtils.isEmpty(fileUrl)) {
            callback.onFail("url为空");
            return;
        }

        String apkName = getApkName(fileUrl);

        File file = FileUtils.getCacheFile(FileUtils.CacheType.UPGRADE, apkName);

        if (file == null) {
            callback.onFail("文件创建失败");
            return;
        }

        requestFile(fileUrl, file, callback);

    }

    private static void requestFile(String fileUrl, final File fileOut, final DownloadCallback callback) {
        FileOutputStream fos = null;
        InputStream is = null;
        long current = 0;
        long total = 0;
        // Cleared first so an interrupted or failed download never passes getUpdateFile; it turns
        // true only after the whole body is written and flushed.
        PreferenceUtils.setDownloadPackage(false);
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        try {
            Request request = new Request.Builder().url(fileUrl).build();
            Call call = TvBase.getHttpClient().newCall(request);

            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.body().close();
                callback.onFail("HTTP " + response.code());
                return;
            }
            byte[] buf = new byte[2048];
            int len = 0;
            // contentLength() is -1 when the length is unknown, and progress reports are then
            // skipped; otherwise the fraction runs 0 to 1, e.g. 2048 of 1,000,000 bytes gives
            // 0.002048.
            total = response.body().contentLength();
            is = response.body().byteStream();
            fos = new FileOutputStream(fileOut);
            while ((len = is.read(buf)) != -1) {
                current += len;
                fos.write(buf, 0, len);
                if (total > 0) {
                    callback.onDownloading((float) current / total);
                }
            }
            fos.flush();
            PreferenceUtils.setDownloadPackage(true);
            callback.onSuccess(fileOut);
        } catch (Throwable e) {
            // Any Throwable, including one thrown by the callback itself, resets the flag and
            // reports failure.
            handleException(callback, e);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                handleException(callback, e);
            }
        }
    }

    /**
     * Clears the completion flag, passes the exception text to onFail and posts the exception to
     * crash reporting.
     */
    private static void handleException(DownloadCallback callback, Throwable e) {
        PreferenceUtils.setDownloadPackage(false);
        callback.onFail("异常:" + e.toString());
        CrashReport.postCatchedException(e);
    }

    /**
     * Runs logcat to dump the most recent 4000 lines at Debug level and above for every tag, in
     * threadtime format, and returns that output; returns null if the process cannot be started.
     */
    public static String generateCrashLog() {
        StringBuffer sb = new StringBuffer();
        String catlog = null;
        sb.append("\nCURRENT_LOGCAT:\n");
        List<String> cmdLine = new ArrayList<String>();
        cmdLine.add("logcat");
        cmdLine.add("-v");
        cmdLine.add("threadtime");
        cmdLine.add("-t");
        cmdLine.add("4000");
        cmdLine.add("-d");
        cmdLine.add("*:D");
        try {
            Process process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
            catlog = getStringFromStream(process.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return catlog;
    }

    public static String getCPUInfo() {
        StringBuffer sb = new StringBuffer();
        File file = new File("/proc/cpuinfo");
        if (file != null && file.exists()) {
            try {
                FileInputStream inStream = new FileInputStream(file);
                return getStringFromStream(inStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads line by line, ending every line with "\n", then closes the reader; an empty stream
     * yields "" and a read error returns what was collected before it.
     */
    private static String getStringFromStream(InputStream inputStream) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String s = "";
            while ((s = reader.readLine()) != null) {
                sb.append(s + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 得到文件的md5值
     */
    public static String getFileMD5(File file) {
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        // Signum 1 makes the digest a positive number; toString(16) drops leading zeros, so the
        // loop pads back to 32 lowercase hex digits, e.g. a digest starting 0x0f gives 31 digits
        // before padding.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String tmpStr = bigInt.toString(16);
        while (tmpStr.length() < 32) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    public interface DownloadCallback {
        public void onFail(String msg);

        public void onDownloading(float percent);

        public void onSuccess(File file);
    }

}
