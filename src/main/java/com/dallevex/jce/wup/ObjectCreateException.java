/*
 * Unchecked exception that keeps any given exception as its cause.
 */
package com.dallevex.jce.wup;

public class ObjectCreateException extends RuntimeException {

    public ObjectCreateException(Exception e) {
        super(e);
    }
}
