/*
 * Turns a GameLiveInfo room record into a TVListItem for display. It copies the presenter and room
 * fields, then builds the item's action as an http URL whose query carries the room's channel,
 * subchannel, presenter uid and further room values. The class keeps no state, so its static
 * methods may be called in any order.
 */
package com.duowan.biz.subscribe;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;

/**
 * 描述：解析GameLiveInfo格式的数据为TVListItem
 *
 */
public class ItemParser {
    /**
     * Tag for the debug log written after each action URL is built.
     */
    private static final String TAG = "ItemParser"; // SUPPRESS CHECKSTYLE

    /**
     * Private so the class is never instantiated; every method is static.
     */
    private ItemParser(){

    }
    /**
     * Returns null for null input, otherwise a new item: the avatar URL goes to sActorUrl, the
     * video capture URL to sCoverUrl, and the live description to sTitle.
     */
    public static TVListItem getTVListItemFromGameLiveInfo(GameLiveInfo item){
        TVListItem ret = null;
        if(item!=null){
            ret = new TVListItem();
            ret.lUid = item.lUid;
            ret.iAttendeeCount = item.getIAttendeeCount();
            ret.sActorUrl = item.sAvatarUrl;
            ret.sCoverUrl = item.sVideoCaptureUrl;
            ret.sTitle = item.getSLiveDesc();
            ret.sNick = item.sNick;
            ret.sTraceId = item.sTraceId;
            // 保存组装好的url uri
            ret.sAction = getActionFromGameLiveInfo(item);
        }
        return ret;
    }
    public static void fillCornerMark(TVListItem item) {
    }
    /**
     * The item must not be null: getLUid is called on it first, so null input throws a
     * NullPointerException.
     */
    public static String getActionFromGameLiveInfo(GameLiveInfo item){
        String ret;
        long currentSpeakerUid = item.getLUid();
        long sid = item.getLChannelId();
        long subSid = item.getLSubchannel();
        String _nick = item.getSNick();
        String _vid_snapshot = item.getSVideoCaptureUrl(); // 静态封面图

        // Each value below comes from String.valueOf on a number or boolean, which is never empty,
        // so every isEmpty check that follows passes and its parameter is always added.
        String _game_id = String.valueOf(item.getIGameId());
        String _is_fullscreen = String.valueOf(false);
        String _is_from_code_scan = String.valueOf(false);
        String _online_count = String.valueOf(item.getIAttendeeCount());
        String _source_type = String.valueOf(item.getISourceType());
        // This is "true" only when channel and subchannel are both nonzero; for example, sid=5
        // with subSid=0 gives "false".
        String _is_living = String.valueOf(sid != 0 && subSid != 0);
        String _live_compatible_flag = String.valueOf(item.getLLiveCompatibleFlag());
        String _live_desc = item.getSLiveDesc();
        String _avatar_url = item.getSAvatarUrl();
        String _screen_type = String.valueOf(item.getIScreenType());
        String _live_id = String.valueOf(item.getLLiveId());

        Uri.Builder builder = new Uri.Builder();
        // The empty path segment makes the path "/", so the query follows m.dallevex.com/.
        builder.scheme("http")
                .authority("m.dallevex.com")
                .appendPath("")
                .appendQueryParameter("channelid", String.valueOf(sid))
                .appendQueryParameter("subid", String.valueOf(subSid))
                .appendQueryParameter("liveuid", String.valueOf(currentSpeakerUid));

        if (!TextUtils.isEmpty(_game_id)) {// 房间的游戏id
            builder.appendQueryParameter("gameid", String.valueOf(item.getIGameId()));
        }

        if (!TextUtils.isEmpty(_is_fullscreen)) {// 是否全屏显示
            // This appends the literal false, so isfullscreen is always "false".
            builder.appendQueryParameter("isfullscreen", String.valueOf(false));
        }

        if (!TextUtils.isEmpty(_is_from_code_scan)) {// 是否来自扫码
            // Like isfullscreen, is_from_code_scan is always "false".
            builder.appendQueryParameter("is_from_code_scan", String.valueOf(false));
        }

        if (!TextUtils.isEmpty(_online_count)) {// 房间的当前人数
            builder.appendQueryParameter("usercount", String.valueOf(item.getIAttendeeCount()));
        }

        if (!TextUtils.isEmpty(_source_type)) {// 房间的source_type
            builder.appendQueryParameter("sourcetype", String.valueOf(item.getISourceType()));
        }

        if (!TextUtils.isEmpty(_is_living)) {// 是否直播
            builder.appendQueryParameter("is_living", String.valueOf(sid != 0 && subSid != 0));
        }

        if (!TextUtils.isEmpty(_live_compatible_flag)) {// 兼容模式标记
            builder.appendQueryParameter("live_compatible_flag", String.valueOf(item.getLLiveCompatibleFlag()));
        }

        if (!TextUtils.isEmpty(_screen_type)) {// 房间的直播类型
            builder.appendQueryParameter("screentype", String.valueOf(item.getIScreenType()));
        }

        if (!TextUtils.isEmpty(_live_id)) {// 房间的流水号
            builder.appendQueryParameter("liveid", String.valueOf(item.getLLiveId()));
        }

        // Parameters appear in the order they were appended; for example, with sid=1, subSid=2 and
        // uid=3 the query begins channelid=1&subid=2&liveuid=3, followed by gameid through liveid.
        ret = builder.build().toString();
        KLog.debug(TAG,"ItemParser getActionFromGameLiveInfo \n %s",ret);
        return ret;
    }
}
