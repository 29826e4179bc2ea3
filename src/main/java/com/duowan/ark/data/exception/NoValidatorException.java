package com.duowan.ark.data.exception;

/** A response could not be validated: no validator is set. */
public class NoValidatorException extends ValidationException {
    public NoValidatorException() {
        super();
    }

    public NoValidatorException(String message) {
        super(message);
    }

    public NoValidatorException(String message, Throwable reason) {
        super(message, reason);
    }
}
