/*
 * Reports the boolean outcome of clearing all watch history, tagged with the caller's int context.
 */
package com.duowan.kiwitv.base.event;

public class DeleteAllWatchHistoryResponse {

    public final int context;
    public final boolean result;

    public DeleteAllWatchHistoryResponse(final int context, boolean result) {
        this.context = context;
        this.result = result;
    }
}
