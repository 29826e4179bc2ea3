/*
 * Holds the log folder path and writes a string as UTF-8 to a named file, creating the folder and
 * its parents when they are absent.
 */
package common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The older helper's log folder (under the external storage) and file writes.
 */
public class LogFileUtils {
    public static final String LOG_DIR = "/kiwi/logs";

    public static void writeFile(String dir, String name, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        // The finally block closes the stream even when the write throws. An existing file is
        // overwritten, not appended to.
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
