/*
 * Keeps RspCache objects in one process-wide LRU map keyed by the params' cache key. Reads, writes
 * and listener callbacks all happen immediately on the caller's thread.
 */
package com.duowan.ark.data.transporter;

import android.util.LruCache;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.http.v2.RspCache;

/**
 * memory cache
 */
public class MemoryTransporter extends Transporter<MemoryParams, MemoryResult> {

    /**
     * Static, so all instances share it. The capacity of 20 counts entries because sizeOf is not
     * overridden, and putting a 21st key evicts the least recently used entry.
     */
    private static LruCache<String, RspCache> sCache = new LruCache<String, RspCache>(20);

    public MemoryTransporter() {
    }

    @Override
    public MemoryResult read(MemoryParams memoryParams) {
        return new MemoryResult(sCache.get(memoryParams.getCacheKey()));
    }

    @Override
    public void read(MemoryParams memoryParams, TransportRequestListener<MemoryResult> listener) {
        try {
            // The listener runs before this method returns, and a DataException thrown by its
            // onResponse is sent back to its onError.
            listener.onResponse(read(memoryParams), this);
        } catch (DataException e) {
            listener.onError(e, this);
        }
    }

    @Override
    public void write(MemoryParams params, MemoryResult rsp) {
        // android.util.LruCache.put throws NullPointerException for a null key or value, so a
        // MemoryResult with a null mRsp cannot be stored.
        sCache.put(params.getCacheKey(), rsp.mRsp);
    }

    @Override
    public void write(MemoryParams params, MemoryResult rsp, UpdateListener updateListener) {
        write(params, rsp);
        updateListener.onUpdateSucceed();
    }

    @Override
    public boolean cancel(MemoryParams memoryParams) {
        return false;
    }


}
