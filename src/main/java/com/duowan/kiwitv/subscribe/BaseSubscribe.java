/*
 * Base for subscription list entries, which pair a type constant with an item payload.
 */
package com.duowan.kiwitv.subscribe;

public abstract class BaseSubscribe<T> {
    public static final int TYPE_TIPS_LIVING = 0;
    public static final int TYPE_TIPS_UNLIVING = 1;
    public static final int TYPE_LIVING = 2;
    public static final int TYPE_NO_LIVING = 3;

    public T mData;

    public abstract int getType();

    public abstract T getData();
}
