/*
 * Immutable description of one download: source URI, target folder, file title and an optional
 * expected MD5, all stored as given without checks.
 */
package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * What to download (uri) and where to (folder/title); fileMd5, when given, is checked at the end.
 */
public class DownloadRequest {
    private final String mUri;
    private final File mFolder;
    private final CharSequence mTitle;
    private final String mFileMd5;

    /**
     * Private, so Builder.build() is the only way to create a request.
     */
    private DownloadRequest(String uri, File folder, CharSequence title, String fileMd5) {
        mUri = uri;
        mFolder = folder;
        mTitle = title;
        mFileMd5 = fileMd5;
    }

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return mFolder;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public String getFileMd5() {
        return mFileMd5;
    }

    /**
     * Setters store values unchecked and return the builder for chaining; unset fields stay null.
     */
    public static class Builder {
        private String mUri;
        private File mFolder;
        private CharSequence mTitle;
        private String mFileMd5;

        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            mFolder = folder;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setFileMd5(String fileMd5) {
            mFileMd5 = fileMd5;
            return this;
        }

        /**
         * Copies the current values into a new request, so the builder can keep building others. A
         * null or empty MD5 turns off the checksum check.
         */
        public DownloadRequest build() {
            return new DownloadRequest(mUri, mFolder, mTitle, mFileMd5);
        }
    }
}
