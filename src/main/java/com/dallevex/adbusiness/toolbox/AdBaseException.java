/*
 * Unchecked exception that can carry either a status code or a request URL. Only the (int, String)
 * constructor sets statusCode and only the (String, String) one sets reqUrl; in every other case
 * getStatusCode returns 0 and getReqUrl returns null.
 */
package com.dallevex.adbusiness.toolbox;

public class AdBaseException extends RuntimeException {

    private int statusCode;
    private String reqUrl;

    public AdBaseException() {
    }

    public AdBaseException(int returnCode, String msg) {
        super(msg);
        this.statusCode = returnCode;
    }

    public AdBaseException(String url, String msg) {
        super(msg);
        this.reqUrl = url;
    }

    public AdBaseException(String message) {
        super(message);
    }

    public AdBaseException(Throwable cause) {
        super(cause);
    }

    public AdBaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReqUrl() {
        return reqUrl;
    }
}
