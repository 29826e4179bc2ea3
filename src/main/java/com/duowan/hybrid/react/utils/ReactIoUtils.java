package com.duowan.hybrid.react.utils;

import com.duowan.biz.feedback.uploadLog.Util;
import com.duowan.hybrid.react.ReactLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the bundle manager.
 */
public final class ReactIoUtils {
    private static final String TAG = "ReactIoUtils";

    /** Copies src to dst (parent folders made, dst replaced); false on any error. */
    public static boolean copy(String src, String dst) {
        File parent = new File(dst).getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            ReactLog.error(TAG, "copy %s to %s failed: %s", src, dst, e);
            return false;
        }
    }

    /** Lowercase hex MD5 of the file, empty when it can't be read. */
    public static String getMD5(File file) {
        return Util.encryptFileMD5(file);
    }
}
