package com.duowan.kiwitv.livingroom.status;

/**
 * Play state of the living room, as the activity tracks it.
 */
public class LivingRoomStatus {

    public enum status {
        INVALID, LIVING_PLAYING, LIVING_END
    }
}
