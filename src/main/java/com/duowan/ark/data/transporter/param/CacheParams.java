package com.duowan.ark.data.transporter.param;

/** Parameters of a cache read or write, in memory and on disk. */
public interface CacheParams extends FileParams {
}
