/*
 * Converts live-room data between Intent extras and objects, using the key strings defined in
 * GameLiveHelper. fillIntent writes an ILiveInfo into an Intent, and exchangeTicket reads those
 * extras back into a new LiveTicket. Missing extras fall back to fixed defaults. Trace source and
 * tag id are read but never written by fillIntent, so on a round trip they come only from whoever
 * built the Intent. The class also holds one static full-screen property.
 */
package com.duowan.kiwitv.livingroom.tools;

import android.content.Intent;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.VideoStyle;
import com.duowan.livechannel.data.LiveTicket;

public class ChannelHelper {
    private static final String TAG = ChannelHelper.class.getSimpleName();

    /**
     * Builds a fresh LiveTicket from the Intent's extras; absent strings become null and absent
     * numbers take the defaults given to each getter, so a bare Intent yields sid, subSid, liveId
     * and gameId of -1, counts of 0, screen type 1 and isLiving true.
     */
    public static LiveTicket exchangeTicket(Intent intent) {
        LiveTicket liveTicket = new LiveTicket();

        String nickName = intent.getStringExtra(GameLiveHelper.KEY_NICK);
        String liveDesc = intent.getStringExtra(GameLiveHelper.KEY_LIVE_DESC);
        String presenterAvatar = intent.getStringExtra(GameLiveHelper.KEY_AVATAR);
        long onlineCount = intent.getLongExtra(GameLiveHelper.KEY_ONLINE_COUNT, 0);
        long presenterUid = intent.getLongExtra(GameLiveHelper.KEY_PRESENTER_UID, 0);
        int gameId = intent.getIntExtra(GameLiveHelper.KEY_GAME_ID, -1);
        long sid = intent.getLongExtra(GameLiveHelper.KEY_SID, -1);
        long subSid = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID, -1);
        // Accepts the alternate sub-sid key as a fallback: an Intent carrying only "sub_sid"=123
        // gives subSid 123, and one with neither key keeps -1. A primary value of exactly -1 also
        // falls through to the fallback.
        if (-1 == subSid) {
            subSid = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID_V2, -1);
        }
        int sourceType = intent.getIntExtra(GameLiveHelper.KEY_SOURCE_TYPE, 0);
        long compatibleFlag = intent.getLongExtra(GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG, 0);
        // A missing compatibility flag gives VideoStyle(0); fillIntent writes this same flag back
        // through VideoStyle.value().
        VideoStyle videoStyle = new VideoStyle(compatibleFlag);
        int screenType = intent.getIntExtra(GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE, 1);
        long liveId = intent.getLongExtra(GameLiveHelper.KEY_MOBILE_LIVE_ID, -1);
        String screenShot = intent.getStringExtra(GameLiveHelper.KEY_SCREENSHOT);
        boolean isLiving = intent.getBooleanExtra(GameLiveHelper.KEY_IS_LIVING, true);
        String traceSource = intent.getStringExtra(GameLiveHelper.KEY_TRACE_SOURCE);
        String tagId = intent.getStringExtra(GameLiveHelper.KEY_TAG_ID);

        liveTicket.setVideoStyle(videoStyle);
        liveTicket.setGameId(gameId);
        liveTicket.setLiveDesc(liveDesc);
        liveTicket.setOnlineCount(onlineCount);
        liveTicket.setPresenterAvatar(presenterAvatar);
        liveTicket.setPresenterName(nickName);
        liveTicket.setPresenterUid(presenterUid);
        liveTicket.setSourceType(sourceType);
        liveTicket.setScreenType(screenType);
        liveTicket.setSid(sid);
        liveTicket.setSubSid(subSid);
        liveTicket.setLiveId(liveId);
        liveTicket.setScreenShot(screenShot);
        liveTicket.setIsLiving(isLiving);
        liveTicket.setTraceSource(traceSource);
        liveTicket.setTagId(tagId);
        return liveTicket;
    }

    /**
     * Writes into the caller's Intent, replacing any extras already stored under these keys.
     * liveInfo and its getVideoStyle() result must be non-null, since both are dereferenced.
     */
    public static void fillIntent(Intent intent, ILiveInfo liveInfo) {
        intent.putExtra(GameLiveHelper.KEY_NICK, liveInfo.getPresenterName());
        intent.putExtra(GameLiveHelper.KEY_LIVE_DESC, liveInfo.getLiveDesc());
        intent.putExtra(GameLiveHelper.KEY_AVATAR, liveInfo.getPresenterAvatar());
        intent.putExtra(GameLiveHelper.KEY_ONLINE_COUNT, liveInfo.getOnlineCount());
        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, liveInfo.getPresenterUid());
        intent.putExtra(GameLiveHelper.KEY_GAME_ID, liveInfo.getGameId());
        intent.putExtra(GameLiveHelper.KEY_SID, liveInfo.getSid());
        intent.putExtra(GameLiveHelper.KEY_SUB_SID, liveInfo.getSubSid());
        intent.putExtra(GameLiveHelper.KEY_SOURCE_TYPE, liveInfo.getSourceType());
        intent.putExtra(GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG, liveInfo.getVideoStyle().value());
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE, liveInfo.getScreenType());
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_ID, liveInfo.getLiveId());
        intent.putExtra(GameLiveHelper.KEY_SCREENSHOT, liveInfo.getScreenShot());
        intent.putExtra(GameLiveHelper.KEY_IS_LIVING, liveInfo.isLiving());
    }

    /**
     * Process-wide static property that starts as false; every reader and writer shares the one
     * instance.
     */
    public static DependencyProperty<Boolean> sIsFullScreen = new DependencyProperty<>(false);
    private static String KEY_CALLING_PKG = "calling_pkg";
}
