package com.duowan.biz.wup.api;

/**
 * Gives the transport type (TransporterHolder.ONLY_HTTP, MULITI_HTTP, ONLY_MARS) for a "servant#function" key.
 */
public interface IFunctionTranspotModule {

    int getTransportType(String transportKey);
}
