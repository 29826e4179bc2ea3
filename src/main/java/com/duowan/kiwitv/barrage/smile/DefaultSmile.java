package com.duowan.kiwitv.barrage.smile;

import android.text.TextUtils;

/**
 * Plain-text handling of smile codes ("/{" plus a short key) in barrage text: the barrage view
 * draws text only, so the codes are taken out.
 */
public class DefaultSmile {

    public static String preProcessText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int len = text.startsWith(SmileConst.PREFIX, i) ? codeLength(text, i) : 0;
            if (len > 0) {
                i += len;
            } else {
                sb.append(text.charAt(i++));
            }
        }
        return sb.toString().trim();
    }

    // length of the smile code at start, 0 if the key there is no code
    private static int codeLength(String text, int start) {
        int end = start + SmileConst.PREFIX.length();
        while (end < text.length() && end - start < SmileConst.MAX_LEN && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        return end - start >= SmileConst.MIN_LEN ? end - start : 0;
    }
}
