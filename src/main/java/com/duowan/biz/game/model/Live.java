/*
 * Live stream entry built from three kinds of source records into one shape. Identity is the
 * sub-channel: the IdClass identifier is its text, and equals and hashCode compare it directly.
 * Each constructor applies the same clean-ups: a daily cache-busting suffix on avatar URLs, a
 * placeholder viewer count for zero, the first non-empty nickname and a bounded recommend type.
 */
package com.duowan.biz.game.model;

import com.duowan.HUYA.RankListInfo;
import com.duowan.biz.game.module.data.DataModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ryxq.Randoms;
import ryxq.StringChecks;

public class Live extends IdClass implements Serializable {
    public final int channelId;
    public final int subChannelId;
    public final String gameId;
    public final String snapshotUrl;
    public final String avatarUrl;
    public final String gameName;
    public final String nickName;
    public final int viewerCount;
    public final int recType;
    public final boolean cameraOpen;
    public final Type type;
    public final boolean showAvatar;

    public Live(int channelId, int subChannelId, String gameId, String gameName,
                String nickName, int viewerCount) {
        // Plain-field source: no snapshot or avatar URL, recommend type 0, camera off, game type
        // and no avatar.
        super(String.valueOf(subChannelId));
        this.channelId = channelId;
        this.subChannelId = subChannelId;
        this.gameId = gameId;
        this.snapshotUrl = "";
        this.avatarUrl = "";
        this.gameName = gameName;
        this.nickName = nickName;
        this.viewerCount = randomViewersIfZero(viewerCount);
        this.recType = 0;
        this.cameraOpen = false;
        this.type = Type.Game;
        this.showAvatar = false;
    }

    public Live(DataModel.LiveA live) {
        super(String.valueOf(live.subSid));
        this.channelId = (int) live.sid;
        this.subChannelId = (int) live.subSid;
        this.snapshotUrl = live.snapshot;
        this.avatarUrl = withTimestamp(live.livePortait);
        this.gameId = String.valueOf(live.gameId);
        this.gameName = live.gameName;
        this.nickName = firstNonBlank(live.liveNick, live.liveName);
        this.viewerCount = randomViewersIfZero(live.users);
        this.recType = clampRecType(live.recommendStatus);
        this.cameraOpen = live.cameraOpen;
        this.type = Type.Game;
        // The avatar shows only when the source portrait is non-empty; the camera flag is taken
        // from the source.
        this.showAvatar = !StringChecks.isEmpty(live.livePortait);
    }

    public Live(DataModel.LiveB live) {
        super(String.valueOf(live.lSubchannel));
        this.channelId = (int) live.lChannelId;
        this.subChannelId = (int) live.lSubchannel;
        this.snapshotUrl = live.sVideoCaptureUrl;
        this.avatarUrl = withTimestamp(live.sAvatarUrl);
        this.gameId = String.valueOf(live.iGameId);
        this.gameName = live.sGameName;
        this.nickName = firstNonBlank(live.sNick, live.sSubchannelName);
        this.viewerCount = randomViewersIfZero(live.iAttendeeCount);
        this.recType = clampRecType(live.iRecType);
        this.cameraOpen = false;
        // The stream type comes from the source's live_type, and the avatar shows only when its
        // flag equals 1.
        this.type = Type.fromValue(live.live_type);
        this.showAvatar = live.showAvatar == 1;
    }

    public Live(RankListInfo live) {
        super(String.valueOf(live.getLSubchannel()));
        this.channelId = (int) live.getLChannelId();
        this.subChannelId = (int) live.getLSubchannel();
        // The snapshot URL gets a fixed query suffix appended, and the avatar always shows for
        // this source.
        this.snapshotUrl = live.getSVideoCaptureUrl() + "?imageview/0/w/240";
        this.avatarUrl = withTimestamp(live.getSAvatarUrl());
        this.gameId = String.valueOf(live.getIGameId());
        this.gameName = live.getSGameName();
        this.nickName = firstNonBlank(live.getSNick(), live.getSSubchannelName());
        this.viewerCount = randomViewersIfZero(live.getIAttendeeCount());
        this.recType = clampRecType(live.getIRecType());
        this.cameraOpen = false;
        this.type = Type.Game;
        this.showAvatar = true;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Matches any Live with the same sub-channel, subclasses included, unlike the exact-class
        // rule in IdClass.
        if (o instanceof Live) {
            Live that = (Live) o;
            result = that.subChannelId == this.subChannelId;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return subChannelId;
    }

    private String withTimestamp(String url) {
        // Appends the year and the day of the year, so the URL stays the same all day and changes
        // the next day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:DDD", Locale.CHINA);
        String dateStr = format.format(new Date());
        return String.format("%s?time=%s", url, dateStr);
    }

    private int randomViewersIfZero(int users) {
        // Only a zero count is replaced, by Randoms.between with bounds 1 and 50; any other count,
        // negatives included, passes through.
        if (0 == users) {
            users = Randoms.between(1, 50);
        }
        return users;
    }

    /**
     * Returns the first non-empty string with "&nbsp;" turned into spaces, or "" when all are
     * empty.
     */
    private String firstNonBlank(String... strings) {
        for (String str : strings) {
            if (!StringChecks.isEmpty(str)) {
                return str.replace("&nbsp;", " ");
            }
        }
        return "";
    }

    private int clampRecType(int type) {
        // Keeps 0 to 16 and maps anything else to 0; for example, 17 and -1 both become 0.
        if (type < 0 || 16 < type) {
            return 0;
        } else {
            return type;
        }
    }

    public enum Type {
        Unknown(0), Game(1), Entertainment(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants: 2 returns Entertainment, while an unmatched value such
         * as 5 returns Unknown.
         */
        public static Type fromValue(int value) {
            Type[] values = Type.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                Type type = values[i];
                if (type.value == value) {
                    return type;
                }
            }
            return Unknown;
        }
    }
}
