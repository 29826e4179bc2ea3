/*
 * Shared integer constants for the live player: scaling modes, render types and playback use
 * cases.
 */
package com.duowan.kiwi.player;

/**
* 直播相关常量
*/
public class LivePlayerConstant {

    /**
     * Marker annotation with no members; the SCALE_ values below are plain ints.
     */
    public @interface PlayerScallMode{}
    public static final int SCALE_FIT = 0;
    public static final int SCALE_MATCH = 1;
    public static final int SCALE_CLIP = 2;

    public static final int RENDER_VR = 1;
    public static final int RENDER_2D = 2;
    public static final int RENDER_GPU = 3;

    public static class UseCase {
        public static final int USE_CASE_ALL = 0; // all use cases
        public static final int USE_CASE_AUDIO = 1; // audio only
        public static final int USE_CASE_AUDIO_OPUS = 2; // audio with opus
        public static final int USE_CASE_LIVE = 3; // play live
    }
}
