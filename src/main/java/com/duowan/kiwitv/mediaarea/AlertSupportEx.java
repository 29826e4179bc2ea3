/*
 * Adds special handling of the NoVideo load failure in the first ten seconds after a channel join,
 * outside VR rooms. In that window NoVideo is checked against live info: if it has not arrived,
 * NoVideo is requested with a 4000 ms delay; if it says living and beginning to live,
 * NoVideoWithLine is reported at once; otherwise plain NoVideo. The delay listener from
 * createDelayShowListener records whether a NoVideo delay is pending. The isLiving binding set up
 * in onRegister acts on its first value after a reset, turning a pending NoVideo into
 * NoVideoWithLine when the room is living.
 */
package com.duowan.kiwitv.mediaarea;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.channelpage.alerts.AlertId;
import com.duowan.kiwitv.channelpage.alerts.AlertSwitcher;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.livechannel.ILiveInfo;

public class AlertSupportEx extends AlertSupport {
    /**
     * This static field hides the inherited instance TAG for code written in this class.
     */
    public static final String TAG = "AlertSupportEx";
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_END = 0;
    public static final int STATE_LIVING = 1;

    private static final long TIME_DELAY = 4000;
    /**
     * True only between the start of a NoVideo delay and its showing or cancelling; other alert
     * ids leave it alone.
     */
    private boolean NoVideoDelaying = false;
    /**
     * Makes only the first live-state delivery after a reset act; resetState arms it again.
     */
    private boolean mFirstTimeChange = true;
    /**
     * The base constructor calls the overridden resetState, so this is set at construction, and
     * with no field initializer it is not overwritten afterwards.
     */
    private long mJoinChannelTime;

    private AlertSwitcher.AlertSwitchListener mNoVideoDelayListener = new AlertSwitcher.AlertSwitchListener() {
        @Override
        public void onDelayAlertShow(AlertId alert) {
            if (alert == AlertId.NoVideo) {
                KLog.info(TAG, "no video shown");
                NoVideoDelaying = false;
            }
        }

        @Override
        public void onDelayAlertCancel(AlertId alert) {
            if (alert == AlertId.NoVideo) {
                KLog.info(TAG, "no video cancel");
                NoVideoDelaying = false;
            }
        }

        @Override
        public void onDelayAlertStart(AlertId alert) {
            if (alert == AlertId.NoVideo) {
                KLog.info(TAG, "no video start");
                NoVideoDelaying = true;
            }
        }
    };

    /**
     * Integer-state form of the isLiving binding: on the first change, STATE_LIVING with a pending
     * NoVideo delay reports NoVideoWithLine.
     */
    private DependencyProperty.Observer<Integer> mStateListener = new DependencyProperty.Observer<Integer>() {
        @Override
        public void onPropChange(Integer state) {
            if (mFirstTimeChange) {
                mFirstTimeChange = false;
                KLog.info(TAG, "query live state:%d, delaying:%b", state, NoVideoDelaying);
                switch (state) {
                    case STATE_LIVING:
                        if (NoVideoDelaying) {
                            // Calling through AlertSupportEx.super reaches the base method
                            // directly, skipping this class's time-window check.
                            AlertSupportEx.super.onLoadVideoFail(AlertId.NoVideoWithLine);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onRegister() {
        super.onRegister();
        // onUnregister tests the same flag, so inVrRoom must not change between the two calls or
        // the binding is not removed.
        if (!inVrRoom) {
            LivingSession.getInstance().getLiveInfo().bindingIsLiving(this, new ViewBinder<AlertSupportEx, Boolean>() {
                @Override
                public boolean bindView(AlertSupportEx alertSupportEx, Boolean isLiving) {
                    if (mFirstTimeChange) {
                        mFirstTimeChange = false;
                        KLog.info(TAG, "query live state:%b, delaying:%b", isLiving, NoVideoDelaying);
                        if (isLiving && NoVideoDelaying) {
                            //无视频延迟出现，此事正在直播，告知无视频+链接
                            AlertSupportEx.super.onLoadVideoFail(AlertId.NoVideoWithLine);
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onUnregister() {
        super.onUnregister();
        if (!inVrRoom) {
            LivingSession.getInstance().getLiveInfo().unbindingIsLiving(this);
        }
    }

    /**
     * Only the one-argument overload is overridden; calls passing a delay go straight to the base
     * class.
     */
    @Override
    public void onLoadVideoFail(AlertId alert) {
        if (inVrRoom) {
            super.onLoadVideoFail(alert);
        } else if (withinJoinChannel() && alert == AlertId.NoVideo) {
            dealWithNoVideo();
        } else {
            KLog.info(TAG, "call super.onLoadVideoFail ");
            super.onLoadVideoFail(alert);
        }
    }

    private boolean withinJoinChannel() {
        // Inclusive bound: with a join at time t, a failure at t+10000 ms is inside the window, at
        // t+10001 ms it is not.
        return System.currentTimeMillis() - mJoinChannelTime <= 10 * 1000;
    }

    private void dealWithNoVideo() {
        if (!LivingSession.getInstance().getLiveInfo().isLiveInfoArrived()) {//没有拿到直播状态信息
            //延迟4秒提示
            KLog.info(TAG, "show no video delay, wait for stream state");
            // The delay leaves time for the isLiving binding to replace this with NoVideoWithLine
            // if the room turns out to be living.
            super.onLoadVideoFail(AlertId.NoVideo, TIME_DELAY);
        } else {
            ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
            boolean isLiving = liveInfo.isLiving();
            boolean isBeginLiving = liveInfo.isBeginLiving();
            KLog.info(TAG, "isLiving = " + isLiving + " isBeginLiving: " + isBeginLiving);
            if (isLiving && isBeginLiving) {
                //将会进行直播，直接出现+链接，暂无伴随主播不在而出现没视频的情况
                super.onLoadVideoFail(AlertId.NoVideoWithLine);
            } else {
                //无直播且不会开始的，直接出现
                super.onLoadVideoFail(AlertId.NoVideo);
            }
        }
    }

    public AlertSwitcher.AlertSwitchListener createDelayShowListener() {
        // VR rooms get no listener, so NoVideoDelaying stays false there.
        return inVrRoom ? null : mNoVideoDelayListener;
    }

    @Override
    public void resetState() {
        super.resetState();
        mFirstTimeChange = true;
        mJoinChannelTime = System.currentTimeMillis();//用户进房间的时间点
    }
}
