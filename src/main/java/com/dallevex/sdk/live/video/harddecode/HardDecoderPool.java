package com.dallevex.sdk.live.video.harddecode;

import java.util.ArrayDeque;

/**
 * Idle hardware decoding paths kept for reuse.
 */
public class HardDecoderPool {
    private static final ArrayDeque<HardDecodeWay> sIdle = new ArrayDeque<>();

    /** @return an idle path, or null when there is none. */
    public static synchronized HardDecodeWay BorrowDecoder() {
        return sIdle.poll();
    }

    public static synchronized void ReturnDecoder(HardDecodeWay way) {
        if (way != null) {
            sIdle.add(way);
        }
    }

    public static synchronized void Release() {
        for (HardDecodeWay way : sIdle) {
            way.Quit();
        }
        sIdle.clear();
    }
}
