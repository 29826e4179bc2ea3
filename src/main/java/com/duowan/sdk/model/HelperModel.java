/*
 * Collects diagnostic material (main-thread stack traces, the system ANR trace, saved crash text
 * and log files) and posts it to a feedback endpoint, besides giving lazy access to the protocol
 * database. start() schedules a delayed StartupTask, runs the ANR copy task in the background and
 * reports any uncaught exception saved in preferences by an earlier run. Log files are gathered
 * from the external log directory into one zip that is rewritten on each call. sendLog builds a
 * form of device, account and app fields and posts either that zip or deflated crash text. The
 * static helpers at the end let task objects reach private members.
 */
package com.duowan.sdk.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.ark.def.Event;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.mobile.utils.TimeUtils;
import com.duowan.sdk.BizApp;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ryxq.AnrCopyTask;
import ryxq.AnrReportTask;
import ryxq.AppContextHolder;
import ryxq.BizHelper;
import ryxq.CollectionUtils;
import ryxq.ConfigUtils;
import com.duowan.ark.util.DeviceUtils;
import ryxq.FeedbackCallback;
import ryxq.Logger;
import ryxq.LoginState;
import ryxq.NetworkUtils;
import ryxq.Preconditions;
import ryxq.PreferenceStore;
import ryxq.StartupTask;
import ryxq.StorageUtils;
import ryxq.SubmitLogTask;
import ryxq.VersionUtil;

public class HelperModel extends BizModel {

    public enum LogType {
        crash,
        feedback,
    }

    private static final String TAG = "HelperModel";

    public interface Defaults {
        public static final int VERSION = 0;
    }



    /**
     * Created on the first getDB() call under the initDatabase lock; volatile so other threads see
     * the published instance.
     */
    private volatile IDatabase database;

    /**
     * Set to true by scheduleStartup and handed to task classes through getStarted.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    private static final String POST_URL = "https://feedback.example/post";

    private static final String KEY_LOG_TYPE = "logtype";

    private static final String KEY_APP_ID = "appid";
    private static final String KEY_APP_PLATFORM = "appplatform";

    private static final String KEY_APP_VER = "appver";
    private static final String KEY_NET = "net";

    private static final String KEY_IMEI = "imei";

    private static final String KEY_VENDOR = "vendor";
    private static final String KEY_MODEL = "model";

    private static final String KEY_OS_VER = "osver";
    private static final String KEY_FEEDBACK = "feedback";

    private static final String KEY_LOG1 = "log1";
    private static final String KEY_UID = "uid";
    private static final String KEY_YY_NUMBER = "yynumber";

    private static final String PLATFORM_ANDROID = "2";
    private static final String NET_TYPE_3G = "3";
    private static final String LOGS_ZIP_NAME = "logsZip.zip";


    private static final String ANR_TRACE_FILE = "anr-stacktrace.txt";
    private static final String SYSTEM_ANR_TRACE_FILE = "system-anr-stacktrace.txt";
    /**
     * Evaluated when the class is loaded, so AppContextHolder.context must already be set by then;
     * the name embeds the configured YY_TOKEN value.
     */
    private static final String YY_LOG_FILE = "yysdk-" + ConfigUtils.get(AppContextHolder.context, "YY_TOKEN") + ".txt";
    private static final String MEDIA_SDK_TRANS_FILE = "mediaSdk-trans.txt";
    private static final String PUSH_LOG_FILE = "pushsvc_log.txt";

    /**
     * Delay before the StartupTask runs: 20 seconds.
     */
    private static final long TIMEOUT_MS = TimeUtils.SECONDS.toMillis(20);

    /**
     * Names looked up in the log directory by getLog; any that does not exist there is skipped.
     */
    private static final String[] UPLOAD_FILE_NAMES = new String[] {
            "uncaught_exception.txt",
            "logs.txt",
            YY_LOG_FILE,
            MEDIA_SDK_TRANS_FILE,
            ANR_TRACE_FILE,
            SYSTEM_ANR_TRACE_FILE,
            PUSH_LOG_FILE};

    /**
     * Runs off the main thread, started from scheduleStartup.
     */
    private Runnable anrCopyTask = new AnrCopyTask(this);

    /**
     * Each call goes through the synchronized initDatabase, so the database is created at most
     * once even with concurrent callers.
     */
    public IDatabase getDB() {
        initDatabase();
        return database;
    }

    /**
     * 从登录信息表中读取UID
     */
    public int getRealUid() {
        // Reads the uid column of row 1 in the login-info table; sendLog calls this for every
        // report, so the database is opened on the first send if nothing opened it earlier.
        return getDB().getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getRow(1).getInt32(ProtoTable.LOGINUINFO.dwUid.ordinal());
    }

    /**
     * 将主线程的堆栈写入日志目录
     */
    private void writeStackTraceFile() {
        Logger.debug(TAG, "writeStackTrace");

        // Only the main looper's thread is dumped; if the snapshot has no entry for it, the file
        // holds just a newline.
        StackTraceElement[] mainTrace = (StackTraceElement[]) Thread.getAllStackTraces().get(Looper.getMainLooper().getThread());
        StringBuilder builder = new StringBuilder();
        if (builder != null) {
            builder.append('\n');
            if (mainTrace != null)
                for (final StackTraceElement e : mainTrace)
                    builder.append(e.toString().toCharArray()).append('\n');
            try {
                // An existing trace is deleted first so each call leaves only the latest dump.
                File file = new File(StorageUtils.LOG_DIR_NAME + File.separator + ANR_TRACE_FILE);
                if (file.exists()) {
                    file.delete();
                }
                StorageUtils.writeFile(StorageUtils.LOG_DIR_NAME, ANR_TRACE_FILE, builder.toString());
            } catch (IOException e1) {
                Logger.error(this, e1.toString());
            }
        } else {
            Logger.error(this, "new StringBuilder return null.");
        }
    }

    /**
     * Each call starts a new thread running AnrReportTask.
     */
    public void ANRReport() {
        Thread thread = new Thread(new AnrReportTask(this));
        thread.start();
    }

    /**
     * 取手机系统的ANR文件
     */
    private void copySystemAnrTrace() {
        // The copyanr flag is cleared before the copy is attempted, so it stays false even when
        // the copy fails.
        PreferenceStore.getInstance(AppContextHolder.context).putBoolean("copyanr", false);
        try {
            File file = new File("/data/anr/traces.txt");
            if (file.exists()) {
                // The copy lands in the external log directory, where getLog picks it up through
                // SYSTEM_ANR_TRACE_FILE.
                File newFile = new File(getLogDir() + File.separator + SYSTEM_ANR_TRACE_FILE);
                if (newFile.exists()) {
                    newFile.delete();
                }
                if (newFile.createNewFile()) {
                    try (FileInputStream in = new FileInputStream(file);
                         FileOutputStream out = new FileOutputStream(newFile)) {
                        // Copies in 1 KB chunks until read returns -1.
                        byte[] b = new byte[1024];
                        int len = 0;
                        while ((len = in.read(b)) != -1) {
                            out.write(b, 0, len);
                        }
                        out.flush();
                    }
                }
            }

        } catch (NullPointerException e1) {
            Logger.error(this, e1.toString());
        } catch (IOException e2) {
            Logger.error(this, e2.toString());
        }
    }

    /**
     * Keeps only the most recently modified .dmp file in the log directory. Scanning files with
     * times 5, 9 and 3: 5 is kept, then 9 is newer so 5 is deleted, then 3 is deleted. A file
     * whose time equals the newest so far is deleted, as is a first file reporting time 0.
     */
    private void deleteDumpFiles() {
        //删除dump文件 保留最新的dump文件
        String dir = getLogDir();
        File[] files = new File(dir).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        long lastModified = 0;
        File lastFile = null;
        for(File file : files){
            if(file.isFile()){
                if(file.getName().contains(".dmp")){
                    if(file.lastModified() > lastModified){
                        lastModified = file.lastModified();
                        if(lastFile != null){
                            lastFile.delete();
                        }
                        lastFile = file;
                    }else{
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Shortens a crash message to a one-line reason: the text before the first ':' or, if none,
     * before the first newline, when that split lies within 100 characters; otherwise the first
     * 100 characters. For "java.lang.NullPointerException: x" the colon is at index 30, giving
     * "java.lang.NullPointerException". Empty or null input gives "unknown exception".
     */
    private String truncateReason(String msg) {
        String reason;

        if (TextUtils.isEmpty(msg)) {
            reason = "unknown exception";
        } else {
            int splitPos = msg.indexOf(':');
            if (splitPos == -1) {
                splitPos = msg.indexOf('\n');
            }
            if (splitPos != -1 && splitPos <= 100) {
                reason = msg.substring(0, splitPos);
            } else {
                reason = msg.substring(0, Math.min(100, msg.length()));
            }
        }

        return reason;
    }

    /**
     * Reports crash text stored under the UncaughtException preference by an earlier run, then
     * clears it.
     */
    private void reportUncaughtException() {
        PreferenceStore ps = PreferenceStore.getInstance(AppContextHolder.context);

        String ue = ps.getString("UncaughtException", "");
        if (!TextUtils.isEmpty(ue)) {
            // Sending happens only when the app is not in the foreground, yet the stored text is
            // cleared either way, so a foreground start drops that report.
            if (!AppContextHolder.isAppInForeground()) {
                // The full text goes out as a deflated crash log, then its shortened reason goes
                // with the zipped log files as feedback.
                sendLog(LogType.crash, ue, null);
                sendFeedbackLog(truncateReason(ue));
            }
            ps.putString("UncaughtException", "");
        }

    }

    /**
     * Builds the form fields shared by both log types and posts them asynchronously;
     * FeedbackCallback handles the reply.
     */
    private void sendLog(LogType type, String feedback, File logFile) {
        Context ctx = AppContextHolder.context;

        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        params.put(KEY_YY_NUMBER, String.valueOf(LoginState.instance.getYyNumber()));
        params.put(KEY_UID, String.valueOf(getRealUid()));
        // The net field is always sent as the fixed NET_TYPE_3G value.
        params.put(KEY_NET, NET_TYPE_3G);
        params.put(KEY_IMEI, DeviceUtils.getImei(ctx));

        params.put(KEY_VENDOR, Build.MANUFACTURER);
        params.put(KEY_MODEL, Build.MODEL);

        params.put(KEY_APP_PLATFORM, PLATFORM_ANDROID);
        params.put(KEY_OS_VER, Build.VERSION.RELEASE);
        params.put(KEY_APP_ID, ctx.getPackageName());
        params.put(KEY_APP_VER, VersionUtil.getAppVersion(ctx));

        params.put(KEY_LOG_TYPE, type.name());
        // Feedback carries the user's text plus the zip from getLog; a missing file only logs an
        // error and the post still goes out.
        if (type == LogType.feedback) {
            params.put(KEY_FEEDBACK, feedback);
            try {
                params.put(KEY_LOG1, logFile);
            } catch (FileNotFoundException e) {
                Logger.error(this, "log zip file not found.");
            }
        } else {

            // LogType has two values, so this branch only handles crash and always passes true.
            Preconditions.setCrashReport(type == LogType.crash);

            // Crash text is deflated in memory using the platform default charset and attached as
            // a stream named log1.
            Deflater deflater = new Deflater();
            deflater.setInput(feedback.getBytes());
            deflater.finish();

            byte[] compressedData = new byte[4096];
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            // Each deflate call fills up to 4096 bytes of the buffer; the loop ends once all input
            // has been consumed after finish().
            while (!deflater.finished())
                compressed.write(compressedData, 0, deflater.deflate(compressedData));
            params.put(KEY_LOG1, new ByteArrayInputStream(compressed.toByteArray()), KEY_LOG1, "application/zip");
            // Releases the deflater's native memory once its output has been copied.
            deflater.end();
        }


        BizApp.gAsyncHttpClient.post(POST_URL,
                params, new FeedbackCallback(this));
    }


    /**
     * Does nothing without a network; after a send the reportanr preference is cleared.
     */
    private void sendFeedbackLog(String feedback) {
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            sendLog(LogType.feedback, feedback, getLog());
            PreferenceStore.getInstance(AppContextHolder.context).putBoolean("reportanr", false);
        }
    }

    /**
     * The text is handed to SubmitLogTask, which runs on a background thread.
     */
    public void submitWithLog(String feeadback) {
        BizHelper.runAsync(new SubmitLogTask(this, feeadback));
    }


    /**
     * 获得日志文件并压缩
     *
     * @return 日志文件
     */
    public File getLog() {
        File logsZipFile = null;

        try {
            String logDir = getLogDir();

            List<File> fileList = new ArrayList<>();

            for (String fileName : UPLOAD_FILE_NAMES) {
                String filePath = logDir + File.separator + fileName;
                if (!CollectionUtils.isEmpty(filePath)) {
                    File logFile = new File(filePath);
                    if (logFile.exists()) {
                        fileList.add(logFile);
                    }
                }
            }

            // 添加dump文件
            File logDirFile = new File(logDir);
            // After the fixed names, every file in the directory whose name contains ".dmp" is
            // added.
            File[] files = logDirFile.listFiles();
            if(files != null){
                for(File file : files){
                    if(file.isFile() && file.getName().contains(".dmp")){
                        fileList.add(file);
                    }
                }
            }

            // Null when no file was found or zipping failed.
            logsZipFile = zipFiles(fileList);
        } catch (Exception e) {
            Logger.error("feedback", "compress logs file error = " + e);
        }


        return logsZipFile;
    }

    private File compressSingleFile(File fileToCompress){
        File logsZipFile = null;

        try {
            List<File> fileList = new ArrayList<>();
            fileList.add(fileToCompress);
            logsZipFile = zipFiles(fileList);
        } catch (Exception e) {
            Logger.error("feedback", "compress logs file error = " + e);
        }

        return logsZipFile;
    }

    /**
     * 压缩文件
     *
     * @param fileList 要压缩的文件列表
     * @return 压缩的文件
     */
    private File zipFiles(List<File> fileList) {
        File logsZipFile = null;

        int lenFiles = fileList.size();
        // An empty list yields null without touching the existing zip.
        if (lenFiles <= 0) {
            return null;
        }

        byte[] buffer = new byte[1024];
        try {
            String logDir = getLogDir();
            // 压缩包
            String strZipPath = logDir + File.separator + LOGS_ZIP_NAME;
            Logger.info("feedback", "zipPath = " + strZipPath);

            // 如文件夹存在该zip文件，删除，下次重新生成
            logsZipFile = new File(strZipPath);
            // The previous zip is deleted and recreated, so getLog and compressSingleFile share
            // and overwrite the one logsZip.zip.
            if (logsZipFile.exists()) {
                logsZipFile.delete();
            }
            logsZipFile.createNewFile();

            try (FileOutputStream outS = new FileOutputStream(strZipPath);
                 ZipOutputStream zipOutS = new ZipOutputStream(outS)) {
                for (File zipFile : fileList) {
                    // Files that vanished since being listed are skipped.
                    if (zipFile != null && zipFile.exists()) {
                        // Entries use base names only; ZipOutputStream rejects a repeated name
                        // with an exception, which the catch below turns into a null result.
                        ZipEntry zipEntry = new ZipEntry(zipFile.getName());
                        // putNextEntry closes the previous entry, so the single closeEntry after
                        // the loop ends the last one.
                        zipOutS.putNextEntry(zipEntry);
                        try (FileInputStream fInputStream = new FileInputStream(zipFile)) {
                            int size = 0;
                            while ((size = fInputStream.read(buffer)) > 0) {
                                zipOutS.write(buffer, 0, size);
                            }
                        }
                    }
                }
                zipOutS.closeEntry();
            }
        } catch (Exception e) {
            Logger.error("feedback", "compress logs file error = " + e.getMessage());
            logsZipFile = null;
        }

        return logsZipFile;
    }

    /**
     * The external storage root with LOG_DIR_NAME appended.
     */
    private String getLogDir() {
        return Environment.getExternalStorageDirectory().getPath() + StorageUtils.LOG_DIR_NAME;
    }

    @Override
    public void start() {
        super.start();

        // After the base start, the StartupTask is scheduled before the network handler name is
        // passed on and the saved crash report is sent.
        scheduleStartup();

        Event.NetworkStatusChanged.post(this,"onNetworkStatusChanged");
        this.reportUncaughtException();
    }

    @Override
    public void stop() {
        Event.NetworkStatusChanged.postOnce(this, "onNetworkStatusChanged");
        super.stop();
    }

    /**
     * Forwards connectivity to listeners as event 0 with the connected flag.
     */
    public void onNetworkStatusChanged(Boolean connected) {
        this.notifyEvent(0, connected);
    }



    public void breakPadReport(){
    }

    /**
     * Synchronized so concurrent first calls create only one database, passing Defaults.VERSION.
     */
    private synchronized void initDatabase() {
        if (database == null) {
            database = DCHelper.createDatabase(Defaults.VERSION);
        }

    }

    /**
     * Posts StartupTask to the startup handler with a 20-second delay, marks the model started and
     * runs the ANR copy task asynchronously; startAsync can trigger this again.
     */
    private void scheduleStartup() {
        BizApp.gStartupHandler.postDelayed(new StartupTask(this), TIMEOUT_MS);
        started.set(true);
        BizApp.runAsync(anrCopyTask);
    }
    /**
     * These static accessors let task classes outside this type reach its private state and
     * methods.
     */
    public static AtomicBoolean getStarted(HelperModel instance){
        return  instance.started;
    }
    public static void feedbackAnr(HelperModel instance,String feedback){
        instance.sendFeedbackLog(feedback);
    }
    public static void copyAnrTrace(HelperModel instance){
        instance.copySystemAnrTrace();
    }
    public static void writeStackTrace(HelperModel instance){
        instance.writeStackTraceFile();
    }
    public static void startAsync(HelperModel instance){
        instance.scheduleStartup();
    }
}
