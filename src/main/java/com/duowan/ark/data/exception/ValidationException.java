/*
 * DataException subtype extended by NullResponseException; it adds no state and forwards each
 * constructor unchanged, keeping the empty-message default of the no-argument form.
 */
package com.duowan.ark.data.exception;

public class ValidationException extends DataException {

    public ValidationException() {
        super();
    }

    public ValidationException(final String exceptionMessage) {
        super(exceptionMessage);
    }

    public ValidationException(final String exceptionMessage, final Throwable reason) {
        super(exceptionMessage, reason);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }
}
