/*
 * Bridges a screen-casting device client to the TV player. `init` registers one listener on the
 * `DeviceClient` singleton. Set-URI requests are debounced, stored in static session fields,
 * packed into a Bundle and handed to `ActivityNavigation.toMainByCast`. Control and status actions
 * act on the top activity's player only when the live info's channel ids match the stored ones.
 * `dispatchCastEvent` later reads that Bundle from the "cast_info" extra and posts a one-second
 * delayed navigation, which `stopDispatchCastEvent` cancels. `notifyTransportStateChange` pushes
 * player state back once `init` has created the client.
 */
package com.duowan.kiwitv.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.live.PlayerViewHolder;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.GetPositionInfoAction;
import com.dallevex.cast.action.GetTransportInfoAction;
import com.dallevex.cast.action.PauseAction;
import com.dallevex.cast.action.PlayAction;
import com.dallevex.cast.action.SeekAction;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.cast.action.StopAction;
import com.dallevex.cast.device.ActionReceiveListener;
import com.dallevex.cast.device.DeviceClient;
import com.dallevex.okplayer.OkPlayer;

public class CastScreenUtils {

    /**
     * Values stored under `KEY_CAST_TYPE`: `dealStartPlay` picks one and `dispatchCastEvent`
     * matches on it, so both sides must use these exact strings.
     */
    public interface CastType {
        String LIVE = "live";
        String VOD = "vod";
        String DEFAULT = "default";
    }
    /**
     * Bundle keys written by `dealStartPlay` and read back by the `to*` helpers below; renaming a
     * key on one side only breaks that hand-off.
     */
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_SUB_CHANNEL_ID = "subChannelId";
    public static final String KEY_PLAY_URL = "url";
    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_ANCHOR_ID = "anchorId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CAST_TYPE = "castType";

    /**
     * Volatile so the double-checked locking in `init` publishes a fully set-up client. It stays
     * null until `init` succeeds, and `notifyTransportStateChange` does nothing while it is null.
     */
    private static volatile DeviceClient mDeviceClient;

    /**
     * Time of the last accepted set-URI request, used only by the 2-second debounce in
     * `dealStartPlay`.
     */
    private static long mLastSetUriTime = 0;

    /**
     * Ids of the last accepted cast. They start at 0 and are overwritten only when a set-URI
     * request passes the debounce; `isCurrSession` compares the channel pair against the live
     * info.
     */
    private static long sVideoId;
    private static long sChannelId;
    private static long sSubChannelId;
    private static String sVideoUrl;
    /**
     * Last state pushed to the client, and the answer given to every transport-info query. It
     * starts as NO_MEDIA_PRESENT.
     */
    private static TransportState sTransportState = TransportState.NO_MEDIA_PRESENT;

    /**
     * Routes set-URI requests to `dealStartPlay`. Every other action tries `dealMediaOperation`
     * first and reaches `dealGetInfo` only when that returns false. Actions arriving while
     * `BaseApp.gContext` is null are dropped.
     */
    private static ActionReceiveListener mReceiveListener = new ActionReceiveListener() {
        @Override
        public void onActionReceive(Action action) {
            Application app = BaseApp.gContext;
            if (app != null) {
                if (action instanceof SetAVTransportURIAction) {
                    dealStartPlay(app, (SetAVTransportURIAction) action);
                } else if (!dealMediaOperation(action)) {
                    dealGetInfo(action);
                }
            }
        }
    };

    /**
     * A SecurityException from `getInstance` is logged and leaves the client null, so a later call
     * tries again. Call this before relying on `notifyTransportStateChange`.
     */
    public static void init(Application app) {
        if (mDeviceClient == null) {
            synchronized (CastScreenUtils.class) {
                if (mDeviceClient == null) {
                    try {
                        mDeviceClient = DeviceClient.getInstance(app);
                        mDeviceClient.setActionReceiveListener(mReceiveListener);
                    } catch (SecurityException e) {
                        KLog.error("CastScreenUtils", "CastScreenUtils init error " + e.toString());
                    }
                }
            }
        }
    }

    private static void dealStartPlay(Application app, SetAVTransportURIAction action) {
        //筛选一下,两次请求之间的间隔不小于2s才处理
        long curTime = System.currentTimeMillis();
        // Example: with the last accepted request at t=5000 ms, one at 6500 is ignored entirely
        // (no fields change) and one at 7000 is accepted.
        if (curTime - mLastSetUriTime >= 2000) {
            mLastSetUriTime = curTime;
            sVideoUrl = action.getPlayURL();
            sVideoId = action.getVideoId();
            sChannelId = action.getChannelId();
            sSubChannelId = action.getSubChannelId();
            long anchorId = action.getAnchorId();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PLAY_URL, sVideoUrl);
            bundle.putLong(KEY_VIDEO_ID, sVideoId);
            bundle.putLong(KEY_CHANNEL_ID, sChannelId);
            bundle.putLong(KEY_SUB_CHANNEL_ID, sSubChannelId);
            bundle.putLong(KEY_ANCHOR_ID, anchorId);
            bundle.putInt(KEY_GAME_ID, action.getGameId());
            bundle.putString(KEY_TITLE, action.getTitle());
            // The first match wins. Live needs channel, sub-channel and anchor all not -1. For
            // example, channel 10, sub 20, anchor -1 and video 7 gives VOD. With no match nothing
            // is launched, but the session fields and debounce time are already updated.
            String castType = null;
            if (sChannelId != -1 && sSubChannelId != -1 && anchorId != -1) {//直播投屏
                castType = CastType.LIVE;
            } else if (sVideoId != -1) {//视频投屏
                castType = CastType.VOD;
            } else if (!TextUtils.isEmpty(sVideoUrl)) {//默认投屏,比如playurl投屏
                castType = CastType.DEFAULT;
            }
            if (!TextUtils.isEmpty(castType)) {
                bundle.putString(KEY_CAST_TYPE, castType);
                ActivityNavigation.toMainByCast(app, bundle);
            }
        }
    }

    /**
     * Returns true for all four control actions even when they are ignored (session mismatch or no
     * player), so those actions never fall through to `dealGetInfo`. Play and pause send the same
     * centre key, which toggles playback; the `isPlaying` checks keep a repeated play or pause
     * from flipping it back.
     */
    private static boolean dealMediaOperation(Action action) {//用来处理控制操作
        Activity activity = (Activity) BaseApp.gStack.getTopActivity();
        OkPlayer playerView = null;
        TvPlayerView tvPlayerView = null;
        if (activity instanceof PlayerViewHolder) {
            tvPlayerView = ((PlayerViewHolder) activity).getPlayerView();
            if (tvPlayerView != null) {
                playerView = tvPlayerView.getPlayerView();
            }
        }
        boolean currSession = isCurrSession();
        if (action instanceof PlayAction) {
            if (currSession && playerView != null && !playerView.isPlaying()) {
                KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                tvPlayerView.dispatchMediaKeyEvent(key);
            }
        } else if (action instanceof PauseAction) {
            if (currSession && playerView != null && playerView.isPlaying()) {
                KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                tvPlayerView.dispatchMediaKeyEvent(key);
            }
        } else if (action instanceof StopAction) {
            if (currSession) {
                // Finishes whatever activity is on top when the session matches, whether or not it
                // holds a player.
                activity.finish();
            }
        } else if (action instanceof SeekAction) {
            if (currSession && playerView != null) {
                SeekAction sAction = (SeekAction) action;
                // Negative positions after the cast to int are ignored.
                int seekTo = (int) sAction.getPosition();
                if (seekTo >= 0) {
                    playerView.seekTo(seekTo);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns false for unknown actions; the listener ignores this result, so such actions are
     * simply dropped.
     */
    private static boolean dealGetInfo(Action action) {//用来处理电视状态获取
        Activity activity = (Activity) BaseApp.gStack.getTopActivity();
        OkPlayer playerView = null;
        if (activity instanceof PlayerViewHolder) {
            TvPlayerView tvPlayerView = ((PlayerViewHolder) activity).getPlayerView();
            if (tvPlayerView != null) {
                playerView = tvPlayerView.getPlayerView();
            }
        }
        if (action instanceof GetTransportInfoAction) {
            GetTransportInfoAction gAction = (GetTransportInfoAction) action;
            gAction.setTransportState(sTransportState);
        } else if (action instanceof GetPositionInfoAction) {
            // -2 is reported for both values when there is no player or the session does not
            // match.
            int currPosition = -2;
            int duration = -2;
            boolean currSession = isCurrSession();
            if (playerView != null && currSession) {
                currPosition = playerView.getCurrentPosition();
            }
            if (playerView != null && currSession) {
                duration = playerView.getDuration();
            }
            GetPositionInfoAction gAction = (GetPositionInfoAction) action;
            // Duration comes first, then position; the third argument is passed as null.
            gAction.setPostionInfo(duration, currPosition, null);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Pushes a state only when the session matches and it differs from the last one pushed;
     * PLAYING reported twice is sent once. On a mismatch `sTransportState` is left unchanged, so
     * transport-info queries keep returning the older state.
     */
    public static void notifyTransportStateChange(TransportState state, long videoId, String playUrl) {
        if (mDeviceClient != null) {
            if (null != state) {
                boolean currSession = isCurrSession();
                //只有状态不一样才去通知电视
                if (currSession && sTransportState != state) {
                    sTransportState = state;
                    mDeviceClient.notifyTransportStateChange(state);
                }
            }
        }
    }

    private static boolean isCurrSession() {
        ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        boolean currSession = false;
        if (info != null && info.getTNotice() != null) {
            BeginLiveNotice notice = info.getTNotice();
            // Both ids must be positive on each side. Before any live cast, `sChannelId` is 0 or
            // -1, and VOD or default casts usually carry -1, so no session matches and control
            // actions are ignored.
            currSession = notice.getLChannelId() > 0 && notice.getLChannelId() == sChannelId
                    && notice.getLSubChannelId() > 0 && notice.getLSubChannelId() == sSubChannelId;
        }
        return currSession;
    }

    /**
     * Does nothing unless the intent carries a "cast_info" Bundle with a cast type; unrecognised
     * type strings are ignored.
     */
    public static void dispatchCastEvent(Activity activity, Intent intent) {
        if (intent != null) {
            Bundle castInfo = intent.getBundleExtra("cast_info");
            if (castInfo != null && castInfo.getString(KEY_CAST_TYPE) != null) {
                String castType = castInfo.getString(KEY_CAST_TYPE);
                if (CastType.LIVE.equals(castType)) {
                    toLiveRoom(activity, castInfo);
                } else if (CastType.VOD.equals(castType)) {
                    toVideoRoom(activity, castInfo);
                } else if (CastType.DEFAULT.equals(castType)) {
                    toDefaultPlay(activity, castInfo);
                }
            }
        }
    }

    /**
     * Cancels any navigation still waiting on the main handler, so a delayed jump cannot fire
     * after the caller no longer wants it.
     */
    public static void stopDispatchCastEvent() {
        BaseApp.gMainHandler.removeCallbacks(sToLiveRoomTask);
        BaseApp.gMainHandler.removeCallbacks(sToVideoRoomTask);
        BaseApp.gMainHandler.removeCallbacks(sToDefaultTask);
    }

    private static Runnable sToLiveRoomTask;
    /**
     * Removing the previous task first means several live casts within a second lead to one jump,
     * using the last anchor. The runnable holds the activity until it runs or is cancelled.
     */
    private static void toLiveRoom(final Activity activity, Bundle castInfo) {
        final long anchorId = castInfo.getLong(KEY_ANCHOR_ID);
        BaseApp.gMainHandler.removeCallbacks(sToLiveRoomTask);
        sToLiveRoomTask = new Runnable() {
            @Override
            public void run() {
                ActivityNavigation.toLiveRoom(activity, anchorId, true);
            }
        };
        BaseApp.gMainHandler.postDelayed(sToLiveRoomTask, 1000 /* 1 seconds*/);
    }

    private static Runnable sToVideoRoomTask;
    private static void toVideoRoom(final Activity activity, Bundle castInfo) {
        final String playURL = castInfo.getString(KEY_PLAY_URL);
        final long videoId = castInfo.getLong(KEY_VIDEO_ID);
        // The anchor id from the Bundle is passed on as the uid argument.
        final long uid = castInfo.getLong(KEY_ANCHOR_ID);
        final String title = castInfo.getString(KEY_TITLE);
        BaseApp.gMainHandler.removeCallbacks(sToVideoRoomTask);
        sToVideoRoomTask = new Runnable() {
            @Override
            public void run() {
                ActivityNavigation.toVideoRoom(activity, playURL, videoId, uid, title, "视频播放页", "推荐页");
            }
        };
        BaseApp.gMainHandler.postDelayed(sToVideoRoomTask, 1000 /* 1 seconds*/);
    }

    private static Runnable sToDefaultTask;
    private static void toDefaultPlay(final Activity activity, Bundle castInfo) {
        final String playURL = castInfo.getString(KEY_PLAY_URL);
        final String title = castInfo.getString(KEY_TITLE);
        // Each cast type has its own task field, so posting a default play does not cancel a
        // pending live or video jump.
        BaseApp.gMainHandler.removeCallbacks(sToDefaultTask);
        sToDefaultTask = new Runnable() {
            @Override
            public void run() {
                ActivityNavigation.toDefaultPlay(activity, playURL, title);
            }
        };
        BaseApp.gMainHandler.postDelayed(sToDefaultTask, 1000 /* 1 seconds*/);
    }
}
