/*
 * A ParseException subtype with no extra state whose constructors forward unchanged, keeping the
 * empty message of the no-argument form.
 */
package com.duowan.ark.data.exception;

public class NoParserException extends ParseException {

    public NoParserException() {
        super();
    }

    public NoParserException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public NoParserException(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public NoParserException(Throwable cause) {
        super(cause);
    }
}
