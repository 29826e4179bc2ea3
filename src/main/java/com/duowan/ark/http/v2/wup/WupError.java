package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.exception.DataException;
import com.duowan.taf.jce.JceStruct;

/**
 * A WUP call that the server answered with a nonzero return code (mCode), or with no packet; mResponse is
 * the decoded body, if any.
 */
public class WupError extends DataException {
    public final int mCode;
    public final String mFuncName;
    public final JceStruct mResponse;

    public WupError(String message) {
        this(message, null, 0, null, null, false);
    }

    public WupError(String message, Throwable cause, int code, String funcName, JceStruct response, boolean printEntity) {
        super(printEntity && response != null ? message + "\n" + response : message, cause);
        mCode = code;
        mFuncName = funcName;
        mResponse = response;
    }
}
