package com.duowan.kiwitv.view;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler whose handleTag appends nothing, so unknown tags add no styling while Html still
 * keeps the text inside them.
 */
public class SizeLabel implements Html.TagHandler {
    /**
     * The XML parser will call this method for any tag which is unrecognized or for built-in tags
     * which {@code Html} is configured to override.
     *
     * @param opening Whether the tag is opening or closing.
     * @param tag     The lowercased name of the tag.
     * @param output  The editable text to which the parsed text is to be appended.
     * @param xmlReader        The underlying XML parser.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

    }
}
