/*
 * Receives exceptions raised by React Native native-module calls and handles them by kind.
 * JavaScript exceptions go to one background thread shared by every instance. That thread writes
 * the message to a timestamped file on external storage, then notifies the static listener if one
 * is set. Any other exception has its stack frames logged one by one and is passed to
 * crashIfDebug.
 */
package com.duowan.hybrid.react.exception;

import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.IOUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.JavascriptSoftException;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReactNativeExceptionHandler implements NativeModuleCallExceptionHandler {

    private static final String TAG = "ReactNativeExceptionHandler";

    private static final Handler CRASH_HANDLER;

    /**
     * Static, so one listener serves every handler instance; it is read on the crash thread as
     * each JS exception is processed.
     */
    private static OnThrowJsException mOnThrowJsException;

    public static void setOnThrowJsException(OnThrowJsException listener) {
        mOnThrowJsException = listener;
    }

    static {
        CRASH_HANDLER = ThreadUtils.newThreadHandler("ReactCrash");
        // Posted first, so the crash thread lowers its own priority before it runs any later
        // posted work.
        CRASH_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
        });
    }

    @Override
    public void handleException(final Exception e) {
        if (e instanceof JavascriptException || e instanceof JavascriptSoftException) {
            // The file write and the listener call run off the calling thread, in the order the
            // exceptions arrive.
            CRASH_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    printToLog(e.getMessage());
                    if (null != mOnThrowJsException)
                        mOnThrowJsException.onJsException(e);
                }
            });
        } else {
            if (null != e && null != e.getStackTrace()) {
                for (StackTraceElement element : e.getStackTrace()) {
                    ReactLog.error("Crash: RN-JSException", element.toString());
                }
            }
            ArkUtils.crashIfDebug(e, "[RN]error when RN executed");
        }
    }

    private void printToLog(String jsStack) {
        ReactLog.error(TAG, "error when RN executed \n%s", jsStack);
        // Locale.US keeps the timestamp digits ASCII whatever the device locale, so file names
        // stay uniform.
        String simpleTimeStamp = new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
        String crashPath = String.format("%s/kiwi/react-crash/%s.txt", Environment.getExternalStorageDirectory().getAbsolutePath(), simpleTimeStamp);

        ReactLog.debug(TAG, "crash file = %s", crashPath);

        FileOutputStream fos = null;
        File file = new File(crashPath);
        try {
            try {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        Log.d("REACT", "create dir failed");
                    }
                }

                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        Log.d("REACT", "create file failed");
                    }
                }

                // Opened without append, so a second crash stamped in the same millisecond
                // replaces the earlier file.
                fos = new FileOutputStream(file);
                byte[] bytes = jsStack.getBytes();
                fos.write(bytes);
            } catch (Exception e) {
                ReactLog.error(TAG, "write js stack to file failed %s", e);
            }
        } finally {
            IOUtils.closeSilent(fos);
        }

    }

    private static final String TIME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS";

    public interface OnThrowJsException {
        void onJsException(Exception e);
    }
}
