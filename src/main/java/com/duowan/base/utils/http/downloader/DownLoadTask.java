/*
 * Downloads one URL to a file on an AsyncTask worker thread and reports the outcome to a listener.
 * The caller passes the URL as the first execute argument, and it is returned as the task result
 * in every case. A non-200 response, any thrown error or a cancellation each lead to exactly one
 * onFailed call, while a full read leads to onSuccess. All listener calls happen on the background
 * thread.
 */
package com.duowan.base.utils.http.downloader;

import android.os.AsyncTask;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.downloader.DownLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadTask extends AsyncTask<String, Integer, String> {

    private File mFile;
    private DownLoader.DownLoaderListener mListener;
    private static final String TAG = "DownLoadTask";
    private static final int TIMEOUT_CONNECT = 60 * 1000;
    private static final int TIMEOUT_READ = 60 * 1000;
    private static final int BufferSize = 4 * 1024;
    private int mConnectTimeOut;
    private int mReadTimeOut;

    public DownLoadTask(File file, DownLoader.DownLoaderListener listener) {
        this(file, listener, TIMEOUT_READ, TIMEOUT_CONNECT);
    }

    /**
     * A timeout of 0 means the 60-second default, so new DownLoadTask(f, l, 0, 5000) reads with
     * 60000 ms and connects with 5000 ms.
     */
    public DownLoadTask(File file, DownLoader.DownLoaderListener listener, int readTimeOut, int connectTimeOut) {
        mListener = listener;
        mFile = file;
        mReadTimeOut = (readTimeOut == 0) ? TIMEOUT_READ : readTimeOut;
        mConnectTimeOut = (connectTimeOut == 0) ? TIMEOUT_CONNECT : connectTimeOut;
    }

    @Override
    protected String doInBackground(String... params) {

        InputStream fromUrlStream = null;
        HttpURLConnection urlConnection = null;
        FileOutputStream toFileStream = null;
        // Stays -1 if an exception is thrown before a response code is read, and onFailed then
        // receives -1.
        int respCode = -1;

        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(mConnectTimeOut);
            urlConnection.setReadTimeout(mReadTimeOut);
            urlConnection.connect();
            respCode = urlConnection.getResponseCode();
            // Any status other than 200, redirects included, fails without touching the file; the
            // finally block still disconnects.
            if (HttpURLConnection.HTTP_OK != respCode) {
                KLog.error(TAG, "connect failed code " + respCode);
                mListener.onFailed(respCode, mFile);
                return params[0];
            }

            // getContentLength gives -1 when the length is unknown, and then no progress is
            // reported.
            int contentLength = urlConnection.getContentLength();
            fromUrlStream = urlConnection.getInputStream();
            toFileStream = new FileOutputStream(mFile);
            byte[] buffer = new byte[BufferSize];
            int total = 0;
            int bytes = 0;
            while (-1 != (bytes = fromUrlStream.read(buffer))) {
                // Cancellation is checked once per chunk, so a blocked read is not interrupted.
                // The thrown exception goes through the same catch as network errors and ends in
                // onFailed.
                if (isCancelled()) {
                    throw new Exception("down load canceled");
                }
                toFileStream.write(buffer, 0, bytes);
                if (contentLength > 0) {
                    // The running total is kept only when the length is known. For example, a
                    // 10000-byte body read in 4096-byte chunks reports 4096, 8192, then 10000.
                    total = total + bytes;
                    mListener.onProgress(total, contentLength);
                }
            }
        } catch (Throwable e) {
            KLog.error(TAG, "connect exception " + e.toString());
            mListener.onFailed(respCode, mFile);
            return params[0];
        } finally {
            if (toFileStream != null) {
                try {
                    toFileStream.close();
                } catch (IOException e) {
                    KLog.error(TAG, "file output stream close exception " + e.toString());
                }
            }

            if (fromUrlStream != null) {
                try {
                    fromUrlStream.close();
                } catch (IOException e) {
                    KLog.error(TAG, "input stream connect exception " + e.toString());
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only when the loop ended at end of stream, because every failure path returns
        // from the catch before this line.
        mListener.onSuccess(mFile);
        return params[0];
    }
}
