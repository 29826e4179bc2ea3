/*
 * Wraps one FLV-over-HTTP link status value from the SDK in an event holder whose only field is
 * set by the constructor.
 */
package com.duowan.media.media;

import com.dallevex.sdk.live.YCMessage;

public class MediaEvent {

    public static class FlvLinkStatus {
        public YCMessage.FlvOverHttpLinkStatus mFlvOverHttpLinkStatus;

        public FlvLinkStatus(YCMessage.FlvOverHttpLinkStatus status) {
            mFlvOverHttpLinkStatus = status;
        }
    }
}
