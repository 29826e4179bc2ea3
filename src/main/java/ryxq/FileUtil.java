package ryxq;

import android.os.Environment;

import java.io.File;

/**
 * File helpers of the older classes.
 */
public class FileUtil {
    /** The external storage's root, or null when there is none mounted. */
    public static String getRootDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** Makes the folder and its parents; true when it is there afterwards. */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
