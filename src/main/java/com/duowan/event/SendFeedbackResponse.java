/*
 * Holds an int context and an int result, both fixed at construction.
 */
package com.duowan.event;

public class SendFeedbackResponse {
    public final int context;
    public final int result;

    public SendFeedbackResponse(int context, int result) {
        this.context = context;
        this.result = result;
    }
}
