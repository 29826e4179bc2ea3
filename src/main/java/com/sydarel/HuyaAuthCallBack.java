package com.sydarel;

/**
 * The answer to one sign-in request, read as the given response class; null when the request
 * failed.
 */
public abstract class HuyaAuthCallBack<T> {
    private final Class<T> mClass;

    public HuyaAuthCallBack(Class<T> clazz) {
        mClass = clazz;
    }

    public abstract void hyCallBack(T response);
}
