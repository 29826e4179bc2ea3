/*
 * Event reporting a living-status change. Each constructor sets the status and at most one extra
 * detail, either a string value or a join-failure reason, and leaves the other field null.
 */
package com.duowan.event;

import com.duowan.livechannel.api.LiveChannelConstant;

public class LivingEvent {

    public static class OnLivingStatusChanged {
        public LivingStatus mStatus;

        public LiveChannelConstant.JoinFailed mReason;

        public String mValue;

        public OnLivingStatusChanged(LivingStatus status) {
            this.mStatus = status;
        }

        public OnLivingStatusChanged(LivingStatus status, String value) {
            this.mStatus = status;
            this.mValue = value;
        }

        public OnLivingStatusChanged(LivingStatus status, LiveChannelConstant.JoinFailed reason) {
            this.mStatus = status;
            this.mReason = reason;
        }
    }
}
