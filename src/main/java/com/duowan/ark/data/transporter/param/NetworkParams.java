package com.duowan.ark.data.transporter.param;

/** An HTTP request whose response may be cached, or read from test data. */
public interface NetworkParams<Rsp> extends HttpParams, CacheParams {
    boolean testDataEnabled();

    String testDataFolderPath();

    String testDataFileName();

    Class<? extends Rsp> getResponseType();

    boolean shouldUseCustomCache();
}
