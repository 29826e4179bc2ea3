package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import com.duowan.biz.data.Model;

import java.util.Map;

import ryxq.BannerHandler;
import ryxq.LiveLauncher;
import ryxq.Logger;

public class LiveHandler extends BannerHandler {

    public static final String KEY_TYPE = "type";
    public static final String KEY_SUB_ID = "subid";
    public static final String KEY_CHANNEL_ID = "channelid";
    public static final String KEY_LIVE_ID = "liveid";
    public static final String KEY_TITLE_BASE = "title_base";
    public static final String KEY_EXT_ID = "ext_id";

    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";

    public static String SCHEME = "live://";
    protected final String TAG = this.getClass().getName();

    public LiveHandler() {
        super(SCHEME);
    }

    @Override
    protected void openLive(Activity activity, Map<String, String> kvs) {

        String type = kvs.get(KEY_TYPE);
        String sub = kvs.get(KEY_SUB_ID);
        String channel = kvs.get(KEY_CHANNEL_ID);
        String live = kvs.get(KEY_LIVE_ID);
        String title_base = kvs.get(KEY_TITLE_BASE);
        String ext_id = kvs.get(KEY_EXT_ID);

        // Only type, channelid and subid are required, and the value of type is not checked. If
        // any of the three is missing, the call ends without launching anything.
        if (type != null && channel != null && sub != null) {

            Model.Live liveInfo = new Model.Live();
            // The ids must be decimal numbers; a value such as "abc" makes Long.valueOf throw
            // NumberFormatException.
            liveInfo.sid = Long.valueOf(channel);
            liveInfo.subSid = Long.valueOf(sub);
            // Without ext_id the game id defaults to 0. For example, {type=1, channelid=10,
            // subid=20} launches game 0 on channel 10, sub-channel 20.
            liveInfo.gameId = Integer.valueOf(ext_id == null?"0":ext_id);
            if (title_base != null) {
                liveInfo.liveName = title_base;
            }
            Logger.info(TAG, "channel-bar GameId:" + liveInfo.gameId + ", liveName:" + liveInfo.liveName);
            LiveLauncher.startLive(activity, liveInfo.gameId, liveInfo.subSid, liveInfo.sid, liveInfo.liveName, false);
        }

    }
}
