/*
 * Holds an int context, an int position and a boolean result, all fixed at construction.
 */
package com.duowan.event;

public class DeleteWatchHistoryResponse {
    public final int context;
    public final int position;
    public final boolean result;

    public DeleteWatchHistoryResponse(int context, int position, boolean result) {
        this.context = context;
        this.position = position;
        this.result = result;
    }
}
