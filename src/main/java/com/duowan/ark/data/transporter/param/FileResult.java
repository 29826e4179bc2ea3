/*
 * Wraps a Volley Cache.Entry in a Result, as a type separate from CacheResult.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.Cache;

public class FileResult extends Result<Cache.Entry>{
    public FileResult(Cache.Entry rsp) {
        super(rsp);
    }
}
