/*
 * Parameters of a memory-cache read or write, found by cache key.
 */
package com.duowan.ark.data.transporter.param;

public interface MemoryParams extends Params {
    String getCacheKey();
}
