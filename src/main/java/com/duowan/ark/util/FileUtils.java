package com.duowan.ark.util;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** The external storage root, or null when it is not mounted. */
    public static String getExternalStorageDirectoryAbsolutePath() {
        if (!Environment.MEDIA_MOUNTED.equals(getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getExternalStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (Exception e) {
            return Environment.MEDIA_UNKNOWN;
        }
    }

    public static boolean CopyFile(String from, String to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            KLog.error("FileUtils", "copy %s to %s failed: %s", from, to, e);
            return false;
        } finally {
            IOUtils.closeSilent(in);
            IOUtils.closeSilent(out);
        }
    }
}
