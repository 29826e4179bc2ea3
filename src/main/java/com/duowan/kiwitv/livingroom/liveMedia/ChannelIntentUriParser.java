package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;
import android.net.Uri;

import com.duowan.kiwitv.springboard.base.UriHelper;

public class ChannelIntentUriParser extends ChannelIntentParser<Uri> {
    @Override
    public void fill(Intent intent, Uri data) {
        // Only the intent is null-checked; data goes to UriHelper as given.
        if (intent == null) {
            return;
        }
        // Read before the extras because the is_living fallback depends on both ids.
        long sid = UriHelper.readLong(data, "channelid");
        long subSid = UriHelper.readLong(data, "subid");

        intent.putExtra("presenterUid", UriHelper.readLong(data, "liveuid"));
        intent.putExtra("nick", UriHelper.readString(data, "nick"));
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("snapshot", UriHelper.readString(data, "screenshot"));
        intent.putExtra("gameId", UriHelper.readInt(data, "gameid"));
        intent.putExtra("fullscreen", UriHelper.readBoolean(data, "isfullscreen"));
        // The attent extra takes its value from the is_from_code_scan query key.
        intent.putExtra("attent", UriHelper.readBoolean(data, "is_from_code_scan"));
        intent.putExtra("online_count", UriHelper.readLong(data, "usercount"));
        intent.putExtra("living_type", UriHelper.readInt(data, "sourcetype"));
        // If the URI gives no is_living, the fallback is true when either sid or subSid is
        // nonzero.
        intent.putExtra("is_living", UriHelper.readBoolean(data, "is_living", sid != 0 || subSid != 0));
        intent.putExtra("live_compatible_flag", UriHelper.readLong(data, "live_compatible_flag"));
        intent.putExtra("live_desc", UriHelper.readString(data, "live_desc"));
        intent.putExtra("avatar", UriHelper.readString(data, "avatar_url"));
        intent.putExtra("report_type", UriHelper.readString(data, "report_type"));
        intent.putExtra("force_go_to_floating", UriHelper.readBoolean(data, "force_go_to_floating"));
        intent.putExtra("mobile_live_screen_type", UriHelper.readInt(data, "screentype"));
        intent.putExtra("mobile_live_id", UriHelper.readLong(data, "liveid"));
        intent.putExtra("trace_source", UriHelper.readString(data, "trace_source"));
        intent.putExtra("tagId", UriHelper.readString(data, "tag_id"));
        intent.putExtra("traceId", UriHelper.readString(data, "traceid"));
        intent.putExtra("snapshot", UriHelper.readString(data, "screenshot"));
        intent.putExtra("stream_info", UriHelper.readString(data, "stream_info"));
    }
}
