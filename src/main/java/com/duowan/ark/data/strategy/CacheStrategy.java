/*
 * Reads responses through two cache levels, trying the memory cache first and then the file cache.
 * A file hit is decoded and validated through the entity, then copied into memory so the next read
 * is served from there. Writes go to both levels: memory keeps the decoded response and the file
 * cache keeps the entity-encoded entry. The synchronous and listener-based reads use the same
 * lookup order, and cancel is forwarded to both transporters.
 */
package com.duowan.ark.data.strategy;

import com.android.volley.Cache;
import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.exception.CacheNotFoundError;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.FileTransporter;
import com.duowan.ark.data.transporter.MemoryTransporter;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.http.v2.RspCache;

/**
 * optimize storage strategy, use both file and memory storage
 */
public class CacheStrategy<Rsp> extends Strategy<CacheParams, CacheResult, Rsp> {

    private MemoryTransporter mMemoryTransporter;
    private FileTransporter mFileTransporter;

    /**
     * Memory entries live in MemoryTransporter's static LruCache, so every CacheStrategy instance
     * sees the same memory entries even though each one creates its own transporter objects.
     */
    public CacheStrategy() {
        mMemoryTransporter = new MemoryTransporter();
        mFileTransporter = new FileTransporter();
    }

    @Override
    public Rsp read(final DataEntity<? extends CacheParams, CacheResult, Rsp> entity) {
        final CacheParams params = entity.getRequestParams();
        MemoryResult memoryResult = mMemoryTransporter.read(params);
        RspCache<Rsp> memoryCache;
        try {
            memoryCache = (RspCache<Rsp>) memoryResult.mRsp;
        } catch (ClassCastException e) {
            memoryCache = null;
        }
        // An empty cache object counts as a miss and falls through to the file level, just like a
        // null one.
        if (memoryCache != null && !memoryCache.isEmpty()) {
            return memoryCache.data;
        }
        // A miss falls back to the file cache on the caller's thread, as the asynchronous read
        // does; a missing, undecodable or invalid entry gives null.
        final Cache.Entry entry = mFileTransporter.read(params).mRsp;
        if (entry == null) {
            return null;
        }
        // Decode or validation failures raise DataException and give null without caching
        // anything. On success, memory gets the file entry's own ttl and softTtl, so the memory
        // copy carries the same expiry values as the stored entry.
        try {
            Rsp rsp = entity.decodeResponse(new CacheResult(entry));
            entity.validateResponse(rsp);
            mMemoryTransporter.write(params, new MemoryResult(
                    new RspCache<Rsp>(rsp, entry.ttl, entry.softTtl)));
            return rsp;
        } catch (DataException e) {
            return null;
        }
    }

    @Override
    public void read(final DataEntity<? extends CacheParams, CacheResult, Rsp> entity,
            final DataListener<Rsp> listener) {
        final CacheParams params = entity.getRequestParams();
        MemoryResult memoryResult = mMemoryTransporter.read(params);
        RspCache<Rsp> memoryCache = null;
        try {
            memoryCache = (RspCache<Rsp>) memoryResult.mRsp;
        } catch (ClassCastException e) {
            //if happen exception, use a new cache
            memoryCache = RspCache.emptyCache();
        }
        // A memory hit answers on the calling thread and names the memory transporter as the
        // source. A miss defers to the file transporter, which answers on HttpClient's cache
        // executor.
        if (memoryCache != null && !memoryCache.isEmpty()) {
            listener.onResponse(memoryCache.data, mMemoryTransporter);
        } else {
            mFileTransporter.read(params, new TransportRequestListener<FileResult>() {
                @Override
                public void onResponse(FileResult response, Transporter<?, ?> transporter) throws DataException {
                    final Cache.Entry entry = response.mRsp;
                    if (entry == null) {
                        listener.onError(new CacheNotFoundError(), transporter);
                    } else {
                        //save in memory and then response it
                        Rsp rsp = entity.decodeResponse(new CacheResult(entry));
                        entity.validateResponse(rsp); //make sure rsp is valid
                        mMemoryTransporter.write(params, new MemoryResult(
                                new RspCache<Rsp>(rsp, entry.ttl, entry.softTtl)));
                        listener.onResponse(rsp, transporter);
                    }
                }

                @Override
                public void onError(DataException error, Transporter<?, ?> transporter) {
                    // Before the error is reported, a null entry for this key is handed to the
                    // file cache; FileTransporter.parseEntry leaves null entries untouched.
                    mFileTransporter.write(params, new FileResult(null));
                    listener.onError(error, transporter);

                }

                @Override
                public void onCancelled() {
                    listener.onRequestCancelled();
                }

                @Override
                public void onProducerEvent(int step) {
                    listener.onProducerEvent(step);
                }
            });
        }

    }

    /**
     * Memory is written first, with the params' expire and refresh millis passed as ttl and
     * softTtl. The file level then gets the encoded entry, whose zero ttl or softTtl
     * FileTransporter.parseEntry turns into absolute times. If encoding fails, the error is only
     * printed: the memory copy stays written and the file copy is left as it was.
     */
    @Override
    public void write(DataEntity<? extends CacheParams, CacheResult, Rsp> entity, Rsp rsp) {
        CacheParams params = entity.getRequestParams();
        //save file and memory
        mMemoryTransporter.write(params, new MemoryResult(
                new RspCache<Rsp>(rsp, params.getCacheExpireTimeMillis(), params.getCacheRefreshTimeMillis())));
        try {
            CacheResult mCacheResult = entity.encodeResponse(rsp);
            Cache.Entry cache = mCacheResult.mRsp;
            mFileTransporter.write(params, new FileResult(cache));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same two-level write, but updateListener is handed to both transporters, so it
     * gets one onUpdateSucceed per level reached. That means two calls on success, or only the
     * memory one if encoding throws ParseException.
     */
    @Override
    public void write(DataEntity<? extends CacheParams, CacheResult, Rsp> entity, Rsp rsp,
            UpdateListener updateListener) {
        CacheParams params = entity.getRequestParams();
        mMemoryTransporter.write(params, new MemoryResult(
                new RspCache<Rsp>(rsp, params.getCacheExpireTimeMillis(), params.getCacheRefreshTimeMillis())),
                updateListener);
        try {
            CacheResult mCacheResult = entity.encodeResponse(rsp);
            Cache.Entry cache = mCacheResult.mRsp;
            mFileTransporter.write(params, new FileResult(cache), updateListener);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both transporters' cancel methods just return false, so this call changes no state at either
     * level.
     */
    @Override
    public void cancel(DataEntity<? extends CacheParams, CacheResult, Rsp> entity) {
        final CacheParams params = entity.getRequestParams();
        mMemoryTransporter.cancel(params);
        mFileTransporter.cancel(params);
    }

}
