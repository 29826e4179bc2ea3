/*
 * Runs each tag's download as a Runnable on a fixed thread pool that init creates, and init must
 * be called before download. A Downloader reads its tag's saved record and connects over HTTP,
 * sending a Range header when it resumes. It copies the body to the file, saving the record every
 * 200 ms and throttling through SpeedLimitManager, then checks the optional MD5. pause and cancel
 * only set a volatile state that the copy loop checks after each read. Events go to the main
 * thread as integer codes.
 */
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.speedlimit.SpeedLimitManager;
import com.aspsine.multithreaddownload.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads keyed by tag over HTTP, resuming unfinished ones with a Range request. The state
 * of unfinished downloads (file, bytes done, length) is kept in preferences across restarts.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final String PREFS = "multithreaddownload_tasks";
    private static final DownloadManager sInstance = new DownloadManager();

    /**
     * Holds a Downloader from download() until it stops, finishes or fails, including while it
     * waits for a pool thread; each one removes itself.
     */
    private final Map<String, Downloader> mDownloaders = new ConcurrentHashMap<String, Downloader>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private SharedPreferences mTasks;

    public static DownloadManager getInstance() {
        return sInstance;
    }

    /**
     * Only the first call has effect: a later call with another config keeps the first pool size.
     * Preferences come from the application context.
     */
    public synchronized void init(Context context, DownloadConfiguration config) {
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newFixedThreadPool(config.getMaxThreadNum());
        mTasks = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean hasInited() {
        return mExecutor != null;
    }

    public void download(DownloadRequest request, String tag, CallBack callBack) {
        if (!hasInited()) {
            throw new IllegalStateException("DownloadManager is not initialized");
        }
        // A tag already in the map is not started twice: the new callback replaces the old one,
        // and a pause the worker has not yet acted on is undone.
        Downloader running = mDownloaders.get(tag);
        if (running != null) {
            running.mCallBack = callBack;
            if (running.mState == Downloader.PAUSED) {
                running.mState = Downloader.RUNNING;
            }
            return;
        }
        Downloader downloader = new Downloader(request, tag, callBack);
        // It is put in the map before execute, so a repeated call for this tag finds it even while
        // it waits in the queue.
        mDownloaders.put(tag, downloader);
        mExecutor.execute(downloader);
    }

    public void pause(String tag) {
        Downloader d = mDownloaders.get(tag);
        if (d != null) {
            // Only flags the worker; at its next read the worker saves the record and posts
            // onDownloadPaused.
            d.mState = Downloader.PAUSED;
        }
    }

    public void cancel(String tag) {
        Downloader d = mDownloaders.get(tag);
        if (d != null) {
            // The worker deletes the file and the record itself when it next reads.
            d.mState = Downloader.CANCELED;
        } else if (mTasks != null) {
            // No worker is running, so the saved file and record are removed here and no callback
            // fires.
            DownloadInfo info = getDownloadProgress(tag);
            if (info != null) {
                new File(info.getPath()).delete();
            }
            mTasks.edit().remove(tag).apply();
        }
    }

    public void pauseAll() {
        // Iterates over a copy of the tags because workers remove themselves from the map at the
        // same time.
        for (String tag : new ArrayList<String>(mDownloaders.keySet())) {
            pause(tag);
        }
    }

    public void cancelAll() {
        for (String tag : new ArrayList<String>(mDownloaders.keySet())) {
            cancel(tag);
        }
    }

    public boolean isDownloaderRunning(String tag) {
        return mDownloaders.containsKey(tag);
    }

    /** Downloads not yet completed, failed, paused or canceled. */
    public int getDownloadingTaskNumber() {
        return mDownloaders.size();
    }

    public boolean existTaskFromDB(String tag) {
        return mTasks != null && mTasks.contains(tag);
    }

    public DownloadInfo getDownloadProgress(String tag) {
        String record = mTasks == null ? null : mTasks.getString(tag, null);
        if (record == null) {
            return null;
        }
        // saveRecord joins path, finished and length with newlines; a record with 512 finished of
        // 2048 gives a DownloadInfo at 25 percent.
        String[] parts = record.split("\n");
        return new DownloadInfo(parts[0], Long.parseLong(parts[1]), Long.parseLong(parts[2]));
    }

    public void setGlobalSpeedLimit(long kbPerSecond) {
        SpeedLimitManager.getInstance().setGlobalSpeedLimit(kbPerSecond);
    }

    public void stopGlobalSpeedLimit() {
        SpeedLimitManager.getInstance().stopGlobalSpeedLimit();
    }

    public void setTaskSpeedLimit(String tag, long kbPerSecond) {
        SpeedLimitManager.getInstance().setTaskSpeedLimit(tag, kbPerSecond);
    }

    public void stopTaskSpeedLimit(String tag) {
        SpeedLimitManager.getInstance().stopTaskSpeedLimit(tag);
    }

    private void saveRecord(String tag, File file, long finished, long length) {
        mTasks.edit().putString(tag, file.getAbsolutePath() + "\n" + finished + "\n" + length).apply();
    }

    private static String md5(File file) throws Exception {
        // Reads the whole file in 8 KB chunks and returns the digest as 32 lower-case hex digits,
        // for comparison with the request's MD5.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private class Downloader implements Runnable {
        static final int RUNNING = 0, PAUSED = 1, CANCELED = 2;
        private static final long PROGRESS_INTERVAL_MS = 200;

        final DownloadRequest mRequest;
        final String mTag;
        /**
         * Volatile because download, pause and cancel write these from other threads while the
         * worker and the posted main-thread runnables read them.
         */
        volatile CallBack mCallBack;
        volatile int mState = RUNNING;

        Downloader(DownloadRequest request, String tag, CallBack callBack) {
            mRequest = request;
            mTag = tag;
            mCallBack = callBack;
        }

        @Override
        public void run() {
            File file = new File(mRequest.getFolder(), String.valueOf(mRequest.getTitle()));
            post(0, 0, 0, null);
            try {
                download(file);
            } catch (DownloadException e) {
                finish(file, e);
            } catch (Exception e) {
                finish(file, new DownloadException(String.valueOf(e.getMessage()), e));
            }
        }

        private void download(File file) throws Exception {
            DownloadInfo saved = getDownloadProgress(mTag);
            // Resumes only when the saved path is this file and the file still exists. It takes
            // the smaller of file length and saved count: a saved 5000 with a 6000-byte file
            // resumes at 5000, and copy truncates the extra bytes.
            long start = saved != null && file.exists() && saved.getPath().equals(file.getAbsolutePath())
                    ? Math.min(file.length(), saved.getFinished()) : 0;
            post(1, 0, 0, null);
            HttpURLConnection conn = (HttpURLConnection) new URL(mRequest.getUri()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            try {
                int code = conn.getResponseCode();
                boolean range = code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !range) {
                    throw new DownloadException("http response code " + code);
                }
                // A 200 answer carries the whole body even if a Range was sent, so writing
                // restarts at 0 and range support is judged from Accept-Ranges.
                if (!range) {
                    start = 0;
                    range = "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
                }
                long contentLength = conn.getContentLength();
                // Content-Length counts only the bytes after start, so start 1000 plus 3000
                // remaining gives a total of 4000; an unknown length gives -1.
                long total = contentLength < 0 ? -1 : start + contentLength;
                post(2, total, range ? 1 : 0, null);
                File folder = mRequest.getFolder();
                if (folder != null && !folder.exists() && !folder.mkdirs()) {
                    throw new DownloadException("can not create folder " + folder);
                }
                long finished = copy(conn.getInputStream(), file, start, total);
                // -1 means paused or canceled and already reported by stopped(), so no MD5 check
                // or completion follows.
                if (finished < 0) {
                    return;
                }
                String md5 = mRequest.getFileMd5();
                // Checked only when an MD5 was given, ignoring case. A mismatch also clears the
                // record, so the next download starts from byte 0.
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5(file))) {
                    throw new DownloadException(DownloadException.MD5_FAILED);
                }
                finish(file, null);
            } finally {
                conn.disconnect();
            }
        }

        /** Returns the bytes done, or -1 when paused or canceled (already reported). */
        private long copy(InputStream in, File file, long start, long total) throws Exception {
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            long finished = start;
            try {
                // Truncates anything past the resume point, so a restart from 0 empties an old
                // file before rewriting it.
                out.setLength(start);
                out.seek(start);
                byte[] buf = new byte[8192];
                long windowStart = System.currentTimeMillis();
                long windowBytes = 0;
                long lastPost = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Checked after each read and before writing, so that read's bytes are dropped
                    // and the saved count matches what is on disk.
                    if (mState != RUNNING) {
                        saveRecord(mTag, file, finished, total);
                        stopped(file);
                        return -1;
                    }
                    out.write(buf, 0, n);
                    finished += n;
                    windowBytes += n;
                    long now = System.currentTimeMillis();
                    // One-second window: the byte count restarts each second, and throttle sleeps
                    // until windowStart + bytes*1000/(limit*1024) ms. At 100 KB/s, 51200 bytes are
                    // due 500 ms into the window.
                    if (now - windowStart >= 1000) {
                        windowStart = now;
                        windowBytes = 0;
                    }
                    SpeedLimitManager.getInstance().throttle(mTag, windowBytes, windowStart);
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        saveRecord(mTag, file, finished, total);
                        post(3, finished, total, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // When the total is known, a short stream saves the record and fails, so a later
            // download can resume. With an unknown total, any end of stream counts as complete.
            if (total > 0 && finished < total) {
                saveRecord(mTag, file, finished, total);
                throw new DownloadException("connection closed at " + finished + " of " + total);
            }
            post(3, finished, total > 0 ? total : finished, null);
            return finished;
        }

        private void stopped(File file) {
            // Removed before the event is posted, so a download() call for this tag after the stop
            // starts a new Downloader.
            mDownloaders.remove(mTag);
            if (mState == CANCELED) {
                file.delete();
                mTasks.edit().remove(mTag).apply();
                post(6, 0, 0, null);
            } else {
                post(5, 0, 0, null);
            }
        }

        private void finish(File file, DownloadException e) {
            mDownloaders.remove(mTag);
            // The record is kept on other failures so the next download can resume; it is cleared
            // on success or on a checksum mismatch.
            if (e == null || DownloadException.MD5_FAILED.equals(e.getErrorMessage())) {
                mTasks.edit().remove(mTag).apply();
            }
            L.i(TAG, mTag + (e == null ? " completed" : " failed: " + e.getErrorMessage()));
            post(e == null ? 4 : 7, 0, 0, e);
        }

        /**
         * Events 0 to 7 map to the CallBack methods in order. For event 2, a and b carry the total
         * and range flag; for event 3, finished and total. The callback is read when the runnable
         * runs, so a replaced callback also gets events queued earlier, and a null one drops them.
         */
        private void post(final int event, final long a, final long b, final DownloadException e) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBack cb = mCallBack;
                    if (cb == null) {
                        return;
                    }
                    switch (event) {
                        case 0: cb.onStarted(); break;
                        case 1: cb.onConnecting(); break;
                        case 2: cb.onConnected(a, b == 1); break;
                        // 512 of 2048 gives 25.0; an unknown total gives 0.
                        case 3: cb.onProgress(a, b, b > 0 ? a * 100f / b : 0); break;
                        case 4: cb.onCompleted(); break;
                        case 5: cb.onDownloadPaused(); break;
                        case 6: cb.onDownloadCanceled(); break;
                        default: cb.onFailed(e); break;
                    }
                }
            });
        }
    }
}
