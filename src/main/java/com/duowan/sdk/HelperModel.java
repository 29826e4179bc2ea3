/*
 * Gathers crash text, ANR traces, dump files and app logs, and posts them with device metadata to
 * a remote endpoint. start() schedules the delayed startup and init tasks, subscribes to network
 * status events and uploads any uncaught-exception text saved in preferences; stop() drops the
 * subscription. Crash uploads carry the deflated exception text in the log1 field. Feedback
 * uploads carry the user's text plus a zip built from known log names and every .dmp file in the
 * log directory. Static methods taking an instance expose several private routines, and the
 * database handle is created lazily under the instance lock.
 */
package com.duowan.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.ark.def.Event;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.mobile.utils.TimeUtils;
import com.duowan.sdk.model.BizModel;
import com.yyproto.db.DCHelper;
import com.yyproto.db.IDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import common.AppContextHolder;
import common.PreferenceStore;
import com.duowan.ark.util.DeviceUtils;
import common.CollectionUtils;
import common.Logger;
import common.LogFileUtils;
import common.NetworkUtils;
import common.ManifestUtils;
import common.Preconditions;
import common.VersionUtil;
import common.LogTaskExecutor;
import common.HelperInitTask;
import common.SubmitLogTask;
import common.AnrReportTask;
import common.BreakPadReportTask;
import common.StartupTask;
import common.LogUploadHandler;
import common.LoginState;

public class HelperModel extends BizModel {

    private static final String TAG = "HelperModel";
    private static final String POST_URL = "https://feedback.example/post";

    //log upload meta related keys
    private static final String LOGTYPE = "logtype";
    private static final String APP_ID = "appid";
    private static final String APP_PLATFORM = "appplatform";
    private static final String APP_VER = "appver";
    private static final String NET = "net";
    private static final String IMEI = "imei";
    private static final String VENDOR = "vendor";
    private static final String MODEL = "model";
    private static final String OS_VER = "osver";
    private static final String FEEDBACK = "feedback";
    private static final String LOG1 = "log1";
    private static final String UID = "uid";
    private static final String YY_NUMBER = "yynumber";


    /**
     * Sent as appplatform on every upload; it is not derived from the device.
     */
    private static final String PLATFORM_VALUE = "2";

    /**
     * Sent as net on every upload regardless of the device's current connection.
     */
    private static final String NET_VALUE = "3";

    /**
     * Upload type; the constant name is sent verbatim as logtype through name(), so renaming a
     * constant changes the value the server receives.
     */
    public enum LogType {
        crash,
        feedback,
    }

    private static final String LOGS_ZIP_NAME = "logsZip.zip";

    private static final String ANR_TRACE_NAME = "anr-stacktrace.txt";
    private static final String SYSTEM_ANR_TRACE_NAME = "system-anr-stacktrace.txt";
    private static final String MEDIA_TRANS_LOG_NAME = "mediaSdk-trans.txt";
    private static final String PUSH_LOG_NAME = "pushsvc_log.txt";
    private static final String PLAYER_CORE_LOG_NAME = "yyplayer_core.txt";

    private static final String YY_SDK_LOG_NAME;
    static {
        // Runs at class load, so AppContextHolder.context must already be set; a null token would
        // yield the name yysdk-null.txt through string concatenation.
        String token = ManifestUtils.getMetaData(AppContextHolder.context, "YY_TOKEN");
        YY_SDK_LOG_NAME = "yysdk-" + token + ".txt";
    }

    /**
     * Candidate file names in the log directory; getLog adds the ones that exist in this order,
     * ahead of any .dmp files.
     */
    private static final String[] LOG_FILE_NAMES = {
        "uncaught_exception.txt",
        "logs.txt",
        YY_SDK_LOG_NAME,
        MEDIA_TRANS_LOG_NAME,
        ANR_TRACE_NAME,
        SYSTEM_ANR_TRACE_NAME,
        PUSH_LOG_NAME,
        PLAYER_CORE_LOG_NAME,
    };

    /**
     * DEFAULT_FLAG serves both as the event id passed to notifyEvent and as the argument to
     * DCHelper.createDatabase.
     */
    public interface Defaults {
        public final int DEFAULT_FLAG = 0;
    }

    /**
     * Twenty seconds, the delay before StartupTask runs on the startup handler.
     */
    private static final long STARTUP_DELAY = TimeUtils.SECONDS.toMillis(20);
    private AtomicBoolean mStart = new AtomicBoolean(false);
    /**
     * Volatile because getDB reads it outside the lock once ensureDatabase has set it.
     */
    private volatile IDatabase mDB;

    // entry points for the helper tasks
    public static AtomicBoolean getStartFlag(HelperModel model) {
        return model.mStart;
    }

    public static void reportFeedback(HelperModel model, String feedback) {
        model.reportFeedback(feedback);
    }

    public static void copySystemAnrTrace(HelperModel model) {
        model.copySystemAnrTrace();
    }

    public static void keepLatestDump(HelperModel model) {
        model.keepLatestDump();
    }

    public static void writeStackTrace(HelperModel model) {
        model.writeStackTrace();
    }

    public static void startAsyncTasks(HelperModel model) {
        model.startAsyncTasks();
    }

    @Override
    public void start() {
        super.start();
        startAsyncTasks();
        Event.NetworkStatusChanged.register(this, "onNetworkStatusChanged");
        reportUncaughtException();
    }

    @Override
    public void stop() {
        Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");
        super.stop();
    }

    /**
     * Creates the database on first use; later calls return the same handle.
     */
    public IDatabase getDB() {
        ensureDatabase();
        return mDB;
    }

    public void submitWithLog(String feedback) {
        LogTaskExecutor.execute(new SubmitLogTask(this, feedback));
    }

    /**
     * Found through the method-name string registered in start and unregistered in stop, so
     * renaming it stops delivery; it forwards the connection state as an event under DEFAULT_FLAG.
     */
    public void onNetworkStatusChanged(Boolean connected) {
        notifyEvent(Defaults.DEFAULT_FLAG, connected);
    }

    /**
     * Each call starts a separate thread for a new AnrReportTask.
     */
    public void ANRReport() {
        new Thread(new AnrReportTask(this)).start();
    }

    public void breakPadReport() {
        new Thread(new BreakPadReportTask(this)).start();
    }

    /**
     * Keeps only the most recently modified .dmp file in the log directory.
     */
    private void keepLatestDump() {
        // Trace for mtimes 5, 3, 8: 5 becomes latest, 3 is deleted as older, then 8 replaces 5 and
        // 5 is deleted. A file whose mtime equals the current latest is deleted, as is one
        // reporting 0, since neither exceeds latestTime. Matching looks for ".dmp" anywhere in the
        // name; other files are untouched.
        File[] files = new File(getLogDirectory()).listFiles();
        if (files != null && files.length != 0) {
            long latestTime = 0L;
            File latest = null;
            for (File file : files) {
                if (file.isFile() && file.getName().contains(".dmp")) {
                    if (file.lastModified() > latestTime) {
                        latestTime = file.lastModified();
                        if (latest != null) {
                            latest.delete();
                        }
                        latest = file;
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create only one database; the null check runs under
     * the lock.
     */
    private synchronized void ensureDatabase() {
        if (mDB == null) {
            mDB = DCHelper.createDatabase(Defaults.DEFAULT_FLAG);
        }
    }

    /**
     * Built at field initialization with this instance and launched by each startAsyncTasks call.
     */
    private Runnable mInitTask = new HelperInitTask(this);

    /**
     * Writes the main thread's stack trace to the ANR trace file.
     */
    private void writeStackTrace() {
        Logger.info(TAG, "writeStackTrace");
        // The main thread may be missing from the snapshot map, in which case the trace holds only
        // the leading newline.
        StackTraceElement[] mainStack = Thread.getAllStackTraces().get(Looper.getMainLooper().getThread());
        StringBuilder sb = new StringBuilder();
        sb.append('\n');
        if (mainStack != null) {
            for (StackTraceElement element: mainStack) {
                sb.append(element.toString().toCharArray());
                sb.append('\n');
            }
        }
        try {
            File traceFile = new File(LogFileUtils.LOG_DIR + File.separator + ANR_TRACE_NAME);
            if (traceFile.exists()) {
                traceFile.delete();
            }
            // An IOException from writeFile is only logged; the caller gets no signal.
            LogFileUtils.writeFile(LogFileUtils.LOG_DIR, ANR_TRACE_NAME, sb.toString());
        } catch (IOException e) {
            Logger.error(this, e.toString());
        }
    }

    private void copySystemAnrTrace() {
        // The copyanr preference is reset before anything else, so it ends false even when the
        // source trace is absent or the copy fails.
        PreferenceStore.getInstance(AppContextHolder.context).putBoolean("copyanr" , false);
        File srcAnrFile = new File("/data/anr/traces.txt");
        boolean isAnrFileExist = srcAnrFile.exists();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int byteread = -1; // 读取的字节数
        try {
            if (isAnrFileExist) {
                File newFile = new File(getLogDirectory() + File.separator + SYSTEM_ANR_TRACE_NAME);
                if (newFile.exists()) {
                    newFile.delete();
                }
                // createNewFile returns false if the file already exists, so copying happens only
                // when a fresh file was created.
                if (newFile.createNewFile()) {
                    fis = new FileInputStream(srcAnrFile);
                    fos = new FileOutputStream(newFile);
                    byte[] buffer = new byte[1024];
                    // 将内容写到新文件当中
                    while ((byteread = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteread);
                    }
                    // Streams are closed here on success and again in finally; closing an already
                    // closed file stream has no effect.
                    fis.close();
                    fos.flush();
                    fos.close();
                }
            }
        } catch (IOException e) {
            Logger.error(this, e.toString());
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Takes the text before the first ':' or, lacking one, before the first newline, if that
     * position is at most 100; otherwise the first 100 characters.
     * "java.lang.NullPointerException: x" has ':' at 30 and gives the class name, while a ':' at
     * 150 falls back to 100 characters. Null or empty input gives "unknown exception".
     */
    private String getExceptionSummary(String uncaughtException) {
        String result = null;
        if (TextUtils.isEmpty(uncaughtException)) {
            result = "unknown exception";
        } else {
            int pos = uncaughtException.indexOf(':');
            if (pos == -1) {
                pos = uncaughtException.indexOf('\n');
            }
            final int MAX_LEN = 100;
            if (pos != -1 && pos <= MAX_LEN) {
                result = uncaughtException.substring(0, pos);
            } else {
                result = uncaughtException.substring(0, Math.min(MAX_LEN, uncaughtException.length()));
            }
        }
        return result;
    }

    private void startAsyncTasks() {
        // Each call posts another StartupTask and reruns the init task; mStart is set before the
        // init task is queued.
        BizApp.gStartupHandler.postDelayed(new StartupTask(this), STARTUP_DELAY);
        //start all async tasks
        mStart.set(true);
        BizApp.runAsync(mInitTask);
    }

    /**
     * Clears the stored text whenever it is non-empty, including in debuggable builds where
     * nothing is uploaded, so each saved crash is handled at most once.
     */
    private void reportUncaughtException() {
        PreferenceStore prefStore = PreferenceStore.getInstance(AppContextHolder.context);
        String uncaughtException = prefStore.getString("UncaughtException", "");
        if (!TextUtils.isEmpty(uncaughtException)) {
            if (!AppContextHolder.isDebuggable()) {
                uploadLog(LogType.crash, uncaughtException, null);
                // The crash upload is posted regardless of connectivity, but reportFeedback
                // returns early with no network, so the summary can be dropped.
                reportFeedback(getExceptionSummary(uncaughtException));
            }

            prefStore.putString("UncaughtException", "");
        }
    }

    /**
     * Builds the parameters shared by both types, then attaches log1 as the zip file for feedback
     * or as deflated crash text for crash, and posts asynchronously.
     */
    private void uploadLog(final LogType type, String uploadContent, File logFile) {
        final Context context = AppContextHolder.context;
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();

        params.put(YY_NUMBER, String.valueOf(LoginState.yyNumber.get()));
        params.put(UID, String.valueOf(YY.getUid()));
        params.put(NET, NET_VALUE);
        params.put(IMEI, DeviceUtils.getImei(context));
        params.put(VENDOR, Build.MANUFACTURER);
        params.put(MODEL, Build.MODEL);
        params.put(APP_PLATFORM, PLATFORM_VALUE);
        params.put(OS_VER, Build.VERSION.RELEASE);
        params.put(APP_ID, context.getPackageName());
        params.put(APP_VER, VersionUtil.getVersionName(context));
        params.put(LOGTYPE, type.name());
        if (type == LogType.feedback) {
            // logType等于feedback的时候才提供参数
            params.put(FEEDBACK, uploadContent);
            try {
                // If the zip file is missing, the error is logged and the request still posts
                // without log1.
                params.put(LOG1, logFile);
            } catch (FileNotFoundException e) {
                Logger.error(this, "log zip file not found.");
            }
        } else {
            Preconditions.check(LogType.crash == type);

            // A default Deflater produces zlib-format data; the text is encoded with the platform
            // default charset.
            Deflater compresser = new Deflater();
            byte[] contentBytes = uploadContent.getBytes();
            compresser.setInput(contentBytes);
            compresser.finish();
            byte[] output = new byte[1024 * 4];
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            // Drains the deflater in 4 KB chunks; deflate returns the count of bytes produced,
            // which may be 0 before finished() turns true.
            while (!compresser.finished()) {
                compressed.write(output, 0, compresser.deflate(output));
            }
            InputStream inputStream = new ByteArrayInputStream(compressed.toByteArray());

            params.put(LOG1, inputStream, "log1", "application/zip");
            // Released after toByteArray has copied the compressed bytes out, so the input stream
            // does not depend on the deflater.
            compresser.end();
        }

        BizApp.gAsyncHttpClient.post(POST_URL, params, new LogUploadHandler(this));
    }

    /**
     * With no network nothing is uploaded and the reportanr flag is left unchanged; otherwise the
     * flag is cleared right after the post is queued.
     */
    private void reportFeedback(String feedback) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            return;
        }
        uploadLog(LogType.feedback, feedback, getLog());
        PreferenceStore.getInstance(AppContextHolder.context).putBoolean("reportanr" , false);
    }

    /**
     * 返回日志文件
     */
    public File getLog() {
        // Collects the existing files named in LOG_FILE_NAMES, then every regular file in the
        // directory whose name contains ".dmp", and zips them; returns null when none exist or
        // compression fails.
        File compressFile = null;
        try {
            // 分别读取每个日志文件并压缩
            String path = getLogDirectory();
            List<File> logFiles = new ArrayList<File>();

            for (String fileName : LOG_FILE_NAMES) {
                String filePath = path + File.separator + fileName;
                if (CollectionUtils.isEmpty(filePath))
                    continue;
                File logFile = new File(filePath);
                if (logFile.exists()) {
                    logFiles.add(logFile);
                }
            }

            File sdcard = new File(path);
            // listFiles returns null when the directory is missing or unreadable, which leaves
            // only the named files.
            final File[] list = sdcard.listFiles();
            if (list != null) {
                for (File file : list) {
                    if (file.isFile() && file.getName().contains(".dmp")) {
                        logFiles.add(file);
                    }
                }
            }

            compressFile = zipLogFiles(logFiles);
        } catch (Exception e) {
            Logger.error("feedback", "compress logs file error = " + e);
        }
        return compressFile;
    }

    // return the compressed log file
    private File compressFile(File file) {
        File compressFile = null;
        try {
            List<File> logFiles = new ArrayList<File>();
            logFiles.add(file);
            compressFile = zipLogFiles(logFiles);
        } catch (Exception e) {
            Logger.error("feedback", "compress logs file error = " + e);
        }
        return compressFile;
    }

    /**
     * Rewrites the single zip at LOGS_ZIP_NAME on each call, one entry per existing file named by
     * its base name; any exception yields null. The do-while(false) body runs exactly once.
     */
    private File zipLogFiles(List<File> logFiles) {
        if (logFiles.size() <= 0) {
            return null;
        }

        File zipFile = null;
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        byte[] buf = new byte[1024];
        int len = 0;
        do {
            try {
                String zipPath = getLogDirectory() + File.separator + LOGS_ZIP_NAME;
                Logger.debug("feedback", "zipPath = " + zipPath);
                zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                zipFile.createNewFile();

                fos = new FileOutputStream(zipPath);
                zos = new ZipOutputStream(fos);
                for (File f : logFiles) {
                    // Null entries and files that no longer exist are skipped rather than failing
                    // the whole archive.
                    if (f == null || !f.exists()) {
                        continue;
                    }
                    zos.putNextEntry(new ZipEntry(f.getName()));
                    fis = new FileInputStream(f);
                    while ((len = fis.read(buf)) > 0) {
                        zos.write(buf, 0, len);
                    }
                    fis.close();
                }
                zos.closeEntry();
                zos.close();
            } catch (Exception e) {
                Logger.error("feedback", "compress logs file error = " + e.getMessage());
                zipFile = null;
            } finally {
                try {
                    if (fis != null) fis.close();
                    // Closing the zip stream also closes fos, which is closed directly only if the
                    // zip stream was never created.
                    if (zos != null) zos.close(); else if (fos != null) fos.close();
                } catch (IOException ignored) {
                }
            }
        } while (false);
        return zipFile;
    }

    private String getLogDirectory() {
        // LOG_DIR is appended directly to the storage path, so it must begin with a separator.
        String path = Environment.getExternalStorageDirectory().getPath();
        return path + LogFileUtils.LOG_DIR;
    }
}
