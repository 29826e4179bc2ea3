/*
 * Exception holding the HTTP status code of an unsuccessful response.
 */
package com.duowan.kiwitv.base.datasource;

/**
 * http返回码异常
 */

public class HttpResponseCodeException extends Exception {
    public final int code;

    public HttpResponseCodeException(int code) {
        this.code = code;
    }
}
