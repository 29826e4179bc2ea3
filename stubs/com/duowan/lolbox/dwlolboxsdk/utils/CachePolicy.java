// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): where a request may be answered from.
package com.duowan.lolbox.dwlolboxsdk.utils;

public enum CachePolicy {
    CACHE_NET, ONLY_NET, ONLY_CACHE
}
