package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.HUYA.GameLiveInfo;

/**
 * Copies a GameLiveInfo into the same intent extra keys that ChannelIntentUriParser writes, so
 * either source yields one intent shape.
 */
public class ChannelIntentGameLiveInfoParser extends ChannelIntentParser<GameLiveInfo>{
	@Override
	public void fill(Intent intent, GameLiveInfo data) {
        // A null intent or null data leaves the intent untouched.
        if (intent == null || data == null) {
            return;
        }
        long presenterUid = data.getLUid();
        long sid = data.getLChannelId();
        long subSid = data.getLSubchannel();

        intent.putExtra("presenterUid", presenterUid);
        intent.putExtra("nick", data.getSNick());
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("snapshot", data.getSVideoCaptureUrl());
        intent.putExtra("gameId", data.getIGameId());
        intent.putExtra("fullscreen", false);
        intent.putExtra("attent", false);
        // The cast selects the long overload, so online_count is stored as a long, the same type
        // the URI parser writes.
        intent.putExtra("online_count", (long) data.getIAttendeeCount());
        intent.putExtra("living_type", data.getISourceType());
        // Counts as living only when both sid and subSid are nonzero.
        intent.putExtra("is_living", (sid != 0 && subSid != 0));
        intent.putExtra("live_compatible_flag", data.getLLiveCompatibleFlag());
        intent.putExtra("live_desc", data.getSLiveDesc());
        intent.putExtra("avatar", data.getSAvatarUrl());
        intent.putExtra("mobile_live_screen_type", data.getIScreenType());
        intent.putExtra("mobile_live_id", data.getLLiveId());
	}

}
