/*
 * Downloads an upgrade package over HTTP into the cache directory and reports progress, success or
 * failure through a callback. A stored flag marks whether the last download finished.
 * getDownloadFile reuses a cached file only when that flag is set. requestFile clears the flag
 * before writing and sets it only after the data is flushed. Names come from the last segment of
 * the URL.
 */
package com.duowan.kiwitv.utils;

import com.duowan.kiwitv.base.utils.CacheFileUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.wup.WupMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("WeakerAccess")
public class FileUtils {

    public interface DownloadCallback {
        void onDownloading(float progress);

        void onSuccess(File file);

        void onFail(String description);
    }

    public static String getApkName(String url) {
        String[] data = url.split("/");
        return data[data.length - 1];
    }

    /**
     * Returns the cached package only if it exists and the completion flag is set; an existing
     * file from an unfinished download is replaced by an empty one, and null is returned.
     */
    public static File getDownloadFile(String url) {
        String fileName = getApkName(url);
        File file = CacheFileUtils.getCacheFile(CacheFileUtils.CacheType.UPGRADE, fileName);
        if (file != null && file.exists()) {
            if (PreferenceUtils.getDownloadPackage()) {
                return file;
            } else {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Runs synchronously on the calling thread, because requestFile uses a blocking execute.
     */
    public static void downloadFile(String url, DownloadCallback callback) {
        String fileName = getApkName(url);
        File file = CacheFileUtils.getCacheFile(CacheFileUtils.CacheType.UPGRADE, fileName);
        if (file != null) {
            requestFile(url, file, callback);
        } else {
            callback.onFail("文件创建失败");
        }
    }


    private static void requestFile(String url, File targetFile, DownloadCallback callback) {
        // Cleared first, so a crash or failure mid-download leaves the file marked as incomplete
        // for getDownloadFile.
        PreferenceUtils.setDownloadPackage(false);
        Request request = new Request.Builder().url(url).build();
        Call call = WupMaster.getHttpClient().newCall(request);
        try {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.body().close();
                callback.onFail("HTTP " + response.code());
                return;
            }
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;
            try {
                // contentLength is -1 when the server gives no length; progress is then skipped
                // but the download still runs.
                long total = response.body().contentLength();
                long current = 0;

                is = response.body().byteStream();
                fos = new FileOutputStream(targetFile);

                while ((len = is.read(buf)) != -1) {
                    current += len;
                    fos.write(buf, 0, len);
                    if (total > 0) {
                        // For example, 1024 of 4096 bytes gives 0.25; the value is a fraction from
                        // 0 to 1, not a percentage.
                        float percent = (float) current / total;
                        callback.onDownloading(percent);
                    }
                }
                fos.flush();
                // Set only after every byte is written and flushed.
                PreferenceUtils.setDownloadPackage(true);
                callback.onSuccess(targetFile);
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    // close failure is not reported
                }
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    // close failure is not reported
                }
            }
        } catch (IOException e) {
            // Covers failures from execute, reading or writing; the flag is cleared again and the
            // exception text goes to onFail.
            handleException(callback, e);
        }

    }

    private static void handleException(DownloadCallback callback, Exception e) {
        PreferenceUtils.setDownloadPackage(false);
        callback.onFail("异常:" + e.toString());
    }
}
