/*
 * Reads and writes typed values in a string-keyed cache, either synchronously or through
 * listeners. Each call builds a fresh CacheStrategy and a DataEntity. That entity's parser chain
 * maps a CacheResult to its Volley Cache.Entry and the entry to a RspCache, decoding the entry
 * bytes with the caller's byte parser. Reads pass through an optional validator. Writes carry
 * expiry and refresh times in their params, while reads use zero for both. Between calls, only the
 * stateless entry parser is shared.
 */
package com.duowan.ark.data;

import com.android.volley.Cache;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.exception.ValidationException;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.CacheStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.data.validator.Validator;
import com.duowan.ark.http.v2.RspCache;

public class CacheCenter {

    /**
     * Unwraps a CacheResult into the entry it holds and wraps an entry back; it keeps no state, so
     * a single instance serves every call.
     */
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

    public <Rsp> void readCacheAsync(String cacheKey, Parser<byte[], Rsp> parser, DataListener<RspCache<Rsp>> listener) {
        // A null validator makes validateResponse skip validation.
        readCacheAsync(cacheKey, parser, null, listener);
    }

    public <Rsp> void readCacheAsync(String cacheKey, Parser<byte[], Rsp> parser, Validator<RspCache<Rsp>> validator, DataListener<RspCache<Rsp>> listener) {
        Strategy<CacheParams, CacheResult, RspCache<Rsp>> cacheStrategy = new CacheStrategy<>();
        DataEntity<CacheParams, CacheResult, RspCache<Rsp>> function = getFunction(cacheKey, parser, validator);
        // The result or failure is delivered to the listener; how and on which thread is up to
        // CacheStrategy.
        cacheStrategy.read(function, listener);
    }

    public <Rsp> RspCache<Rsp> readCache(String cacheKey, Parser<byte[], Rsp> parser) {
        return readCache(cacheKey, parser, null);
    }

    public <Rsp> RspCache<Rsp> readCache(String cacheKey, Parser<byte[], Rsp> parser, Validator<RspCache<Rsp>> validator) {
        Strategy<CacheParams, CacheResult, RspCache<Rsp>> cacheStrategy = new CacheStrategy<>();
        DataEntity<CacheParams, CacheResult, RspCache<Rsp>> function = getFunction(cacheKey, parser, validator);
        return cacheStrategy.read(function);
    }

    /**
     * Builds params from the given key and times, reporting no cache directory, then writes
     * synchronously.
     */
    public <Rsp> void write(final String cacheKey, final long expireTimeMillis, final long refreshTimeMillis, Rsp cache, Parser<byte[], Rsp> parser) {
        CacheParams params = new CacheParams() {
            @Override
            public String getCacheKey() {
                return cacheKey;
            }

            @Override
            public long getCacheExpireTimeMillis() {
                return expireTimeMillis;
            }

            @Override
            public long getCacheRefreshTimeMillis() {
                return refreshTimeMillis;
            }

            @Override
            public String getCacheDir() {
                return null;
            }
        };
        Strategy<CacheParams, CacheResult, RspCache<Rsp>> cacheStrategy = new CacheStrategy<>();
        DataEntity<CacheParams, CacheResult, RspCache<Rsp>> function = getFunction(params, parser, null);
        cacheStrategy.write(function, new RspCache<>(cache));
    }

    /**
     * The caller's params supply the key, times and directory; completion is reported to the
     * listener.
     */
    public <Rsp> void writeAsync(CacheParams params, Rsp cache, Parser<byte[], Rsp> parser, UpdateListener listener) {
        Strategy<CacheParams, CacheResult, RspCache<Rsp>> cacheStrategy = new CacheStrategy<>();
        DataEntity<CacheParams, CacheResult, RspCache<Rsp>> function = getFunction(params, parser, null);
        cacheStrategy.write(function, new RspCache<>(cache), listener);
    }

    /**
     * The types force the composition: decode goes CacheResult to Cache.Entry to RspCache, and
     * encode runs the other way.
     */
    private static <Rsp> Parser<CacheResult, RspCache<Rsp>> getCacheResultRspCacheParser(final Parser<byte[], Rsp> parser) {
        Parser<Cache.Entry, RspCache<Rsp>> rspCacheParser = new Parser<Cache.Entry, RspCache<Rsp>>() {
            @Override
            public RspCache<Rsp> decode(Cache.Entry entry) throws ParseException {
                RspCache<Rsp> rspCache;
                // A result that holds no entry decodes to an empty cache rather than failing.
                if (entry == null) {
                    rspCache = RspCache.emptyCache();
                } else {
                    long ttl = entry.ttl;
                    long softTTL = entry.softTtl;
                    // Any ParseException from the byte parser propagates out of decode.
                    Rsp rsp = parser.decode(entry.data);
                    rspCache = new RspCache<>(rsp, ttl, softTTL);
                }
                return rspCache;
            }

            @Override
            public Cache.Entry encode(RspCache<Rsp> rspCache) throws ParseException {
                Cache.Entry entry = new Cache.Entry();
                // The ttl and softTtl are copied as stored in the RspCache; the byte parser
                // encodes only the data.
                entry.ttl = rspCache.ttl;
                entry.softTtl = rspCache.softTtl;
                entry.data = parser.encode(rspCache.data);
                return entry;
            }
        };
        return sCacheResultEntryParser.transit(rspCacheParser);
    }

    /**
     * Packages params, parser and validator as the DataEntity a strategy consumes; the parser
     * chain is built when initResponseParser is called.
     */
    private <Rsp> DataEntity<CacheParams, CacheResult, RspCache<Rsp>> getFunction(final CacheParams params, final Parser<byte[], Rsp> parser, final Validator<RspCache<Rsp>> validator) {
        return new DataEntity<CacheParams, CacheResult, RspCache<Rsp>>() {
            @Override
            protected Parser<CacheResult, RspCache<Rsp>> initResponseParser() {
                return getCacheResultRspCacheParser(parser);
            }

            @Override
            public void validateResponse(RspCache<Rsp> rspRspCache) throws ValidationException {
                if (validator != null) {
                    validator.validate(rspRspCache);
                }
            }

            @Override
            public CacheParams getRequestParams() {
                return params;
            }
        };
    }

    /**
     * Params used by the read methods: the key only, zero expiry and refresh times, and no cache
     * directory.
     */
    private <Rsp> DataEntity<CacheParams, CacheResult, RspCache<Rsp>> getFunction(final String cacheKey, Parser<byte[], Rsp> parser, Validator<RspCache<Rsp>> validator) {
        CacheParams params = new CacheParams() {
            @Override
            public String getCacheKey() {
                return cacheKey;
            }

            @Override
            public long getCacheExpireTimeMillis() {
                return 0;
            }

            @Override
            public long getCacheRefreshTimeMillis() {
                return 0;
            }

            @Override
            public String getCacheDir() {
                return null;
            }
        };
        return getFunction(params, parser, validator);
    }
}
