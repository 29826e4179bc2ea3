// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String AUDIO_AAC = "audio/mp4a-latm";
    public static final String VIDEO_H264 = "video/avc";
}
