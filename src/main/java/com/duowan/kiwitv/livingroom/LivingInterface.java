/*
 * Lets the entrance close a live-room screen; declares two empty event types.
 */
package com.duowan.kiwitv.livingroom;

public interface LivingInterface {

    void leaveChannelAndFinish(boolean forceExit, boolean reportExit);

    class ForceLeaveChannel {
    }

    class ForceLeaveChannelFromVideoPlay {
    }
}
