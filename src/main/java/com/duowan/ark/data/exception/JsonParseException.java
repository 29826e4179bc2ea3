/*
 * A ParseException that also keeps the response text it was built with in mResponse, which every
 * constructor sets; the response always comes first, so in the two-string form the second argument
 * is the message.
 */
package com.duowan.ark.data.exception;

public class JsonParseException extends ParseException {
    public final String mResponse;

    public JsonParseException(final String response) {
        // The implicit no-argument ParseException constructor runs here, so the message is empty.
        mResponse = response;
    }

    public JsonParseException(final String response, final String exceptionMessage) {
        super(exceptionMessage);
        mResponse = response;
    }

    public JsonParseException(final String response, final String exceptionMessage,
                              final Throwable reason) {
        super(exceptionMessage, reason);
        mResponse = response;
    }

    public JsonParseException(String response, Throwable cause) {
        super(cause);
        mResponse = response;
    }
}
