/*
 * Formats counts in Chinese units, truncating to one decimal digit of 万 or 亿.
 */
package com.duowan.kiwitv.utils;

public class NumberFormatter {

    private static final long TEN_THOUSAND = 10000; //万
    private static final long ONE_HUNDRED_MILLION = 100000000; //亿

    private NumberFormatter() {

    }

    public static String number2Chinese(long number) {
        String result;
        if (number < TEN_THOUSAND) {
            result = String.valueOf(number);
        } else if (number < ONE_HUNDRED_MILLION) {
            // Example: 123456 gives i=123, digit 3 and "12.3万"; 20000 gives "2万"; 19999 gives
            // "1.9万" because it truncates. Negative numbers are shown in full.
            long i = number / 1000;
            long tmp = i % 10;
            String dot = tmp == 0 ? "" : ("." + tmp);
            result = i / 10 + dot + "万";
        } else {
            // Example: 150000000 gives i=15 and "1.5亿".
            long i = number / 10000000;
            long tmp = i % 10;
            String dot = tmp == 0 ? "" : ("." + tmp);
            result = i / 10 + dot + "亿";
        }
        return result;
    }
}
