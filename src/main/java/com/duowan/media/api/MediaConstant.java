/*
 * Holds the defaults that MediaConfig.init applies, log tags, and the int codes for render and
 * decoder types that strategies return.
 */
package com.duowan.media.api;

public final class MediaConstant {

    /**
     * MediaConfig.init passes this to the media adapter as a 1 or 0 flag.
     */
    public static final boolean AUTO_SUBSCRIBE_VIDEO_STREAM = true;
    public static final boolean ENABLE_JOIN_FETCH = false;

    /**
     * Equals DECODER_HY (0), the same value IMediaStrategy.decoderType returns unless overridden.
     */
    public static final int DEFAULT_DECODER_TYPE = DecoderType.DECODER_HY;

    public static final class TAG {
        public static final String VideoMsg = "[KWMediaModule]VideoMsg";
        public static final String Render = "[KWMediaModule]Render";
        public static final String Decoder = "[KWMediaModule]Decoder";
        public static final String Config = "[KWMediaModule]config";
    }

    public static final class RenderType {

        //VR播放的渲染方式
        public static final int RENDER_VR = 1;
        //直播的渲染方式
        public static final int RENDER_2D = 2;
        /**
         * Returned by the GAME_GPU and PORTRAIT_GPU strategies.
         */
        public static final int RENDER_GPU = 3;
    }

    public static final class DecoderType {

        public static final int DECODER_HY = 0;
        public static final int DECODER_YY = 1;
        public static final int DECODER_YC = 2;
        public static final int DECODER_GPU = 3;
    }

}
