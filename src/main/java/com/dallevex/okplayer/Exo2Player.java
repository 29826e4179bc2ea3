/*
 * Plays an HTTP stream through ExoPlayer and turns its events into OkPlayer listener callbacks.
 * The constructor sets up process-wide cookie handling. It lazily builds a user agent, an OkHttp
 * data source factory and an FLV-only extractor factory, all shared by every instance. It then
 * creates the player with either MediaCodec or Ffmpeg video rendering and attaches the surface.
 * start builds a media source for the URL, resets the once-only notification flags and prepares;
 * the video, player and source listeners then report the first size change, the first ready state
 * and errors. After release, start and stop only log a warning.
 */
package com.dallevex.okplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegAudioRenderer;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegSurfaceView;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegVideoRender;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * 基于exoplayer实现的直播播放器
 */

class Exo2Player extends AbstractOkPlayer {

    private static final String TAG = "Exo2Player";

    /**
     * Created in the constructor and set to null by release; start and stop check it and only log
     * a warning once it is null.
     */
    private SimpleExoPlayer mPlayer;

    private View mSurfaceView;

    /**
     * Handler on which the media source posts its load-error events to mSourceEventListener.
     */
    private Handler mMainHandler;

    // 只通知一次
    private boolean mVideoSizeChangeNotify = false;

    /**
     * Set once the first ready state has been reported; like mVideoSizeChangeNotify it is cleared
     * by each start, so every new stream notifies once.
     */
    private boolean mRenderStartNotify = false;

    /**
     * This and the two factories below are built by the first constructed player and reused by all
     * later instances; nothing resets them.
     */
    private static String sUserAgent;

    /**
     * One bandwidth meter shared by the adaptive track selectors of every instance.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private static DataSource.Factory sDataSourceFactory;

    private static ExtractorsFactory sExtractorsFactory;

    /**
     * Installed as the JVM-wide default CookieHandler; ACCEPT_ORIGINAL_SERVER keeps only cookies
     * whose domain matches the server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Needs a non-null SurfaceView, whose context is read at once; decodeMode 0 selects MediaCodec
     * video decoding and any other value selects Ffmpeg.
     */
    public Exo2Player(SurfaceView surfaceView, Handler mainHandler, int decodeMode) {
        mSurfaceView = surfaceView;
        Context context = surfaceView.getContext();
        mMainHandler = mainHandler;
        // 设置默认的cookieManager
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            // Replaces whatever default handler the app had set, but only when it is not already
            // this class's manager.
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        if (sUserAgent == null) {
            sUserAgent = Util.getUserAgent(context.getApplicationContext(), "OkPlayer");
        }
        if (sDataSourceFactory == null) {
            // The OkHttp client is taken from OkPlayerView once and captured for all later
            // players; the null listener means no transfer events are reported.
            sDataSourceFactory = new OkHttpDataSourceFactory(OkPlayerView.getHttpClient(), sUserAgent, null);
        }
        if (sExtractorsFactory == null) {
            sExtractorsFactory = new SimpleExtractorsFactory();
        }
        // 创建播放器
        SimpleRendererFactory rendererFactory = new SimpleRendererFactory(context.getApplicationContext(), decodeMode);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // newSimpleInstance calls createRenderers on the factory, so the Ffmpeg video renderer
        // exists only after this line, and the surface message below depends on that order.
        mPlayer = ExoPlayerFactory.newSimpleInstance(rendererFactory, trackSelector);
        // initialize
        mPlayer.setPlayWhenReady(true);
        // Listeners are registered before any start, so the first state change of the first stream
        // is seen.
        mPlayer.addListener(mEventListener);
        mPlayer.setVideoListener(mVideoListener);
        // ffmpeg windows render attach
        if (mSurfaceView instanceof FfmpegSurfaceView) {
            // On the Ffmpeg path the surface view is not given to ExoPlayer's surface handling but
            // sent straight to the Ffmpeg video renderer as a message of type 10000.
            ExoPlayer.ExoPlayerMessage message = new ExoPlayer.ExoPlayerMessage(rendererFactory.getFfmpegVideoRender(), 10000, mSurfaceView);
            mPlayer.sendMessages(message);
        } else {
            // With MediaCodec rendering ExoPlayer attaches to the SurfaceView's holder itself.
            mPlayer.setVideoSurfaceView((SurfaceView)mSurfaceView);
        }
    }

    @Override
    public void start(String url) {
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未initialize");
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            // Events from this source, such as load errors, are posted on mMainHandler; only FLV
            // content can be parsed because of sExtractorsFactory.
            MediaSource mediaSource = new ExtractorMediaSource(uri, sDataSourceFactory, sExtractorsFactory, mMainHandler, mSourceEventListener);
            // Clearing both flags lets a new stream report its first size and its first ready
            // state again.
            mVideoSizeChangeNotify = false;
            mRenderStartNotify = false;
            // Since playWhenReady is already true, playback begins as soon as enough data is
            // buffered; preparing again replaces any previous source.
            mPlayer.prepare(mediaSource);
        } catch (Throwable throwable) {
            // Failures here are only logged and never reach mErrorListener.
            PLog.w(TAG, "播放失败", throwable);
        }
    }

    @Override
    public void stop() {
        if (mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未initialize");
            return;
        }
        // The player and its listeners stay attached, so start can be called again afterwards.
        mPlayer.stop();
    }

    @Override
    public void pause() {
        // Only the Ffmpeg surface is paused; playWhenReady is untouched, so with MediaCodec
        // rendering this does nothing, and after release mSurfaceView is null so the check fails.
        if (mSurfaceView instanceof FfmpegSurfaceView) {
            ((FfmpegSurfaceView) mSurfaceView).onPause();
        }
    }

    @Override
    public void resume() {
        if (mSurfaceView instanceof FfmpegSurfaceView) {
            ((FfmpegSurfaceView) mSurfaceView).onResume();
        }
    }

    @Override
    public View getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void release() {
        // Listeners are cleared first, so callbacks raised while the player is torn down reach no
        // caller.
        super.release();
        if (mPlayer != null) {
            mPlayer.removeListener(mEventListener);
            // The Ffmpeg surface was attached by message rather than setVideoSurfaceView, so it is
            // detached through clearVideoSurfaceView2 instead.
            if (mSurfaceView instanceof SurfaceView) {
                if (mSurfaceView instanceof FfmpegSurfaceView) {
                    mPlayer.clearVideoSurfaceView2();
                } else {
                    mPlayer.clearVideoSurfaceView((SurfaceView)mSurfaceView);
                }
            }
            mPlayer.setVideoListener(null);
            mPlayer.release();
            // Nulling the player makes later start and stop calls return after a warning and makes
            // a second release skip this block.
            mPlayer = null;
        }
        mSurfaceView = null;
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    private SimpleExoPlayer.VideoListener mVideoListener = new SimpleExoPlayer.VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Only the first size change after each start is forwarded; a stream opening at
            // 1280x720 that later switches to 1920x1080 reports just 1280x720. The flag is set
            // even with no listener, so a listener added later gets no size for this stream.
            if (!mVideoSizeChangeNotify) {
                mVideoSizeChangeNotify = true;
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(Exo2Player.this, width, height);
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    };

    private ExoPlayer.EventListener mEventListener = new ExoPlayer.EventListener() {

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            PLog.i(TAG, "onTimelineChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            PLog.i(TAG, "onLoadingChanged " + isLoading);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            PLog.i(TAG, "onTracksChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PLog.i(TAG, "onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
            // ready state
            if (playWhenReady && mInfoListener != null && playbackState == ExoPlayer.STATE_READY) {
                if (!mRenderStartNotify) {
                    mRenderStartNotify = true;
                    // ready display
                    mInfoListener.onInfo(Exo2Player.this, 1, 0);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            PLog.i(TAG, "onPlayerError " + error);
            // Every playback error maps to code 5 with extra 0; the exception itself is only
            // logged.
            if (mErrorListener != null) {
                mErrorListener.onError(Exo2Player.this, 5, 0);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            PLog.i(TAG, "onPositionDiscontinuity");
        }
    };

    private ExtractorMediaSource.EventListener mSourceEventListener = new ExtractorMediaSource.EventListener() {

        @Override
        public void onLoadError(IOException error) {
            PLog.e(TAG, "onLoadError " + error);
            if (mErrorListener != null) {
                // An HTTP status error passes code 2 with the status as extra, so a 404 reply
                // gives onError(this, 2, 404); any other load IOException gives code 3 with extra
                // 0.
                if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException codeException = (HttpDataSource.InvalidResponseCodeException) error;
                    mErrorListener.onError(Exo2Player.this, 2, codeException.responseCode);
                } else {
                    mErrorListener.onError(Exo2Player.this, 3, 0);
                }
            }
        }
    };

    /**
     * Builds two renderers and keeps the Ffmpeg video renderer so the constructor can address the
     * surface message to it.
     */
    private static class SimpleRendererFactory implements RenderersFactory {

        private static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;
        private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;
        private int mDecodeMode;
        private Context mContext;
        /**
         * Null in MediaCodec mode; overwritten each time createRenderers builds a new Ffmpeg
         * renderer.
         */
        private Renderer mFfmpegVideoRender; // Own render

        public SimpleRendererFactory(Context context, int decodeMode) {
            mContext = context;
            mDecodeMode = decodeMode;
        }

        @Override
        public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
                                          AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput,
                                          MetadataOutput metadataRendererOutput) {
            // Index 0 holds video and index 1 audio; no text or metadata renderer is created, so
            // those outputs receive nothing.
            Renderer[] renderers = new Renderer[2];
            // 视频
            if (mDecodeMode == 0) {
                // 硬件渲染
                renderers[0] = new MediaCodecVideoRenderer(mContext, MediaCodecSelector.DEFAULT,
                        DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, null, false, eventHandler, videoRendererEventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            } else {
                // 软件ffmpeg渲染
                renderers[0] = new FfmpegVideoRender(DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, eventHandler,
                        videoRendererEventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
                mFfmpegVideoRender = renderers[0];
            }
            // 音频
            AudioProcessor[] audioProcessor = new AudioProcessor[0];
            // Audio always goes through Ffmpeg whatever the decode mode, with no extra audio
            // processors.
            renderers[1] = new FfmpegAudioRenderer(eventHandler, audioRendererEventListener, audioProcessor);
            return renderers;
        }

        /**
         * Returns null in MediaCodec mode or before the player has created its renderers.
         */
        public Renderer getFfmpegVideoRender() {
            return mFfmpegVideoRender;
        }
    }

    private static class SimpleExtractorsFactory implements ExtractorsFactory {

        @Override
        public Extractor[] createExtractors() {
            // Only the FLV extractor is offered, so a stream in any other container cannot be
            // parsed.
            return new Extractor[] { new FlvExtractor() };
        }
    }
}
