package com.duowan.ark.util.http.downloader;

import android.os.AsyncTask;

import com.duowan.base.utils.http.downloader.DownLoadTask;

import java.io.File;

/** Downloads a URL to a file in the background (a DownLoadTask). */
public class DownLoader {
    public interface DownLoaderListener {
        void onSuccess(File file);

        /** errorCode: the HTTP status, or -1 when no answer came. */
        void onFailed(int errorCode, File file);

        void onProgress(int progress, int total);
    }

    public static void downLoad(String url, File file, DownLoaderListener listener) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        new DownLoadTask(file, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
