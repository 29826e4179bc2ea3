/*
 * Formats counts for display and compares dotted version strings.
 */
package com.duowan.kiwitv.base.utils;

public class NumberUtil {

    /**
     * 万为单位，超过万＜亿，单位为亿
     * <p/>
     * 如果数字是整数, 不要小数，如92.0就得92
     */
    public static String getNum(long num) {
        String num_str = "";
        if (num < 10000) {
            num_str = String.valueOf(num);
        } else if (num < 100000000) {
            float num_float = num / 10000f;
            // Fractions under 0.1 or over 0.94 print with no decimal and %.0f rounds them, e.g.
            // 99500 gives 9.95 and shows "10万", while 95000 shows "9.5万".
            if (num_float - (int) num_float < 0.1 || num_float - (int) num_float > 0.94) {
                num_str = String.format("%.0f万", num_float);
            } else {
                num_str = String.format("%.1f万", num_float);
            }
        } else {
            float num_float = num / 100000000f;
            if (num_float - (int) num_float < 0.1 || num_float - (int) num_float > 0.94) {
                num_str = String.format("%.0f亿", num_float);
            } else {
                num_str = String.format("%.1f亿", num_float);
            }
        }
        return num_str;
    }

    /**
     * @param str1 需要比较的字符串
     * @param str2 被比较的字符串
     * @return 1 代表str1大于 str2
     */
    public static int compareStr(String str1, String str2) {
        // 10 marks "no difference in the shared parts". Parts compare as integers, so "1.10" beats
        // "1.9", and on a tie the longer string wins, so "1.2" against "1.2.0" gives -1. A
        // non-numeric part throws NumberFormatException.
        int ret = 10;
        String array1[] = str1.split("\\.");
        String array2[] = str2.split("\\.");
        for (int i = 0; i < array1.length && i < array2.length; i++) {
            if (Integer.valueOf(array1[i]) > Integer.valueOf(array2[i])) {
                ret = 1;
                break;
            } else if (Integer.valueOf(array1[i]) < Integer.valueOf(array2[i])) {
                ret = -1;
                break;
            }
        }
        if (ret == 10) {
            if (array1.length > array2.length) {
                ret = 1;
            } else if (array1.length < array2.length) {
                ret = -1;
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    public static String getSearchCategoryNum(int num) {
        // Exactly 1000 prints as "1000"; only larger values collapse to "1000+".
        if (num > 1000) {
            return "1000+";
        } else {
            return String.valueOf(num);
        }
    }
}
