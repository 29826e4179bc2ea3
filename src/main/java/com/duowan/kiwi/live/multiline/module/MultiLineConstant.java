/*
 * Gathers the shared values of the multi-line module in one place: the line type codes, the -1
 * sentinels for "no line" and "no bitrate", the bitrate ceilings, the H.265 and FLAC defaults, the
 * configuration key names and the log tags.
 */
package com.duowan.kiwi.live.multiline.module;

public class MultiLineConstant {

    /**
     * None of the fields from here down to SOFT_MAX_SUPPORT_BITRATE is final, so any code can
     * reassign them at runtime. Only the key strings below and the tags are true constants.
     */
    public static String CDN_TYPE_WS = "WS";
    public static String CDN_TYPE_AL = "AL";
    public static String CDN_TYPE_TX = "TX";
    /**
     * Both sentinels are -1, so they lie outside any non-negative line index or bitrate.
     */
    public static int INVALIDLINE = -1;
    public static int INVALIDBITRATE = -1;
    public static int MAX_SUPPORT_BITRATE = 10000;
    public static boolean ENABLE_H265_DEFAULT = false;
    public static boolean ENABLE_FLAC_DEFAULT = false;
    /**
     * The hard and soft ceilings both start at 2499, far below MAX_SUPPORT_BITRATE of 10000.
     */
    public static int HARD_MAX_SUPPORT_BITRATE = 2499;
    public static int SOFT_MAX_SUPPORT_BITRATE = 2499;
    public static final String SDK_SET_VP = "hyadr_sdk_set_vp";
    public static final String DOMAIN_MATCHER = "hyadr_host_matcher";
    public static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";
    public static final String SOFT_SUPPORT_MAX_BITRATE_CONFIG = "adrSoftSupportMaxBitrate";
    public static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";
    public static final String SUPPORT_H265 = "adrSupportH265";
    public static final String IS_ENABLE_H265 = "isEnableH265";
    public static final String NOT_SUPPORT_H265 = "adrNotSupportH265";

    /**
     * Every tag shares the [KWMultiLineModule] prefix, so the module's log lines can be filtered
     * together.
     */
    public static final class TAG {
        public static final String MODULE = "[KWMultiLineModule]MODULE";
        public static final String LINE = "[KWMultiLineModule]LINE";
        public static final String LINEDATA = "[KWMultiLineModule]LINEDATA";
        public static final String LISTENER = "[KWMultiLineModule]LISTENER";
        public static final String SWITCHER = "[KWMultiLineModule]SWITCHER";
        public static final String PROVIDER = "[KWMultiLineModule]PROVIDER";
        public static final String MESSAGE = "[KWMultiLineModule]MESSAGE";
        public static final String RETRY = "[KWMultiLineModule]RETRY";
    }
}
