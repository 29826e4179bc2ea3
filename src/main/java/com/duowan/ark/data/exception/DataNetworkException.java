/*
 * A DataException subtype that adds no state; each constructor forwards unchanged, so the
 * no-argument form inherits the empty-message default.
 */
package com.duowan.ark.data.exception;

public class DataNetworkException extends DataException {

    public DataNetworkException() {
        super();
    }

    public DataNetworkException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public DataNetworkException(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public DataNetworkException(Throwable cause) {
        super(cause);
    }
}
