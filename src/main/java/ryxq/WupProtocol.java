/*
 * Plain parameter holders, one class per WUP call: the caller fills the public fields before
 * posting. No class has any behaviour beyond toString, which prints the class name and each of its
 * fields in declaration order; classes without fields print empty braces. String fields start as
 * the empty string and numeric fields start at zero, so an object posted with nothing set carries
 * blanks and zeros, not nulls.
 */
package ryxq;

import com.duowan.HUYA.PhonePushConf;

import java.util.ArrayList;

/**
 * The requests GameLiveWupModule turns into WUP calls, posted on the event bus (the fields are
 * the call's parameters).
 */
public class WupProtocol {
    /**
     * Has no fields, so the request's class alone names the call, and any two instances are
     * interchangeable.
     */
    public static class LiveLaunchReq {
        @Override
        public String toString() {
            return "LiveLaunchReq{}";
        }
    }

    /**
     * token starts empty, and toString prints it in full, so the token appears in any log line
     * built from this request.
     */
    public static class SetMobilePushTokenInfoReq {
        public String token = "";

        @Override
        public String toString() {
            return "SetMobilePushTokenInfoReq{token=" + token + "}";
        }
    }

    /**
     * Same single token field as SetMobilePushTokenInfoReq, for the unbind call instead of the set
     * call.
     */
    public static class UnbindMobilePushTokenReq {
        public String token = "";

        @Override
        public String toString() {
            return "UnbindMobilePushTokenReq{token=" + token + "}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class MGetActivityInfoReq {
        @Override
        public String toString() {
            return "MGetActivityInfoReq{}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class GetPushConfReq {
        @Override
        public String toString() {
            return "GetPushConfReq{}";
        }
    }

    /**
     * conf starts as an empty list rather than null, so the caller can add entries at once;
     * toString prints it through ArrayList.toString, which uses each PhonePushConf's own toString.
     */
    public static class UpdatePushConfReq {
        public ArrayList<PhonePushConf> conf = new ArrayList<PhonePushConf>();

        @Override
        public String toString() {
            return "UpdatePushConfReq{conf=" + conf + "}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class GetRecommendedCategoryReq {
        @Override
        public String toString() {
            return "GetRecommendedCategoryReq{}";
        }
    }

    /**
     * Video list query: both ids start as empty strings, and page, pageSize, sortType and
     * lastVideoId all start at zero until the caller sets them.
     */
    public static class GetRecommendedVideoListReq {
        public String categoryId = "";
        public String tagId = "";
        public int page;
        public int pageSize;
        public int sortType;
        public long lastVideoId;

        @Override
        public String toString() {
            return "GetRecommendedVideoListReq{categoryId=" + categoryId + ", tagId=" + tagId + ", page=" + page + ", pageSize=" + pageSize + ", sortType=" + sortType + ", lastVideoId=" + lastVideoId + "}";
        }
    }

    /**
     * Names one video by videoId, which stays zero unless the caller sets it.
     */
    public static class GetVideoInfoReq {
        public long videoId;

        @Override
        public String toString() {
            return "GetVideoInfoReq{videoId=" + videoId + "}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class GetRecommendedVideoFeedReq {
        @Override
        public String toString() {
            return "GetRecommendedVideoFeedReq{}";
        }
    }

    /**
     * Names a room and a target user by id and nick; muteType is a plain int, and reason starts
     * empty.
     */
    public static class MuteUserReq {
        public long roomId;
        public long targetUid;
        public String targetNick = "";
        public int muteType;
        public String reason = "";

        @Override
        public String toString() {
            return "MuteUserReq{roomId=" + roomId + ", targetUid=" + targetUid + ", targetNick=" + targetNick + ", muteType=" + muteType + ", reason=" + reason + "}";
        }
    }

    /**
     * Names the presenter together with the channel and sub-channel ids; reason and screenshotUrl
     * start as empty strings, not null.
     */
    public static class IllegalLiveReportReq {
        public long presenterUid;
        public long channelId;
        public long subChannelId;
        public int reportType;
        public String reason = "";
        public int gameId;
        public String screenshotUrl = "";

        @Override
        public String toString() {
            return "IllegalLiveReportReq{presenterUid=" + presenterUid + ", channelId=" + channelId + ", subChannelId=" + subChannelId + ", reportType=" + reportType + ", reason=" + reason + ", gameId=" + gameId + ", screenshotUrl=" + screenshotUrl + "}";
        }
    }

    /**
     * gameId and count both start at zero.
     */
    public static class GetRecommendStarReq {
        public int gameId;
        public int count;

        @Override
        public String toString() {
            return "GetRecommendStarReq{gameId=" + gameId + ", count=" + count + "}";
        }
    }

    /**
     * Both the sender's and the presenter's nicks go with the channel ids, the item type and the
     * item count; the two nick fields start empty.
     */
    public static class SendCardPackageItemReq {
        public long sid;
        public long subSid;
        public long presenterUid;
        public int itemType;
        public int itemCount;
        public String senderNick = "";
        public String presenterNick = "";

        @Override
        public String toString() {
            return "SendCardPackageItemReq{sid=" + sid + ", subSid=" + subSid + ", presenterUid=" + presenterUid + ", itemType=" + itemType + ", itemCount=" + itemCount + ", senderNick=" + senderNick + ", presenterNick=" + presenterNick + "}";
        }
    }

    /**
     * type is the only parameter and starts at zero.
     */
    public static class MGetHomePageDataReq {
        public int type;

        @Override
        public String toString() {
            return "MGetHomePageDataReq{type=" + type + "}";
        }
    }

    /**
     * Page, page size and sort order for one game's lives, all zero until set.
     */
    public static class MGetLiveByGameReq {
        public int gameId;
        public int page;
        public int pageSize;
        public int sortType;

        @Override
        public String toString() {
            return "MGetLiveByGameReq{gameId=" + gameId + ", page=" + page + ", pageSize=" + pageSize + ", sortType=" + sortType + "}";
        }
    }

    /**
     * sectionType is the only parameter and starts at zero.
     */
    public static class MSectionListReq {
        public int sectionType;

        @Override
        public String toString() {
            return "MSectionListReq{sectionType=" + sectionType + "}";
        }
    }

    /**
     * latitude and longitude default to 0.0, which is itself a valid coordinate; useLocation is a
     * separate boolean, false by default.
     */
    public static class MGetLiveListReq {
        public int page;
        public int pageSize;
        public int gameId;
        public int sortType;
        public boolean useLocation;
        public double latitude;
        public double longitude;

        @Override
        public String toString() {
            return "MGetLiveListReq{page=" + page + ", pageSize=" + pageSize + ", gameId=" + gameId + ", sortType=" + sortType + ", useLocation=" + useLocation + ", latitude=" + latitude + ", longitude=" + longitude + "}";
        }
    }

    /**
     * Has the same four paging and filter fields as MGetLiveByGameReq, in a different order.
     */
    public static class TopNLiveReq {
        public int page;
        public int pageSize;
        public int gameId;
        public int sortType;

        @Override
        public String toString() {
            return "TopNLiveReq{page=" + page + ", pageSize=" + pageSize + ", gameId=" + gameId + ", sortType=" + sortType + "}";
        }
    }

    /**
     * Paging only: page and pageSize both start at zero.
     */
    public static class GetMobileHotGameReq {
        public int page;
        public int pageSize;

        @Override
        public String toString() {
            return "GetMobileHotGameReq{page=" + page + ", pageSize=" + pageSize + "}";
        }
    }

    /**
     * Paging only, with the same two fields as GetMobileHotGameReq.
     */
    public static class AllGameReq {
        public int page;
        public int pageSize;

        @Override
        public String toString() {
            return "AllGameReq{page=" + page + ", pageSize=" + pageSize + "}";
        }
    }

    /**
     * categoryId here is an int, unlike the String categoryId of GetRecommendedVideoListReq.
     */
    public static class GetAllCategoryGameReq {
        public int categoryId;

        @Override
        public String toString() {
            return "GetAllCategoryGameReq{categoryId=" + categoryId + "}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class MLuanchConfigReq {
        @Override
        public String toString() {
            return "MLuanchConfigReq{}";
        }
    }

    /**
     * uid is a long and starts at zero.
     */
    public static class MGetUserLiveStatusReq {
        public long uid;

        @Override
        public String toString() {
            return "MGetUserLiveStatusReq{uid=" + uid + "}";
        }
    }

    /**
     * Looks up by presenterUid and channelId, both zero until set.
     */
    public static class GetLivingInfoReq {
        public long presenterUid;
        public long channelId;

        @Override
        public String toString() {
            return "GetLivingInfoReq{presenterUid=" + presenterUid + ", channelId=" + channelId + "}";
        }
    }

    /**
     * url and streamName start empty; cdnType and presenterUid start at zero.
     */
    public static class GetCdnTokenReq {
        public String url = "";
        public String streamName = "";
        public int cdnType;
        public long presenterUid;

        @Override
        public String toString() {
            return "GetCdnTokenReq{url=" + url + ", streamName=" + streamName + ", cdnType=" + cdnType + ", presenterUid=" + presenterUid + "}";
        }
    }

    /**
     * uid is the only parameter.
     */
    public static class GetMUserFavorSectionReq {
        public long uid;

        @Override
        public String toString() {
            return "GetMUserFavorSectionReq{uid=" + uid + "}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class NobleInfoReq {
        @Override
        public String toString() {
            return "NobleInfoReq{}";
        }
    }

    /**
     * Has no parameters; only the class tells this call apart.
     */
    public static class SubscribeToAllListReq {
        @Override
        public String toString() {
            return "SubscribeToAllListReq{}";
        }
    }

    /**
     * SubscribedCountReq, SubscribeStatusReq, SubscribeReq and UnsubscribeReq each carry only
     * presenterUid, so the class is what tells these four calls apart.
     */
    public static class SubscribedCountReq {
        public long presenterUid;

        @Override
        public String toString() {
            return "SubscribedCountReq{presenterUid=" + presenterUid + "}";
        }
    }

    public static class SubscribeStatusReq {
        public long presenterUid;

        @Override
        public String toString() {
            return "SubscribeStatusReq{presenterUid=" + presenterUid + "}";
        }
    }

    public static class SubscribeReq {
        public long presenterUid;

        @Override
        public String toString() {
            return "SubscribeReq{presenterUid=" + presenterUid + "}";
        }
    }

    public static class UnsubscribeReq {
        public long presenterUid;

        @Override
        public String toString() {
            return "UnsubscribeReq{presenterUid=" + presenterUid + "}";
        }
    }

    /**
     * uid is the only parameter.
     */
    public static class QueryPersonalCardReq {
        public long uid;

        @Override
        public String toString() {
            return "QueryPersonalCardReq{uid=" + uid + "}";
        }
    }

    /**
     * The widest request here, with eight fields: ids for the user, channel, sub-channel and
     * presenter, plus gameId, an int eventType and two strings, source and extra, that start
     * empty.
     */
    public static class UserEventReq {
        public int eventType;
        public long uid;
        public long channelId;
        public long subChannelId;
        public long presenterUid;
        public int gameId;
        public String source = "";
        public String extra = "";

        @Override
        public String toString() {
            return "UserEventReq{eventType=" + eventType + ", uid=" + uid + ", channelId=" + channelId + ", subChannelId=" + subChannelId + ", presenterUid=" + presenterUid + ", gameId=" + gameId + ", source=" + source + ", extra=" + extra + "}";
        }
    }

    /**
     * Carries the same four ids as UserEventReq, plus lineType and bitRate, all zero until set.
     */
    public static class UserHeartBeatReq {
        public long uid;
        public long channelId;
        public long subChannelId;
        public long presenterUid;
        public int lineType;
        public int bitRate;

        @Override
        public String toString() {
            return "UserHeartBeatReq{uid=" + uid + ", channelId=" + channelId + ", subChannelId=" + subChannelId + ", presenterUid=" + presenterUid + ", lineType=" + lineType + ", bitRate=" + bitRate + "}";
        }
    }
}
