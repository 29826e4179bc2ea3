package com.duowan.biz.feedback.uploadLog;

import java.io.File;

/**
 * Where log files go when there is no external storage; set by the application at start.
 */
public class LogHelper {
    public static File CACHE_PATH_FILE;
}
