/*
 * Creates a temporary file and opens its output stream when constructed. open hands out that one
 * stream every time, and delete closes the stream before removing the file. A null directory means
 * the system default temporary directory.
 */
package com.dallevex.cast.http.tempfiles;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A temporary file in the given directory, deleted with {@link #delete()}.
 */
public class DefaultTempFile implements ITempFile {
    private final File file;
    private final OutputStream fstream;

    public DefaultTempFile(File tempdir) throws Exception {
        this.file = File.createTempFile("NanoHTTPD-", "", tempdir);
        this.fstream = new FileOutputStream(this.file);
    }

    @Override
    public void delete() throws Exception {
        // The stream is closed first so the open handle doesn't block deletion; a failed delete
        // throws.
        NanoHTTPD.safeClose(this.fstream);
        if (!this.file.delete()) {
            throw new Exception("could not delete temporary file: " + this.file.getAbsolutePath());
        }
    }

    @Override
    public String getName() {
        return this.file.getAbsolutePath();
    }

    @Override
    public OutputStream open() throws Exception {
        return this.fstream;
    }
}
