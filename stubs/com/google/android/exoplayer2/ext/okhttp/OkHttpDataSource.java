// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.ext.okhttp;

import java.util.List;
import java.util.Map;

public class OkHttpDataSource {
    private static volatile Map<String, List<String>> sDomain2IpMap;

    public static void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        sDomain2IpMap = domain2IpMap;
    }
}
