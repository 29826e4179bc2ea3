// A stand-in for the UDB sign-in UI SDK (a sign-in service is not rebuilt): the error a sign-in UI call ends with.
package com.yy.udbsdk;

public class UIError {
    public int errorCode;
    public String event;
}
