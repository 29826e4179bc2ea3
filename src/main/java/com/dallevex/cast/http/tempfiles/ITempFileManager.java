package com.dallevex.cast.http.tempfiles;

/**
 * Temp file manager: creates temporary files and cleans them up.
 */
public interface ITempFileManager {

    void clear();

    ITempFile createTempFile(String filename_hint) throws Exception;
}
