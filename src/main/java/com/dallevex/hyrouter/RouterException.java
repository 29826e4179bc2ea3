/*
 * Unchecked router error whose message is built with String.format from a pattern and its
 * arguments.
 */
package com.dallevex.hyrouter;

public class RouterException extends RuntimeException {

    private static final long serialVersionUID = -291255938464653L;

    RouterException(String msg, Object... args) {
        super(String.format(msg, args));
    }

    RouterException(Throwable error, String msg, Object... args) {
        super(String.format(msg, args), error);
    }

}
