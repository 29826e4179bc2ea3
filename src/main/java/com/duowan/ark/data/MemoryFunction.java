/*
 * Reads a value from memory by key. The instance is its own MemoryParams, the default strategy is
 * a fresh MemoryStrategy, and responses decode through a new MemoryParser. Every callback is
 * empty, so subclasses override only the ones they need, such as onResponse.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.parser.MemoryParser;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.MemoryStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;

public class MemoryFunction<Rsp> extends DataFunction<MemoryParams, MemoryResult, Rsp> implements MemoryParams {

    /**
     * The lookup key, fixed at construction and returned by getCacheKey.
     */
    private String mCacheKey;

    public MemoryFunction(String cacheKey) {
        mCacheKey = cacheKey;
    }

    @Override
    public void onUpdateSucceed() {

    }

    @Override
    public void onUpdateError(DataException error) {

    }

    @Override
    public void onUpdateCancelled() {

    }

    @Override
    public void onResponse(Rsp rsp, Transporter<?, ?> transporter) {

    }

    @Override
    public void onError(DataException error, Transporter<?, ?> transporter) {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onProducerEvent(int eventType) {

    }

    @Override
    protected Strategy<MemoryParams, MemoryResult, Rsp> getDefaultStrategy() {
        return new MemoryStrategy<>();
    }

    @Override
    protected Parser<MemoryResult, Rsp> initResponseParser() {
        // A new parser is created on each call to this hook.
        return new MemoryParser<>();
    }

    @Override
    public MemoryParams getRequestParams() {
        return this;
    }

    @Override
    public String getCacheKey() {
        return mCacheKey;
    }

    /**
     * Sample usage: a synchronous read with an empty key, where read returns the decoded value to
     * the caller.
     */
    public static void main(String[] args) {
        String rsp = new MemoryFunction<String>("") {
            @Override
            public void onResponse(String rsp, Transporter<?, ?> transporter) {
                super.onResponse(rsp, transporter);
            }
        }.read();
    }
}
