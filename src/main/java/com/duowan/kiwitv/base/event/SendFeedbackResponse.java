/*
 * Reports the int result of sending feedback with the caller's int context.
 */
package com.duowan.kiwitv.base.event;

public class SendFeedbackResponse {

    public final int context;
    public final int result;

    public SendFeedbackResponse(final int context, int result) {
        this.context = context;
        this.result = result;
    }
}
