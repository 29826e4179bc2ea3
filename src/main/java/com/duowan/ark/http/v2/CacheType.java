package com.duowan.ark.http.v2;

/** Where a function's response comes from. */
public enum CacheType {
    /** The network only. */
    NetOnly,
    /** The network; the cache when the network fails. */
    NetFirst,
    /** The cache while it is fresh; else the network. */
    CacheFirst
}
