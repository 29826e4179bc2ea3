/*
 * Forwards log lines to YCLog at the level matching a numeric priority, tagging each with its type
 * number and a short level word, and reports free storage space in megabytes.
 */
package com.dallevex.sdk.live.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class YCLogProxy {
    /**
     * Priority values accepted by LogText, from 0 for the most verbose up to 5.
     */
    static final int kLogTrace = 0;
    static final int kLogDebug = 1;
    static final int kLogInfo = 2;
    static final int kLogWarning = 3;
    static final int kLogError = 4;
    static final int kLogAssert = 5;

    /**
     * Passed to every YCLog call as the log source.
     */
    static YCLogProxy myInstance = new YCLogProxy();

    public static void LogText(int priority, int type, String text)
    {
        /* maps the log level to the matching YCLog call; unknown levels are dropped */
        switch(priority){
            case kLogTrace:
                YCLog.verbose(myInstance, "[%d] VERB %s", type, text);
                break;
            case kLogDebug:
                YCLog.debug(myInstance, "[%d] DEBUG %s", type, text);
                break;
            case kLogInfo:
                YCLog.info(myInstance, "[%d] INFO %s", type, text);
                break;
            case kLogWarning:
                YCLog.warn(myInstance, "[%d] WARN %s", type, text);
                break;
            // Assert and error share the error level.
            case kLogAssert:
            case kLogError:
                YCLog.error(myInstance, "[%d] ERRO %s", type, text);
                break;
        }
    }
    public static int getAvailableSize() {
        int availableSize = 0;
        // Measures external storage when it is mounted, otherwise the system root partition.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File ExtendStorage = Environment.getExternalStorageDirectory();

            StatFs fs = new StatFs(ExtendStorage.getPath());
            long blockSize = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();
            // Blocks times block size, then two divisions by 1024 give whole megabytes: 500000
            // blocks of 4096 bytes is 2048000000 bytes, or 1953 after truncation.
            availableSize = (int) (availableBlocks * blockSize / 1024 / 1024);
        } else {
            File SystemStorage = Environment.getRootDirectory();
            StatFs InbuildFS = new StatFs(SystemStorage.getPath());
            long blockSize = InbuildFS.getBlockSize();
            long blockCount = InbuildFS.getBlockCount();
            long availableBlocks = InbuildFS.getAvailableBlocks();
            availableSize = (int) (availableBlocks * blockSize / 1024 / 1024);
        }
        return availableSize;
    }
}
