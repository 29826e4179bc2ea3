/*
 * Formats counts for display with 万 (10^4) and 亿 (10^8) units, compares dot-separated numeric
 * version strings, and caps a search count at "1000+".
 */
package com.duowan.base.utils;

public class NumberUtil {

    public static String getNum(int i) {
        return getNum((long) i);
    }

    public static String getNum(long i) {
        String msg;
        // Values below 10000, negatives included, are shown as plain digits.
        if (i < 10000) {
            msg = String.valueOf(i);
        } else if (i < 100000000) {
            float num = i / 10000.0f;
            // A fraction under 0.1 or over 0.94 drops the decimal. 12345 gives 1.2万, 10500 gives
            // 1万, and 19600 (1.96) rounds to 2万.
            if (num - (int) num < 0.1 || num - (int) num > 0.94) {
                msg = String.format("%.0f万", num);
            } else {
                msg = String.format("%.1f万", num);
            }
        } else {
            // Same rule in 亿 units, for example 250000000 gives 2.5亿.
            float num = i / 100000000.0f;
            if (num - (int) num < 0.1 || num - (int) num > 0.94) {
                msg = String.format("%.0f亿", num);
            } else {
                msg = String.format("%.1f亿", num);
            }
        }

        return msg;
    }

    /**
     * Compares numeric segments from left to right and returns 1, -1 or 0, so "1.10" beats "1.9".
     * 10 marks that the shared segments are equal, in which case the longer string wins ("1.2.0"
     * vs "1.2" gives 1). A segment that is not an int makes Integer.valueOf throw.
     */
    public static int compareStr(String str1, String str2){
        int result = 10;
        String[] v1StrArr = str1.split("\\.");
        String[] v2StrArr = str2.split("\\.");

        for (int i = 0; i < v1StrArr.length && i < v2StrArr.length; i++) {
            if (Integer.valueOf(v1StrArr[i]) > Integer.valueOf(v2StrArr[i])) {
                result = 1;
                break;
            }else if (Integer.valueOf(v1StrArr[i]) < Integer.valueOf(v2StrArr[i])) {
                result = -1;
                break;
            }
        }

        if (result == 10) {
            if (v1StrArr.length > v2StrArr.length) {
                result = 1;
            }else if (v1StrArr.length < v2StrArr.length) {
                result = -1;
            }else {
                result = 0;
            }
        }

        return result;
    }

    public static String getSearchCategoryNum(int num){

        // Only values above 1000 are capped, so 1000 itself stays "1000".
        return num > 1000 ? "1000+" : String.valueOf(num);
    }
}
