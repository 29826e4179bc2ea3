/*
 * Holds an int context and a boolean result, both fixed at construction.
 */
package com.duowan.event;

public class DeleteAllWatchHistoryResponse {
    public final int context;
    public final boolean result;

    public DeleteAllWatchHistoryResponse(int context, boolean result) {
        this.context = context;
        this.result = result;
    }
}
