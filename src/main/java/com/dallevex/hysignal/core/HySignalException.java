/*
 * Checked exception that carries an error type and an error code as public final fields, and puts
 * both numbers into its message text.
 */
package com.dallevex.hysignal.core;

public class HySignalException extends Exception {
    public final int errType;
    public final int errCode;

    public HySignalException(int errType, int errCode) {
        super("hysignal errType=" + errType + ", errCode=" + errCode);
        this.errType = errType;
        this.errCode = errCode;
    }
}
