// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

public final class Format {
    public String sampleMimeType;
    public List<byte[]> initializationData = Collections.emptyList();
}
