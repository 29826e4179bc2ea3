/*
 * Data error raised when no strategy fits the request, with the usual three DataException
 * constructors.
 */
package com.duowan.ark.data.exception;

/** No strategy fits the request. */
public class NoStrategyException extends DataException {
    public NoStrategyException() {
        super();
    }

    public NoStrategyException(String message) {
        super(message);
    }

    public NoStrategyException(String message, Throwable reason) {
        super(message, reason);
    }
}
