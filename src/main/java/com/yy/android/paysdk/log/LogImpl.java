/*
 * Buffers timestamped log lines in memory and appends them in batches to a text file. saveLog adds
 * a line; once more than MAX_LOG_NUM lines are held, it hands a copy of the buffer to a new
 * background thread and clears the buffer. flushLog can also be called directly. The folder
 * defaults to the external storage directory plus LOG_FOLDER when storage is mounted, and
 * setLogPath replaces both folder and file name.
 */
package com.yy.android.paysdk.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public enum LogImpl {
    INSTANCE;

    public static final String LOG_FOLDER = "/Pay/log";
    private static final int MAX_LOG_NUM = 10;
    private String logPath;
    private String logName = "log.txt";
    private WriteLogThread writeLogThread;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 缓存待写入文件的日志
     */
    private List<String> logs = new ArrayList<String>();

    /**
     * If storage is not mounted, logPath stays null, and WriteLogThread.run then discards every
     * batch.
     */
    private LogImpl() {
        String sdPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + LOG_FOLDER;
            logPath = sdPath;
        }
    }

    /**
     * Each entry is the local time as yyyy-MM-dd HH:mm:ss, a comma, then the message. With
     * MAX_LOG_NUM at 10, the eleventh buffered entry triggers a flush.
     */
    synchronized void saveLog(String log) {
        String logstrTime = mSimpleDateFormat.format(new Date());
        String logs2file = String.format("%s,%s", logstrTime, log);
        logs.add(logs2file);
        if (logs.size() > MAX_LOG_NUM) {
            flushLog();
        }
    }


    void flushLog() {
        // The runnable clones the list in its constructor, so clearing logs afterwards leaves the
        // batch being written intact.
        writeLogThread = new WriteLogThread((ArrayList<String>) logs);
        new Thread(writeLogThread).start();
        logs.clear();
    }

    /**
     * Both values are read only when a WriteLogThread runs, so the change also applies to batches
     * already handed off but not yet written.
     */
    void setLogPath(String path, String name) {
        logPath = path;
        logName = name;
    }

    class WriteLogThread implements Runnable {

        private ArrayList<String> logList;

        WriteLogThread(ArrayList<String> list) {
            logList = (ArrayList<String>) list.clone();
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(logPath)) {
                logList.clear();
                return;
            }
            // Creates any missing folders before the file is created or opened.
            File path = new File(logPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File logfile = new File(logPath, logName);
            BufferedWriter writer = null;
            try {
                if (!logfile.exists()) {
                    logfile.createNewFile();
                }
                // Opens in append mode so earlier batches are kept. On an IOException the stack
                // trace is printed, the remaining lines of the batch are lost, and the writer is
                // still closed in finally.
                writer = new BufferedWriter(new FileWriter(logfile, true));
                for (String log : logList) {
                    writer.write(log);
                    writer.newLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            logList.clear();
        }

    }
}
