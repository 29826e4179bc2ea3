/*
 * Config keys and defaults shared by the multi-line code: MultiLineConfig reads the string keys
 * from the dynamic config result and falls back to the numeric and boolean defaults.
 */
package com.duowan.kiwitv.base.module.live;

public class MultiLineConstant {
    public static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";
    public static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";

    public static final String IS_ENABLE_H265 = "isEnableH265";
    public static final String NOT_SUPPORT_H265 = "adrNotSupportH265";
    public static final String SUPPORT_H265 = "adrSupportH265";

    /**
     * These defaults are not final, so an assignment at runtime changes what MultiLineConfig later
     * falls back to; its field initializers read MAX_SUPPORT_BITRATE when the instance is built.
     */
    public static int INVALIDLINE = -1;
    public static int INVALIDBITRATE = -1;
    public static int MAX_SUPPORT_BITRATE = 2499;
    public static boolean ENABLE_H265_DEFAULT = false;

    public static final class TAG {
        public static final String MODULE = "[KWMultiLineModule]MODULE";
        public static final String LINE = "[KWMultiLineModule]LINE";
        public static final String PROVIDER = "[KWMultiLineModule]PROVIDER";
        public static final String LISTENER = "[KWMultiLineModule]LISTENER";
        public static final String SWITCHER = "[KWMultiLineModule]SWITCHER";
        public static final String MESSAGE = "[KWMultiLineModule]MESSAGE";
        public static final String LINEDATA = "[KWMultiLineModule]LINEDATA";
        public static final String RETRY = "[KWMultiLineModule]RETRY";

    }
}
