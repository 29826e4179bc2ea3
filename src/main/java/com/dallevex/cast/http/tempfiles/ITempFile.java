/*
 * Temporary file handle: open it for writing, read its name, delete it.
 */
package com.dallevex.cast.http.tempfiles;

import java.io.OutputStream;

public interface ITempFile {
    void delete() throws Exception;

    String getName();

    OutputStream open() throws Exception;
}
