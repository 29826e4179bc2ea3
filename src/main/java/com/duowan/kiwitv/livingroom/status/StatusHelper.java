/*
 * Turns player, audio, channel, network and live-start/end signals into one LivingStatus value and
 * publishes each change as a LivingEvent.OnLivingStatusChanged. Some signals arrive as direct
 * method calls and others as event-bus messages received after the constructor registers the
 * instance. Every path ends in onAlertUpdated, which stores the status and broadcasts it unless
 * paused media filters it out. Shared state carries context between calls: mLiveStatus remembers
 * that the live has ended, mIsAnchorDiving that the anchor is away, and mCurrentLivingStatus the
 * last status published. Several handlers read these to choose or suppress the next status.
 */
package com.duowan.kiwitv.livingroom.status;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.event.MediaEvent;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.dallevex.cast.TransportState;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.MediaState;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Each instance is bound to one LivingSession, but several checks read LivingSession.getInstance()
 * instead of that field.
 */
public class StatusHelper {

    private static final String TAG = "StatusHelper";
    /**
     * Set to END only by onEndLiveNotify. It goes back to DEFAULT on PLAY_BEGIN, onBeginLiveNotify
     * or resetLiveStatus.
     */
    private LiveStatus mLiveStatus = LiveStatus.DEFAULT;
    private boolean mIsFirstNoVideoMsg = false;
    /**
     * Set while the anchor is away, so that loading or end events show Live_Anchor_Diving instead
     * of a loading or stop screen.
     */
    private boolean mIsAnchorDiving = false;
    /**
     * Holds the last status that passed the filter, not the last one requested. isCdnSwitchError
     * and the audio-stop and OK-player branches depend on this.
     */
    private LivingStatus mCurrentLivingStatus = LivingStatus.InValid;

    private LivingSession mLivingSession;

    public LivingStatus getCurrentLivingStatus() {
        return mCurrentLivingStatus;
    }

    /**
     * isPlaying is supplied by the caller, whereas onJoinChannelStart asks the session. When
     * already playing, the status is left untouched.
     */
    public void initChannelStatus(boolean isPlaying) {
        mIsAnchorDiving = false;
        if (!isPlaying) {
            if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                onChannelStarting();
            } else {
                onAlertUpdated(LivingStatus.NetWorkUnavailable);
            }
        }
    }

    /**
     * Returns false, meaning drop, only when the session has paused media and the status is not
     * exempt. While paused, only three statuses get through: Live_Stopped, Show_2G3G_Prompt, and
     * Audio_Stop in an FM room. For example, Video_Loading during a pause is dropped, but
     * Live_Stopped still reaches the UI.
     */
    private boolean filterLivingStatus(LivingStatus status) {
        return !(LivingSession.getInstance().hasPauseMedia()
                &&(!(isFMLiveRoom() && status == LivingStatus.Audio_Stop)
                && status != LivingStatus.Live_Stopped
                && status != LivingStatus.Show_2G3G_Prompt));
    }

    public void onAlertUpdated(LivingStatus status) {
        KLog.info(TAG, "onAlertUpdated, %s", status);
        // A dropped status leaves mCurrentLivingStatus unchanged, so later comparisons still see
        // the status from before the pause.
        if (!filterLivingStatus(status)) {
            return;
        }
        mCurrentLivingStatus = status;
        ArkUtils.send(new LivingEvent.OnLivingStatusChanged(status));
    }

    private boolean isNotLiving() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        // A null live info counts as living here, so handlers guarded by this method keep running
        // before live info is known.
        return (null != liveInfo && !liveInfo.isLiving()) ;
    }

    private boolean isMobileLive() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        return null != liveInfo ? liveInfo.isMobileLive() : false;
    }
    
    private boolean isFMLiveRoom() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        return null != liveInfo ? liveInfo.isFMLiveRoom() : false;
    }

    private boolean isJoinChannelFailed() {
        // Uses the session passed to the constructor, so a null session there makes this throw on
        // the first player event.
        return LiveChannelConstant.ChannelStatus.JOIN_FAIL == mLivingSession.getChannelStatus();
    }

    /**
     * Player states are applied in stages: invalid or non-live input is rejected, stale states
     * after a live end are skipped, and offline is handled. Then a CDN-switch failure, a diving
     * anchor and finally the state switch each get their turn.
     */
    public void onVideoPlayerStatusChanged(MediaState.PlayState statusChanged) {

        if (statusChanged == null || isNotLiving()
                || isJoinChannelFailed()) {
            KLog.error(TAG, "onVideoPlayerStatusChanged, return");
            return;
        }

        // After the live ends, late loading or end states would cover Live_Stopped. A PLAY_END
        // flagged mIsNoVideo still passes. For example, a PLAY_END with mIsNoVideo false is
        // ignored, but with mIsNoVideo true it goes on to the checks below.
        if (mLiveStatus == LiveStatus.END) {
            if ((statusChanged.state == MediaState.PlayState.PLAY_LOADING) || (
                    statusChanged.state == MediaState.PlayState.PLAY_END && !statusChanged.mIsNoVideo)) {
                KLog.warn(TAG, "current is not live begin status, return，，， %s", statusChanged.state);
                return;
            }
        }
        KLog.info(TAG, "onVideoPlayerStatusChanged, status: " + statusChanged.state);
        // When offline, loading is shown at once, and NetWorkUnavailable follows 1000 ms later
        // only if the network is still down. A short drop therefore never flashes the error.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                        KLog.info(TAG, "onVideoPlayerStatusChanged but network unavailable");
                        onAlertUpdated(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info(TAG, "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
            onVideoLoading();
            return;
        }

        // Once Cdn_Switch_Failed is showing, only PLAY_BEGIN may replace it; loading or end states
        // cannot hide the failure.
        if (isCdnSwitchError() && MediaState.PlayState.PLAY_BEGIN != statusChanged.state) {
            KLog.warn(TAG, "onVideoPlayerStatusChanged ignore " + statusChanged.state);
            return;
        }

        if (mIsAnchorDiving && (statusChanged.state == MediaState.PlayState.PLAY_LOADING
                || statusChanged.state == MediaState.PlayState.PLAY_END)) {
            KLog.info(TAG, "show Live_Anchor_Diving");
            onAlertUpdated(LivingStatus.Live_Anchor_Diving);
            return;
        }
        
        switch (statusChanged.state) {

            case MediaState.PlayState.PLAY_BEGIN: {
                // Real video output proves the live is running, so any earlier END marker is
                // cleared here.
                mLiveStatus = LiveStatus.DEFAULT;
                onAlertUpdated(LivingStatus.Video_Start);
                break;
            }

            case MediaState.PlayState.PLAY_END: {
                // Re-checks live and join state although the entry guard already did. The stop
                // status then depends on the context: an ongoing CDN switch, a mobile live, or any
                // other live.
                if (!isNotLiving() && !isJoinChannelFailed()) {
                    if (mLivingSession.isCdnSwitching()) {
                        onAlertUpdated(LivingStatus.Cdn_Switching);
                    } else if (isMobileLive()) {
                        onAlertUpdated(LivingStatus.Video_Stop_Mobile);
                    } else {
                        onAlertUpdated(LivingStatus.Video_Stop_Not_Mobile);
                    }
                }
                break;
            }

            case MediaState.PlayState.PLAY_LOADING: {
                onVideoLoading();
                break;
            }

            case MediaState.PlayState.PLAY_ERROR_HARDRELEASE: {
                // Clears the static OMXConfig flag and publishes no status change.
                OMXConfig.mSurportOMXThisTime = false;
                break;
            }

            case MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW: {
                onAlertUpdated(LivingStatus.Video_Omx_Slow);
                break;
            }

            default: {
                break;
            }
        }
    }

    private void onVideoLoading() {
        onAlertUpdated(LivingStatus.Video_Loading);
    }

    public void resumeMedia() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            onAlertUpdated(LivingStatus.NetWorkUnavailable);
        } else {
            onVideoLoading();
        }
    }

    public void pauseMedia() {
        onAlertUpdated(LivingStatus.Hidden);
    }

    /**
     * When offline this returns without any status, leaving the network messages to the other
     * handlers.
     */
    public void onAudioStateChanged(MediaState.AudioState audioState) {

        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            KLog.warn(TAG, "onVideoPlayerStateChanged but network unavailable");
            return;
        }

        if (audioState != null) {
            KLog.info(TAG, "audioState, %s, isMobileLive: %s", audioState, isMobileLive());

            switch (audioState.state) {
                case MediaState.AudioState.AUDIO_ARRIVE:
                    if (isFMLiveRoom()) {
                        onAlertUpdated(LivingStatus.Audio_Arrive_Only);
                    }
                    break;
                case MediaState.AudioState.AUDIO_STOP:
                    // LivingStatus中audio_stop有两种，一种是视频停，只有声波，另外一种就是音频停，不是手机直播
                    if (isMobileLive() && (mCurrentLivingStatus != LivingStatus.Video_Stop_Mobile)
                            && (mCurrentLivingStatus != LivingStatus.Video_Stop_Not_Mobile)) {
                        onAlertUpdated(LivingStatus.Audio_Stop);
                    }else if(isFMLiveRoom()){
                        onAlertUpdated(LivingStatus.Audio_Stop);
                    }
                    break;
                default :
                    break;
            }
        }

    }

    /**
     * Same flow as initChannelStatus, but it asks the singleton session whether it is playing.
     */
    public void onJoinChannelStart() {
        mIsAnchorDiving = false;
        if (!LivingSession.getInstance().isPlaying()) {
            if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                onChannelStarting();
            } else {
                onAlertUpdated(LivingStatus.NetWorkUnavailable);
            }
        }
    }

    private void onChannelStarting() {
        // A live that has ended shows Live_Stopped instead of a starting message, even when the
        // channel is rejoined.
        if (mLiveStatus == LiveStatus.END) {
            onAlertUpdated(LivingStatus.Live_Stopped);
        } else {
            onAlertUpdated(LivingStatus.Channel_Starting);
        }
    }

    public void onJoinChannelSuccess() {
        // Success is not shown after the live has ended, so Live_Stopped stays visible.
        if (mLiveStatus != LiveStatus.END) {
            LivingSession.getInstance();
            onAlertUpdated(LivingStatus.Channel_Success);
        }
    }

    public void onNoLiving() {
        onAlertUpdated(LivingStatus.No_Living);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkStatusChanged(ArkProperties.NetworkAvailableSet<Boolean> set) {
        boolean available = set.newValue;

        // When the live is known not to be running, network changes are ignored, so No_Living is
        // not replaced.
        if (isNotLiving()) {
            return;
        }

        if (!available) {
            onAlertUpdated(LivingStatus.NetWorkUnavailable);
        } else {
            // When the network returns and nothing is playing, the starting flow runs again. When
            // something is already playing, the overlay is simply hidden.
            if (!mLivingSession.isPlaying()) {
                onChannelStarting();
            } else {
                onAlertUpdated(LivingStatus.Hidden);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBeginLiveNotify(LiveChannelEvent.OnLiveBegin notify) {
        KLog.info(TAG, "enter onBeginLiveNotify");
        LivingSession.getInstance().resumeMediaStatus();
        mLiveStatus = LiveStatus.DEFAULT;
        // The state is updated first, then loading is shown only if the player is still loading.
        // That is skipped if a CDN switch failure is showing or the live is not running. A diving
        // anchor takes precedence over loading.
        if (LivingSession.getInstance().getVideoPlayer().getMediaPlayState().state == MediaState.PlayState.PLAY_LOADING
                && !isCdnSwitchError() && !isNotLiving()) {
            KLog.info(TAG, "onBeginLiveNotify, show loading");
            if (mIsAnchorDiving) {
                onAlertUpdated(LivingStatus.Live_Anchor_Diving);
            } else {
                onVideoLoading();
            }
        }
    }

    /**
     * Clears both flags without publishing, so the next signal starts from a neutral state.
     */
    public void resetLiveStatus() {
        mIsAnchorDiving = false;
        mLiveStatus = LiveStatus.DEFAULT;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveChannelEvent.OnLiveEnd notify) {
        // The anchor flag is cleared because a live that has ended overrides anchor-away handling.
        mIsAnchorDiving = false;
        mLiveStatus = LiveStatus.END;
        onAlertUpdated(LivingStatus.Live_Stopped);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnAnchorDiving(LiveChannelEvent.OnAnchorDiving onAnchorDiving) {
        mIsAnchorDiving = true;
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                        KLog.info(TAG, "onVideoPlayerStatusChanged but network unavailable");
                        onAlertUpdated(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info(TAG, "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
            return;
        } else {
            KLog.error(TAG, "Live_Anchor_Diving");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnAnchorDiving(LiveChannelEvent.onAchorReturnBack onAchorReturnBack) {
        mIsAnchorDiving = false;
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                        KLog.info(TAG, "onVideoPlayerStatusChanged but network unavailable");
                        onAlertUpdated(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info(TAG, "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
            return;
        } else {
            KLog.info(TAG, "show Live_Anchor_Diving");
            onAlertUpdated(LivingStatus.Video_Start);
        }
    }

    private boolean isCdnSwitchError() {
        // Compares against the last published status, so a failure status that was filtered out
        // while paused never counts.
        return LivingStatus.Cdn_Switch_Failed == mCurrentLivingStatus;
    }

    public LiveStatus getLiveStatus() {
        return mLiveStatus;
    }
    
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNullLiveInfo(LiveChannelEvent.onNullLiveInfo params) {
        KLog.info(TAG, "enter onNullLiveInfo");
        final boolean hasNetWork = NetworkUtil.isNetworkAvailable(BaseApp.gContext);
        KLog.info(TAG, "hasNetWork: %s", hasNetWork);

        // Three cases are covered: online and live gives GET_LINE_FAILED, online and not live
        // gives No_Living, and offline gives NetWorkUnavailable. Online with null live info
        // publishes nothing.
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();

        if (null != liveInfo && liveInfo.isLiving() && hasNetWork) {
            onAlertUpdated(LivingStatus.GET_LINE_FAILED);
        } else if (hasNetWork && null != liveInfo && !liveInfo.isLiving()) {
            onAlertUpdated(LivingStatus.No_Living);
        } else if (!hasNetWork) {
            onAlertUpdated(LivingStatus.NetWorkUnavailable);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlayStateChangeWhenUseOKPlayer(MediaEvent.PlayerState status) {
        KLog.info(TAG, "[onPlayStateChangeWhenUseOKPlayer] state = "+ status.state.toString());
        // While No_Living is showing, events from this player are ignored, so it is not replaced
        // by loading or stop screens.
        if (getCurrentLivingStatus() != LivingStatus.No_Living) {
            switch (status.state) {
                case LOADING:
                    onVideoLoading();
                    break;
                case START:
                    onAlertUpdated(LivingStatus.Video_Start);
                    break;
                case END:
                    // Besides the status, an end is broadcast as AbsPlayer.StateEnd and reported
                    // to cast receivers as STOPPED.
                    onAlertUpdated(LivingStatus.Live_Stopped);
                    ArkUtils.send(new AbsPlayer.StateEnd());
                    CastScreenUtils.notifyTransportStateChange(TransportState.STOPPED, 0, null);
                    break;
                case SLOW:
                    KLog.debug(TAG, "show slow");
                    // A slow player only sends an AbsPlayer.StateSlow event; the published status
                    // stays as it is.
                    ArkUtils.send(new AbsPlayer.StateSlow());
                    break;
                default:
                    break;
            }
        }
    }

    public StatusHelper(LivingSession livingSession) {
        mLivingSession = livingSession;
        // Any change of network type publishes a status: NetWorkUnavailable when offline,
        // otherwise Video_Loading, with no check of whether anything is playing.
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String s) {
                KLog.info(TAG, "onPropChange :" + s);
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    onAlertUpdated(LivingStatus.NetWorkUnavailable);
                } else {
                    onAlertUpdated(LivingStatus.Video_Loading);
                }
            }
        });
        // Registering puts the @Subscribe handlers on the event bus. Events are delivered on the
        // main thread, alongside the delayed runnables.
        ArkUtils.register(this);
    }
    
    /**
     * END marks a live that has ended and holds back start and loading statuses. DEFAULT covers
     * every other case.
     */
    public enum LiveStatus{
        END,
        DEFAULT,
    }
}
