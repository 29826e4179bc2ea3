/*
 * Wraps a blocking OkHttp GET as a byte source with exact-length read and skip helpers. open must
 * succeed before any read, and close cancels the call. Reads that fail after close are turned into
 * end-of-stream, so a reader blocked on another thread ends quietly.
 */
package com.dallevex.okplayer.utils;

import com.dallevex.okplayer.PLog;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDataSource {
    private static String TAG = "HttpDataSource";
    /**
     * Scratch target shared by all instances; skipped bytes are written here and never read back.
     */
    private static final byte[] SCRATCH_SPACE = new byte[4096];
    private OkHttpClient mHttpClient;
    private Call mCall;
    private InputStream mResponseByteStream;
    private boolean mOpened;

    public HttpDataSource(OkHttpClient httpClient) {
        this.mHttpClient = httpClient;
    }

    /**
     * Blocks on the network; returns true only for a 2xx response, closing the response otherwise.
     */
    public boolean open(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            mCall = mHttpClient.newCall(request);
            Response response = mCall.execute();
            if (response.isSuccessful()) {
                mResponseByteStream = response.body().byteStream();
                mOpened = true;
                return true;
            } else {
                int code = response.code();
                response.close();
                PLog.e(TAG, String.format("source open error code=%d url=%s", code, url));
            }
        } catch (Throwable e) {
            PLog.e(TAG, "source open error: " + url, e);
        }
        return false;
    }

    public int read(byte[] target, int offset, int len) throws Exception {
        int bytesRead = 0;
        try {
            bytesRead = mResponseByteStream.read(target, offset, len);
        } catch (Exception e) {
            // An exception after close is reported as -1, the same as end of stream; while open it
            // propagates.
            if (mOpened) {
                throw e;
            } else {
                return -1;
            }
        }
        return bytesRead;
    }

    /**
     * Returns false if the stream ends early, in which case part of the target may already be
     * filled.
     */
    public boolean readFully(byte[] target, int offset, int length) throws Exception {
        if (target.length < offset + length) {
            throw new IllegalArgumentException();
        }
        int bytesRead;
        for (int totalRead = 0; totalRead < length; totalRead += bytesRead) {
            bytesRead = read(target, offset + totalRead, length - totalRead);
            if (bytesRead == -1) {
                return false;
            }
        }
        return true;
    }

    public boolean skipFully(int length) throws Exception {
        int bytesSkipped;
        for (int totalSkipped = 0; totalSkipped < length; totalSkipped += bytesSkipped) {
            // Reads in chunks of at most 4096 bytes: skipping 10000 bytes takes reads of up to
            // 4096, 4096 and 1808.
            bytesSkipped = read(SCRATCH_SPACE, 0, Math.min(length - totalSkipped, SCRATCH_SPACE.length));
            if (bytesSkipped == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first call after a successful open acts; cancelling the call makes pending reads
     * fail, and read then returns -1.
     */
    public void close() {
        if (mOpened) {
            mOpened = false;
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }
}
