/*
 * Copies server data into a LiveInfo, with one fill overload each for a living-info response, a
 * begin-live notice and a user profile. The response form sets the living flags and notices. If
 * the room is live and a notice exists, it hands off to the notice form; otherwise it clears the
 * channel ids. The notice form picks the current presenter's stream entry for the channel ids,
 * then copies presenter, picture, count and descriptive fields. The profile form sets only the
 * name, the avatar and, when not living, the game id.
 */
package com.duowan.livechannel.data;

import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.PresenterBase;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.VideoStyle;

import java.util.ArrayList;

public class LiveInfoFiller {
    public static void fill(LiveInfo info, GetLivingInfoRsp rsp) {
        info.setBIsSelfLiving(rsp.getBIsSelfLiving() == 1);
        info.setIsLiving(rsp.getBIsLiving() == 1);
        info.setBeginLiving(rsp.getBIsLiving() == 1);
        info.setTStreamSettingNotice(rsp.getTStreamSettingNotice());
        BeginLiveNotice notice = rsp.getTNotice();
        if (notice != null) {
            // The notice's presenter uid is taken only when none is known yet, so an existing uid
            // is kept at this step.
            if (info.getPresenterUid() == 0) {
                KLog.debug("LiveTicket", "setPresenterUid = " + rsp.getTNotice().getLPresenterUid());
                info.setPresenterUid(rsp.getTNotice().getLPresenterUid());
            }
            // A room id of 0 in the notice leaves the stored room id unchanged.
            if (notice.getIRoomId() != 0) {
                info.setRoomid(notice.getIRoomId());
            }
        }
        // The notice is stored even when null, which clears any earlier notice.
        info.setTNotice(rsp.getTNotice());
        if (rsp.getBIsLiving() == 1) {
            if (notice != null) {
                fill(info, notice);
            }
        } else {
            // When not living, both channel ids drop to 0, while the presenter uid and the other
            // fields stay.
            info.setSubSid(0);
            info.setSid(0);
        }
    }

    /**
     * Returns the first stream entry whose presenter uid matches, or null when the list is empty
     * or nothing matches.
     */
    public static StreamInfo getStreamInfo(BeginLiveNotice notice, long presentuid) {
        ArrayList<StreamInfo> streamInfos = notice.getVStreamInfo();
        StreamInfo currentStreamInfo = null;
        if (!FP.empty(streamInfos)) {
            for (StreamInfo streamInfo : streamInfos) {
                if (streamInfo.getLPresenterUid() == presentuid) {
                    currentStreamInfo = streamInfo;
                    break;
                }
            }
        }
        return currentStreamInfo;
    }

    public static void fill(LiveInfo info, BeginLiveNotice notice) {
        KLog.debug("LiveInfoFiller", "fill screenType %d,sourceType %d", notice.getIScreenType(), notice.getISourceType());

        // This must run before setPresenterUid below, since the lookup uses the presenter uid
        // already in info. For example, with entries for uids 10 and 20 and info holding 20, the
        // channel ids of the uid-20 entry are used.
        StreamInfo currentStreamInfo = getStreamInfo(notice, info.getPresenterUid());
        long sid = 0;
        long subSid = 0;
        if (currentStreamInfo != null) {
            sid = currentStreamInfo.getLChannelId();
            subSid = currentStreamInfo.getLSubChannelId();
        }
        // A missing entry or a zero id keeps the previous channel id.
        if (sid != 0) {
            info.setSid(sid);
        } else {
            // 用当前的sid
            info.setSid(info.getSid());
        }
        if (subSid != 0) {
            info.setSubSid(subSid);
        } else {
            // 用当前的subSid
            info.setSubSid(info.getSubSid());
        }
        KLog.debug("LiveTicket", "setPresenterUid = " + notice.getLPresenterUid());
        info.setPresenterUid(notice.getLPresenterUid());
        info.setScreenShot(notice.getSVideoCaptureUrl());
        info.setLiveId(notice.getLLiveId());
        info.setGameId(notice.getIGameId());
        info.setOnlineCount(notice.getLAttendeeCount());
        info.setPresenterAvatar(notice.getSAvatarUrl());
        // An empty nick keeps the earlier name, while the avatar above is overwritten even when
        // empty.
        if (!FP.empty(notice.getSNick())) {
            info.setPresenterName(notice.getSNick());
        }
        info.setScreenType(notice.getIScreenType());
        info.setSourceType(notice.getISourceType());
        info.setVideoStyle(new VideoStyle(notice.getLLiveCompatibleFlag()));
        info.setLiveDesc(notice.getSLiveDesc());
        info.setLiveStartTime(notice.getIStartTime());
        info.setGameName(notice.getSGameName());
        if (notice.getIRoomId() != 0) {
            info.setRoomid(notice.getIRoomId());
        }
    }

    public static void fill(LiveInfo info, UserProfile profile) {
        if (null != profile) {
            PresenterBase presenter = profile.getTPresenterBase();
            // Both start empty, so when a profile is given the name and avatar are always
            // overwritten, possibly with empty strings.
            String nickName = "";
            String avatarUrl = "";
            if (null != presenter) {
                if (!FP.empty(presenter.getSPresenterName())) {
                    nickName = presenter.getSPresenterName();
                }
            }

            UserBase userBase = profile.getTUserBase();
            if (null != userBase) {
                avatarUrl = userBase.getSAvatarUrl();
                // The presenter name wins; the user nickname is used only when that name is
                // missing or empty.
                if (TextUtils.isEmpty(nickName)) {
                    nickName = userBase.getSNickName();
                }
            }

            info.setPresenterName(nickName);
            info.setPresenterAvatar(avatarUrl);

            // 主播未在直播时, 从UserProfile拿到该主播最近的游戏类型
            if (!info.isLiving() && profile.getTRecentLive() != null) {
                info.setGameId(profile.getTRecentLive().getIGameId());
            }
        }
    }

}
