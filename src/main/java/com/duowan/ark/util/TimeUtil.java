package com.duowan.ark.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public static final String DATE_FORMAT_TIME_DETAIL = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String getFormattedTime(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /** The time in GMT+8 (the service's zone) in the given format. */
    public static String parseTimeWithGMT(long millis, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new Date(millis));
    }

    public static String parseTimeYMD(long millis) {
        return getFormattedTime("yyyyMMdd", millis);
    }
}
