// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.util;

public final class LibraryLoader {
    private String[] mLibraries;
    private boolean mLoadAttempted;
    private boolean mAvailable;

    public LibraryLoader(String... libraries) {
        mLibraries = libraries;
    }

    /**
     * ExoPlayer's throws once loading was tried; this accepts it, but the cached result stays.
     */
    public synchronized void setLibraries(String... libraries) {
        mLibraries = libraries;
    }

    public synchronized boolean isAvailable() {
        if (mLoadAttempted) {
            return mAvailable;
        }
        mLoadAttempted = true;
        try {
            for (String lib : mLibraries) {
                System.loadLibrary(lib);
            }
            mAvailable = true;
        } catch (UnsatisfiedLinkError e) {
            mAvailable = false;
        }
        return mAvailable;
    }
}
