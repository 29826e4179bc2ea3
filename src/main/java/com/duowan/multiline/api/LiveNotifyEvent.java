package com.duowan.multiline.api;

/**
 * Sent when the presenter begins or ends living.
 */
public interface LiveNotifyEvent {
    class OnBeginLiving {
    }

    class OnEndLiving {
    }
}
