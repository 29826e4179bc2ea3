/*
 * Copies a GameLiveInfo into intent extras under GameLiveHelper keys, a subset of the keys
 * ChannelIntentUriParser writes for a channel Uri.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;

public class ChannelIntentGameLiveInfoParser extends ChannelIntentParser<GameLiveInfo>{
	@Override
	public void fill(Intent intent, GameLiveInfo data) {
        // A null intent or null info writes nothing.
        if (intent == null || data == null) {
            return;
        }
        long presenterUid = data.getLUid();
        long sid = data.getLChannelId();
        long subSid = data.getLSubchannel();

        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, presenterUid);
        intent.putExtra(GameLiveHelper.KEY_NICK, data.getSNick());
        intent.putExtra(GameLiveHelper.KEY_SID, sid);
        intent.putExtra(GameLiveHelper.KEY_SUB_SID, subSid);
        intent.putExtra(GameLiveHelper.KEY_SCREENSHOT, data.getSVideoCaptureUrl());
        intent.putExtra(GameLiveHelper.KEY_GAME_ID, data.getIGameId());
        // The info carries no fullscreen or scan-code value, so both are written as false.
        intent.putExtra(GameLiveHelper.KEY_FULLSCREEN, false);
        intent.putExtra(GameLiveHelper.KEY_FROM_SCAN_CODE, false);
        // Widened to long, the same type the Uri parser writes for the online count.
        intent.putExtra(GameLiveHelper.KEY_ONLINE_COUNT, (long) data.getIAttendeeCount());
        intent.putExtra(GameLiveHelper.KEY_SOURCE_TYPE, data.getISourceType());
        // Living only when both ids are non-zero, e.g. sid 5 and subSid 0 gives false; the Uri
        // parser's fallback needs just one of them.
        intent.putExtra(GameLiveHelper.KEY_IS_LIVING, (sid != 0 && subSid != 0));
        intent.putExtra(GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG, data.getLLiveCompatibleFlag());
        intent.putExtra(GameLiveHelper.KEY_LIVE_DESC, data.getSLiveDesc());
        intent.putExtra(GameLiveHelper.KEY_AVATAR, data.getSAvatarUrl());
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE, data.getIScreenType());
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_ID, data.getLLiveId());
	}

}
