/*
 * Root checked exception of the data layer; the no-argument form passes an empty message, so
 * getMessage() returns an empty string rather than null.
 */
package com.duowan.ark.data.exception;

public class DataException extends Exception{

    public DataException() {
        super("");
    }

    public DataException(final String exceptionMessage) {
        super(exceptionMessage);
    }

    public DataException(final String exceptionMessage, final Throwable reason) {
        super(exceptionMessage, reason);
    }

    public DataException(Throwable cause) {
        super(cause);
    }

}
