package com.duowan.ark.util;

import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Buffers KLog output and appends it to the log file under root + log path.
 */
public class LogProxy {
    private static final int FLUSH_SIZE = 8 * 1024;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static final StringBuilder sBuffer = new StringBuilder();
    private static String sLogPath = "/kiwi/logs";
    private static boolean sClosed = false;

    public static void resetLogPath(String path) {
        flushToDisk();
        sLogPath = path;
    }

    public static String getLogPath() {
        return sLogPath;
    }

    public static File getRoot() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getFullLogName() {
        return "logs.txt";
    }

    public static String getFullUELogName() {
        return "uncaught_exception.txt";
    }

    static void write(int level, String tag, String text) {
        synchronized (sBuffer) {
            if (sClosed) {
                return;
            }
            sBuffer.append(TIME.format(new Date())).append(' ').append(Process.myPid()).append(' ')
                    .append("VDIWEA".charAt(Math.max(0, Math.min(5, level - Log.VERBOSE)))).append('/')
                    .append(tag).append(": ").append(text).append('\n');
            if (sBuffer.length() < FLUSH_SIZE) {
                return;
            }
        }
        flushToDisk();
    }

    public static void flushToDisk() {
        String data;
        synchronized (sBuffer) {
            if (sBuffer.length() == 0) {
                return;
            }
            data = sBuffer.toString();
            sBuffer.setLength(0);
        }
        File root = getRoot();
        if (root == null) {
            return;
        }
        File dir = new File(root, sLogPath);
        FileWriter writer = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            writer = new FileWriter(new File(dir, getFullLogName()), true);
            writer.write(data);
        } catch (IOException e) {
            Log.w("LogProxy", "flushToDisk failed: " + e);
        } finally {
            IOUtils.closeSilent(writer);
        }
    }

    public static void close() {
        flushToDisk();
        synchronized (sBuffer) {
            sClosed = true;
        }
    }
}
