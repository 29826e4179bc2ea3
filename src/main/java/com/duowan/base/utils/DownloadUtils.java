/*
 * Downloads an upgrade package over HTTP into the UPGRADE cache directory, reports progress and
 * outcome through DownloadCallback, and checks a cached package against an MD5 before it is
 * reused; it also returns recent logcat output and /proc/cpuinfo as text. A download flows
 * downloadFile → requestFile, and any error goes to handleException. A PreferenceUtils flag is the
 * shared state: requestFile clears it before fetching and sets it only after the whole body is
 * written, and getUpdateFile trusts a cached file only while that flag is set. The HTTP call is
 * executed synchronously, so every callback runs on the calling thread.
 */
package com.duowan.base.utils;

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

/**
 * 主要的下载工具
 */
public class DownloadUtils {
    public static String getApkName(final String download_url) {
        String[] split = download_url.split("/");
        return split[split.length - 1];
    }

    /**
     * 若存在更新包文件，检测是否满足正确文件条件
     * 如果文件MD5对比正确，直接返回文件
     * 如果不正确需要删除文件并新建文件
     * @param download_url 用于获取文件名
     * @param version_md5 文件MD5
     * @return 满足条件的文件
     */
    public static File getUpdateFile(String download_url, String version_md5) {
        // Without an expected MD5 there is nothing to verify against, so no cached file is
        // offered.
        if (version_md5 == null) return null;
        String fileName = getApkName(download_url);
        File updateFile = FileUtils.getCacheFile(FileUtils.CacheType.UPGRADE, fileName);
        // A cached file is reused only if the last download finished (the flag set at the end of
        // requestFile) and its MD5 equals version_md5; a partly written or altered file fails one
        // of these checks.
        if (updateFile != null && updateFile.exists()) {
            //检测文件是否正常
            if (PreferenceUtils.getDownloadPackage() && version_md5.equals(getFileMD5(updateFile))) {
                return updateFile;
            } else {
                //文件异常,需要新建
                updateFile.delete();
                // The file is deleted and recreated empty at the same path, so the next download
                // overwrites it from the start; null still tells the caller to download again.
                try {
                    updateFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 若存在更新包文件，检测是否满足正确文件条件
     * @param download_url 用于获取文件名
     * @return 满足条件的文件
     */
    public static File getDownloadFile(String download_url) {
        String fileName = getApkName(download_url);
        File apkFile = FileUtils.getCacheFile(FileUtils.CacheType.DOWNLOAD, fileName);
        // Here the test is the stored download id for this file name: -1 is taken as no pending
        // download, so the file counts as complete, while any other id resets the file to empty
        // and returns null.
        if (apkFile != null && apkFile.exists()) {
            //检测文件是否正常
            if (PreferenceUtils.getDownloadId(fileName) == -1L) {
                //文件正常，存在缓存文件
                return apkFile;
            } else {
                //文件异常,需要新建
                apkFile.delete();
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }


    /**
     * onDownloading receives current/total as a fraction (0.5 at half way), not a percentage.
     */
    public interface DownloadCallback {
        void onSuccess(File targetFile);
        void onDownloading(float progress);
        void onFail(String retMsg);
    }

    /**
     * Rejects an empty URL, resolves the target in the UPGRADE cache by the URL's last segment,
     * then blocks in requestFile until the transfer ends, so it belongs on a background thread.
     */
    public static void downloadFile(String url, DownloadCallback listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onFail("url为空");
        } else {
            //获取缓存文件
            String fileName = DownloadUtils.getApkName(url);
            File updateFile = FileUtils.getCacheFile(FileUtils.CacheType.UPGRADE, fileName);
            // A null from the cache lookup means there is no usable location, which is reported as
            // a failure before any request is made.
            if (updateFile == null) {
                listener.onFail("文件创建失败");
            } else {
                requestFile(url, updateFile, listener);
            }
        }
    }

    private static void requestFile(String url, final File targetFile, DownloadCallback listener) {
        // Clearing the flag first means a failure or crash midway leaves the file marked
        // incomplete, so getUpdateFile will not reuse it.
        PreferenceUtils.setDownloadPackage(false);
        // An empty URL returns here without calling the listener; downloadFile already reports
        // that case before reaching this point.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //初始化CALL
            Request request = new Request.Builder().url(url).build();
            Call call = TvBase.getHttpClient().newCall(request);
            // execute() blocks until the response arrives; network errors are thrown and end up in
            // handleException.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                // On a non-2xx status the body is closed to release the connection, and the code
                // is passed on, e.g. "HTTP 404".
                response.body().close();
                listener.onFail("HTTP " + response.code());
                return;
            }
            final byte[] buffer = new byte[2048];//缓冲数组2kB
            int len;
            // contentLength() is -1 when the server sends no length, and then no progress is
            // reported.
            long total = response.body().contentLength();
            long current = 0;
            is = response.body().byteStream();
            fos = new FileOutputStream(targetFile);

            while ((len = is.read(buffer)) != -1) {
                current += len;
                fos.write(buffer, 0, len);
                if (total > 0) {
                    // The float cast avoids integer division, which would give 0 until the end;
                    // e.g. 512000 of 2048000 bytes gives 0.25.
                    listener.onDownloading((float) current / total);
                }
            }
            fos.flush();
            // The flag is set only after every byte is written and flushed, marking the file as a
            // complete package for getUpdateFile.
            PreferenceUtils.setDownloadPackage(true);
            listener.onSuccess(targetFile);
        } catch (final Throwable e) {
            handleException(listener, e);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                // An error while closing the streams also goes through handleException, which
                // clears the flag and calls onFail.
                handleException(listener, e);
            }
        }
    }

    /**
     * Each failure path clears the completion flag, passes the exception text to onFail and sends
     * the exception to Bugly's crash reporting.
     */
    private static void handleException(DownloadCallback listener, Throwable e) {
        PreferenceUtils.setDownloadPackage(false);
        listener.onFail("异常:"+e.toString());
        CrashReport.postCatchedException(e);
    }

    /**
     * Runs logcat to dump (-d) at most the last 4000 lines (-t 4000) with thread and time columns,
     * at debug level and above for every tag, and returns that text; null if the process cannot be
     * started.
     */
    public static String generateCrashLog() {
        StringBuffer crashLogs = new StringBuffer();
        String fileName = null;
        crashLogs.append("\nCURRENT_LOGCAT:\n");
        List<String> cmdLine = new ArrayList<String>();
        {
            cmdLine.add("logcat");
            cmdLine.add("-v");
            cmdLine.add("threadtime");
            cmdLine.add("-t");
            cmdLine.add("4000");
            cmdLine.add("-d");
            cmdLine.add("*:D");
        }
        try {
            java.lang.Process process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
            fileName = getStringFromStream(process.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 获取cpu信息
     */
    public static String getCPUInfo() {
        StringBuffer cpuFileData = new StringBuffer();
        InputStream is;
        // The file is read whole as text; if it is missing or cannot be opened the result is null.
        File cpuFile = new File("/proc/cpuinfo");
        if (cpuFile != null && cpuFile.exists()) {
            try {

                is = new FileInputStream(cpuFile);
                return getStringFromStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 读取inputStream流，返回字符串
     */
    private static String getStringFromStream(InputStream is) {
        // Each line is appended with a newline so the text keeps its line breaks; on a read error,
        // what was read so far is returned. Closing the reader also closes the given stream.
        StringBuffer sb  = new StringBuffer();
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 获取文件MD5校验码.
     *
     * @param file 文件
     * @return MD5校验码
     */
    public static String getFileMD5(File file) {
        // A missing path, a directory or any error while hashing gives null, which never equals an
        // expected MD5 string.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        final int LENGTH = 1024;
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[LENGTH];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is hashed in 1024-byte chunks, so a large package never has to be held in
            // memory.
            while ((len = in.read(buffer, 0, LENGTH)) != -1) {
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
        // Signum 1 keeps the 16-byte digest non-negative; toString(16) drops leading zeros, so the
        // loop pads back to 32 lowercase hex digits, e.g. a digest starting with byte 0x0a prints
        // 31 digits before padding.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String md5 = bigInt.toString(16);
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }
}
