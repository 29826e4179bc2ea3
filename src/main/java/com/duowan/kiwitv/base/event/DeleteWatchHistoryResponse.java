/*
 * Reports whether deleting one watch-history entry succeeded, with the caller's context and that
 * entry's list position.
 */
package com.duowan.kiwitv.base.event;

public class DeleteWatchHistoryResponse {
    public final int context;
    public final int position;
    public final boolean result;

    public DeleteWatchHistoryResponse(final int context, int position, boolean result) {
        this.context = context;
        this.position = position;
        this.result = result;
    }
}
