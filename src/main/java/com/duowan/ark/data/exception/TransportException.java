package com.duowan.ark.data.exception;

/** A transporter failed to carry a request. */
public class TransportException extends DataException {
    public TransportException() {
        super();
    }

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable reason) {
        super(message, reason);
    }
}
