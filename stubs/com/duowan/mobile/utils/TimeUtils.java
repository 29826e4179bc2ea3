// A small replacement for the YY SDK's TimeUtils units, backed by java.util.concurrent.TimeUnit.
package com.duowan.mobile.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static final TimeUnit SECONDS = TimeUnit.SECONDS;
    public static final TimeUnit MINUTES = TimeUnit.MINUTES;
    public static final TimeUnit HOURS = TimeUnit.HOURS;
    public static final TimeUnit DAYS = TimeUnit.DAYS;
}
