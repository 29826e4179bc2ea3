/*
 * Holds the config key names for blue-ray support and for the user's on/off choice, plus that
 * choice's default value "0".
 */
package com.duowan.kiwitv.base.player;

public class MultiRateConstant {
    public static final String SUPPORT_BLUE_RAY = "adrSupportBlueRay";//是否支持蓝光的配置
    public static final String OPEN_BLUE_RAY = "adrOpenBlueRay";//用户操作是否开启蓝光的配置
    public static final String OPEN_BLUE_RAY_DEFAULE_VALUE = "0";//用户操作是否开启蓝光的配置的默认值
}
