package com.duowan.ark.data.exception;

/** The request was not sent: no network is available. */
public class NoAvailableNetworkException extends DataNetworkException {
    public NoAvailableNetworkException() {
        super();
    }

    public NoAvailableNetworkException(String message) {
        super(message);
    }

    public NoAvailableNetworkException(String message, Throwable reason) {
        super(message, reason);
    }
}
