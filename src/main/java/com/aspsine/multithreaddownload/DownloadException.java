/*
 * Checked failure passed to CallBack.onFailed; getErrorMessage returns the constructor's message,
 * and MD5_FAILED is matched by equality to tell a checksum mismatch apart.
 */
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {
    public static final String MD5_FAILED = "file md5 failed";

    private final String mErrorMessage;

    public DownloadException(String errorMessage) {
        this(errorMessage, null);
    }

    public DownloadException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
