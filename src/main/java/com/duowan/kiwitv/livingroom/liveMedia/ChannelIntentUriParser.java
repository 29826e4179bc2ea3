/*
 * Reads named parameters from a channel Uri through UriHelper and writes them as intent extras
 * under GameLiveHelper keys; LivingSession.updateChannel builds such a Uri from a TV list item's
 * stream info. It writes every key the GameLiveInfo parser does, plus report, floating, trace and
 * tag keys and the raw stream_info string.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;
import android.net.Uri;

import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.kiwitv.springboard.base.UriHelper;

public class ChannelIntentUriParser extends ChannelIntentParser<Uri> {
    @Override
    public void fill(Intent intent, Uri data) {
        // Only a null intent stops the fill; the Uri itself is not checked here.
        if (intent == null) {
            return;
        }
        // Both ids are read once into locals because they also feed the is_living fallback below.
        long sid = UriHelper.readLong(data, "channelid");
        long subSid = UriHelper.readLong(data, "subid");

        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, UriHelper.readLong(data, "liveuid"));
        intent.putExtra(GameLiveHelper.KEY_NICK, UriHelper.readString(data, "nick"));
        intent.putExtra(GameLiveHelper.KEY_SID, sid);
        intent.putExtra(GameLiveHelper.KEY_SUB_SID, subSid);
        intent.putExtra(GameLiveHelper.KEY_SCREENSHOT, UriHelper.readString(data, "screenshot"));
        intent.putExtra(GameLiveHelper.KEY_GAME_ID, UriHelper.readInt(data, "gameid"));
        intent.putExtra(GameLiveHelper.KEY_FULLSCREEN, UriHelper.readBoolean(data, "isfullscreen"));
        intent.putExtra(GameLiveHelper.KEY_FROM_SCAN_CODE, UriHelper.readBoolean(data, "is_from_code_scan"));
        intent.putExtra(GameLiveHelper.KEY_ONLINE_COUNT, UriHelper.readLong(data, "usercount"));
        intent.putExtra(GameLiveHelper.KEY_SOURCE_TYPE, UriHelper.readInt(data, "sourcetype"));
        // The third argument is true when either id is non-zero, e.g. channelid 5 with subid 0
        // gives true, whereas the GameLiveInfo parser needs both ids.
        intent.putExtra(GameLiveHelper.KEY_IS_LIVING, UriHelper.readBoolean(data, "is_living", sid != 0 || subSid != 0));
        intent.putExtra(GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG, UriHelper.readLong(data, "live_compatible_flag"));
        intent.putExtra(GameLiveHelper.KEY_LIVE_DESC, UriHelper.readString(data, "live_desc"));
        intent.putExtra(GameLiveHelper.KEY_AVATAR, UriHelper.readString(data, "avatar_url"));
        intent.putExtra(GameLiveHelper.KEY_REPORT_TYPE, UriHelper.readString(data, "report_type"));
        intent.putExtra(GameLiveHelper.KEY_FORCE_GO_TO_FLOATING, UriHelper.readBoolean(data, "force_go_to_floating"));
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE, UriHelper.readInt(data, "screentype"));
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_ID, UriHelper.readLong(data, "liveid"));
        intent.putExtra(GameLiveHelper.KEY_TRACE_SOURCE, UriHelper.readString(data, "trace_source"));
        intent.putExtra(GameLiveHelper.KEY_TAG_ID, UriHelper.readString(data, "tag_id"));
        intent.putExtra(GameLiveHelper.KEY_TRACE_ID, UriHelper.readString(data, "traceid"));
        intent.putExtra(GameLiveHelper.KEY_SCREENSHOT, UriHelper.readString(data, "screenshot"));
        // stream_info is stored under a literal key rather than a GameLiveHelper constant.
        intent.putExtra("stream_info", UriHelper.readString(data, "stream_info"));
    }
}
