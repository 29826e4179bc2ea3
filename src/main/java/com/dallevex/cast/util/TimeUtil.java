/*
 * Converts between millisecond durations and "HH:MM:SS" strings for display and parsing, returning
 * "00:00:00" or -1 as fallbacks.
 */
package com.dallevex.cast.util;

import android.text.TextUtils;

public class TimeUtil {
    /**
     * 解析时间格式
     * @param milliseconds         ms
     * @return                     00:00:00
     */
    public static String getStringForTime(long milliseconds) {
        // Zero or negative input keeps this default.
        String durationformat = "00:00:00";
        if (milliseconds > 0) {
            // Rounds to the nearest second, e.g. 61,499 ms becomes 61,999, giving "00:01:01".
            milliseconds += 500;
            long second = (milliseconds / 1000) % 60;
            long minute = (milliseconds / (1000 * 60)) % 60;
            // Hours are not wrapped, so durations of 100 hours or more print with extra digits.
            long hour = milliseconds / (1000 * 60 * 60);
            durationformat = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return durationformat;
    }

    /**
     * 获取时间
     * @param position 时:分:秒 格式的时间字符串
     * @return 毫秒数,解析失败返回-1
     */
    public static long getTimeFromString(String position) {
        long time = -1;
        if (!TextUtils.isEmpty(position)) {
            try {
                String[] tempArray = position.split(":");
                // More than three parts is rejected and -1 is returned.
                if (tempArray.length <= 3) {
                    long tempInt = 0;
                    int flag = 0;
                    // Walks from the right, so "45" means 45 s, "2:05" means 125 s, and "01:02:03"
                    // gives 3 + 120 + 3600 = 3723 s.
                    for (int i = tempArray.length - 1; i >= 0; i--) {
                        if (flag == 0) {
                            tempInt += Integer.valueOf(tempArray[i]);
                        } else if (flag == 1) {
                            tempInt += Integer.valueOf(tempArray[i]) * 60L;
                        } else {
                            tempInt += Integer.valueOf(tempArray[i]) * 60L * 60L;
                        }
                        flag++;
                    }
                    time = tempInt * 1000;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }
}
