package com.dallevex.okplayer.exo.ffmpeg;

import android.text.TextUtils;

import com.google.android.exoplayer2.util.LibraryLoader;
import com.google.android.exoplayer2.util.MimeTypes;

import java.nio.ByteBuffer;

/**
 * Configures and queries the underlying native library.
 */
public final class FfmpegLibrary {

    /**
     * Loads the native library named "okplayer"; setLibraries can replace the names before the
     * first load.
     */
    private static final LibraryLoader LOADER = new LibraryLoader("okplayer");

    private FfmpegLibrary() {}

    /**
     * Overrides the names of the FFmpeg native libraries. If an application wishes to call this
     * method, it must do so before calling any other method defined by this class.
     *
     * @param libraries The names of the FFmpeg native libraries.
     */
    public static void setLibraries(String... libraries) {
        LOADER.setLibraries(libraries);
    }

    /**
     * Returns whether the underlying library is available, loading it if necessary.
     */
    public static boolean isAvailable() {
        return LOADER.isAvailable();
    }

    /**
     * Returns the version of the underlying library if available, or null otherwise.
     */
    public static String getVersion() {
        return isAvailable() ? ffmpegGetVersion() : null;
    }

    /**
     * Returns whether the underlying library supports the specified MIME type.
     */
    public static boolean supportsFormat(String mimeType) {
        if (!isAvailable()) {
            return false;
        }
        String codecName = getCodecName(mimeType);
        return codecName != null && ffmpegHasDecoder(codecName);
    }

    /**
     * Synchronized with releaseBuffer so native allocation and release calls never interleave;
     * gives null when the library cannot be loaded.
     */
    public static synchronized ByteBuffer getBuffer(long context,int capacity) {
        return !isAvailable() ? null : ffmpegGetBuffer(context,capacity);
    }

    public static synchronized void releaseBuffer(long context) {
        // Without the library there is nothing to free, so the call does nothing.
        if (!isAvailable()) {return;}
            ffmpegReleaseBuffer(context);
    }

    /**
     * @return The name of the decoder that FFmpeg would use for `mimeType`.
     */
    /* package */ static String getCodecName(String mimeType) {
        // Only AAC audio and H.264 video map to a decoder; null, empty and other MIME types give
        // null, which supportsFormat reports as unsupported.
        if (!TextUtils.isEmpty(mimeType)) {
            switch (mimeType) {
                case MimeTypes.AUDIO_AAC:
                    return "aac" ;

                case MimeTypes.VIDEO_H264:
                    return "h264" ;
                default:
                    break;
            }
        }
        return null;
    }

    private static native String ffmpegGetVersion();
    private static native boolean ffmpegHasDecoder(String codecName);


    private static native ByteBuffer ffmpegGetBuffer(long context,int capacity);
    private static native void ffmpegReleaseBuffer(long context);


}
