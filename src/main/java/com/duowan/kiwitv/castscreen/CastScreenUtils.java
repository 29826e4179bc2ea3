/*
 * Tracks the TV's cast playback state and connects commands arriving from a phone through
 * DeviceClient to the app's player screens. initCastScreen must run first to register the
 * listener. Set-URI commands open a live or video room through the main screen, while play, pause
 * and stop are rebroadcast on EventBus for the open player to handle. The player screens report
 * back through doLoading, doStart, doPause, doResume and doStop, which push the new state to
 * DeviceClient and store it so transport queries can be answered. sNoCurActivity records which
 * kind of room a cast opened, and showExitDialog and resetCurActivity read and clear it.
 */
package com.duowan.kiwitv.castscreen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.duowan.kiwitv.TvApplication;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.base.widget.TvToast;
import com.duowan.kiwitv.live.DefaultPlayActivity;
import com.duowan.kiwitv.live.LiveRoomActivity;
import com.duowan.kiwitv.live.VideoRoomActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.lang.Lang;
import com.duowan.lang.utils.BoxLog;
import com.duowan.lang.utils.TaskExecutor;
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

import org.greenrobot.eventbus.EventBus;

public class CastScreenUtils {

    private static final String TAG = "CastScreenUtils";

    /**
     * Last state reported to DeviceClient; GetTransportInfoAction queries are answered from it,
     * starting at NO_MEDIA_PRESENT.
     */
    private TransportState sTransportState = TransportState.NO_MEDIA_PRESENT;
    /**
     * Time in milliseconds of the last accepted set-URI command, used to drop repeats arriving
     * within 2000 ms.
     */
    private long mLastSetUriTime = 0;
    /**
     * Screen kind passed to the most recent doStart, attached to every PLAY, PAUSE and STOP event;
     * null until a player has started.
     */
    private CastScreenPhoneEvent.ActivityType sActivityType;
    private static CastScreenUtils sInstance;
    /**
     * 0 means no cast-opened room; 1 live room, 2 video room, 3 default player, as checked in
     * showExitDialog.
     */
    private int sNoCurActivity;

    private CastScreenUtils() {
        sNoCurActivity = 0;
    }

    /**
     * Lazily creates the single instance, rechecking inside the class lock so two racing first
     * calls build only one.
     */
    public static CastScreenUtils getInstance() {
        if (sInstance == null) {
            synchronized (CastScreenUtils.class) {
                if (sInstance == null) {
                    sInstance = new CastScreenUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each state callback notifies DeviceClient first and then stores the same state so later
     * transport queries report it.
     */
    public void doLoading() {
        BoxLog.e(TAG, "CASTSCREEN TRANSITIONING");
        DeviceClient.getInstance(Lang.getAppContext()).notifyTransportStateChange(TransportState.TRANSITIONING);
        sTransportState = TransportState.TRANSITIONING;
    }

    /**
     * Also remembers which screen kind is playing, so subsequent phone commands are tagged with
     * it.
     */
    public void doStart(CastScreenPhoneEvent.ActivityType activityType) {
        BoxLog.e(TAG, "CASTSCREEN PLAYING");
        DeviceClient.getInstance(Lang.getAppContext()).notifyTransportStateChange(TransportState.PLAYING);
        sTransportState = TransportState.PLAYING;
        sActivityType = activityType;
    }

    public void doResume() {
        BoxLog.e(TAG, "CASTSCREEN PLAYING");
        DeviceClient.getInstance(Lang.getAppContext()).notifyTransportStateChange(TransportState.PLAYING);
        sTransportState = TransportState.PLAYING;
    }

    public void doPause() {
        BoxLog.e(TAG, "CASTSCREEN PAUSED_PLAYBACK");
        DeviceClient.getInstance(Lang.getAppContext()).notifyTransportStateChange(TransportState.PAUSED_PLAYBACK);
        sTransportState = TransportState.PAUSED_PLAYBACK;
    }

    public void doStop() {
        BoxLog.e(TAG, "CASTSCREEN STOPPED");
        DeviceClient.getInstance(Lang.getAppContext()).notifyTransportStateChange(TransportState.STOPPED);
        sTransportState = TransportState.STOPPED;
    }

    /**
     * Shows the choice dialog only while a cast-opened room is recorded and the given activity is
     * that room's type; any mismatch, a null activity or a zero state returns null without showing
     * anything. Both buttons finish the activity and clear the recorded room, and the left one
     * first opens the main screen.
     */
    public TvAlertDialog showExitDialog(final Activity activity) {
        if (sNoCurActivity != 0 && activity != null) {
            switch (sNoCurActivity) {
                case 1:
                    if (!(activity instanceof LiveRoomActivity)) {
                        return null;
                    }
                    break;
                case 2:
                    if (!(activity instanceof VideoRoomActivity)) {
                        return null;
                    }
                    break;
                case 3:
                    if (!(activity instanceof DefaultPlayActivity)) {
                        return null;
                    }
                    break;
            }
            TvAlertDialog dialog = new TvAlertDialog(activity);
            dialog.setTitle("你想去哪？");
            dialog.setLeftBtn("虎牙首页",
                    new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog dialog, View v, int viewType) {
                            ActivityNavigation.toMain(activity);
                            activity.finish();
                            resetCurActivity();
                        }
                    });

            dialog.setRightBtn("退出投屏",
                    new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog dialog, View v, int viewType) {
                            activity.finish();
                            resetCurActivity();
                        }
                    });
            dialog.show();
            return dialog;
        }
        return null;
    }

    public void initCastScreen(final Application application) {
        // Dispatches each incoming action by its concrete type. Play, pause and stop carry a null
        // map with no pairs, so their playInfo stays null.
        DeviceClient.getInstance(application).setActionReceiveListener(new ActionReceiveListener() {
            @Override
            public void onActionReceive(Action action) {
                if (action instanceof SetAVTransportURIAction) {
                    intoActivity(action, application);
                } else if (action instanceof PlayAction) {
                    EventBus.getDefault().post(new CastScreenPhoneEvent(CastScreenPhoneEvent.EventType.PLAY, sActivityType, null));
                } else if (action instanceof PauseAction) {
                    EventBus.getDefault().post(new CastScreenPhoneEvent(CastScreenPhoneEvent.EventType.PAUSE, sActivityType, null));
                } else if (action instanceof StopAction) {
                    EventBus.getDefault().post(new CastScreenPhoneEvent(CastScreenPhoneEvent.EventType.STOP, sActivityType, null));
                } else if (action instanceof GetTransportInfoAction) {
                    GetTransportInfoAction transportInfoAction = (GetTransportInfoAction) action;
                    // Answers the query synchronously by filling the action with the stored state
                    // rather than asking the player.
                    transportInfoAction.setTransportState(sTransportState);
                } else if (action instanceof SeekAction) {
                    // seek actions are ignored
                } else if (action instanceof GetPositionInfoAction) {
                    GetPositionInfoAction positionInfoAction = (GetPositionInfoAction) action;
                    // Duration and progress come from the foreground player screen, or -2 each
                    // when no player screen is in front.
                    positionInfoAction.setPostionInfo(getDuration(application), getProgress(application), null);
                }
            }
        });
    }

    /**
     * True while a cast-opened room is recorded and not yet cleared by the exit dialog.
     */
    public boolean isNoCurActivity() {
        return sNoCurActivity != 0;
    }

    public void resetCurActivity() {
        sNoCurActivity = 0;
    }

    /**
     * Throttles set-URI commands: one accepted at 10000 ms stores that time, a repeat at 11500 ms
     * (1500 apart) is dropped, one at 12000 ms is accepted. Routing prefers a live room when
     * channel, sub-channel and anchor ids are all not -1, then a video room when the video id is
     * not -1, otherwise the unsupported path.
     */
    private void intoActivity(Action action, Application application) {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastSetUriTime >= 2000) {
            mLastSetUriTime = curTime;
            SetAVTransportURIAction setAction = (SetAVTransportURIAction) action;
            String playURL = setAction.getPlayURL();
            long videoId = setAction.getVideoId();
            long channelId = setAction.getChannelId();
            long subChannelId = setAction.getSubChannelId();
            long anchorId = setAction.getAnchorId();
            int gameId = setAction.getGameId();
            String title = setAction.getTitle();
            if (channelId != -1 && subChannelId != -1 && anchorId != -1) {
                intoLiveRoom(application, channelId, subChannelId, anchorId, gameId, title);
            } else if (videoId != -1) {
                intoVideoRoom(application, playURL, videoId, anchorId, title);
            } else {
                intoDefaultPlay(application, playURL, title);
            }
        }
    }

    /**
     * Records room kind 1 before navigating, so the room opened from the main screen can offer the
     * exit dialog; nothing happens unless the application is a TvApplication.
     */
    private void intoLiveRoom(Application application, long channelId, long subChannelId, long anchorId, int gameId, String title) {
        if (application != null && application instanceof TvApplication) {
            Bundle bundle = new Bundle();
            bundle.putString(CastScreenPhoneEvent.KEY_TYPE, "live");
            bundle.putLong(CastScreenPhoneEvent.KEY_CHANNELID, channelId);
            bundle.putLong(CastScreenPhoneEvent.KEY_SUBCHANNELID, subChannelId);
            bundle.putLong(CastScreenPhoneEvent.KEY_ANCHORID, anchorId);
            bundle.putInt(CastScreenPhoneEvent.KEY_GAMEID, gameId);
            bundle.putString(CastScreenPhoneEvent.KEY_TITLE, title);
            sNoCurActivity = 1;
            ActivityNavigation.toMain(application, bundle);
        }
    }

    private void intoVideoRoom(Application application, String playURL, long videoId, long uid, String title) {
        if (application != null && application instanceof TvApplication) {
            Bundle bundle = new Bundle();
            bundle.putString(CastScreenPhoneEvent.KEY_TYPE, "video");
            bundle.putString(CastScreenPhoneEvent.KEY_URL, playURL);
            bundle.putLong(CastScreenPhoneEvent.KEY_VIDEOID, videoId);
            // The anchor id from the set-URI command is stored under the uid key.
            bundle.putLong(CastScreenPhoneEvent.KEY_UID, uid);
            bundle.putString(CastScreenPhoneEvent.KEY_TITLE, title);
            // Room kind 2 marks a video room for showExitDialog.
            sNoCurActivity = 2;
            ActivityNavigation.toMain(application, bundle);
        }
    }

    /**
     * Posts to the UI thread because the listener may run elsewhere; clearing the timestamp lets
     * the next set-URI through immediately instead of waiting out the 2000 ms window.
     */
    private void intoDefaultPlay(Application application, final String playURL, final String title) {
        TaskExecutor.uiHandler().post(new Runnable() {
            @Override
            public void run() {
                mLastSetUriTime = 0;
                TvToast.text("暂不支持该app投屏", 3500);
            }
        });
    }

    /**
     * Sends a stop to the foreground activity only when it is one of the three player screens,
     * each cast to CastScreenTvAction.
     */
    private void forceDoStop(Application application) {
        if (application != null && application instanceof TvApplication) {
            Activity currentActivity = ((TvApplication) application).getCurrentActivity();
            if (currentActivity != null) {
                if (currentActivity instanceof DefaultPlayActivity || currentActivity instanceof LiveRoomActivity || currentActivity instanceof VideoRoomActivity) {
                    CastScreenTvAction action = (CastScreenTvAction) currentActivity;
                    action.doStop();
                }
            }
        }
    }

    /**
     * Returns -2 unless the foreground activity is one of the three player screens, in which case
     * its own progress value is returned.
     */
    private int getProgress(Application application) {
        int result = -2;
        if (application != null && application instanceof TvApplication) {
            Activity currentActivity = ((TvApplication) application).getCurrentActivity();
            if (currentActivity != null) {
                if (currentActivity instanceof DefaultPlayActivity || currentActivity instanceof LiveRoomActivity || currentActivity instanceof VideoRoomActivity) {
                    CastScreenTvAction action = (CastScreenTvAction) currentActivity;
                    result = action.doGetProgress();
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getProgress but returns the player's duration, again -2 when no player screen
     * is in front.
     */
    private static int getDuration(Application application) {
        int result = -2;
        if (application != null && application instanceof TvApplication) {
            Activity currentActivity = ((TvApplication) application).getCurrentActivity();
            if (currentActivity != null) {
                if (currentActivity instanceof DefaultPlayActivity || currentActivity instanceof LiveRoomActivity || currentActivity instanceof VideoRoomActivity) {
                    CastScreenTvAction action = (CastScreenTvAction) currentActivity;
                    result = action.doGetDuration();
                }
            }
        }
        return result;
    }

}
