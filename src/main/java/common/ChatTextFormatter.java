/*
 * Puts an image span with a smile's bitmap over every place a known smile key occurs in the text;
 * keys absent from the text or without a bitmap are skipped.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * Shows the smile codes of a chat text ("/{dx", see SmileManager) as their pictures.
 */
public class ChatTextFormatter {

    public static void format(Context context, SpannableString text) {
        String s = text.toString();
        for (String key : SmileManager.getSmileKeys(context)) {
            int index = s.indexOf(key);
            if (index < 0) {
                continue;
            }
            Bitmap bitmap = SmileManager.getSmileBitmap(context, key);
            if (null == bitmap) {
                continue;
            }
            while (index >= 0) {
                text.setSpan(new ImageSpan(context, bitmap), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts past the current match, so a key repeated back to back
                // gets one span per copy, with no overlap.
                index = s.indexOf(key, index + key.length());
            }
        }
    }
}
