/*
 * Collects diagnostics (crash text saved in preferences, ANR stack traces, native .dmp files and
 * named log files) and posts them with device and account fields to a feedback endpoint. start
 * schedules delayed startup tasks, binds network status changes and uploads any crash saved from
 * an earlier run. Report methods and the static request* accessors let task classes on other
 * threads reach the private steps. Every upload goes through uploadLog: feedback sends a zip built
 * from the log directory, and crash sends the crash text deflated in memory. The lazily created
 * database supplies the login uid included in each upload.
 */
package com.duowan.biz;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.BizApp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.mobile.utils.TimeUtils;
import com.yy.model.ProtoTable;
import com.yyproto.db.DCHelper;
import com.yyproto.db.IDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import shared.AppConfig;
import shared.DeviceInfo;
import shared.TextHelper;
import shared.LogUtil;
import shared.FileHelper;
import shared.NetworkHelper;
import shared.MetaDataHelper;
import shared.AssertHelper;
import shared.VersionHelper;
import shared.ModelLifecycle;
import shared.StartupTask;
import shared.AnrReportTask;
import shared.BreakpadReportTask;
import shared.DelayedStartupTask;
import shared.LogUploadHandler;
import shared.UserProperties;
import shared.ArkConfig;

public class HelperModel extends BizModel {

    private static final String TAG = "HelperModel";

    /**
     * Its name() is sent as the logtype field and decides which attachment path uploadLog takes.
     */
    public enum LogType {
        crash,
        feedback
    }

    public interface LogDefaults {
        int DEFAULT_VALUE = 0;
    }

    private static final String POST_URL = "https://feedback.example/post";

    /**
     * Form field names for the multipart upload built in uploadLog; the two *_VALUE constants are
     * sent as fixed values.
     */
    private static final String LOG_TYPE_KEY = "logtype";
    private static final String APP_ID_KEY = "appid";
    private static final String APP_PLATFORM_KEY = "appplatform";
    private static final String APP_VER_KEY = "appver";
    private static final String NET_KEY = "net";
    private static final String IMEI_KEY = "imei";
    private static final String VENDOR_KEY = "vendor";
    private static final String MODEL_KEY = "model";
    private static final String OS_VER_KEY = "osver";
    private static final String FEEDBACK_KEY = "feedback";
    private static final String LOG1_KEY = "log1";
    private static final String UID_KEY = "uid";
    private static final String YY_NUMBER_KEY = "yynumber";
    private static final String APP_PLATFORM_VALUE = "2";
    private static final String NET_VALUE = "3";


    /**
     * One fixed archive name in the log directory, so each new zip replaces the previous one.
     */
    private static final String LOGS_ZIP_NAME = "logsZip.zip";
    private static final String ANR_TRACE_FILE = "anr-stacktrace.txt";
    private static final String SYSTEM_ANR_TRACE_FILE = "system-anr-stacktrace.txt";
    private static final String MEDIA_SDK_LOG_FILE = "mediaSdk-trans.txt";
    private static final String PUSH_LOG_FILE = "pushsvc_log.txt";
    /**
     * Built from an app metadata entry when the class is initialized, so that entry is read at
     * class load time.
     */
    private static final String YY_TOKEN_LOG_FILE = "yysdk-" + MetaDataHelper.getString(ArkConfig.appContext, "YY_TOKEN") + ".txt";
    /**
     * Looked up by name in the log directory by buildFeedbackZip; names whose files are missing
     * are skipped.
     */
    private static final String[] LOG_FILE_NAMES = {"uncaught_exception.txt", "logs.txt", YY_TOKEN_LOG_FILE,
            MEDIA_SDK_LOG_FILE, ANR_TRACE_FILE, SYSTEM_ANR_TRACE_FILE, PUSH_LOG_FILE};
    /**
     * 20 seconds, the delay before DelayedStartupTask runs.
     */
    private static final long START_DELAY_MILLIS = TimeUtils.SECONDS.toMillis(20);

    /**
     * The volatile field together with the synchronized ensureDatabase gives one lazily created
     * instance that all threads see.
     */
    private volatile IDatabase database;
    /**
     * Set to true by scheduleStartup and read by the task classes through startedFlag.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    // 供外部任务类调用的访问方法
    public static AtomicBoolean startedFlag(HelperModel model) {
        // These static methods take the model instance so that task classes can reach its private
        // members and methods.
        return model.started;
    }

    public static void requestFeedback(HelperModel model, String feedback) {
        model.sendFeedback(feedback);
    }

    public static void requestCopySystemAnrTrace(HelperModel model) {
        model.copySystemAnrTrace();
    }

    public static void requestDeleteOldDumps(HelperModel model) {
        model.deleteOldDumps();
    }

    public static void requestWriteAnrStackTrace(HelperModel model) {
        model.writeAnrStackTrace();
    }

    public static void requestScheduleStartup(HelperModel model) {
        model.scheduleStartup();
    }

    public IDatabase getDB() {
        // ensureDatabase runs on every call, so each access briefly takes the lock even after the
        // database exists.
        ensureDatabase();
        return database;
    }

    public int getRealUid() {
        // Reads row 1 of the login info table and returns its uid column; uploadLog calls this for
        // every upload.
        return getDB().getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getRow(1)
                .getInt32(ProtoTable.LOGINUINFO.dwUid.ordinal());
    }

    public void submitWithLog(final String feedback) {

        // Runs off the caller's thread because sendFeedback zips files and posts over the network.
        ModelLifecycle.runAsync(new Runnable() {
            @Override
            public void run() {
                sendFeedback(feedback);
            }
        });
    }

    @Override
    public void start() {
        // super.start registers the lifecycle and events before startup tasks are scheduled and
        // the saved crash is checked.
        super.start();
        scheduleStartup();
        // The handler is bound by its string name, so renaming onNetworkStatusChanged requires
        // changing this string too; stop unbinds it before super.stop.
        Event.NetworkStatusChanged.bind(this, "onNetworkStatusChanged");
        checkUncaughtException();
    }

    @Override
    public void stop() {
        Event.NetworkStatusChanged.unbind(this, "onNetworkStatusChanged");
        super.stop();
    }

    public void onNetworkStatusChanged(Boolean connected) {
        notifyEvent(0, connected);
    }

    /*
     *  上报ANR 日志
     */
    public void ANRReport() {
        // Each call starts a new thread, so repeated calls run their reports concurrently.
        new Thread(new AnrReportTask(this)).start();
    }

    /*
     *  上报breakpad 日志(dmp)
     */
    public void breakPadReport() {
        new Thread(new BreakpadReportTask(this)).start();
    }


    /**
     * 延迟任务
     */
    private Runnable startupTask = new StartupTask(this);

    /**
     * 删除旧的 dmp 文件，只保留最新的一个。
     */
    private void deleteOldDumps() {
        String dmpPath = getLogDir();
        File dmpDir = new File(dmpPath);
        File[] dmpFiles = dmpDir.listFiles();
        // A null result covers a missing directory or a read error; in either case there is
        // nothing to delete.
        if (dmpFiles == null || dmpFiles.length == 0) {
            return;
        }

        // 找出最后更新时间的文件
        long lastModified = 0L;
        File temp = null;
        // Keeps only the newest dump. A file newer than the best so far deletes the previous best,
        // and any other file is deleted at once. Example: times 5, 9, 7 in that order: 5 becomes
        // best, 9 deletes 5, 7 is deleted, and 9 remains. A file tied with the best is deleted,
        // and any name containing .dmp anywhere counts as a dump.
        for (File dmpFile : dmpFiles) {
            if (dmpFile.isFile() && dmpFile.getName().contains(".dmp")) {
                if (dmpFile.lastModified() > lastModified) {
                    lastModified = dmpFile.lastModified();
                    if (temp != null) {
                        temp.delete();
                    }
                    temp = dmpFile;
                } else {
                    dmpFile.delete();
                }
            }
        }
    }

    private synchronized void ensureDatabase() {
        if (database == null) {
            database = DCHelper.createDatabase(0);
        }
    }

    private void scheduleStartup() {
        // The delayed task is posted first, then the flag is set and the prebuilt startupTask is
        // queued; a repeated call reuses that same Runnable.
        BizApp.gStartupHandler.postDelayed(new DelayedStartupTask(this), START_DELAY_MILLIS);
        started.set(true);
        BizApp.runAsync(startupTask);
    }



    /**
     * 将主线程的堆栈信息写入文件
     */
    private void writeAnrStackTrace() {
        LogUtil.info(TAG, "writeStackTrace");
        Map<Thread, StackTraceElement[]> sets = Thread.getAllStackTraces();
        // Takes the main thread's frames; the text starts with a newline and then has one frame
        // per line.
        StackTraceElement[] steArr = sets.get(Looper.getMainLooper().getThread());
        StringBuilder stackTraceStr = new StringBuilder();
        stackTraceStr.append('\n');
        for (StackTraceElement stackTraceInfo : steArr) {
            stackTraceStr.append(stackTraceInfo.toString().toCharArray());
            stackTraceStr.append('\n');
        }

        try {
            // 清理本地旧文件
            File localOldAnr = new File(FileHelper.logDir + File.separator + ANR_TRACE_FILE);
            // The existing trace is deleted first so that no earlier trace remains in the written
            // file.
            if (localOldAnr.exists()) {
                localOldAnr.delete();
            }
            FileHelper.writeFile(FileHelper.logDir, ANR_TRACE_FILE, stackTraceStr.toString());
        } catch (IOException e) {
            LogUtil.error(this, e.toString());
        }
    }

    private void copySystemAnrTrace() {
        AppConfig mConfig = AppConfig.getInstance(BaseApp.gContext);
        // The flag is cleared before the copy is attempted, so a failed copy does not leave it
        // set.
        mConfig.putBoolean("copyanr", false);

        // If the trace file does not exist at this fixed system path, nothing is copied.
        File systemAnrFile = new File("/data/anr/traces.txt");

        try {
            // 清理本地旧文件
            if (systemAnrFile.exists()) {
                File localSystemAnr = new File(getLogDir() + File.separator + SYSTEM_ANR_TRACE_FILE);
                if (localSystemAnr.exists()) {
                    localSystemAnr.delete();
                }
                // When createNewFile returns false the copy is skipped; otherwise the file is
                // streamed in 1 KB chunks, and try-with-resources closes both streams.
                if (localSystemAnr.createNewFile()) {
                    try (FileInputStream fileInputStream = new FileInputStream(systemAnrFile);
                         FileOutputStream fileOutputStream = new FileOutputStream(localSystemAnr)) {
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = fileInputStream.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                            fileOutputStream.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                        }
                        fileOutputStream.flush();
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.error(this, e.toString());
        }
    }

    /**
     * 截取异常描述
     *
     * @param info 堆栈信息
     */
    private String summarize(String info) {
        String summarize = null;
        if (TextUtils.isEmpty(info)) {
            summarize = "unknown exception";
        } else {
            // Cuts at the first colon, or at the first newline when there is no colon.
            int end = info.indexOf(':');
            if (end == -1) {
                end = info.indexOf('\n');
            }
            // Falls back to the first 100 characters when no delimiter exists or it lies past
            // index 100. Example: "java.lang.IllegalStateException: bad" gives
            // "java.lang.IllegalStateException"; a 150-character line with neither delimiter gives
            // its first 100 characters.
            if (end == -1 || end > 100) {
                summarize = info.substring(0, Math.min(100, info.length()));
            } else {
                summarize = info.substring(0, end);
            }
        }
        return summarize;
    }

    /**
     * 检测是否发生过崩溃，有的话上传崩溃日志
     */
    private void checkUncaughtException() {
        AppConfig mConfig = AppConfig.getInstance(BaseApp.gContext);
        // The empty default means no crash text was saved.
        String log = mConfig.getString("UncaughtException", "");
        if (!TextUtils.isEmpty(log)) {
            // Debug builds skip both uploads but still clear the key, so each saved crash is
            // handled once.
            if (!ArkConfig.isDebug) {
                uploadLog(LogType.crash, log, null);
                // A second, feedback-type upload follows, carrying a one-line summary of the crash
                // and the log zip.
                sendFeedback(summarize(log));
            }
            mConfig.putString("UncaughtException", "");
        }

    }

    private void uploadLog(LogType type, String feedback, File logsZip) {
        Context context = BizApp.gContext;

        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        // Device and account fields shared by both log types; getRealUid reads the database at
        // this point.
        params.put(YY_NUMBER_KEY, String.valueOf(UserProperties.yyNumber.get()));
        params.put(UID_KEY, String.valueOf(getRealUid()));
        params.put(NET_KEY, NET_VALUE);
        params.put(IMEI_KEY, DeviceInfo.getImei(context));
        params.put(VENDOR_KEY, android.os.Build.MANUFACTURER);
        params.put(MODEL_KEY, android.os.Build.MODEL);
        params.put(APP_PLATFORM_KEY, APP_PLATFORM_VALUE);
        params.put(OS_VER_KEY, android.os.Build.VERSION.RELEASE);

        // get app info
        String appId = context.getPackageName();
        String appVer = VersionHelper.getVersionName(context);
        params.put(APP_ID_KEY, appId);
        params.put(APP_VER_KEY, appVer);
        params.put(LOG_TYPE_KEY, type.name());

        //upload file
        if (type == LogType.feedback) {
            // The zip file is attached here; if it is not found, the error is logged and the post
            // still goes out without it.
            params.put(FEEDBACK_KEY, feedback);
            try {
                params.put(LOG1_KEY, logsZip);
            } catch (FileNotFoundException e) {
                LogUtil.error(this, "log zip file not found.");
            }
        } else {
            // Any type other than feedback must be crash. The text is deflated into memory and
            // attached as a stream with the zip content type.
            AssertHelper.isTrue(type == LogType.crash);
            Deflater compresser = new Deflater();
            compresser.setInput(feedback.getBytes());
            compresser.finish();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] compressedData = new byte[4096];
            // deflate is called until the deflater is finished, because one call fills at most the
            // 4096-byte buffer.
            while (!compresser.finished()) {
                int count = compresser.deflate(compressedData);
                baos.write(compressedData, 0, count);
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            params.put(LOG1_KEY, bais, LOG1_KEY, "application/zip");
            // end releases the deflater's native resources once the compressed bytes have been
            // copied out.
            compresser.end();
        }
        // Posted asynchronously; LogUploadHandler receives the response.
        BizApp.gAsyncHttpClient.post(POST_URL, params, new LogUploadHandler(this));
    }

    private void sendFeedback(String feedback) {
        // Without network nothing is built or sent, and the reportanr flag is left unchanged.
        if (NetworkHelper.isNetworkAvailable(BaseApp.gContext)) {
            File zips = buildFeedbackZip();
            uploadLog(LogType.feedback, feedback, zips);

            AppConfig mConfig = AppConfig.getInstance(BaseApp.gContext);
            // The flag is cleared as soon as the post is handed to the client, before its result
            // is known.
            mConfig.putBoolean("reportanr", false);
        }
    }

    private File buildFeedbackZip() {
        try {
            String dmpPath = getLogDir();
            List<File> files = new ArrayList<File>();
            // 准备日志文件
            for (String fileName : LOG_FILE_NAMES) {
                // Each listed name is resolved in the log directory and kept only if the file
                // exists.
                String filePath = dmpPath + File.separator + fileName;
                if (TextHelper.isEmpty((CharSequence) filePath)) {
                    continue;
                }
                File logFile = new File(filePath);
                if (logFile.exists()) {
                    files.add(logFile);
                }
            }

            // 准备dmp文件
            File dmpDir = new File(dmpPath);
            File[] dmpFiles = dmpDir.listFiles();
            if (dmpFiles != null) {
                // Then every file whose name contains .dmp is added, so dumps that deleteOldDumps
                // has not removed are included too.
                for (File dmpFile : dmpFiles) {
                    if (dmpFile.isFile() && dmpFile.getName().contains(".dmp")) {
                        files.add(dmpFile);
                    }
                }
            }

            return zipFiles(files);

        } catch (Exception e) {
            LogUtil.error("feedback", "compress logs file error = " + e);
        }

        return null;
    }

    private File zipFile(File file) {
        // Zips one file into the same shared archive path, replacing any earlier archive.
        File zips = null;
        try {
            List<File> files = new ArrayList<>();
            files.add(file);

            zips = zipFiles(files);
        } catch (Exception e) {
            LogUtil.error("feedback", "compress logs file error = " + e);
        }

        return zips;
    }

    private File zipFiles(List<File> files) {
        // An empty list yields null and leaves any existing archive untouched.
        if (files.size() <= 0) {
            return null;
        }
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            String zipPath = getLogDir() + File.separator + LOGS_ZIP_NAME;
            LogUtil.debug("feedback", "zipPath = " + zipPath);

            File zips = new File(zipPath);
            // The old archive is deleted and recreated so that entries from an earlier zip never
            // remain.
            if (zips.exists()) {
                zips.delete();
            }

            zips.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(zipPath);
                 ZipOutputStream zos = new ZipOutputStream(fos)) {
                for (File fileToZip : files) {
                    if (fileToZip == null || !fileToZip.exists()) {
                        continue;
                    }
                    // Entries use only the file's base name; two files with the same name make
                    // putNextEntry throw, and the outer catch then returns null.
                    ZipEntry ze = new ZipEntry(fileToZip.getName());
                    zos.putNextEntry(ze);
                    try (FileInputStream fis = new FileInputStream(fileToZip)) {
                        int len;
                        // Copies each file in 1 KB chunks through the shared buffer.
                        while ((len = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }
                    }
                }

                // putNextEntry closes each earlier entry, so only the last one needs closing here.
                zos.closeEntry();
                zos.close();
                return zips;
            }
        } catch (Exception e) {
            LogUtil.error("feedback", "compress logs file error = " + e.getMessage());
        }

        return null;
    }

    private String getLogDir() {
        // The external storage path and logDir are joined without a separator, so logDir must
        // begin with one.
        return Environment.getExternalStorageDirectory().getPath() + FileHelper.logDir;
    }
}
