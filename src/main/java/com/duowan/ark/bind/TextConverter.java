/*
 * Converts any value to display text, optionally wrapping it in a format string.
 */
package com.duowan.ark.bind;

import android.text.TextUtils;

public class TextConverter<E> implements DataConverter<CharSequence, E> {
    private String mFormat = "";

    public TextConverter() {
    }

    public TextConverter(String format) {
        // A null format is stored as empty, which convert treats as no formatting.
        mFormat = format == null ? "" : format;
    }

    @Override
    public CharSequence convert(E data) {
        CharSequence vo;
        if (data == null) {
            vo = "";
        } else if (data instanceof CharSequence) {
            vo = (CharSequence)data;
        } else {
            vo = data.toString();
        }

        if (! TextUtils.isEmpty(mFormat)) {
            // For example, format "Hi %s" with data 5 yields "Hi 5"; the %s conversion turns the
            // value into a plain String.
            vo = String.format(mFormat, vo);
        }
        return vo;
    }
}
