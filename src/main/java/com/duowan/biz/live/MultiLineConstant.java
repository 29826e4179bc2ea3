/*
 * Defines the dynamic-config keys and fallback limits that MultiLineConfig reads, plus log tags
 * for the multi-line module. The bitrate limits and the H.265 default are non-final statics, and a
 * static initializer adjusts the hardware limit by OS version, so MultiLineConfig's fallbacks use
 * the adjusted value.
 */
package com.duowan.biz.live;

import android.os.Build;

/**
 * 多线路常量
 */

public class MultiLineConstant {

    /**
     * 最大支持码率的动态配置key
     */
    public static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";

    /**
     * 软解最大支持码率的动态配置key
     */
    public static final String SOFT_SUPPORT_MAX_BITRATE_CONFIG = "adrSoftSupportMaxBitrate";

    /**
     * 兼容码率的动态配置key
     */
    public static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";

    /**
     * 是否打开H265
     */
    public static final String IS_ENABLE_H265 = "isEnableH265";

    /**
     * 不支持H265下发
     */
    public static final String NOT_SUPPORT_H265 = "adrNotSupportH265";

    /**
     * 支持H265下发
     */
    public static final String SUPPORT_H265 = "adrSupportH265";


    /**
     * Every tag shares the "[KWMultiLineModule]" prefix, so all multi-line logs can be filtered
     * together and then split by area.
     */
    public static final class TAG {

        /**
         * 线路相关
         */
        public static final String LINE = "[KWMultiLineModule]LINE";

        /**
         * 设置监听相关
         */
        public static final String LISTENER = "[KWMultiLineModule]LISTENER";

        /**
         * 线路数据相关
         */
        public static final String LINEDATA = "[KWMultiLineModule]LINEDATA";

        /**
         * 线路切换决策相关
         */
        public static final String SWITCHER = "[KWMultiLineModule]SWITCHER";

        /**
         * Multiline Module 相关
         */
        public static final String MODULE = "[KWMultiLineModule]MODULE";

        /**
         * MESSAGE 接受线路泛型相关
         */
        public static final String MESSAGE = "[KWMultiLineModule]MESSAGE";

        /**
         * RETRY取流识别相关
         */
        public static final String RETRY = "[KWMultiLineModule]RETRY";

        /**
         * 多线路模块提供动态配置相关
         */
        public static final String PROVIDER = "[KWMultiLineModule]PROVIDER";
    }

    //无效的线路号
    public static int INVALIDLINE = -1;

    //无效的码率
    public static int INVALIDBITRATE = -1;

    /**
     * 硬解设备支持的最大码率
     */
    public static int HARD_MAX_SUPPORT_BITRATE = 2499;

    /**
     * 软解设备支持的最大码率
     */
    public static int SOFT_MAX_SUPPORT_BITRATE = 2499;

    /**
     * 默认是否开启H265
     */
    public static boolean ENABLE_H265_DEFAULT = false;

    static {
        //系统版本低于21时提高硬解最大码率
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Android 5.0 (API 21) the hardware-decoding fallback rises from 2499 to 3500
            // when the class is initialised, before any field is read; the software limit stays at
            // 2499.
            HARD_MAX_SUPPORT_BITRATE = 3500;
        }
    }


}
