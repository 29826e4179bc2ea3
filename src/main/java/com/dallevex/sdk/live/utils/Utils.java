package com.dallevex.sdk.live.utils;

import java.util.Locale;

public class Utils {

    /** Whether the URL is fetched over the network (http, https, rtmp, rtsp) rather than a local file. */
    public static boolean checkIsNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("rtmp://") || lower.startsWith("rtsp://");
    }
}
