/*
 * Creates temp files under the java.io.tmpdir directory and creates that directory if it is
 * missing. It records each file it hands out so that clear can delete them all at once.
 */
package com.dallevex.cast.http.tempfiles;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Default strategy for creating and cleaning up temporary files
 * in the directory given by <code>java.io.tmpdir</code>.
 */
public class DefaultTempFileManager implements ITempFileManager {

    private final File tmpdir;

    /**
     * Every file handed out stays here until clear; a failed delete is logged and skipped, and the
     * list is emptied regardless.
     */
    private final List<ITempFile> tempFiles;

    public DefaultTempFileManager() {
        this.tmpdir = new File(System.getProperty("java.io.tmpdir"));
        if (!tmpdir.exists()) {
            tmpdir.mkdirs();
        }
        this.tempFiles = new ArrayList<ITempFile>();
    }

    @Override
    public void clear() {
        for (ITempFile file : this.tempFiles) {
            try {
                file.delete();
            } catch (Exception ignored) {
                NanoHTTPD.LOG.log(Level.WARNING, "could not delete file ", ignored);
            }
        }
        this.tempFiles.clear();
    }

    @Override
    public ITempFile createTempFile(String filename_hint) throws Exception {
        // The filename hint is ignored; the file's place is decided by tmpdir alone.
        DefaultTempFile tempFile = new DefaultTempFile(this.tmpdir);
        this.tempFiles.add(tempFile);
        return tempFile;
    }
}
