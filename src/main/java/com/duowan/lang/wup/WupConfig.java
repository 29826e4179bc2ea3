package com.duowan.lang.wup;

import java.util.HashMap;
import java.util.Map;

/**
 * What a WupProtocol sends: servant, function, the named request values, and the cache key/expiry of its answer.
 */
public class WupConfig {
    public String servantName;

    public String funcName;

    public String cacheKey;

    public int cacheExpire = 0;

    public final Map<String, Object> params = new HashMap<String, Object>();

    public void setParam(String key, Object value) {
        params.put(key, value);
    }
}
