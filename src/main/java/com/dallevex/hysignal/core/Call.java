/*
 * Defines a request handle that can run asynchronously with a callback or be cancelled.
 */
package com.dallevex.hysignal.core;

public interface Call {
    Request request();

    void enqueue(Callback callback);

    void cancel();
}
