/*
 * Unchecked exception whose message is the given JavaScript stack trace.
 */
package com.facebook.react.common;

public class JavascriptSoftException extends RuntimeException{
    public JavascriptSoftException(String jsStackTrace){
        super(jsStackTrace);
    }
}
