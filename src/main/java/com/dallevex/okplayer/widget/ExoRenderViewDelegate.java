/*
 * Adapts an ExoPlayer SimpleExoPlayer to the OkPlayer interface, loading media over a shared
 * OkHttp data source as either an HLS source or an extractor-based source. The player is created
 * lazily when a surface appears (onSurfaceCreated) and torn down when it goes away
 * (onSurfaceDestroyed). The media source, pending seek position, volume, play-when-ready state and
 * play intent (mWillToPlay) live in fields, so a recreated player can re-prepare the same source.
 * Renderers come from SimpleRendererFactory: video uses MediaCodec or FFmpeg depending on the
 * mode, and audio always uses FFmpeg. The surface and the decoded-audio flag reach those renderers
 * as ExoPlayer messages. Player, renderer and source events are turned into the OkPlayer listener
 * callbacks with numeric codes.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dallevex.okplayer.IAllowCallbackDecodedAudioData;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;
import com.dallevex.okplayer.PLog;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegAudioRenderer;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegVideoRender;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * SimpleExoPlayer 实现代码
 *
 */
class ExoRenderViewDelegate implements OkPlayer, IAllowCallbackDecodedAudioData {

    private static final String TAG = "ExoRenderViewDelegate";

    /**
     * One bandwidth meter shared by every instance; createPlayer hands it to
     * AdaptiveTrackSelection so adaptive streams choose bitrates from its estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Process-wide cookie store that accepts cookies only from the server that set them; the
     * constructor installs it as the default CookieHandler.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * These four statics are filled lazily by the first constructor that needs them and then
     * shared by all instances; the data source factory keeps whatever client
     * OkVideoView.getHttpClient() returned at that first call.
     */
    private static ExtractorsFactory sDefaultExtractorsFactory;
    private static ExtractorsFactory sSimpleExtractorsFactory;
    private static DataSource.Factory sDataSourceFactory;
    private static String sUserAgent;
    /**
     * Main-looper handler on which the media sources deliver their event listener callbacks.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Passed as the source view to most listener callbacks; onVideoSizeChanged passes this
     * delegate instead.
     */
    private OkPlayer mRenderView;
    private SimpleRendererFactory mRendererFactory;
    private SimpleExoPlayer mPlayer;
    /**
     * -1 means setVolume was never called, so createPlayer leaves the player's default volume; any
     * other value is already clamped to 0..1.
     */
    private float mVolume = -1;
    /**
     * Starts true; release stores the player's play-when-ready state here, so a paused player
     * recreated after a surface change stays paused.
     */
    private boolean mAutoPlay = true;
    private MediaSource mMediaSource;
    /**
     * Pending start offset in ms; createPlayer seeks to it only when it is above 0, so 0 and the
     * negative C.TIME_UNSET both mean start from the beginning.
     */
    private long mResumePosition;
    private int mResumeWindow;
    /**
     * The extractor factory this instance uses, picked in the constructor from the two shared
     * static factories.
     */
    private ExtractorsFactory sCurrExtractorsFactory;
    /**
     * Play intent: createPlayer re-prepares the stored source only while this is true; start and
     * resume set it, and stop, pause, completion and errors clear it.
     */
    private boolean mWillToPlay = false;

    protected OnInfoListener mInfoListener;
    protected OnErrorListener mErrorListener;
    protected OnVideoSizeChangedListener mVideoSizeChangedListener;
    protected OnCompletionListener mCompletionListener;
    protected OnHandleDecodedAudioDataListener mHandleAudioBufferListener;
    /**
     * Remembered so each newly created audio renderer can be told again in onSurfaceCreated.
     */
    private boolean mAllowCallbackDecodedAudioData = false;

    /**
     * mode 0 selects MediaCodec video decoding and any other value FFmpeg; simpleExtractor limits
     * extractor sources to FLV and MP4.
     */
    public ExoRenderViewDelegate(Context context, OkPlayer renderView, int mode, boolean simpleExtractor) {
        mRenderView = renderView;
        // Replaces any other default CookieHandler in the process, so HTTP stacks that consult the
        // default handler share this cookie store.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        if (sUserAgent == null) {
            sUserAgent = Util.getUserAgent(context.getApplicationContext(), "OkPlayer");
        }

        if (sDataSourceFactory == null) {
            sDataSourceFactory = new OkHttpDataSourceFactory(OkVideoView.getHttpClient(), sUserAgent, null);
        }

        if (simpleExtractor) {
            if (sSimpleExtractorsFactory == null) {
                sSimpleExtractorsFactory = new SimpleExtractorsFactory();
            }
            sCurrExtractorsFactory = sSimpleExtractorsFactory;
        } else {
            if (sDefaultExtractorsFactory == null) {
                sDefaultExtractorsFactory = new DefaultExtractorsFactory();
            }
            sCurrExtractorsFactory = sDefaultExtractorsFactory;
        }
        mWillToPlay = false;
        mRendererFactory = new SimpleRendererFactory(context.getApplicationContext(), mode);
        // Resets the resume fields to the library's "unset" markers; C.TIME_UNSET is negative, so
        // no seek happens on first prepare.
        clearResumePosition();
    }

    /**
     * Does nothing if a player already exists, so repeated surface creation cannot leak players.
     * Listeners are attached before prepare so no early event is missed.
     */
    private void createPlayer() {
        if (mPlayer == null) {
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            mPlayer = ExoPlayerFactory.newSimpleInstance(mRendererFactory, trackSelector);
            mPlayer.addListener(mEventListener);
            mPlayer.setVideoDebugListener(mVideoRendererEventListener);
            mPlayer.setAudioDebugListener(mAudioRendererEventListener);
            if (mVolume != -1) {
                mPlayer.setVolume(mVolume);
            }

            // Re-prepares only when a source is stored and playback is wanted; otherwise the
            // player stays idle until start is called.
            if (mMediaSource != null && mWillToPlay) {
                boolean haveResumePosition = mResumePosition > 0;
                if (haveResumePosition) {
                    // The seek comes before prepare, and prepare is then called with resetPosition
                    // false so the saved position survives; for example, a saved 42000 ms resumes
                    // at 42 s.
                    mPlayer.seekTo(mResumePosition);
                }
                if (mAutoPlay) {
                    mPlayer.setPlayWhenReady(true);
                }
                mPlayer.prepare(mMediaSource, !haveResumePosition, true);
            }
        }
    }

    private void updateResumePosition() {
        if (mPlayer != null) {
            mResumeWindow = mPlayer.getCurrentWindowIndex();
            // Non-seekable (live) windows store C.TIME_UNSET, so createPlayer restarts them from
            // the default position instead of seeking.
            mResumePosition = mPlayer.isCurrentWindowSeekable() ? Math.max(0, mPlayer.getCurrentPosition())
                    : C.TIME_UNSET;
        }
    }

    private void clearResumePosition() {
        mResumeWindow = C.INDEX_UNSET;
        mResumePosition = C.TIME_UNSET;
    }

    @Override
    public void start(String url) {
        try {
            // HLS is chosen by substring, so "m3u8" anywhere in the URL, including the query,
            // selects HlsMediaSource; all other URLs go through the extractors.
            boolean isHls = url.contains("m3u8");
            Uri uri = Uri.parse(url);
            MediaSource mediaSource;
            if (isHls) {
                mediaSource = new HlsMediaSource(uri, sDataSourceFactory,
                        mMainHandler, mAdaptiveMediaSourceEventListener);
            } else {
                mediaSource = new ExtractorMediaSource(uri, sDataSourceFactory, sCurrExtractorsFactory,
                        mMainHandler, mSourceEventListener);
            }
            // The source is kept even when no player exists yet; createPlayer prepares it once a
            // surface arrives, because mWillToPlay is now true.
            mMediaSource = mediaSource;
            // Clears any seek stored by seekTo before a player existed, so a new URL starts at 0.
            mResumePosition = 0;
            mWillToPlay = true;

            if (mPlayer == null) {
                PLog.w(TAG, "exoPlayer还未初始化 starts");
                return;
            }
            mPlayer.setPlayWhenReady(true);
            mPlayer.prepare(mediaSource);
        } catch (Throwable e) {
            // Any failure while building or preparing the source, such as a null url, is logged
            // instead of thrown, and the play intent is cleared.
            mWillToPlay = false;
            PLog.w(TAG, "播放失败", e);
        }
    }

    @Override
    public void stop() {
        mWillToPlay = false;
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 stop");
            return;
        }
        mPlayer.stop();
    }

    @Override
    public void pause() {
        mWillToPlay = false;
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 pause");
            return;
        }
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        mWillToPlay = true;
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 resume");
            return;
        }
        // Playing again after the end restarts from 0 instead of staying at the end position.
        if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
        }
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void release() {
        // Detaches the video surface synchronously before the player is released, so the renderer
        // stops drawing to it first.
        sendMessage(true, SimpleRendererFactory.TYPE_SET_WINDOW, null, true);
        release(true);
    }

    private void release(boolean all) {
        if (mPlayer != null) {
            // Captured before release so a later createPlayer honours the user's paused or playing
            // state.
            mAutoPlay = mPlayer.getPlayWhenReady();
            mPlayer.removeListener(mEventListener);
            mPlayer.setVideoListener(null);
            mPlayer.release();
            mPlayer = null;
            if (mRenderView != null) {
                PLog.e(this, mRenderView.getClass().getName() + " release");
            }
        }

        // Only a full release drops the listeners; the surface-destroyed path passes false so
        // callbacks survive a player rebuild.
        if (all) {
            mInfoListener = null;
            mErrorListener = null;
            mVideoSizeChangedListener = null;
            mCompletionListener = null;
            mHandleAudioBufferListener = null;
        }
    }

    @Override
    public int getDuration() {
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 getDuration");
            // -1 signals that no player exists; the player's own duration in ms is cast from long
            // to int.
            return -1;
        }
        return (int) mPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 getCurrentPosition");
            return 0;
        }
        return (int) mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 seekTo");
            // Without a player the position is only stored; createPlayer applies it if it is above
            // 0, e.g. seekTo(15000) before the surface exists makes playback begin at 15 s.
            mResumePosition = pos;
            return;
        }
        // The stored offset is cleared because this seek is applied directly; seeking also resumes
        // playback.
        mResumePosition = 0;
        mPlayer.setPlayWhenReady(true);
        mPlayer.seekTo(pos);
    }

    @Override
    public void setVolume(float volume) {
        // Clamps to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0; the value is kept for players
        // created later.
        mVolume = Math.min(Math.max(0, volume), 1);
        if (mPlayer != null) {
            mPlayer.setVolume(mVolume);
        }
    }

    @Override
    public boolean isPlaying() {
        // Counts as playing while play-when-ready is set and playback has not ended, which
        // includes buffering.
        return mPlayer != null
                && mPlayer.getPlaybackState() != Player.STATE_ENDED && mPlayer.getPlayWhenReady();
    }

    @Override
    public void setOnInfoListener(OnInfoListener infoListener) {
        mInfoListener = infoListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener handleAudioBufferListener) {
        mHandleAudioBufferListener = handleAudioBufferListener;
    }

    @Override
    public int getPlayerType() {
        // Constant type id 1 returned for this ExoPlayer-based implementation.
        return 1;
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        // Forwards the map to OkHttpDataSource's static setter, so it applies to every OkHttp data
        // source, not just this player.
        OkHttpDataSource.setDomain2IpMap(domain2IpMap);
    }

    void onSurfaceCreated(Object surface) {
        // The player must exist before the surface message, since sendMessage does nothing without
        // one; the message is non-blocking.
        createPlayer();
        sendMessage(true, SimpleRendererFactory.TYPE_SET_WINDOW, surface, false);
        // Renderers are recreated with each player, so the remembered decoded-audio flag is sent
        // again.
        allowCallbackDecodedAudioData(mAllowCallbackDecodedAudioData);
    }

    void onSurfaceDestroyed() {
        // Clears the surface with a blocking message so the renderer has released it before the
        // view's surface goes away.
        sendMessage(true, SimpleRendererFactory.TYPE_SET_WINDOW, null, true);
        // Saves the position before the player is stopped and released, so a recreated player can
        // resume there.
        updateResumePosition();
        // stop also clears mWillToPlay, so the rebuilt player only re-prepares if start or resume
        // is called before the next surface arrives.
        stop();
        release(false);
    }

    /**
     * @param videoOrAudio true则为video false则为audio
     */
    private void sendMessage(boolean videoOrAudio, int messageType, Object message,
                             boolean blocking) {
        // Messages are dropped when no player exists; callers reapply state later, as
        // onSurfaceCreated does.
        if (mPlayer == null || mRendererFactory == null) {
            return;
        }

        Renderer renderer;
        if (videoOrAudio) {
            renderer = mRendererFactory.getVideoRender();
        } else {
            renderer = mRendererFactory.getAudioRender();
        }

        // The renderer slots stay null until the player has asked the factory to create renderers.
        if (renderer == null) {
            return;
        }

        ExoPlayer.ExoPlayerMessage exoMessage = new ExoPlayer.ExoPlayerMessage(renderer, messageType, message);
        // A blocking send waits until the playback thread has handled the message, which surface
        // teardown needs; other messages are queued.
        if (blocking) {
            mPlayer.blockingSendMessages(exoMessage);
        } else {
            mPlayer.sendMessages(exoMessage);
        }
    }

    @Override
    public void allowCallbackDecodedAudioData(boolean allow) {
        mAllowCallbackDecodedAudioData = allow;
        if (mPlayer != null) {
            sendMessage(false, SimpleRendererFactory.TYPE_ALLOW_CALLBACK_DECODED_AUDIO_DATA,
                    mAllowCallbackDecodedAudioData, false);
        }
    }

    private Player.EventListener mEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            PLog.i(TAG, "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            PLog.i(TAG, "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            PLog.i(TAG, "onLoadingChanged " + isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PLog.i(TAG, "onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
            // Events are ignored while paused or after release; only the end state triggers work.
            if (mPlayer != null && playWhenReady) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING: {
                        break;
                    }
                    case Player.STATE_ENDED: {
                        // Clears the play intent so a recreated player does not replay finished
                        // media, then reports completion.
                        mWillToPlay = false;
                        if (mCompletionListener != null) {
                            mCompletionListener.onCompletion(mRenderView);
                        }
                        break;
                    }
                    case Player.STATE_READY: {
                        break;
                    }
                }
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            error.printStackTrace();
            PLog.i(TAG, "onPlayerError " + error);
            // Play intent is cleared before the null check, so even late errors stop automatic
            // re-preparation.
            mWillToPlay = false;
            if (mPlayer == null) {
                return;
            }

            if (mErrorListener != null) {
                // Player errors are reported as code 5 with extra 0.
                mErrorListener.onError(mRenderView, 5, 0);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.i(TAG, "onPositionDiscontinuity " + reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {
            PLog.i(TAG, "onSeekProcessed");
        }
    };

    private VideoRendererEventListener mVideoRendererEventListener = new VideoRendererEventListener() {
        @Override
        public void onVideoEnabled(DecoderCounters counters) {

        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }

        @Override
        public void onVideoInputFormatChanged(Format format) {

        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (mVideoSizeChangedListener != null) {
                // Forwards only width and height; rotation and pixel aspect ratio are dropped, and
                // the source is this delegate rather than mRenderView.
                mVideoSizeChangedListener.onVideoSizeChanged(ExoRenderViewDelegate.this, width, height);
            }
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
            if (mInfoListener != null) {
                // The first rendered frame is reported as info code 1 with extra 0.
                mInfoListener.onInfo(mRenderView, 1, 0);
            }
        }

        @Override
        public void onVideoDisabled(DecoderCounters counters) {

        }
    };

    private AudioRendererEventListener mAudioRendererEventListener = new AudioRendererEventListener() {
        @Override
        public void onAudioEnabled(DecoderCounters counters) {

        }

        @Override
        public void onAudioSessionId(int audioSessionId) {

        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }

        @Override
        public void onAudioInputFormatChanged(Format format) {

        }

        @Override
        public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

        }

        @Override
        public void onAudioDisabled(DecoderCounters counters) {

        }

        @Override
        public void onHandleDecodedAudioData(ByteBuffer buffer, long pts) {
            // Passes the renderer's decoded audio buffer and its presentation timestamp straight
            // to the registered listener, if any.
            if (mHandleAudioBufferListener != null) {
                mHandleAudioBufferListener.onHandleDecodedAudioData(buffer, pts);
            }
        }
    };

    private ExtractorMediaSource.EventListener mSourceEventListener = new ExtractorMediaSource.EventListener() {
        @Override
        public void onLoadError(IOException error) {
            PLog.e(TAG, "onLoadError " + error);
            mWillToPlay = false;
            if (mPlayer == null) {
                return;
            }
            if (mErrorListener != null) {
                // HTTP status failures report code 2 with the status as extra, e.g. a 404 becomes
                // onError(view, 2, 404); any other load failure reports code 3 with extra 0.
                if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException typedError =
                            (HttpDataSource.InvalidResponseCodeException)error;
                    mErrorListener.onError(mRenderView,
                            2, typedError.responseCode);
                } else {
                    mErrorListener.onError(mRenderView, 3, 0);
                }
            }
        }
    };

    private AdaptiveMediaSourceEventListener mAdaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {

        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
                                IOException error, boolean wasCanceled) {
            // HLS load errors use the same mapping as extractor sources: code 2 with the HTTP
            // status, otherwise code 3.
            PLog.e(TAG, "onHlsLoadError " + error);
            mWillToPlay = false;

            if (mPlayer == null) {
                return;
            }
            if (mErrorListener != null) {
                if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException typedError =
                            (HttpDataSource.InvalidResponseCodeException)error;
                    mErrorListener.onError(mRenderView,
                            2, typedError.responseCode);
                } else {
                    mErrorListener.onError(mRenderView,
                            3, 0);
                }
            }
        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                              Object trackSelectionData, long mediaTimeMs) {

        }
    };

    /**
     * Offers only FLV and MP4 extractors, so sniffing tries FLV first, then MP4, and other
     * containers cannot be played in this mode.
     */
    private static class SimpleExtractorsFactory implements ExtractorsFactory {
        @Override
        public Extractor[] createExtractors() {
            return new Extractor[] {new FlvExtractor(), new Mp4Extractor()};
        }
    }

    private static class SimpleRendererFactory implements RenderersFactory {
        /**
         * Passed to the video renderers as the allowed joining time (ms) and as the dropped-frame
         * count that triggers a dropped-frames report.
         */
        private static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;
        private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;
        /**
         * Message types sent via sendMessage; 1 matches ExoPlayer's C.MSG_SET_SURFACE, and 100 is
         * handled by the audio renderer to switch decoded-data callbacks.
         */
        public final static int TYPE_SET_WINDOW = 1;
        public final static int TYPE_ALLOW_CALLBACK_DECODED_AUDIO_DATA = 100;

        private Context mContext;
        /**
         * Slot 0 holds the video renderer and slot 1 the audio renderer; each createRenderers call
         * overwrites both, so the getters return the latest player's renderers.
         */
        private Renderer[] mRenderers = new Renderer[2];
        private int mDecodeMode;

        public SimpleRendererFactory(Context context, int mode) {
            mContext = context;
            mDecodeMode = mode;
        }


        /**
         * Produces only video and audio renderers; the text and metadata outputs get no renderer.
         */
        @Override
        public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
                                          AudioRendererEventListener audioRendererEventListener,
                                          TextOutput textRendererOutput,
                                          MetadataOutput metadataRendererOutput) {
            //video
            if (mDecodeMode == 0) { //硬解
                mRenderers[0] = new MediaCodecVideoRenderer(mContext, MediaCodecSelector.DEFAULT,
                        DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, null,
                        false, eventHandler, videoRendererEventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            } else { //软解
                // Any mode other than 0 selects the FFmpeg software video renderer with the same
                // joining time and dropped-frame threshold.
                mRenderers[0] = new FfmpegVideoRender(DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, eventHandler,
                        videoRendererEventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            }

            //audio
            AudioProcessor[] audioProcessor = new AudioProcessor[0];
            // Audio is always decoded through FFmpeg, with an empty audio processor chain.
            mRenderers[1] = new FfmpegAudioRenderer(eventHandler, audioRendererEventListener, audioProcessor);
            return mRenderers;
        }

        public Renderer getVideoRender() {
            return mRenderers[0];
        }

        public Renderer getAudioRender() {
            return mRenderers[1];
        }
    }
}
