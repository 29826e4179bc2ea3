/*
 * Base class for JSON HTTP requests. Every instance shares one static executor that wraps a
 * VolleyTransporter in TransporterHolder.ApiStatProxy. The response class is resolved from the
 * subclass's generic argument.
 */
package com.duowan.base;

import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.http.v2.json.JsonFunction;
import com.duowan.biz.wup.TransporterHolder;

import java.util.Map;

public abstract class KiwiJsonFunction<T> extends JsonFunction<T> {

    public static final TransporterHolder.ApiStatProxy EXECUTOR = new TransporterHolder.ApiStatProxy(new VolleyTransporter(), false);

    public KiwiJsonFunction(Map<String, String> params) {
        super(params);
        setFunctionExecutor(EXECUTOR);
    }

    @Override
    public Class<T> getResponseType() {
        // Passes the runtime subclass and KiwiJsonFunction.class to getSuperclassTypeParameter,
        // then casts the result through a raw Class, so the unchecked conversion to Class<T>
        // happens here.
        return (Class) getSuperclassTypeParameter(getClass(), KiwiJsonFunction.class);
    }
}
