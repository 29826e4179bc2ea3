package com.aspsine.multithreaddownload;

/**
 * Saved state of an unfinished download: its file, bytes done and total length.
 */
public class DownloadInfo {
    private final String mPath;
    private final long mFinished;
    private final long mLength;

    public DownloadInfo(String path, long finished, long length) {
        mPath = path;
        mFinished = finished;
        mLength = length;
    }

    public String getPath() {
        return mPath;
    }

    public long getFinished() {
        return mFinished;
    }

    public long getLength() {
        return mLength;
    }

    public int getProgress() {
        return mLength <= 0 ? 0 : (int) (mFinished * 100 / mLength);
    }
}
