/*
 * Generic interface with one accessor that returns a value of type T.
 */
package com.duowan.ark.framework.service;

public interface AbsUI<T> {
    public abstract T get();
}
