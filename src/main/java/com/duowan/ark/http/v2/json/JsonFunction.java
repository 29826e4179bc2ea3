/*
 * Builds a JSON request on top of HttpFunction. getUrl joins the server URL and the function path,
 * and for GET only it appends the parameters as a UTF-8 encoded query string. onReadResponse
 * decodes the response bytes as UTF-8 JSON into getResponseType() with one shared Gson.
 * getSuperclassTypeParameter reads a declared generic type argument by reflection.
 */
package com.duowan.ark.http.v2.json;

import com.android.volley.Request;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.HttpFunction;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/** A request to getServerUrl() + getFuncPath() whose response is JSON of getResponseType(). */
public abstract class JsonFunction<T> extends HttpFunction<T> {
    private static final Gson sGson = new Gson();
    private final Map<String, String> mParams;

    public JsonFunction(Map<String, String> params) {
        mParams = params;
    }

    protected abstract String getServerUrl();

    protected abstract String getFuncPath();

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getUrl() {
        String url = getServerUrl() + getFuncPath();
        // Non-GET requests and null or empty parameter maps get the bare URL, and getParams hands
        // the same map over unchanged.
        if (getMethod() != Request.Method.GET || mParams == null || mParams.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        // Every pair ends with '&', so the last character is dropped.
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    protected T onReadResponse(NetworkResult response) throws DataException {
        try {
            return sGson.fromJson(new String(response.mRsp.data, "UTF-8"), getResponseType());
        } catch (Exception e) {
            // Any failure here, whether in the bytes, the JSON or a type mismatch, becomes a
            // ParseException that names the expected type.
            throw new ParseException("bad json for " + getResponseType(), e);
        }
    }

    /** The type argument that clazz (or a class above it) gives to base's type parameter. */
    public static Type getSuperclassTypeParameter(Class<?> clazz, Class<?> base) {
        Class<?> c = clazz;
        // Climbs until c's direct superclass is base; if base is never reached, c ends as null and
        // Object.class is returned. For class Foo extends JsonFunction<Bar>, passing JsonFunction
        // gives Bar.
        while (c != null && c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
