package com.duowan.ark.data.transporter.param;

public interface FileParams extends MemoryParams {
    long getCacheExpireTimeMillis();

    long getCacheRefreshTimeMillis();

    /** Cache folder; null for the default one. */
    String getCacheDir();
}
