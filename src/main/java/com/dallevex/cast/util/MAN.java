package com.dallevex.cast.util;

/**
 * man头的简单辅助类
 */
public class MAN {
    //搜索请求的MAN值
  public static final String DISCOVER = "ssdp:discover";

    /**
     * 用于判断MAN头的值是否是搜索请求
     * @param headerValue  MAN头的值
     * @return  true 属于搜索设备    false 不属于搜索设备
     */
    public static final boolean isDiscover(String headerValue) {
        // The value may be bare or wrapped in double quotes. The comparison is case-sensitive.
        if (headerValue == null)
            return false;
        else
            return (headerValue.equals(DISCOVER) || headerValue.equals("\"" + DISCOVER + "\""));
    }

}
