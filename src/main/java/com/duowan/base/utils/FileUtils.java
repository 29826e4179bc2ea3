/*
 * Maps each kind of cached content to a folder, creates the folder on first use, and sizes or
 * empties the folders marked cleanable. Folders sit under the external cache, or the internal
 * cache when the external one is unavailable. Logs are the exception: their folder comes from
 * LogProxy.
 */
package com.duowan.base.utils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.LogProxy;

import java.io.File;
import java.util.Locale;

/** The app's cache folders, one per kind of content. */
public class FileUtils {
    public enum CacheType {
        /**
         * IMAGE, TMP, UPGRADE and DOWNLOAD count towards getCacheSize and are emptied by
         * cleanCacheFile; LOG is skipped by both.
         */
        IMAGE("image", true), LOG("log", false), TMP("tmp", true), UPGRADE("upgrade", true), DOWNLOAD("download", true);

        final String mDir;
        /** Whether "clear cache" empties it; logs stay for feedback. */
        final boolean mCleanable;

        CacheType(String dir, boolean cleanable) {
            mDir = dir;
            mCleanable = cleanable;
        }
    }

    public static File getCacheDir(CacheType type) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File root = BaseApp.gContext.getExternalCacheDir();
        if (root == null) {
            root = BaseApp.gContext.getCacheDir();
        }
        // the log is the folder LogProxy writes the app's log to
        File dir = type == CacheType.LOG ? new File(LogProxy.getRoot(), LogProxy.getLogPath()) : new File(root, type.mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheDirPath(CacheType type) {
        return getCacheDir(type).getAbsolutePath();
    }

    public static File getCacheFile(CacheType type, String name) {
        return new File(getCacheDir(type), name);
    }

    /** Size of the clearable caches, as "1.5M". */
    public static String getCacheSize() {
        long size = 0;
        for (CacheType type : CacheType.values()) {
            if (type.mCleanable) {
                size += sizeOf(getCacheDir(type));
            }
        }
        // Locale.US keeps the decimal point a dot; 1572864 bytes gives "1.5M".
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    public static void cleanCacheFile() {
        for (CacheType type : CacheType.values()) {
            if (type.mCleanable) {
                deleteContents(getCacheDir(type));
            }
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties a folder but keeps the folder itself; subfolders are emptied first because
     * File.delete does not remove a folder that still has contents.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }
}
