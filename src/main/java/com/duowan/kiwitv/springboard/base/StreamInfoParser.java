/*
 * Pulls the action string out of a recommended-stream item or a TV list item, returning an empty
 * string when the item is null.
 */
package com.duowan.kiwitv.springboard.base;

import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.UserRecItem;

public class StreamInfoParser {

    public static final String TAG = "StreamInfoParser";

    public static String parse(UserRecItem streamInfo) {
        return streamInfo == null ? "" : streamInfo.getSAction();
    }

    public static String parseTVListItem(TVListItem tvListItem) {
        return tvListItem == null ? "" : tvListItem.getSAction();
    }

}
