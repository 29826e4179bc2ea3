// A stand-in for the YY media SDK's ring player (an audio engine is not rebuilt): plays no ring.
package com.norletix.video;

import com.duowan.mobile.mediaproxy.ChannelSession;

public class BrowseAudioFile {
    public static void PlayCustomRing(ChannelSession session) {
    }
}
