/*
 * Keeps the one live-room playback session: a parser turns channel intents into a live ticket, the
 * live channel module joins and leaves the channel, and the multi-line module and one video player
 * start, pause, resume and stop the picture. The mCurrentStatus bit flags record being in a
 * channel, media enabled and paused, and startMedia does nothing while the pause flag is set.
 * Player callbacks go to the status helper, multi-line module and event bus. The updateChannel
 * overloads refresh the stored intent from banner, list or game-live data without joining.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;
import android.net.Uri;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVBannerItem;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.def.Event_Biz;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.livingroom.status.LivingStatus;
import com.duowan.kiwitv.livingroom.status.StatusHelper;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.VideoStyle;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.api.IMediaModuleListener;
import com.duowan.media.media.Event_Axn;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.MediaStrategy;
import com.dallevex.sdk.live.video.media.api.VideoUri;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LivingSession {
    private static final String TAG = "LivingSession";

    /**
     * Flag bits OR-ed into mCurrentStatus; STATUS_INIT starts set and no method clears it, so
     * after a quit the value is 1, not 0.
     */
    private static final int STATUS_INIT = 1 << 0;
	private static final int STATUS_ENTER_CHANNEL = 1 << 1;
	private static final int STATUS_ENABLE_MEDIA = 1 << 2;
	private static final int STATUS_ENTER_GROUP = 1 << 3;
    private static final int STATUS_PAUSE_MEDIA = 1 << 4;


    private LivingSessionIntentParser mParser;
    private IVideoPlayer mVideoPlayer;

    /**
     * Wall-clock milliseconds of the last successful join to a living channel; 0 means unset, and
     * getCurrentWatchDuration then returns 0.
     */
    private long mJoinChannelSuccessTime;
	/**
	 * After markChannelJoin the value is 1|2|4 = 7; pauseMedia then adds 16 and its stopMedia
	 * removes 4, giving 19.
	 */
	private int mCurrentStatus = STATUS_INIT;
	private MultiLineBusiness mMultiLineBusiness;
	private ErrorSoftRenderThread mErrorSoftRenderThread;

    /**
     * Built eagerly when the class loads, so the player, its listeners and the event-bus
     * registration in the constructor are set up once.
     */
    private static LivingSession sLivingSession = new LivingSession();
    public static LivingSession getInstance() { return sLivingSession;}
    private boolean mIsCdnSwitching = false;
    private StatusHelper mStatusHelper;
    /**
     * 单例模式，初始化LivingSession
     */
    private LivingSession() {
        mParser = new LivingSessionIntentParser();
        mMultiLineBusiness = new MultiLineBusiness();

        mErrorSoftRenderThread = new ErrorSoftRenderThread();

        // The status helper must exist before initMedia attaches the player listeners that call
        // it.
        mStatusHelper = new StatusHelper(this);

        mMultiLineBusiness.init();

        initMedia();//initMedia里会生成VideoPlayer

        // Subscribes onEndLiveNotify; it comes after every field above is built, so an event
        // cannot reach a half-built session.
        ArkUtils.register(this);
    }

    public void updateIntent(Intent intent){
        mParser.updateIntent(intent);
    }

    public void updateIntent(Intent intent, ILiveTicket ticketOut) {
        mParser.updateIntent(intent, ticketOut);
    }

    public ILiveTicket getTicket() {
        return mParser.getLiveTicket();
    }

    /**
     * 重新加入房间
     */
    public void reJoinChannel() {
        // When the live module already reports being in the channel, only the live info is queried
        // again for the current ticket; otherwise a full join runs, which leaves first.
        if (isInChannel()) {
            // 只查询liveInfo
            ServiceRepository.instance().getService(ILiveChannelModule.class).queryLiveInfo(mParser.getLiveTicket());
        } else {
            joinChannel(false);
        }
    }

    /**
     * The flag is passed on as fromOutSide, which goes to the live module's join and, when false,
     * makes initMedia compute the media strategy a second time.
     */
    public void joinChannel(boolean fromQueryService) {
        ILiveTicket ticket = mParser.getLiveTicket();
        joinChannel(ticket, fromQueryService);
    }

    public IVideoPlayer getVideoPlayer(){
        return mVideoPlayer;
    }

    /**
     * Creates the single video player and wires its play-state, error and audio callbacks; the
     * constructor calls this once.
     */
    private void initMedia(){
        IMediaModule mediaModule = MediaModule.getInstance();
        mVideoPlayer =  mediaModule.createVideoPlayer();
        mVideoPlayer.setOnPlayStateChangedListener(new IPlayListener() {
            @Override
            public void onPlayStateChanged(MediaState.PlayState playState) {
                KLog.info(TAG, "onPlayStateChanged  state=" + playState.state);
                if (playState.state == MediaState.PlayState.PLAY_BEGIN) {
                    KLog.info("opensecond","video show");
                }
                if(playState.state == MediaState.PlayState.PLAY_ERROR_HARDDECODE){
                    TvToast.bottomText(BaseApp.gContext.getString(R.string.omx_decoder_error));
                }
                // The toast and logs above fire even when the current live info is not living; the
                // switch and the status-helper update below do not.
                if (!ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isLiving()) {
                    return;
                }

                switch (playState.state) {
                    case MediaState.PlayState.PLAY_BEGIN:{
                        ServiceRepository.instance().getService(IMultiLineModule.class).onPlayBegin();
                        ArkUtils.call(new VideoQualityCollector.NotifyRenderStart());
                        ArkUtils.send(new Event_Axn.MediaStateChange(playState));
                        break;
                    }
                    case MediaState.PlayState.PLAY_ERROR_HARDDECODE:
                    case MediaState.PlayState.PLAY_ERROR_HARDCLOSE: {
                        Report.event("play/live/hy/hard_decode_error");
                        // A hard-decode or hard-close error is reported and announced on the bus
                        // as a change to soft decoding.
                        ArkUtils.send(new Event_Biz.Changed2Softdecode());
                        break;
                    }
                    case MediaState.PlayState.PLAY_ERROR_HARDRELEASE:
                    {
                        ArkUtils.send(new Event_Axn.HardDecodeNotSupport());
                        // This is a static OMXConfig field, shared beyond this one player.
                        OMXConfig.mSurportOMXThisTime = false;
                        break;
                    }
                    case MediaState.PlayState.PLAY_ERROR_SOFT_RENDER_THREAD:{
                        KLog.info(TAG, "PLAY_ERROR_SOFT_RENDER_THREAD  and start joinChannel");
                        // Posted rather than run inline; stopMedia removes pending posts, so a
                        // stop before the main thread reaches it cancels the view rebuild and
                        // rejoin.
                        BaseApp.gMainHandler.post(mErrorSoftRenderThread);
                        break;
                    }
                    case MediaState.PlayState.PLAY_ERROR_HARDHEVC: {
                        ServiceRepository.instance().getService(IMultiLineModule.class).switchFromH265ToH264();
                        break;
                    }
                }
                // Only states seen while living reach the status helper, after the state-specific
                // handling above.
                mStatusHelper.onVideoPlayerStatusChanged(playState);
            }

            @Override
            public void onPlayError(MediaState.PlayError playError) {
                // Errors are only forwarded on the event bus; the status helper is not told here.
                ArkUtils.send(new Event_Axn.MediaError(playError));
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }
        });
        mediaModule.setMediaModuleListener(new IMediaModuleListener() {
            @Override
            public void onAudioStateChanged(MediaState.AudioState audioState) {
                // Audio states go straight to the status helper, without the living check applied
                // to video states.
                mStatusHelper.onAudioStateChanged(audioState);
            }
        });
    }

    public ILiveInfo getLiveInfo() {
        return ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
    }

    public void reStartMedia(){
        stopMedia();
        startMedia();
    }

    /**
     * Marks the session paused, tells the multi-line module and event bus, and tears down playback
     * only if media was enabled; returns whether that teardown ran.
     */
    public boolean pauseMedia() {
        KLog.info(TAG, "pauseMedia mCurrentStatus=%d", mCurrentStatus);
        mStatusHelper.pauseMedia();
        // The pause bit is set first so that, until resumeMediaStatus clears it, startMedia
        // refuses to reopen a line.
        mCurrentStatus |= STATUS_PAUSE_MEDIA;

        ServiceRepository.instance().getService(IMultiLineModule.class).setIsPause(true);
        ArkUtils.send(new Event_Axn.LiveStatusChanged(true));

        boolean stop = false;
        if (hasStartMedia()) {
            // stopMedia clears the enable bit, so a second pauseMedia call in a row returns false.
            stopMedia();
            //停止播放, 备份视频窗口
            mVideoPlayer.removeAndBackupPlayerContainer();
            stop = true;
        }
        return stop;
    }

    /**
     * 从后台恢复
     * @return 如果是后台暂停状态，返回true；如果不是后台暂停状态不处理，返回false
     */
    public boolean resumeMedia() {
        KLog.info(TAG, "resumeMedia mCurrentStatus=%d", mCurrentStatus);
        boolean start = false;
        // Does nothing unless paused, e.g. calling this after a plain stopMedia returns false.
        if (hasPauseMedia()) {
            // The pause bit must be cleared before startMedia, which otherwise returns without
            // switching to a line.
            resumeMediaStatus();
            mStatusHelper.resumeMedia();
            startMedia();
            start = true;
        }
        return start;
    }

    /**
     * Clears the pause flag, tells the status helper to resume and restarts through stopMedia then
     * startMedia; returns true when that restart ran.
     */
    public boolean refreshMedia() {
        KLog.info(TAG, "refreshMedia mCurrentStatus=%d", mCurrentStatus);

        boolean start = false;

        resumeMediaStatus();

        // 暂停不刷新播放器
        if (!hasPauseMedia()) {
            mStatusHelper.resumeMedia();
            stopMedia();
            startMedia();
            start = true;
        }

        return start;
    }

    // 重置暂停状态
    public void resumeMediaStatus() {
        KLog.info(TAG, "resumeMediaStatus");
        mCurrentStatus &= ~STATUS_PAUSE_MEDIA;
        // Only the flags and the multi-line pause switch change here; no line is opened.
        mCurrentStatus |= STATUS_ENABLE_MEDIA;
        ServiceRepository.instance().getService(IMultiLineModule.class).setIsPause(false);
    }

	public void startMedia() {
        KLog.info(TAG, "startMedia mCurrentStatus=%d", mCurrentStatus);
        // While paused nothing happens, and with no valid line only a log is written and the
        // enable bit is left as it was.
        if (!hasPauseMedia()) {
            IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
            if (!module.hasValidLine()) {
                KLog.info(TAG, "startMedia error, because of no line");
            } else {
                KLog.info(TAG, "startMedia");
                mCurrentStatus |= STATUS_ENABLE_MEDIA;
                // Switching to the current line index and bitrate reopens the line already
                // selected instead of picking a new one.
                module.switchLineTo(
                        module.getCurrentLineIndex(),
                        module.getCurrentBitrate(), false);
            }
        }
	}

	public void stopMedia() {
        KLog.info(TAG, "stopMedia");
        mCurrentStatus &= ~STATUS_ENABLE_MEDIA;
        ServiceRepository.instance().getService(IMultiLineModule.class).leaveMedia();
        // Cancels a posted ErrorSoftRenderThread, so a stopped session is not rejoined by a
        // pending soft-render error.
        BaseApp.gMainHandler.removeCallbacks(mErrorSoftRenderThread);
	}

	public void markChannelQuit() {
		// Clears every flag but STATUS_INIT, e.g. 23 becomes 1.
		mCurrentStatus &= ~(STATUS_ENTER_CHANNEL | STATUS_ENABLE_MEDIA | STATUS_ENTER_GROUP | STATUS_PAUSE_MEDIA);
	}

	private void markChannelJoin() {
		// Sets in-channel and media-enabled together, before the live module's join has reported
		// anything.
		mCurrentStatus |= STATUS_ENTER_CHANNEL | STATUS_ENABLE_MEDIA;
	}

	private boolean hasJoinChannel() {
		return (mCurrentStatus & STATUS_ENTER_CHANNEL) != 0;
	}


	public boolean hasStartMedia(){
		return (mCurrentStatus & STATUS_ENABLE_MEDIA) != 0;
	}

	public boolean hasPauseMedia() {
		return (mCurrentStatus & STATUS_PAUSE_MEDIA) != 0;
	}

    /**
     * Leaves any current channel, marks the proxy as in channel, starts the player for living
     * HY-type tickets, then flags the join and hands the ticket to the live module with start and
     * success callbacks.
     */
    private void joinChannel(final ILiveTicket ticket, boolean fromOutSide) {
		KLog.debug(TAG, "joinChannel reset data");

        leaveChannel();

		// The ticket is dereferenced with no null check, so callers must pass one.
		KLog.info(TAG, "livingsessiong pid = " + ticket.getPresenterUid() +"sid="+ticket.getSid());

        MediaVideoProxy.getInstance().setInChannel(true, ticket.getSid(), ticket.getSubSid());


        // Other player types or a non-living ticket join the channel without the player being
        // started here.
        if (ticket.isLiving() && TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
            initMedia(ticket, fromOutSide);
        }

        markChannelJoin();
        // Reset so the watch duration reads 0 until onJoinSuccess records a new start time.
        mJoinChannelSuccessTime = 0L;

        ILiveChannelModule liveController = ServiceRepository.instance().getService(ILiveChannelModule.class);
        if (liveController != null) {
            liveController.join(ticket, new ILiveChannelModule.JoinListener() {
                @Override
                public void onJoinStart() {
                    if (ticket.isLiving()) {
                        // The result of isPlaying() is what gets passed as the hard-decode flag.
                        boolean isHardDecode = isPlaying();
                        mStatusHelper.initChannelStatus(isHardDecode);
                    } else {
                        mStatusHelper.onNoLiving();
                    }
                }

                @Override
                public void onJoinSuccess() {
                    if (ticket.isLiving()) {
                        // Only a living ticket starts the watch-duration clock.
                        mJoinChannelSuccessTime = System.currentTimeMillis();
                        mStatusHelper.onJoinChannelSuccess();
                    }
                }
            }, fromOutSide);
        } else {
            KLog.error(TAG, "join channel get ChannelModule null");
        }
    }

    public void initChannel(boolean inChannel, ILiveTicket ticket) {
        // A null ticket or a false inChannel both take the else branch, which marks the proxy out
        // of channel with zero ids; only the in-channel case clears the inactivate flag.
        if (inChannel && ticket != null) {
            MediaVideoProxy.getInstance().setInactivate(false);
            MediaVideoProxy.getInstance().setInChannel(inChannel, ticket.getSid(), ticket.getSubSid());
        } else {
            MediaVideoProxy.getInstance().setInChannel(false,0L,0L);
        }
    }

    private void initMedia(ILiveTicket ticket, boolean fromOutSide) {
        KLog.info("opensecond","joinChannel");
        // The decoder follows the TV play option: hard only when its decode model is HARD_DECODE.
        boolean isHardDecode = TVHelper.getCurrentOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        KLog.info(TAG, "isHardDecode =%b", isHardDecode);
        mVideoPlayer.switchDecoderByUser(isHardDecode);

        updateMediaStrategy(ticket.isMobileLiveRoom(), false,ticket.getVideoStyle());
        if (!fromOutSide) {
            // When not from outside, the strategy is computed again treating star-show rooms like
            // mobile rooms, and this second setting is the last one applied.
            updateMediaStrategy(ticket.isMobileLiveRoom() || ticket.isStarShowRoom(), false,ticket.getVideoStyle());
        }
        mVideoPlayer.setVideoStyle(ticket.getVideoStyle().value());
        // A new VideoUri object is set on each join; leaveChannelAndView's background stop
        // compares against this reference.
        mVideoPlayer.setVideoUri(new VideoUri(ticket.getPresenterUid(), ticket.getSid(), ticket.getSubSid()));
        mVideoPlayer.start();
    }

    /**
     * Picks the media strategy from the video style, off-screen decoder use and room type, then
     * has the player reload it.
     */
    public void updateMediaStrategy(boolean isMobileLiveRoom, boolean isFloatWindow, VideoStyle videostyle){
        IMediaConfig mediaConfig = MediaModule.getInstance().getMediaConfig();
        OMXAgent.getInstance().setUseOurOMX(true);
        // 360 video gets VR and turns the off-screen decoder off, whatever the room type.
        if (videostyle.is360()) {
            mediaConfig.setMediaStrategy(MediaStrategy.VR.getStrategy());
            OMXConfig.setCanUseOffScreenDecoder(false);
        } else {
            OMXConfig.setCanUseOffScreenDecoder(true);
            // With the off-screen decoder in use, mobile rooms get PORTRAIT_GPU and others
            // GAME_GPU; without it, mobile rooms get LANDSCAPE and others GAME.
            if (OMXConfig.useOffScreenDecoder()) {
                mediaConfig.setMediaStrategy(isMobileLiveRoom ? MediaStrategy.PORTRAIT_GPU.getStrategy() : MediaStrategy.GAME_GPU.getStrategy());
            } else {
                if (isMobileLiveRoom) {
                    mediaConfig.setMediaStrategy(MediaStrategy.LANDSCAPE.getStrategy());
                } else {
                    KLog.info(TAG, "getStrategy = " + MediaStrategy.GAME.getStrategy());
                    mediaConfig.setMediaStrategy(MediaStrategy.GAME.getStrategy());
                }
            }
        }
        mVideoPlayer.updateFromMediaStrategy();
    }


    public boolean isPlayingNoGopStream(){
        return OMXAgent.getInstance().isPlayingNoGopStream();
    }

    public boolean isHEVCDecoder(){
        return OMXAgent.getInstance().isHEVCDecoder();
    }




    /**
     * Runnable posted on the main handler for a soft-render-thread error: rebuilds the video view,
     * then rejoins with fromOutSide false, which leaves the channel first.
     */
    class ErrorSoftRenderThread implements Runnable{

        @Override
        public void run() {
            KLog.info(TAG, "ErrorSoftRenderThread and reJoin");
            PlayerProxy.getInstance().reCreateVideoViewWhenPlayErrorSoftRenderThread();
            joinChannel(false);
        }
    }



    public void leaveChannelAndLoading() {
        // The loading alert is raised before leaving, and the video view is kept.
        mStatusHelper.onAlertUpdated(LivingStatus.Video_Loading_from_user);
        leaveChannelAndView(false);
    }

    public void leaveChannel() {
        leaveChannelAndView(false);
    }

    /**
     * @param needRemoveView 是否清除Surface
     */
    public void leaveChannelAndView(boolean needRemoveView) {
        // Leaving twice is a no-op, because markChannelQuit at the end clears the in-channel bit.
        if (!hasJoinChannel()) {
            KLog.debug(TAG, "has already leaveChannelOrGroupExtendMedia, return");
            return;
        }

        initChannel(false, null);

        ILiveChannelModule liveController = ServiceRepository.instance().getService(ILiveChannelModule.class);
        if (liveController != null) {
            liveController.leave();
        }

        // 先恢复后台状态，会触发STATUS_ENABLE_MEDIA。
        if (hasPauseMedia()) {
            resumeMediaStatus();
        }
        stopMedia();

        if (needRemoveView) {
            // 停止播放并去除视频窗口
            mVideoPlayer.stopAndRemovePlayerContainer();
        } else {
            // The view is kept, and the stop runs off the calling thread. It stops only the stream
            // being left: a join right after this leave may already have set and started its own.
            final VideoUri leftUri = mVideoPlayer.getVideoUri();
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    // 停止播放
                    synchronized (mVideoPlayer) {
                        // The == test compares references, so any new VideoUri set by a later
                        // join, even with the same ids, skips this stop.
                        if (mVideoPlayer.getVideoUri() == leftUri) {
                            mVideoPlayer.stop();
                        }
                    }
                }
            });
        }
        markChannelQuit();
        //重置statusHelper的状态
        mStatusHelper.resetLiveStatus();
    }

    public void initChannelStatus(boolean isHardDecode) {
        mStatusHelper.initChannelStatus(isHardDecode);
    }

	public boolean isInChannel() {
        return ServiceRepository.instance().getService(ILiveChannelModule.class).isInChannel();
    }

    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        ILiveChannelModule liveController = ServiceRepository.instance().getService(ILiveChannelModule.class);
        if(liveController != null) {
            return liveController.getChannelStatus();
        }

        // A missing live module reports INVALID instead of failing.
        return LiveChannelConstant.ChannelStatus.INVALID;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveChannelEvent.OnLiveEnd notify) {
        mJoinChannelSuccessTime = 0L;
        stopMedia();
    }

    public boolean isCdnSwitching() {
        return mIsCdnSwitching;
    }

    public boolean isPlaying(){
        return mVideoPlayer != null && mVideoPlayer.isPlaying();
    }

    public boolean isEndLive() {
        // Any status other than DEFAULT counts as ended.
        return mStatusHelper.getLiveStatus() != StatusHelper.LiveStatus.DEFAULT;
    }

    public long getCurrentWatchDuration() {
        // Seconds since the join succeeded, e.g. joined at 1,000,000 ms and now 1,090,000 ms gives
        // 90; 0 when unset.
        return (mJoinChannelSuccessTime == 0)? mJoinChannelSuccessTime : (System.currentTimeMillis() - mJoinChannelSuccessTime) / 1000;
    }


    /**
     * Only four ids from the banner item are stored in the parser's intent; nothing is joined.
     */
    public void updateChannel(TVBannerItem info) {
        KLog.info(TAG, "updateChannel on Main");
        Intent intent = new Intent();
        intent.putExtra(GameLiveHelper.KEY_SID, info.lChannel);
        intent.putExtra(GameLiveHelper.KEY_SUB_SID, info.lLiveChannel);
        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, info.lUid);
        intent.putExtra(GameLiveHelper.KEY_GAME_ID, info.iGid);
        LivingSession.getInstance().updateIntent(intent);
        LivingSession.getInstance().getTicket();
    }

    /**
     * The list item becomes a stream-info Uri, is filled into an intent by ChannelIntentUriParser
     * and stored, then exchanged for a ticket that marks the proxy as in channel.
     */
    public void updateChannel(TVListItem info) {
        String streamInfo = StreamInfoParser.parseTVListItem(info);
        Intent intent = new Intent();
        final ChannelIntentUriParser parser = new ChannelIntentUriParser();
        parser.fill(intent, Uri.parse(streamInfo));
        LivingSession.getInstance().updateIntent(intent);


        ILiveTicket ticket = ChannelHelper.exchangeTicket(intent);
        // A null ticket from the exchange makes initChannel mark the proxy as out of channel
        // instead.
        LivingSession.getInstance().initChannel(true, ticket);
    }

    /**
     * Writes a subset of what ChannelIntentGameLiveInfoParser writes, read from the public fields;
     * the attendee count is widened to long as in that parser.
     */
    public void updateChannel(GameLiveInfo info) {
        KLog.info(TAG, "updateChannel on LivingRoomActivity");
        Intent intent = new Intent();
        intent.putExtra(GameLiveHelper.KEY_SID, info.lChannelId);
        intent.putExtra(GameLiveHelper.KEY_SUB_SID, info.lSubchannel);
        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, info.lUid);
        intent.putExtra(GameLiveHelper.KEY_GAME_ID, info.iGameId);
        intent.putExtra(GameLiveHelper.KEY_LIVE_DESC, info.sLiveDesc);
        intent.putExtra(GameLiveHelper.KEY_ONLINE_COUNT, (long) info.iAttendeeCount);

        LivingSession.getInstance().updateIntent(intent);
    }
}
