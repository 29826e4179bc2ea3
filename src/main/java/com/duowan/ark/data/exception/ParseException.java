/*
 * Base of JsonParseException and NoParserException, and the exception that every parser's decode
 * and encode declare; constructors forward to DataException unchanged.
 */
package com.duowan.ark.data.exception;

public class ParseException extends DataException {

    public ParseException() {
        super();
    }

    public ParseException(final String exceptionMessage) {
        super(exceptionMessage);
    }

    public ParseException(final String exceptionMessage, final Throwable reason) {
        super(exceptionMessage, reason);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
