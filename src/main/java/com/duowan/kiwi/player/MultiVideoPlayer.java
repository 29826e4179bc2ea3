/*
 * Wraps two live-stream players behind ILivePlayer: a main video player, plus an optional
 * audio-only player used for FLAC streams whose audio is bound to the video player. Public calls
 * post their work to mHandler, and most player callbacks post their listener fan-out there too, so
 * the player fields, mListeners and the status bits are mostly touched in that thread's order.
 * View changes (add, remove and resize on the HYMVideoLayout container) are pushed to the main
 * thread. Settings chosen before a player exists (mute, scale mode, VR double screen and asteroid)
 * are remembered in fields and reapplied when createVideoPlayer builds a new player. Quality and
 * monitor data from the player are forwarded to the report services and as ArkUtils events.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.duowan.kiwi.player.event.VideoFrameLossEvent;
import com.duowan.kiwi.player.event.VideoP2PStatEvent;
import com.duowan.kiwi.player.event.VideoViewerStatEvent;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiVideoPlayer implements ILivePlayer {
    private static final String TAG = "MultiVideoPlayer";

    /**
     * Key read from the viewer-stat map in onVideoViewerStat to get the line id passed to
     * onSwitchStreamMode.
     */
    private static final int MST_LINE_ID = 535;

    /**
     * Status values are single bits, so mPlayerStatus can hold several at once, e.g.
     * LOADING|PLAYING = 2|4 = 6; isVideoPlaying and isVideoPause each test one bit.
     */
    private static final int STATUS_INIT = 1;

    private static final int STATUS_LOADING = 1 << 1;

    private static final int STATUS_PLAYING = 1 << 2;

    private static final int STATUS_STOP = 1 << 3;

    private static final int STATUS_PAUSE = 1 << 4;

    /**
     * Worker handler that serializes nearly every state change and listener call in this class.
     */
    private Handler mHandler;

    /**
     * Last mode chosen through switchScaleMode; it stays null until that is called, and
     * createVideoPlayer applies it to each new player when a container exists.
     */
    private HYConstant.ScaleMode mScaleMode;

    private HYLivePlayer mVideoPlayer;

    /**
     * Audio-only player, created only for FLAC stream types; it is null otherwise.
     */
    private HYLivePlayer mFlacVideoPlayer;

    /**
     * Bit set of STATUS_* values, volatile because isVideoPlaying and isVideoPause may read it
     * from threads other than mHandler's.
     */
    private volatile int mPlayerStatus = STATUS_INIT;

    private HYMVideoLayout mPlayerContainer;

    /**
     * Cached size from the player's size callback; zero means not known yet, and
     * releaseVideoPlayer resets it to zero.
     */
    private int mVideoWidth;

    private int mVideoHeight;

    private long mPlayerId;

    /**
     * Cleared for good once the player reports HARD_DECODE_NOSUPPORT, after which
     * switchDecoder(true) returns false.
     */
    private boolean mSupportHardDecode = true;

    /**
     * Set when a new container is attached so the next size callback resizes and notifies even if
     * the size is unchanged; cleared once resizePlayerContainer applies a new layout.
     */
    private boolean mResizePlayerContainer = false;

    /**
     * Remembered mute state, reapplied on every non-FLAC startPlay because each start builds a new
     * player.
     */
    private boolean mMute;

    /**
     * VR flags remembered so createVideoPlayer can reapply them, and only when the config has a VR
     * style.
     */
    private boolean mDoubleScreen;

    private boolean mAsteroid;

    /**
     * Listeners are added and removed only through posts to mHandler; add skips duplicates.
     */
    private List<ILivePlayerStateChangedListener> mListeners = new ArrayList<ILivePlayerStateChangedListener>();

    /**
     * The id is only stored and logged, and getPlayerId returns it; the handler must be non-null
     * because nearly every method posts to it.
     */
    MultiVideoPlayer(long playerId, Handler handler) {
        KLog.info(TAG, "new MultiVideoPlayer mPlayerId=%d", playerId);
        mPlayerId = playerId;
        mHandler = handler;
    }

    /**
     * Only logs the first rendered frame; play state changes come from VIDEO_RENDER_START in
     * mLivePlayerListener instead.
     */
    private HYMediaPlayer.OnMonitorListener mMonitorListener = new HYMediaPlayer.OnMonitorListener() {

        @Override
        public void onFirstFrameRendering(int frameIndex, long time) {
            KLog.info(TAG, "onFirstFrameRendering frameIndex=%d, time=%d", frameIndex, time);
        }
    };

    private HYMediaPlayer.OnVideoSizeListener mVideoSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(final int width, final int height) {
            // The size is compared and cached on the handler thread, so it is ordered with the
            // other state changes; resizeVideoView itself then hops to the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KLog.info(TAG,
                            "mResizePlayerContainer=%b, curWidth=%d, curHeight=%d, newWidth=%d, newHeight=%d",
                            mResizePlayerContainer, mVideoWidth, mVideoHeight, width, height);
                    // Example: a cached 1280x720 and a new 1280x720 does nothing unless a
                    // container was just attached; a new 1920x1080 updates the cache, resizes the
                    // view and notifies listeners.
                    if (mResizePlayerContainer || width != mVideoWidth || height != mVideoHeight) {
                        mVideoWidth = width;
                        mVideoHeight = height;
                        resizeVideoView();
                        for (ILivePlayerStateChangedListener listener : mListeners) {
                            listener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                        }
                    }
                }
            });

        }
    };

    private HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {

        @Override
        public void onSeiData(final byte[] sei, final int videoWidth, final int videoHeight, final int xoff,
                final int yoff) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onSeiData(sei, videoWidth, videoHeight, xoff, yoff);
                    }
                }
            });

        }
    };

    /**
     * Listener for the FLAC audio player; it only forwards HTTP-FLV status to listeners and,
     * unlike mLivePlayerListener, sends nothing to the quality report.
     */
    private HYLivePlayerListenerAdapter mFlacLivePlayerListener = new HYLivePlayerListenerAdapter() {
        @Override
        public void onFlvOverHttpStatus(final int publishId, final int flvId, final int status, int httpCode,
                byte[] addr, int rtt) {
            super.onFlvOverHttpStatus(publishId, flvId, status, httpCode, addr, rtt);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onFlvOverHttpStatus(publishId, flvId, status);
                    }
                }
            });

        }
    };

    private HYLivePlayerListenerAdapter mLivePlayerListener = new HYLivePlayerListenerAdapter() {

        @Override
        public void onPlayEvent(final HYLivePlayer hyLivePlayer, final HYConstant.LivePlayerPlayEventType
                livePlayerPlayEventType) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KLog.info(TAG, "onPlayEvent, status: %s", livePlayerPlayEventType);
                    // VIDEO_STREAM_START records a timestamp metric, VIDEO_STREAM_ARRIVE reports
                    // line, code rate, P2P flag and size, and the render start and stop events
                    // drive the status bits.
                    switch (livePlayerPlayEventType) {
                        case VIDEO_STREAM_START:
                            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat()
                                    .onFlvMetric("videoStreamStart", System.currentTimeMillis());
                            break;
                        case VIDEO_STREAM_ARRIVE:
                            int lineId = hyLivePlayer.getConfig().getLineId();
                            int cdnCode = hyLivePlayer.getConfig().getCoderate();
                            // P2P is inferred only from the configured stream type, not from
                            // anything measured on the connection.
                            boolean p2p = (hyLivePlayer.getConfig().getStreamType() == HYConstant.STREAM_MODE_TYPE
                                    .P2P_STREAM);
                            int videoWidth = hyLivePlayer.getVideoWidth();
                            int videoHeight = hyLivePlayer.getVideoHeight();
                            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat()
                                    .onVideoStreamArrive(LiveOMXConfig.isSwitchOn(), videoWidth, videoHeight,
                                    lineId, cdnCode, p2p);
                            break;
                        case VIDEO_RENDER_START:
                            onPlaying();
                            break;
                        case VIDEO_RENDER_STOP:
                            onPlayEnd();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onPlayStatus(HYLivePlayer hyLivePlayer, int i) {
            KLog.info(TAG, "onPlayStatus, status: %d", i);
        }

        @Override
        public void onError(final HYLivePlayer hyLivePlayer, HYConstant.LivePlayerError livePlayerError) {
            KLog.info(TAG, "onError, error: %s", livePlayerError);
            // Every plain hardware decode failure falls back to software automatically (auto=true,
            // which also shows a toast), but only the not-supported error also blocks later manual
            // switches back to hardware.
            if(livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT) {
                switchDecoder(false, true);
                mSupportHardDecode = false;
            } else if (livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_ERROR) {
                switchDecoder(false, true);
            } else if (livePlayerError == HYConstant.LivePlayerError.CODEC_EXCEPTION) {
                switchDecoder(false, true);
            } else if (livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT ||
                    livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ILivePlayerStateChangedListener listener : mListeners) {
                            listener.onHevcDecodeError();
                        }
                    }
                });
            }
        }

        @Override
        public void onStatistic(String metricName, String[] vDimensions, String[] vFiled) {
            KLog.warn(TAG, "onStatistic metricName=%s", metricName);
        }

        @Override
        public void onFlvOverHttpStatus(final int publishId, final int flvId, final int status, final int httpCode,
                final byte[] addr, final int rtt) {
            KLog.info(TAG, "onFlvOverHttpStatus flvId=%d, status=%d, httpCode=%d", flvId, status, httpCode);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onFlvOverHttpStatus(publishId, flvId, status);
                    }
                    // Checked inside the posted task because the player may have been released
                    // between the callback and the run.
                    if (mVideoPlayer != null) {
                        ServiceCenter.getService(IVideoQualityReport.class)
                                .onFlvOverHttpStatus(mVideoPlayer.getSpeakerId(), flvId, status, httpCode, addr, rtt);
                    }

                }
            });

        }


        @Override
        public void onVideoMetaInfoNotify(final int bitRate, final int frameRate) {
            super.onVideoMetaInfoNotify(bitRate, frameRate);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onVideoMetaInfo(bitRate, frameRate);
                    }
                }
            });
        }

        @Override
        public void onVideoSendAbnormality(int streamId, long uid, long timestamp, int channel, int nVideoTye,
                                           Map<Byte, Integer> stAbnormity, Map<Byte, String> stReserved) {
            super.onVideoSendAbnormality(streamId, uid, timestamp, channel, nVideoTye, stAbnormity, stReserved);

            ServiceCenter.getService(IVideoQualityReport.class)
                    .onVideoSendAbnormality(streamId, uid, timestamp, channel, nVideoTye, stAbnormity);
        }

        @Override
        public void onVideoStageTime(int i, long l) {
            super.onVideoStageTime(i, l);

            ServiceCenter.getService(IVideoQualityReport.class)
                    .onVideoStageTime(i, l);
        }

        @Override
        public void onVideoDecodeSlowNotify(final int bitRate, int frameRate, int decodeFrame, int decodeByteRate, int decodeFastMark) {
            KLog.info(TAG, "onVideoDecodeSlowNotify bitRate=%d", bitRate);
            super.onVideoDecodeSlowNotify(bitRate, frameRate, decodeFrame, decodeByteRate, decodeFastMark);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onVideoDecodeSlowNotify(bitRate);
                    }
                }
            });
        }

        @Override
        public void onVideoFrameLossNotify(final int totalTime, final int maxLossSeconds, final int totalCount,
                                           final int lossCount, final int iframeCount, int tframeCount) {
            // The report needs the speaker id of the current player, so it is posted and guarded;
            // the ArkUtils event below goes out at once with the raw counts.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoPlayer != null) {
                        ServiceCenter.getService(IVideoQualityReport.class)
                                .onVideoFrameLoss(mVideoPlayer.getSpeakerId(), totalTime, maxLossSeconds, totalCount,
                                        lossCount, iframeCount);
                    }
                }
            });
            ArkUtils.send(new VideoFrameLossEvent(totalCount, lossCount, iframeCount));
        }

        @Override
        public void onVideoP2PStatInfo(int appId, int lineId, int codecType, long anchorId,
                                       int retCode, int codeRate, int hardDecode, Map<String, Integer> tsdbSumIntMp,
                                       Map<String, Integer> tsdbCountIntMp, Map<Integer, Long> tsdbSumLongMp, Map<String, String> tsdbStringMp) {
            super.onVideoP2PStatInfo(appId, lineId, codecType, anchorId, retCode, codeRate, hardDecode, tsdbSumIntMp,
                    tsdbCountIntMp, tsdbSumLongMp, tsdbStringMp);
            ServiceCenter.getService(IVideoQualityReport.class)
                    .onVideoP2PStatInfo(lineId, codeRate, codecType, anchorId, retCode, hardDecode,
                            tsdbSumIntMp, tsdbCountIntMp, tsdbSumLongMp, tsdbStringMp);

            ArkUtils.send(new VideoP2PStatEvent(tsdbSumLongMp));
        }

        @Override
        public void onVideoViewerStat(final long subChannelId, final Map<Integer, Integer> discretUint32, Map<Long, YCMessage.StreamStatInfo> streamStatInfo, final String streamName, final String streamHost, int connectTime, int firstPkgtTime, final String streamUrl) {
            super.onVideoViewerStat(subChannelId, discretUint32, streamStatInfo, streamName, streamHost, connectTime, firstPkgtTime, streamUrl);
            ServiceCenter.getService(IVideoQualityReport.class)
                    .onVideoViewerStat(subChannelId, discretUint32, streamName, streamHost, connectTime, firstPkgtTime, streamUrl);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The stream mode switch is signalled only when the map holds key 525; the
                    // line id comes from MST_LINE_ID and defaults to 0 when that key is missing.
                    if (null != discretUint32) {
                        if (discretUint32.containsKey(525)) {
                            int lineId = 0;
                            if (discretUint32.containsKey(MST_LINE_ID)) {
                                lineId = discretUint32.get(MST_LINE_ID);
                            }
                            for (ILivePlayerStateChangedListener l : mListeners) {
                                l.onSwitchStreamMode(lineId);
                            }
                        }
                    }
                }
            });

            // Sent even when the map is null; only the posted listener fan-out above checks for
            // null.
            ArkUtils.send(new VideoViewerStatEvent(discretUint32));
        }

        @Override
        public void onNoVideoInfo(int reason) {
            super.onNoVideoInfo(reason);
        }

        @Override
        public void onVideoCodeType(int nResolution) {
            KLog.info(TAG, "onVideoCodeType type=%d", nResolution);
        }

        @Override
        public void onMixAudioVolume(final Map<Long,Integer> mpUidsVolume) {
            super.onMixAudioVolume(mpUidsVolume);
            KLog.debug(TAG, "onMixAudioVolume mpUidsVolume=%s", mpUidsVolume);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onMixAudioVolume(mpUidsVolume);
                    }
                }
            });
        }
    };

    /**
     * Skipped while paused so a start during pause cannot drop the PAUSE bit; otherwise it
     * replaces every bit with LOADING, e.g. STOP (8) becomes 2.
     */
    private void onLoading() {
        if (!isVideoPause()) {
            mPlayerStatus = STATUS_LOADING;
            for (ILivePlayerStateChangedListener listener : mListeners) {
                listener.onPlayLoading();
            }
        }
    }

    /**
     * Clears PAUSE and adds PLAYING while keeping other bits, e.g. LOADING 2 becomes 6; called on
     * VIDEO_RENDER_START, so playing means frames are being rendered.
     */
    private void onPlaying() {
        mPlayerStatus &= ~STATUS_PAUSE;
        mPlayerStatus |= STATUS_PLAYING;

        for (ILivePlayerStateChangedListener listener : mListeners) {
            listener.onPlayBegin();
        }
        ServiceCenter.getService(IVideoQualityReport.class).onRenderStart();
    }

    /**
     * Swaps PLAYING for STOP, e.g. 6 becomes 2|8 = 10; called on VIDEO_RENDER_STOP and when
     * releaseLivePlayer frees the main player.
     */
    private void onPlayEnd() {
        mPlayerStatus &= ~STATUS_PLAYING;
        mPlayerStatus |= STATUS_STOP;
        for (ILivePlayerStateChangedListener listener : mListeners) {
            listener.onPlayEnd();
        }
    }

    /**
     * Uses the cached width when known, else asks the live player, else returns the zero cache;
     * getVideoHeight does the same for height.
     */
    private int getVideoWidth() {
        return mVideoWidth != 0 ? mVideoWidth :
                (mVideoPlayer != null ? mVideoPlayer.getVideoWidth() : mVideoWidth);
    }

    private int getVideoHeight() {
        return mVideoHeight != 0 ? mVideoHeight :
                (mVideoPlayer != null ? mVideoPlayer.getVideoHeight() : mVideoHeight);
    }

    /**
     * Both the manual and the automatic path land here; auto is passed to switchOMX negated and to
     * listeners as is, and only auto switches show the toast on the main thread.
     */
    private void switchDecoder(final boolean hardDecode, final boolean auto) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveOMXConfig.switchOMX(hardDecode, !auto);
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onSwitchDecoder(hardDecode, auto);
                }
            }
        });
        if (auto) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TvToast.text("暂不支硬解");
                }
            });
        }
    }

    /**
     * The size is replayed before onPlayerCreated only while a container resize is pending and the
     * size is known, so listeners can lay out first.
     */
    @Override
    public void onPlayerCreated() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoWidth > 0 && mVideoHeight > 0 && mResizePlayerContainer) {
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                    }
                }
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onPlayerCreated();
                }
            }
        });
    }

    @Override
    public void resizePlayerContainer(int height, int topMargin) {
        KLog.info(TAG, "resizePlayerContainer mPlayerContainer=%s, height=%d, topMargin=%d",
                mPlayerContainer, height, topMargin);
        if (mPlayerContainer != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPlayerContainer.getLayoutParams();
            // A zero height is ignored, and an unchanged height and margin skip setLayoutParams so
            // mResizePlayerContainer stays set in that case.
            if (lp != null && height != 0 && (lp.height != height || lp.topMargin != topMargin)) {
                lp.height = height;
                lp.topMargin = topMargin;
                mPlayerContainer.setLayoutParams(lp);
                mResizePlayerContainer = false;
            }
        }
    }

    /**
     * Rotate and scale are not remembered; with no player the call is dropped and a new player
     * does not get them.
     */
    @Override
    public void rotate(float x, float y, float z) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setRotate(x, y, z);
        }
    }

    @Override
    public void scale(float scale) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setScale(scale);
        }
    }

    /**
     * Applied at once if a player exists and stored so a later VR player gets it; setUseAsteroid
     * works the same way.
     */
    @Override
    public void setUseDoubleScreen(boolean on) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setUseDoubleScreen(on);
        }
        mDoubleScreen = on;
    }

    @Override
    public void setUseAsteroid(boolean on) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setUseAsteroid(on);
        }
        mAsteroid = on;
    }

    @Override
    public long getVideoRenderPts() {
        return mVideoPlayer != null ? mVideoPlayer.getVideoRenderPts() : 0;
    }

    @Override
    public void setOnUiBegin(boolean uiBegin) {

    }

    @Override
    public long getPlayerId() {
        return mPlayerId;
    }

    /**
     * Builds a player from the current OMX switch: HEVC hardware decoding follows the general
     * hardware flag, audio-only mode is used for FLAC, and VR mode is on when the config has a VR
     * style. The FLAC player gets only the FLAC listener; the main player gets every callback, the
     * saved VR and scale settings, and is attached to the container on the main thread.
     */
    private void createVideoPlayer(HYLivePlayerConfig config, boolean isFlac) {
        HYPlayerInitParam param = new HYPlayerInitParam();
        param.enableHardwareDecoder = LiveOMXConfig.isSwitchOn();
        param.enableHevcHardwareDecoder = param.enableHardwareDecoder;
        param.enableAudioMode = isFlac;
        param.enableVRMode = config.getVrStyle() != null;
        param.viewType = HYConstant.PlayerViewType.SurfaceView;
        if (isFlac) {
            mFlacVideoPlayer = HYLivePlayer.create(param);
            mFlacVideoPlayer.setPlayerListener(mFlacLivePlayerListener);
            mFlacVideoPlayer.setConfig(config);
        } else {
            mVideoPlayer = HYLivePlayer.create(param);
            mVideoPlayer.setPlayerListener(mLivePlayerListener);
            mVideoPlayer.setMonitorListener(mMonitorListener);
            mVideoPlayer.setVideoSizeListener(mVideoSizeListener);
            mVideoPlayer.setSeiDataListener(mSeiDataListener);
            mVideoPlayer.setConfig(config);
            if (param.enableVRMode) {
                mVideoPlayer.setUseDoubleScreen(mDoubleScreen);
                mVideoPlayer.setUseAsteroid(mAsteroid);
            }
            if (mPlayerContainer != null) {
                mVideoPlayer.setVideoScaleMode(mPlayerContainer, mScaleMode);
            }
            addVideoView();
        }
    }

    /**
     * Both view helpers read mVideoPlayer and mPlayerContainer when the main-thread task runs, not
     * when it is posted, so a player released in between is skipped.
     */
    private void removeVideoView() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null && mPlayerContainer != null) {
                    mVideoPlayer.removeVideoView(mPlayerContainer);
                }
            }
        });
    }

    private void addVideoView() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null && mPlayerContainer != null) {
                    mVideoPlayer.addVideoView(mPlayerContainer.getContext(), mPlayerContainer);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it changes the player's view; it is skipped when there is no
     * player or container.
     */
    private void resizeVideoView() {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null && mPlayerContainer != null) {
                    KLog.info(TAG, "resizeVideoView");
                    mVideoPlayer.resizeVideoView();
                }
            }
        });
    }

    private void releaseFlacPlayer() {
        if (mFlacVideoPlayer != null) {
            // The listener is detached before release so no FLAC callback can post work for a
            // freed player.
            mFlacVideoPlayer.setPlayerListener(null);
            mFlacVideoPlayer.release();
            mFlacVideoPlayer = null;
        }
    }

    private void releaseLivePlayer() {
        if (mVideoPlayer != null) {
            // The local copy lets the main-thread view removal still reach this player after
            // mVideoPlayer is set to null below.
            final HYLivePlayer player = mVideoPlayer;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerContainer != null) {
                        player.removeVideoView(mPlayerContainer);
                    }
                }
            });
            // All four listeners are detached before release so late callbacks cannot post work
            // for this instance; onPlayEnd then sets STOP and notifies listeners.
            player.setPlayerListener(null);
            player.setMonitorListener(null);
            player.setVideoSizeListener(null);
            player.setSeiDataListener(null);
            player.release();
            mVideoPlayer = null;
            onPlayEnd();
        }
        // The FLAC player is released in every case, even when there is no main player.
        releaseFlacPlayer();
    }

    @Override
    public void createVideoView(Context context, HYMVideoLayout videoLayout) {
        // Re-attaching the same layout does nothing; a new layout marks a resize as pending and
        // replaces the container.
        if (context != null && videoLayout != null && mPlayerContainer != videoLayout) {
            KLog.info(TAG, "createVideoView videoLayout=%s", videoLayout);
            mResizePlayerContainer = true;
            mPlayerContainer = videoLayout;
            // While paused the view is not attached here; resumePlay adds it later through
            // addVideoView.
            if (mVideoPlayer != null && !isVideoPause()) {
                mVideoPlayer.addVideoView(context, videoLayout);
            }
            // A size already known from an earlier player is replayed so a new container can be
            // sized without waiting for the next size callback.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ILivePlayerStateChangedListener listener : mListeners) {
                            listener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destroyVideoView(final ViewGroup parent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The container is checked on the handler thread and again on the main thread,
                // because it may change between the two hops; a different parent is ignored.
                if (mVideoPlayer != null && parent == mPlayerContainer) {
                    final HYLivePlayer player = mVideoPlayer;
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (parent != null && parent == mPlayerContainer) {
                                player.removeVideoView(mPlayerContainer);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void addLivePlayerStateChangedListener(final ILivePlayerStateChangedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mListeners.contains(listener)) {
                    mListeners.add(listener);
                }
            }
        });
    }

    @Override
    public void releaseLivePlayerStateChangedListener(final ILivePlayerStateChangedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListeners.remove(listener);
            }
        });
    }

    /**
     * Does nothing while paused. A FLAC config builds only the audio player and binds it to any
     * existing video player; other types build a new main player, enter LOADING and start it.
     */
    @Override
    public void startPlay(final String url, final HYLivePlayerConfig config) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isVideoPause()) {
                    KLog.info(TAG, "startPlay isVideoPause=true");
                    return;
                }
                config.setEnableVideoRender(true);
                // Both FLAC stream types, over FLV or over P2P, take the audio-only path.
                boolean isFlac = config.getStreamType() == HYConstant.STREAM_MODE_TYPE.FLAC_IN_FLV_STREAM
                        || config.getStreamType() == HYConstant.STREAM_MODE_TYPE.FLAC_IN_P2P_STREAM;
                KLog.info(TAG, "startPlay isFlac=" + isFlac);
                createVideoPlayer(config, isFlac);
                if (isFlac) {
                    if (mFlacVideoPlayer != null) {
                        mFlacVideoPlayer.startPlay(url);
                        if (mVideoPlayer != null) {
                            mVideoPlayer.bindAudioStream(mFlacVideoPlayer);
                        }
                    }
                } else {
                    if (mVideoPlayer != null) {
                        onLoading();
                        // setMute posts again to mHandler, so the saved mute reaches the player
                        // after this task, and so after startPlay has been called.
                        setMute(mMute);
                        // The HY_PRIVATE stream type starts as a standard link-mic stream with an
                        // empty extra argument instead of a plain URL start.
                        if(config.getStreamType() == HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
                            mVideoPlayer.startPlayLinkMic(url, HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD,"");
                        } else {
                            mVideoPlayer.startPlay(url);
                        }

                    }
                }
            }
        });
    }

    /**
     * The token goes to the FLAC player when flac is true, else to the main player; it is dropped
     * if the chosen player is null.
     */
    @Override
    public void updateToken(final String token, final boolean flac) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (flac && mFlacVideoPlayer != null) {
                    mFlacVideoPlayer.updateP2PToken(token);
                } else if (!flac && mVideoPlayer != null) {
                    mVideoPlayer.updateP2PToken(token);
                }
            }
        });
    }

    /**
     * Frees both players because releaseLivePlayer always ends with releaseFlacPlayer;
     * stopPlayFlac frees only the audio player.
     */
    @Override
    public void stopPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseLivePlayer();
            }
        });
    }

    @Override
    public void stopPlayFlac() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseFlacPlayer();
            }
        });
    }

    @Override
    public void pausePlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A second pause is ignored; the PAUSE bit is set even with no player, which
                // blocks startPlay until resumePlay.
                if (isVideoPause()) {
                    return;
                }
                mPlayerStatus &= ~STATUS_PLAYING;
                mPlayerStatus |= STATUS_PAUSE;
                if (mVideoPlayer != null) {
                    mVideoPlayer.pause();
                    // The main player is paused and stopped but not released, so resumePlay can
                    // call resume on the same instance; the FLAC player is released outright.
                    mVideoPlayer.stopPlay();
                    removeVideoView();
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onPause();
                    }
                }
                releaseFlacPlayer();
            }
        });
    }

    @Override
    public void resumePlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only acts when paused; the status is reset to LOADING, which clears PAUSE and
                // every other bit, and the PLAYING bit returns on the next render start.
                if (isVideoPause()) {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.resume();
                        addVideoView();
                    }
                    mPlayerStatus = STATUS_LOADING;
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onResume();
                    }
                }
            }
        });
    }

    @Override
    public void attachVideoPlayer() {
        // Unlike addVideoView, this attaches on the caller's thread at once.
        if(mVideoPlayer != null && mPlayerContainer != null) {
            mVideoPlayer.addVideoView(mPlayerContainer.getContext(),mPlayerContainer);
        }
    }

    @Override
    public void detachVideoPlayer() {
        removeVideoView();
    }

    @Override
    public void releaseVideoPlayer() {
        // The view is removed on the caller's thread and the container dropped at once; the player
        // release and the state reset then run in order on the handler.
        if (mVideoPlayer != null && mPlayerContainer != null) {
            mVideoPlayer.removeVideoView(mPlayerContainer);
            mPlayerContainer = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseLivePlayer();
                // Resets the size, VR flags and status so a later player starts from a clean
                // state; releaseLivePlayer has already set STOP, which is overwritten here by
                // INIT.
                mVideoWidth = 0;
                mVideoHeight = 0;
                mDoubleScreen = false;
                mAsteroid = false;
                mPlayerStatus = STATUS_INIT;
                mVideoPlayer = null;
            }
        });


    }

    @Override
    public boolean isVideoPlaying() {
        return (mPlayerStatus & STATUS_PLAYING) != 0;
    }

    @Override
    public boolean isVideoPause() {
        return (mPlayerStatus & STATUS_PAUSE) != 0;
    }

    /**
     * The callback is always reached: with a bitmap from the player's screenshot listener, or with
     * null right away when no player exists.
     */
    @Override
    public void captureFrame(final int width, final int height, final ICaptureFrameCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null) {
                    mVideoPlayer.getScreenshot(new HYMediaPlayer.OnScreenshotListener() {
                        @Override
                        public void onScreenshot(Bitmap bitmap) {
                            KLog.info(TAG, "onCaptureFrame %s", bitmap);
                            if (callback != null) {
                                callback.onCaptureFrame(bitmap);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onCaptureFrame(null);
                    }
                }
            }
        });
    }

    @Override
    public void setMute(final boolean mute) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMute = mute;
                if (mVideoPlayer != null) {
                    mVideoPlayer.setMute(mute);
                }
            }
        });
    }

    /**
     * Mode 1 maps to FillParent, 2 to ClipToBounds, and any other value to AspectFit; the choice
     * is stored even without a player so createVideoPlayer can apply it.
     */
    @Override
    public void switchScaleMode(@LivePlayerConstant.PlayerScallMode final int mode) {
        HYConstant.ScaleMode scaleMode;
        switch (mode) {
            case 1:
                scaleMode = HYConstant.ScaleMode.FillParent;
                break;
            case 2:
                scaleMode = HYConstant.ScaleMode.ClipToBounds;
                break;
            default:
                scaleMode = HYConstant.ScaleMode.AspectFit;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoScaleMode(mPlayerContainer, scaleMode);
        }
        mScaleMode = scaleMode;
    }

    /**
     * Switching to software always succeeds; hardware needs OMX support and no earlier
     * HARD_DECODE_NOSUPPORT error. Example: after that error, switchDecoder(true) returns false
     * and nothing changes.
     */
    @Override
    public boolean switchDecoder(boolean hardDecode) {
        boolean success = false;
        if (!hardDecode || (LiveOMXConfig.isSupport() && mSupportHardDecode)) {
            success = true;
        }
        if (success) {
            switchDecoder(hardDecode, false);
        }
        return success;
    }

    /**
     * Returns width then height as a new two-element array, each 0 when neither the cache nor a
     * player knows the size.
     */
    @Override
    public int[] getVideoSize() {
        return new int[]{getVideoWidth(), getVideoHeight()};
    }
}
