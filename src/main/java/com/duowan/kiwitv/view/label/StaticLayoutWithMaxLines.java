/*
 * Builds a StaticLayout, and when the text needs more lines than maxLines, rebuilds it. The
 * rebuilt text is the lines before the last kept one, followed by everything after them squeezed
 * into a single ellipsized piece.
 */
package com.duowan.kiwitv.view.label;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A StaticLayout cut to maxLines, its last line ellipsized, for systems without
 * StaticLayout.Builder (before API 23).
 */
final class StaticLayoutWithMaxLines {
    private StaticLayoutWithMaxLines() {
    }

    static StaticLayout create(CharSequence source, int start, int end, TextPaint paint, int width,
                               Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
                               TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        StaticLayout layout = new StaticLayout(source, start, end, paint, width, align, spacingMult, spacingAdd, includePad);
        // A maxLines of zero or less means no limit, and text that already fits is returned as
        // first laid out.
        if (maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return layout;
        }
        int lastStart = layout.getLineStart(maxLines - 1);
        CharSequence last = TextUtils.ellipsize(source.subSequence(lastStart, end), paint, ellipsisWidth,
                ellipsize == null ? TextUtils.TruncateAt.END : ellipsize);
        CharSequence text = TextUtils.concat(source.subSequence(start, lastStart), last);
        // The joined text starts at its own index zero, so this constructor lays it out whole,
        // without start and end.
        return new StaticLayout(text, paint, width, align, spacingMult, spacingAdd, includePad);
    }
}
