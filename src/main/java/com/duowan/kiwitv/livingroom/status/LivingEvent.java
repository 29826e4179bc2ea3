/*
 * Carries a LivingStatus change across the event bus, optionally with a string value or a
 * join-failure reason.
 */
package com.duowan.kiwitv.livingroom.status;

import com.duowan.livechannel.api.LiveChannelConstant;

/**
 * 直播消息
 */
public class LivingEvent {

    public static class OnLivingStatusChanged {

        public OnLivingStatusChanged(LivingStatus status) {
            mStatus = status;
        }

        public OnLivingStatusChanged(LivingStatus status, String value) {
            mStatus = status;
            mValue = value;
        }

        public OnLivingStatusChanged(LivingStatus status, LiveChannelConstant.JoinFailed reason) {
            mStatus = status;
            mReason = reason;
        }

        /**
         * Each constructor sets the status and at most one of mReason or mValue; the other stays
         * null.
         */
        public LivingStatus mStatus;
        public LiveChannelConstant.JoinFailed mReason;
        public String mValue;
    }
}
