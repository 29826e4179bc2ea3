package com.duowan.kiwitv.base.datasource;

import com.duowan.lang.wup.Address;

/**
 * 地址工厂,为http请求提供请求地址
 */
public interface AddressFactory {
    /**
     * Used when a call has no address of its own; a null result makes the call fail with
     * ERR_BUILD.
     */
    Address getAddress();

    /**
     * 请求失败时调用此方法通知AddressFactory
     * @param address 失败时使用的 {@link Address}
     * @param ex      失败的异常信息，可能为null
     */
    void onError(Address address, Throwable ex);
}
