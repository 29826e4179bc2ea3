/*
 * Hosts one playback surface that plays either on-demand videos or a live room. Videos go through
 * the embedded OkVideoView: a URL is picked from the video's definitions, started, and seeked to
 * an earlier saved position. Its info, error and completion callbacks then drive a slow-buffer
 * timer, the media controller and cast transport-state notices. A live room instead registers this
 * view on the event bus and hands it to PlayerProxy as its container; line, media-state, error and
 * live-end events are relayed to the state views and the PlayerViewListener. The host's lifecycle
 * calls restart, save or tear down whichever kind was set, and video positions are shared across
 * instances through a static cache.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.CommonUtils;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.kiwitv.livingroom.event.Event_Axn;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.kiwitv.video.manager.VideoPositionManager;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.media.api.MediaState;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TVHelper;
import com.duowan.player.TvPlayerComponentListener;
import com.duowan.player.TvPlayerConfig;
import com.google.android.exoplayer2.util.Util;
import com.dallevex.cast.TransportState;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;
import com.dallevex.sdk.live.video.media.OMXConfig;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TvPlayerView extends FrameLayout {

    /**
     * Suffixed with this instance's hash code in init, so log lines from several player views can
     * be told apart.
     */
    private String mTag = TvPlayerView.class.getSimpleName();

    /**
     * Static, so shared by every TvPlayerView: maps a video id to its last saved position. It is
     * filled on pause and before a video switch, read when a video starts, loses its entry when
     * that video completes, and is emptied only by clearSeekPositionCache.
     */
    private static Map<Long, Integer> mSeekPositionCache = new HashMap<>();

    private OkVideoView mVideoView;
    private MediaController mMediaController;
    private String mCurrVideoUrl;
    /**
     * Set by onStop and onDestroy and cleared by onStart; while it is set, the media controller is
     * neither shown nor given key events.
     */
    private boolean mIsDestroy = false;
    /**
     * True from the first buffering notice until mPlaySlowTipsTask runs 3 seconds later; it keeps
     * repeated buffering notices in that window from being reported again.
     */
    private boolean mIsSlow = false;
    /**
     * -1 means no video, and position saving skips that id; onDestroy sets it to 0 instead.
     */
    private long mCurrVideoId = -1;
    private PlayerViewListener mPlayerViewListener;
    // A live room played in this view through the live stack (the older screens' preview).
    private GameLiveInfo mCurrLiveInfo;
    private PreviewPlayerStateView mStateView;
    private String mDefaultDefinition;
    // The older live room's state view and the room it plays once its lines are known.
    private PlayerStateController mLiveStateController;
    private PlayInfo mCurrPlayInfo;

    //某些特定的机型,强制指定软解
    private static final boolean FORCE_SOFTWARE_DECODE;
    static {
        // Entries are lower case because Build.MODEL is lower-cased before the lookup below.
        Set<String> mForceSoftwareDecodeSet = new HashSet<>();
        mForceSoftwareDecodeSet.add("magicbox_m13");
        mForceSoftwareDecodeSet.add("magicbox_m17");
        mForceSoftwareDecodeSet.add("meizubox");
        mForceSoftwareDecodeSet.add("10moons_gt7");
        mForceSoftwareDecodeSet.add("bs_32m");
        mForceSoftwareDecodeSet.add("h2901");
        mForceSoftwareDecodeSet.add("h2902");
        mForceSoftwareDecodeSet.add("h2903");
        mForceSoftwareDecodeSet.add("va_3218");
        mForceSoftwareDecodeSet.add("q+");
        mForceSoftwareDecodeSet.add("jt1_h2");
        mForceSoftwareDecodeSet.add("邦华 a7");
        mForceSoftwareDecodeSet.add("oppo a11");
        mForceSoftwareDecodeSet.add("b860av1.1_3");
        mForceSoftwareDecodeSet.add("shafa");
        mForceSoftwareDecodeSet.add("10moons_d6u");
        mForceSoftwareDecodeSet.add("k9");
        mForceSoftwareDecodeSet.add("inphic_i10m");
        mForceSoftwareDecodeSet.add("haiert868_1g5");
        mForceSoftwareDecodeSet.add("rk312x");
        mForceSoftwareDecodeSet.add("ipbs84004_yn");
        mForceSoftwareDecodeSet.add("ipbs8400");
        mForceSoftwareDecodeSet.add("chd3700i_512m");

        // A null model never forces soft decode; the check runs once, when the class loads.
        FORCE_SOFTWARE_DECODE = Build.MODEL != null && mForceSoftwareDecodeSet.contains(Build.MODEL.toLowerCase());
    }
    /**
     * Read in init to pick the player type: "sys" gives 0, anything else, null included, gives 1.
     */
    private String mPlayerType;

    public TvPlayerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public TvPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mTag += "_" + hashCode();
        setKeepScreenOn(true);

        // The scale mode defaults to 1 unless the layout sets the TvPlayerView styleable attribute
        // read at index 2.
        int scaleType = 1;
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvPlayerView);
                scaleType = typedArray.getInt(2, scaleType);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }

        mVideoView = new OkVideoView(getContext());
        int playerType = "sys".equals(mPlayerType) ? 0 : 1;
        // Decode mode 0 means hard and 1 soft (see isLastDecodeModeHard); setupPlayer may still
        // override both with device and server rules.
        setupPlayer(playerType, TvPlayerConfig.getDecodeMode() ? 0 : 1);

        mVideoView.setScaleMode(scaleType);
        // Stopped at once so the new view stays idle until a URL is started.
        mVideoView.stop();

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mVideoView, lp);
    }

    /**
     * The bitrate title (e.g. 流畅) a live room played here switches to once its lines are known;
     * the switch is temporary, so the user's saved bitrate stays.
     */
    public void setDefaultDefinition(String definition) {
        mDefaultDefinition = definition;
    }

    /** The view that shows the live room's loading and failure states. */
    public void setStateController(PreviewPlayerStateView stateView) {
        mStateView = stateView;
    }

    /** The older live room's state view: hidden when the room plays, told of failure and end. */
    public void setStateController(PlayerStateController stateController) {
        mLiveStateController = stateController;
    }

    /** The live room playing here with its line and bitrate, once its lines are known; else null. */
    public PlayInfo getCurrPlayInfo() {
        return mCurrPlayInfo;
    }

    /** The lives the live room module recommends beside the room playing (empty until fetched). */
    public List<TVListItem> getRecommendLives() {
        // Asks the module on every call; a null result becomes a fresh empty list, so callers can
        // iterate without a null check.
        List<TVListItem> lives = ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives();
        return lives == null ? new ArrayList<TVListItem>() : lives;
    }

    /** Switches to hard (true) or soft decode as the user chose, and plays the live room again. */
    public void onChangeDecodeConfig(boolean isHardDecode) {
        TVHelper.setDecodeMode(isHardDecode);
        // The stored setting and the OMX switch are both changed before the restart below.
        OMXConfig.switchOMX(isHardDecode, true);
        // Only a live room is restarted here; nothing is done for a video.
        if (mCurrLiveInfo != null) {
            PlayerProxy.getInstance().stopMedia();
            startLive();
        }
    }

    /** Plays a live room in this view through the live stack (LivingSession, PlayerProxy). */
    public void playLive(long channelId, long subChannelId, long presenterUid, int gameId) {
        GameLiveInfo info = new GameLiveInfo();
        info.lChannelId = channelId;
        info.lSubchannel = subChannelId;
        info.lUid = presenterUid;
        info.iGameId = gameId;
        mCurrLiveInfo = info;
        // Cleared so getCurrPlayInfo returns null until onMultiLineInfo reports this room's lines.
        mCurrPlayInfo = null;
        startLive();
    }

    private void startLive() {
        KLog.info(mTag, "startLive presenterUid=%d", mCurrLiveInfo.lUid);
        // The video view is stopped so it does not play alongside the live stream.
        mVideoView.stop();
        if (mStateView != null) {
            mStateView.connect();
        }
        // Registration lets the @Subscribe handlers below receive line, media-state, error and
        // live-end events; stopLive unregisters.
        ArkUtils.register(this);
        // The container and the channel are both set before startMedia is called.
        PlayerProxy.getInstance().setPlayerContainer(this);
        LivingSession.getInstance().updateChannel(mCurrLiveInfo);
        PlayerProxy.getInstance().startMedia();
    }

    private void stopLive() {
        KLog.info(mTag, "stopLive");
        ArkUtils.unregister(this);
        if (mStateView != null) {
            mStateView.destroy();
        }
        PlayerProxy.getInstance().stopMedia();
        // The live player's view leaves; the video view comes back for a later video.
        removeAllViews();
        addVideoView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMultiLineInfo(MultiLineEvent.MultiLineInfo info) {
        // Events are ignored unless playLive has set a room here.
        if (mCurrLiveInfo == null) {
            return;
        }
        IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        // Play info goes out first, even when a bitrate switch follows, so it holds the line and
        // bitrate current when the event arrived.
        onGetLiveLines(info, multiLineModule);
        if (TextUtils.isEmpty(mDefaultDefinition)) {
            return;
        }
        for (MultiLineEvent.LineStreamInfo line : info.lineInfos) {
            if (line.lineIndex != info.selIndex) {
                continue;
            }
            for (MultiLineEvent.BitrateInfo bitrate : line.bitrates) {
                if (mDefaultDefinition.equals(bitrate.title) && bitrate.bitrate != multiLineModule.getCurrentBitrate()) {
                    multiLineModule.switchLineTo(line.lineIndex, bitrate.bitrate, true);
                    return;
                }
            }
        }
    }

    /** The room's lines are known: its play info (code 0) goes to the listener. */
    private void onGetLiveLines(MultiLineEvent.MultiLineInfo info, IMultiLineModule multiLineModule) {
        PlayInfo playInfo = new PlayInfo();
        playInfo.code = 0;
        playInfo.gameLiveInfo = mCurrLiveInfo;
        playInfo.channelId = mCurrLiveInfo.lChannelId;
        playInfo.subChannelId = mCurrLiveInfo.lSubchannel;
        playInfo.presenterId = mCurrLiveInfo.lUid;
        playInfo.gameId = mCurrLiveInfo.iGameId;
        playInfo.lineIndex = info.selIndex;
        playInfo.bitRate = multiLineModule.getCurrentBitrate();
        // The stream info mirrors bitRate and carries the module's current bitrate title as
        // display name.
        playInfo.multiStreamInfo = new MultiStreamInfo();
        playInfo.multiStreamInfo.iBitRate = playInfo.bitRate;
        playInfo.multiStreamInfo.sDisplayName = multiLineModule.getCurrentBitrateTitle();
        mCurrPlayInfo = playInfo;
        if (mPlayerViewListener != null) {
            mPlayerViewListener.onGetPlayInfo(playInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveMediaState(Event_Axn.MediaStateChange stateChange) {
        // Only PLAY_BEGIN counts; every other state change is ignored.
        if (mCurrLiveInfo == null || stateChange.mMediaState.state != MediaState.PlayState.PLAY_BEGIN) {
            return;
        }
        if (mLiveStateController != null) {
            mLiveStateController.hide();
        }
        if (mPlayerViewListener != null) {
            mPlayerViewListener.onRenderStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveMediaError(Event_Axn.MediaError error) {
        if (mCurrLiveInfo == null) {
            return;
        }
        if (mLiveStateController != null) {
            mLiveStateController.showLoadFail();
        }
        if (mPlayerViewListener != null) {
            // The media error's state becomes the error code, through the same callback that video
            // player errors use.
            mPlayerViewListener.onPlayError(error.mMediaError.state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveEnd(LiveChannelEvent.OnLiveEnd event) {
        if (mCurrLiveInfo == null) {
            return;
        }
        if (mLiveStateController != null) {
            mLiveStateController.showFinish();
        }
        if (mPlayerViewListener != null) {
            mPlayerViewListener.onPlayFinish();
        }
    }

    public void playVideo(@NonNull VideoInfo videoInfo) {
        // If no URL can be chosen, the method logs and returns without stopping the current video.
        String videoUrl = selectVodUrl(videoInfo);
        if (TextUtils.isEmpty(videoUrl)) {
            KLog.error(this, "点播信息不完整，不可播放");
            return;
        }
        // The playing video's position is saved under its own id before the id changes, and the
        // video is stopped so that it is not saved again under the new id.
        savePlayingPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.stop();
        }
        mCurrVideoId = videoInfo.lVid;
        // The overload starts the URL and seeks to this id's cached position.
        playVideo(videoUrl);
    }

    /**
     * Unlike playVideo, this prefers m3u8 over mp4 whatever the size or player type, resumes from
     * VideoPositionManager instead of the static cache, re-resumes the view and re-attaches
     * listeners first, and does not save the previous video's position.
     */
    public void playEasyVideo(VideoInfo videoInfo) {
        String videoUrl = null;
        if (null == videoInfo || videoInfo.vDefinitions == null || videoInfo.vDefinitions.size() == 0) {
            KLog.error(this, "点播信息不完整，不可播放");
            return;
        }

        VideoDefinition definition = getFitDefinition(videoInfo.vDefinitions);
        KLog.info(mTag, "[selectVodUrl] selected definition:" + definition);

        String mp4Url = definition.sUrl;
        String m3u8Url = definition.sM3u8;

        if (!TextUtils.isEmpty(m3u8Url)) {
            videoUrl = m3u8Url;
        } else if (!TextUtils.isEmpty(mp4Url)) {
            videoUrl = mp4Url;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            KLog.error(this, "点播信息不完整，不可播放");
            return;
        }

        if (null != mVideoView) {
            mVideoView.onResume();
        }

        initVideoViewListener();

        mCurrVideoId = videoInfo.lVid;
        hideMediaControllerView();

        mCurrVideoUrl = videoUrl;
        onStateLoading();
        mVideoView.start(videoUrl);

        // Seeks after start; a missing or zero position plays from the beginning.
        Integer seekPosition = VideoPositionManager.getInstance().getPosition(mCurrVideoId);
        if (seekPosition != null && seekPosition > 0) {
            mVideoView.seekTo(seekPosition);
        }
    }

    /**
     * Returns the cached position as ExoPlayer's time string, or null when no URL can be chosen or
     * no position above 0 is cached. Example: 75000 ms gives "01:15".
     */
    public String getHistorySeekPosition(VideoInfo videoInfo) {
        String videoUrl = selectVodUrl(videoInfo);
        // the cache is keyed by video id
        Integer seekPosition = TextUtils.isEmpty(videoUrl) ? null : mSeekPositionCache.get(videoInfo.lVid);
        if (seekPosition != null && seekPosition > 0) {
            StringBuilder formatBuilder = new StringBuilder();
            Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
            return Util.getStringForTime(formatBuilder, formatter, seekPosition);
        }
        return null;
    }

    /**
     * 从VideoInfo中选取合适的点播URL
     */
    private String selectVodUrl(VideoInfo videoInfo) {
        String videoUrl = null;
        if (null == videoInfo || videoInfo.vDefinitions == null || videoInfo.vDefinitions.size() == 0) {
            KLog.error(this, "点播信息不完整，不可播放");
            return null;
        }
        // Large videos on Lollipop or later with player type 1 prefer the m3u8 URL, and everything
        // else prefers mp4. The other format is the fallback either way, and null is returned when
        // both are empty.
        boolean isLargeVideo = CommonUtils.isLargeVideo(videoInfo.sVideoDuration);
        VideoDefinition definition = getFitDefinition(videoInfo.vDefinitions);
        KLog.info(mTag, "[selectVodUrl] selected definition:" + definition);

        String mp4Url = definition.sUrl;
        String m3u8Url = definition.sM3u8;
        int playerType = mVideoView.getPlayerType();

        if (isLargeVideo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && playerType == 1) {
            if (!TextUtils.isEmpty(m3u8Url)) {
                videoUrl = m3u8Url;
            } else if (!TextUtils.isEmpty(mp4Url)) {
                videoUrl = mp4Url;
            }
        } else {
            if (!TextUtils.isEmpty(mp4Url)) {
                videoUrl = mp4Url;
            } else if (!TextUtils.isEmpty(m3u8Url)) {
                videoUrl = m3u8Url;
            }
        }
        return videoUrl;
    }


    /**
     * Sorts the given list in place, so the VideoInfo's own list is reordered. It returns the
     * first definition whose number is below the decode-mode cap, else the last one. Example:
     * 1000, yuanhua, 2000, 500 sort to 2000, 1000, 500, yuanhua; a cap of 1500 returns 1000, and a
     * cap of 400 returns yuanhua. The list must not be empty.
     */
    private VideoDefinition getFitDefinition(@NonNull List<VideoDefinition> definitions) {
        Collections.sort(definitions, new Comparator<VideoDefinition>() {
            @Override
            public int compare(VideoDefinition d1, VideoDefinition d2) {
                if ("yuanhua".equals(d1.sDefinition)) {
                    return 1;
                }
                if ("yuanhua".equals(d2.sDefinition)) {
                    return -1;
                }
                // Unparsable definitions count as Integer.MAX_VALUE, so they sort ahead of numeric
                // ones and never pass the cap check.
                int r1 = DecimalUtils.safelyParseInt(d1.sDefinition, Integer.MAX_VALUE);
                int r2 = DecimalUtils.safelyParseInt(d2.sDefinition, Integer.MAX_VALUE);
                return r2 - r1;
            }
        });

        // The cap follows the user's decode setting: the hard- or soft-decode maximum from
        // MultiLineConfig.
        int maxDefinition = TvPlayerConfig.getDecodeMode() ? MultiLineConfig.getInstance().getMaxHardDecodeBitrate() : MultiLineConfig.getInstance().getMaxSoftDecodeBitrate();
        for (VideoDefinition d : definitions) {
            int rate = DecimalUtils.safelyParseInt(d.sDefinition, Integer.MAX_VALUE);
            if (rate < maxDefinition) {
                return d;
            }
        }

        // Nothing is under the cap: the last entry, which is yuanhua if present, else the lowest
        // numeric definition.
        return definitions.get(definitions.size() - 1);
    }

    /**
     * Saves only while a URL is set and the view is playing. Positions at or past the duration
     * (e.g. 0 with duration 0) and the id -1 are skipped. Each save writes both the static cache
     * and VideoPositionManager.
     */
    private void savePlayingPosition() {
        if (!TextUtils.isEmpty(mCurrVideoUrl) && mVideoView.isPlaying()) {
            int position = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (position >= 0 && position < duration && mCurrVideoId != -1) {
                mSeekPositionCache.put(mCurrVideoId, position);
                VideoPositionManager.getInstance().addPosition(mCurrVideoId, position);
            }
        }
    }

    private void playVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            KLog.error(this, "点播地址为空");
            return;
        }

        // Saves under mCurrVideoId if the view is still playing; a call from onResume re-saves the
        // same video.
        savePlayingPosition();

        hideMediaControllerView();

        mCurrVideoUrl = videoUrl;
        onStateLoading();
        mVideoView.start(videoUrl);
        // Example: after onPause cached 42000 for this id, onResume restarts the URL and seeks to
        // 42000.
        Integer seekPosition = mSeekPositionCache.get(mCurrVideoId);
        if (seekPosition != null && seekPosition > 0) {
            mVideoView.seekTo(seekPosition);
        }
    }

    public void setMediaController(MediaController mediaController) {
        // The previous controller is detached first so it no longer drives this player. The
        // argument must not be null.
        if (mMediaController != null) {
            mMediaController.setMediaPlayerProvider(null);
        }
        mMediaController = mediaController;
        // Controller actions go through this view's pause, resume and seekTo, so the cast
        // transport state is sent too.
        mMediaController.setMediaPlayerProvider(new MediaController.MediaPlayerProvider() {

            @Override
            public OkPlayer getPlayer() {
                return mVideoView;
            }

            @Override
            public void pauseByMediaController() {
                TvPlayerView.this.pause();
            }

            @Override
            public void resumeByMediaController() {
                TvPlayerView.this.resume();
            }

            @Override
            public void seekToByMediaController(int time) {
                TvPlayerView.this.seekTo(time);
            }
        });
    }

    public void setPlayViewListener(PlayerViewListener listener) {
        mPlayerViewListener = listener;
    }

    public OkVideoView getPlayerView() {
        return mVideoView;
    }

    public void onStart() {
        mIsDestroy = false;
    }

    public void onStop() {
        // Marks the view stopped so the controller stays hidden and ignores keys, and drops the
        // pending tasks; playback itself is not stopped here.
        mIsDestroy = true;
        stopTask();
    }

    /**
     * Returns true when something restarts: a live room first, else the last video URL, which
     * seeks to its cached position. Listeners are re-attached before either.
     */
    public boolean onResume() {
        if (null != mVideoView) {
            mVideoView.onResume();
        }
        initVideoViewListener();
        if (mCurrLiveInfo != null) {
            startLive();
            return true;
        }
        if (!TextUtils.isEmpty(mCurrVideoUrl)) {
            playVideo(mCurrVideoUrl);
            return true;
        }
        return false;
    }

    public void onPause() {
        if (null != mVideoView) {
            mVideoView.onPause();
        }
        // The live room is stopped, but mCurrLiveInfo is kept so onResume starts it again.
        if (mCurrLiveInfo != null) {
            stopLive();
        }

        hideMediaControllerView();
        if (null != mVideoView) {
            // Unlike savePlayingPosition, this needs neither isPlaying nor a position below the
            // duration, so a paused video's position is kept too.
            if (!TextUtils.isEmpty(mCurrVideoUrl)) {
                int position = mVideoView.getCurrentPosition();
                if (position >= 0 && mCurrVideoId != -1) {
                    mSeekPositionCache.put(mCurrVideoId, position);
                    VideoPositionManager.getInstance().addPosition(mCurrVideoId, position);
                }
            }
            // Cast receivers are told STOPPED before the view stops.
            notifyTransportStateChange(TransportState.STOPPED);
            KLog.info(mTag, "mVideoView stop");
            mVideoView.stop();
        }

        stopTask();
    }

    /**
     * Hiding pauses and saves through onPause; showing again restarts through onResume.
     */
    public void onHiddenChanged(boolean hidden) {
        if (mVideoView != null) {
            if (hidden) {
                onPause();
            } else {
                onResume();
            }
        }
    }

    /**
     * Final teardown: the live room is stopped and forgotten, the video view released, and the id,
     * URL and listener cleared, so a later onResume has nothing to restart.
     */
    public void onDestroy() {
        mIsDestroy = true;
        if (mCurrLiveInfo != null) {
            stopLive();
            mCurrLiveInfo = null;
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Sent before the URL and id are cleared, so the cast notice still names the video.
        notifyTransportStateChange(TransportState.STOPPED);
        stopTask();
        mCurrVideoUrl = null;
        mCurrVideoId = 0;
        mPlayerViewListener = null;
    }

    private void stopTask() {
        // Both runnables live on the app-wide main handler; removeCallbacks does nothing for a
        // task that is not queued.
        BaseApp.gMainHandler.removeCallbacks(mPlayTimeOutTask);
        BaseApp.gMainHandler.removeCallbacks(mPlaySlowTipsTask);
    }

    /**
     * Posted 3 seconds after buffering starts; it ends the slow state and tells the listener. If
     * rendering starts first, it is removed and does not run.
     */
    private Runnable mPlaySlowTipsTask = new Runnable() {
        @Override
        public void run() {
            mIsSlow = false;
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlaySlow(false);
            }
        }
    };


    /**
     * Tells the listener that playback timed out; stopTask and render start remove it.
     */
    private Runnable mPlayTimeOutTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlayTimeout();
            }
        }
    };

    /**
     * One object serves the info, error, completion and size-change callbacks;
     * initVideoViewListener attaches it to the video view.
     */
    private TvPlayerComponentListener mPlayerListener = new TvPlayerComponentListener() {

        @Override
        public void onInfo(OkPlayer mp, int what, int extra) {
            KLog.info(mTag, "onInfo what=" + what + " extra=" + extra);
            // 2: buffering started
            if (what == 2) {
                // Only the first buffering notice in a 3-second window is reported; later ones
                // while mIsSlow is true are ignored.
                if (!mIsSlow) {
                    mIsSlow = true;
                    BaseApp.gMainHandler.removeCallbacks(mPlaySlowTipsTask);
                    BaseApp.gMainHandler.postDelayed(mPlaySlowTipsTask, 3000);
                    onStateSlow();
                    if (mPlayerViewListener != null) {
                        mPlayerViewListener.onPlaySlow(true);
                    }
                }
            // 1: rendering started
            } else if (what == 1) {
                // Render start cancels both pending tasks, marks the cast state PLAYING and shows
                // the controller.
                BaseApp.gMainHandler.removeCallbacks(mPlaySlowTipsTask);
                BaseApp.gMainHandler.removeCallbacks(mPlayTimeOutTask);
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.onRenderStart();
                }
                notifyTransportStateChange(TransportState.PLAYING);
                showMediaControllerView();
            }
        }

        @Override
        public void onError(OkPlayer mp, int what, int extra) {
            KLog.error(mTag, "onError what=" + what + " extra=" + extra);
            // The STOPPED cast notice is sent only when a listener is set; with no listener, the
            // error is only logged.
            if (mPlayerViewListener != null) {
                notifyTransportStateChange(TransportState.STOPPED);
                mPlayerViewListener.onPlayError(what);
            }
        }

        @Override
        public void onCompletion(OkPlayer mp) {
            KLog.error(mTag, "onCompletion");
            onStateFinish();
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPlayFinish();
            }
            if (mCurrVideoId != -1) {
                // The finished video's cached position is dropped so its next playVideo starts at
                // the beginning; VideoPositionManager's entry is left as it is.
                mSeekPositionCache.remove(mCurrVideoId);
            }
            showMediaControllerView();
        }

        @Override
        public void onVideoSizeChanged(OkPlayer mp, int width, int height) {
            super.onVideoSizeChanged(mp, width, height);
            KLog.debug(mTag, "width = " + width + ", height = " + height);

        }
    };


    private void onStateLoading() {
        notifyTransportStateChange(TransportState.TRANSITIONING);
    }

    private void onStateFinish() {
        notifyTransportStateChange(TransportState.STOPPED);
    }

    private void onStateSlow(){
    }

    private void hideMediaControllerView() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    private void showMediaControllerView() {
        // Shown only while the view is not stopped and a video URL is set.
        if (mMediaController != null && !mIsDestroy && !TextUtils.isEmpty(mCurrVideoUrl)) {
            mMediaController.show();
        }
    }

    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // False when there is no controller or the view is stopped; otherwise the controller
        // decides whether it consumed the key.
        return mMediaController != null && !mIsDestroy && mMediaController.dispatchMediaKeyEvent(event);
    }

    /**
     * Clears positions for every TvPlayerView, since the cache is static; VideoPositionManager is
     * not touched.
     */
    public static void clearSeekPositionCache() {
        mSeekPositionCache.clear();
    }

    /**
     * Records the player type and decode mode last applied by any instance, read by the two
     * getters below.
     */
    public static int sLastPlayerType;
    public static int sLastDecodeMode;
    /**
     * Resolves the applied values in priority order. A listed device model forces soft decode over
     * a server decode value of 0 or 1, which beats the requested mode. A non-empty server player
     * type overrides the requested type ("sys" → 0, else 1). Example: a request of (1, 0) on a
     * listed model with server type "sys" applies (0, 1).
     */
    public void setupPlayer(int playerType, int decodeMode) {
        if (mVideoView != null) {

            // 特定机型强制软解, 优先级最高.
            if (FORCE_SOFTWARE_DECODE) {
                decodeMode = 1;
            } else {
                // 从服务器获取是否强制指定为软解或硬解
                int tmp = TvPlayerConfig.getForceDecodeMode4Server();

                // 改变播放器内核配置
                if (tmp == 0 || tmp == 1) {
                    decodeMode = tmp;
                }
            }

            //强制指定播放器内核
            String forePlayerType = TvPlayerConfig.getForcePlayerType4Server();
            if (!TextUtils.isEmpty(forePlayerType)) {
                playerType = "sys".equals(forePlayerType) ? 0 : 1;
            }

            //实际配置一下内核参数
            mVideoView.setupPlayer(playerType, decodeMode);

            //备份一下实际使用的值
            sLastPlayerType = playerType;
            sLastDecodeMode = decodeMode;
        }
    }

    public static String getLastPlayerType() {
        // Any value other than 1 reads as "sys", including the initial 0 before setupPlayer has
        // run.
        return sLastPlayerType == 1 ? "exo" : "sys";
    }

    public static boolean isLastDecodeModeHard() {
        return sLastDecodeMode == 0;
    }

    private void notifyTransportStateChange(TransportState state) {
        // Each state goes out with the current video id and URL.
        CastScreenUtils.notifyTransportStateChange(state, mCurrVideoId, mCurrVideoUrl);
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
            notifyTransportStateChange(TransportState.PAUSED_PLAYBACK);
        }
    }

    public void resume() {
        if (mVideoView != null) {
            mVideoView.resume();
            notifyTransportStateChange(TransportState.PLAYING);
        }
    }

    public void seekTo(int pos) {
        if (mVideoView != null) {
            mVideoView.seekTo(pos);
            // A seek is reported as PLAYING whether or not the player was paused.
            notifyTransportStateChange(TransportState.PLAYING);
        }
    }

    public long getCurrVideoId() {
        return mCurrVideoId;
    }

    public String getCurrVideoUrl() {
        return mCurrVideoUrl;
    }

    private void initVideoViewListener() {
        // The same mPlayerListener object is set each time, from onResume and playEasyVideo.
        mVideoView.setOnErrorListener(mPlayerListener);
        mVideoView.setOnCompletionListener(mPlayerListener);
        mVideoView.setOnInfoListener(mPlayerListener);
        mVideoView.setOnVideoSizeChangedListener(mPlayerListener);
    }

    /**
     * Detaches the video view without releasing it; addVideoView puts it back.
     */
    public void removeVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView);
        }
    }

    public void addVideoView() {
        if (mVideoView != null) {
            // Removed first so the view is never added while it still has a parent, which Android
            // rejects with an exception.
            removeView(mVideoView);
            addView(mVideoView);
        }
    }

    /**
     * Empty defaults let callers override only the callbacks they need; onPlayTimeout is
     * package-private, so only subclasses in this package can override it.
     */
    public static class PlayerViewListener {
        void onPlayTimeout() {}
        public void onRenderStart() {}
        public void onPlaySlow(boolean isSlow) {}
        public void onPlayFinish() {}
        public void onPlayError(int errorCode) {}
        public void onGetPlayInfo(PlayInfo playInfo) {}
    }
}
