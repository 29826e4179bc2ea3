/*
 * Describes a cast command from the phone as an event type, the kind of player screen it concerns
 * and an optional map of string play details. The KEY_ constants name entries of that map, and
 * CastScreenUtils also uses them as Bundle keys when it opens a room. The varargs constructor
 * builds the map from alternating key and value strings.
 */
package com.duowan.kiwitv.castscreen;

import java.util.HashMap;
import java.util.Map;

public class CastScreenPhoneEvent {

    public enum EventType {
        PLAY,
        PAUSE,
        STOP,
        SEEK
    }

    public enum ActivityType {
        DEFAULT,
        LIVE,
        VIDEO
    }

    public static final String KEY_CHANNELID = "channelId";
    public static final String KEY_SUBCHANNELID = "subChannelId";
    public static final String KEY_ANCHORID = "anchorId";
    public static final String KEY_GAMEID = "gameId";
    public static final String KEY_VIDEOID = "videoId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_UID = "uid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";

    public EventType type;
    public ActivityType activityType;
    public Map<String, String> playInfo;

    /**
     * Delegates with a new empty map, so playInfo always ends up holding exactly the url and title
     * entries.
     */
    public CastScreenPhoneEvent(EventType type, ActivityType activityType, String url, String title) {
        this(type, activityType, new HashMap<String, String>(), KEY_URL, url, KEY_TITLE, title);
    }

    public CastScreenPhoneEvent(EventType type, ActivityType activityType, Map<String, String> extraInfo, String ... keyOrValue) {
        this.type = type;
        this.activityType = activityType;

        // Keys sit at even indexes and values at the following odd ones. A later duplicate key
        // overwrites an earlier one. An empty or odd-length list leaves playInfo null and never
        // touches extraInfo, which is why callers can pass a null map with no pairs.
        if (keyOrValue.length > 0 && keyOrValue.length % 2 == 0) {
            for (int i = 0; i < keyOrValue.length; i += 2) {
                extraInfo.put(keyOrValue[i], keyOrValue[i + 1]);
            }
            this.playInfo = extraInfo;
        } else {
            playInfo = null;
        }
    }



}
