/*
 * Base for cached data functions that act as their own CacheParams. Request params return the
 * object itself, and the default strategy is a fresh CacheStrategy. Expiry and refresh times
 * default to one day and one minute. Update, error and cancel callbacks do nothing. Subclasses
 * supply the key, directory, parser and response handling.
 */
package com.duowan.ark.data;

import com.android.volley.Cache;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.CacheStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;

public abstract class MemoryDiscFunction<Rsp> extends DataFunction<CacheParams, CacheResult, Rsp> implements CacheParams {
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
    public void onError(DataException error, Transporter<?, ?> transporter) {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public long getCacheExpireTimeMillis() {
        // 86400000 ms is 24 × 60 × 60 × 1000, that is, one day.
        return 86400000;
    }

    @Override
    public long getCacheRefreshTimeMillis() {
        // 60000 ms is one minute.
        return 60000;
    }

    private static Parser<CacheResult, Cache.Entry> sCacheResultEntryParser = new Parser<CacheResult, Cache.Entry>() {
        @Override
        public Cache.Entry decode(CacheResult result) throws ParseException {
            return result.mRsp;
        }

        @Override
        public CacheResult encode(Cache.Entry entry) throws ParseException {
            return new CacheResult(entry);
        }
    };

    @Override
    protected Strategy<CacheParams, CacheResult, Rsp> getDefaultStrategy() {
        return new CacheStrategy<>();
    }

    @Override
    public CacheParams getRequestParams() {
        // The instance itself supplies the key, times and directory, so subclass overrides take
        // effect directly.
        return this;
    }

    /**
     * Sample usage: an anonymous subclass with a null parser, key and directory, started with
     * readAsync.
     */
    public static void main(String[] args) {
        new MemoryDiscFunction<String>() {

            @Override
            protected Parser<CacheResult, String> initResponseParser() {
                return null;
            }

            @Override
            public void onResponse(String rsp, Transporter<?, ?> transporter) {

            }

            @Override
            public void onProducerEvent(int eventType) {

            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public String getCacheDir() {
                return null;
            }
        }.readAsync();
    }
}
