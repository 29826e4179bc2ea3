package com.duowan.ark.data.exception;

/** No cached entry exists for the key. */
public class CacheNotFoundError extends DataException {
    public CacheNotFoundError() {
        super();
    }

    public CacheNotFoundError(String message) {
        super(message);
    }

    public CacheNotFoundError(String message, Throwable reason) {
        super(message, reason);
    }
}
