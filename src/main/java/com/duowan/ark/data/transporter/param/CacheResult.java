/*
 * Wraps a Volley cache entry as a transporter Result.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.Cache;

public class CacheResult extends Result<Cache.Entry> {
    public CacheResult(Cache.Entry rsp) {
        super(rsp);
    }
}
