package com.duowan.monitor.utility;

public class StringUtil {

    /**
     * Makes a dimension value safe: null becomes "none", every char other than a letter, digit,
     * '.', '-' or '_' becomes '_'.
     */
    public static String formatString(String s) {
        if (s == null || s.isEmpty()) {
            return "none";
        }
        return s.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
