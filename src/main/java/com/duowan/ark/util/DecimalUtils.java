/*
 * Each parser trims surrounding whitespace first and gives the default for null or malformed text;
 * e.g. " 42 " parses to 42, and "4x" returns def.
 */
package com.duowan.ark.util;

/** Number parsing that answers a default instead of throwing. */
public class DecimalUtils {
    public static int safelyParseInt(String s, int def) {
        try {
            // An out-of-range value such as "9999999999" also falls to the default, because
            // parseInt throws for it.
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long safelyParseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double safelyParseDouble(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
