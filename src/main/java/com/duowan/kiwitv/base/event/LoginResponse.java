/*
 * Reports a login attempt's int result code with the caller's int context.
 */
package com.duowan.kiwitv.base.event;

public class LoginResponse {
    public final int context;
    public final int result;

    public LoginResponse(final int context, final int result) {
        this.context = context;
        this.result = result;
    }
}
