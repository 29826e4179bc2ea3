package com.duowan.ark.data.exception;

/** The request was refused for lack of permission. */
public class PermissionException extends DataException {
    public PermissionException() {
        super();
    }

    public PermissionException(String message) {
        super(message);
    }

    public PermissionException(String message, Throwable reason) {
        super(message, reason);
    }
}
