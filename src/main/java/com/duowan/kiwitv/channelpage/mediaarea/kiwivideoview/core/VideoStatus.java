/*
 * Keeps one status value and at most one listener. updateStatus notifies only on a real change,
 * passing old then new before storing, while resetStatus returns to DEFAULT without notifying.
 */
package com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core;

import ryxq.Logger;

public abstract class VideoStatus {

    public static final String TAG = VideoStatus.class.getName();

    public static enum Status {
        DEFAULT,          // reset
        PLAYING,          // after stream started
        STOP,             // after stream stoped
        LOADING,          // play from arrivedVideoStream and before change
        RENDER_START,     // define from videoRender info 0
        RENDER_STOP,      // define from videoRender info 1
        NO_VIDEO
    }

    // callback
    public interface OnVideoStatusChangedListener {
        void onStatusChanged(Status oldStatus, Status newStatus);
    }

    private OnVideoStatusChangedListener listener = null;
    private Status status = Status.DEFAULT;

    // APIs

    public void setOnVideoStatusChangedListener(OnVideoStatusChangedListener listener) {
        this.listener = listener;
    }

    public void updateStatus(Status newStatus) {

        Logger.info(TAG, "video-view curStatus: " + status.name() + " newStatus: " + newStatus.name() + " listener: " + listener);

        // Repeats are dropped, so PLAYING reported twice fires once; during the callback the field
        // still holds the old status.
        if (!newStatus.equals(status)) {

            if (listener != null) {
                listener.onStatusChanged(status, newStatus);
            }

            status = newStatus;
        }

    }

    /**
     * Because no event fires, a later update back to the pre-reset value notifies again, as
     * DEFAULT to PLAYING.
     */
    public void resetStatus() {
        status = Status.DEFAULT;
    }

}
