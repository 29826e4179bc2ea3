// A stand-in for the UDB sign-in UI SDK (a sign-in service is not rebuilt): the error a sign-in UI call ends with.
package com.yy.udbsdk;

public class UIError {
    /** No UDB server to answer. */
    public static final int ERROR_NO_SERVER = -1;

    public int errorCode;
    public String event;

    public UIError() {
    }

    public UIError(String event, int errorCode) {
        this.event = event;
        this.errorCode = errorCode;
    }
}
