package com.duowan.lang.db.cache;

/** One row of the dbCache table. */
public class CacheEntity {
    public String key;
    public String category;
    public int dataType;
    public byte[] value;
    public long updateTime;
    public long expireTime;
}
