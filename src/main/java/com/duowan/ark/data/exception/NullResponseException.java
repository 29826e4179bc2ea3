/*
 * A ValidationException subtype with no extra state, so callers can catch it as itself, as a
 * ValidationException or as any DataException.
 */
package com.duowan.ark.data.exception;

public class NullResponseException extends ValidationException {

    public NullResponseException() {
        super();
    }

    public NullResponseException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public NullResponseException(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public NullResponseException(Throwable cause) {
        super(cause);
    }

}
