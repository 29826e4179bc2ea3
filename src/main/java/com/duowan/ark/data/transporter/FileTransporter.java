/*
 * Stores and fetches Volley Cache.Entry values through HttpClient's static cache helpers, keyed by
 * the params' cache directory and cache key. Listener reads run the synchronous read on
 * HttpClient's cache executor. Writes first stamp absolute expiry times into entries that carry
 * none, then store them.
 */
package com.duowan.ark.data.transporter;

import com.android.volley.Cache;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.param.FileParams;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.http.HttpClient;

/**
 * http file cache
 */
public class FileTransporter extends Transporter<FileParams, FileResult> {
    @Override
    public FileResult read(FileParams fileParams) {
        return new FileResult(HttpClient.getCache(fileParams.getCacheDir(), fileParams.getCacheKey()));
    }

    @Override
    public void read(final FileParams fileParams, final TransportRequestListener<FileResult> listener) {
        HttpClient.sCacheHandlerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The read method declares no checked exception, so this catch handles a
                    // DataException thrown by the listener's own onResponse and reports it back to
                    // the same listener's onError.
                    listener.onResponse(read(fileParams), FileTransporter.this);
                } catch (DataException e) {
                    listener.onError(e, FileTransporter.this);
                }
            }
        });
    }

    @Override
    public void write(FileParams params, FileResult rsp) {
        Cache.Entry entry = parseEntry(params, rsp);
        HttpClient.setCache(params.getCacheDir(), params.getCacheKey(), entry);
    }

    @Override
    public void write(FileParams params, FileResult rsp, UpdateListener updateListener) {
        Cache.Entry entry = parseEntry(params, rsp);
        HttpClient.setDiscCacheAsync(params.getCacheDir(), params.getCacheKey(), entry);
        // Called as soon as setDiscCacheAsync returns, with no result checked, so it does not
        // confirm the entry was stored.
        updateListener.onUpdateSucceed();
    }

    private Cache.Entry parseEntry(FileParams params, FileResult rsp) {
        Cache.Entry entry = rsp.mRsp;
        if (entry != null) {
            final long now = System.currentTimeMillis();
            // Zero means unset, so only unset fields get now plus the configured duration, and the
            // entry is changed in place. The negative check catches long overflow: for example, a
            // duration near Long.MAX_VALUE added to now wraps below zero and is clamped to
            // Long.MAX_VALUE.
            if (entry.softTtl == 0) {
                long softExpireTime = now + params.getCacheRefreshTimeMillis();
                if (softExpireTime < 0) {
                    softExpireTime = Long.MAX_VALUE;
                }
                entry.softTtl = softExpireTime;
            }
            if (entry.ttl == 0) {
                long expireTime = now + params.getCacheExpireTimeMillis();
                if (expireTime < 0) {
                    expireTime = Long.MAX_VALUE;
                }
                entry.ttl = expireTime;
            }
        }
        return entry;
    }

    @Override
    public boolean cancel(FileParams fileParams) {
        return false;
    }

}
