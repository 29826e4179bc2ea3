/*
 * Names a JCE response's servant, function, code and response keys, and its proxy.
 */
package com.duowan.ark.data.transporter.param;

public interface JceResponseParams<T> extends Params {
    String getServantName();

    String getFuncName();

    String getCodeKey();

    String getResponseKey();

    T getProxy();
}
