package com.android.internal.util;

/** The hidden platform interface that Fresco 1.5.0 uses and SDK 35 (the host) no longer has. */
public interface Predicate<T> {
    boolean apply(T t);
}
