/*
 * Plays a URL through ExoPlayer 2 inside a SimpleExoPlayerView that the constructor adds to the
 * holder. The constructor installs a shared process-wide cookie manager and builds an HTTP data
 * source factory with a cached user agent. initialize creates the SimpleExoPlayer with adaptive
 * track selection and binds it to the view; start then wraps each URL in an ExtractorMediaSource
 * and prepares it. Player state changes and source load errors become render-start, finish and
 * error calls on mPlayerListener. Decode mode is fixed: setDecodeMode does nothing and
 * getDecodeMode always reports true.
 */
package com.dallevex.live.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.FrameLayout;

import com.duowan.kiwitv.base.player.TvPlayer;
import com.duowan.lang.Lang;
import com.duowan.lang.utils.BoxLog;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

class Exo2Player extends TvPlayer {
    private static final String TAG = "Exo2Player";

    /**
     * One bandwidth meter is shared by every instance, and it feeds both the HTTP data source
     * factory and the adaptive track selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // Cookies are accepted only from the original server of each request.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private SimpleExoPlayer mPlayer;

    private Handler mMainHandler;
    private Context mContext;
    private SimpleExoPlayerView mExoPlayerView;

    private DataSource.Factory mMediaDataSourceFactory;
    private DefaultExtractorsFactory mExtractorsFactory;
    private static String sUserAgent = null;

    public Exo2Player(FrameLayout videoHolder, int scaleType, boolean hardware) {
        // Replaces the JVM-wide default CookieHandler unless it is already this manager, so the
        // setting affects every user of the default handler in the process.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        mContext = videoHolder.getContext();
        mMainHandler = new Handler();
        // The user agent is computed by the first instance and reused by all later ones.
        if (sUserAgent == null) {
            sUserAgent = Util.getUserAgent(Lang.getAppContext(), "huyaTv");
        }

        mMediaDataSourceFactory = new DefaultHttpDataSourceFactory(sUserAgent, BANDWIDTH_METER);
        mExtractorsFactory = new DefaultExtractorsFactory();

        // The view is created and added once, here rather than in initialize, and release does not
        // remove it; initialize only binds each new player to this same view.
        mExoPlayerView = new SimpleExoPlayerView(videoHolder.getContext());
        mExoPlayerView.setUseArtwork(false);
        mExoPlayerView.setUseController(false);
        // scale type 0 fits the video, anything else uses resize mode 2
        mExoPlayerView.setResizeMode(scaleType != 0 ? 2 : 0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoHolder.addView(mExoPlayerView, layoutParams);
    }

    @Override
    public void start(String videoUrl) {
        // Before initialize this only logs a warning; after it, each call prepares a new source,
        // which replaces any current one.
        if (mPlayer == null) {
            BoxLog.w(TAG, "exoPlayer还未initialize");
        } else {
            // Failures while parsing the URL or building the source are logged and swallowed, so
            // mPlayerListener gets no error callback for them.
            try {
                Uri uri = Uri.parse(videoUrl);
                // Load errors for this source are delivered through mMainHandler, which is on the
                // thread that constructed this player, to mSourceEventListener.
                MediaSource mediaSource = new ExtractorMediaSource(uri, mMediaDataSourceFactory, mExtractorsFactory, mMainHandler, mSourceEventListener);
                mPlayer.prepare(mediaSource);
            } catch (Throwable e) {
                BoxLog.w(TAG, "播放失败", e);
            }
        }
    }

    @Override
    public void stop() {
        if (mPlayer == null) {
            BoxLog.w(TAG, "exoPlayer还未initialize");
        } else {
            mPlayer.stop();
        }
    }

    @Override
    public void initialize() {
        if (mPlayer == null) {
            // Extension renderers are preferred when present; the null argument passes no DRM
            // session manager.
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(mContext, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            mPlayer = ExoPlayerFactory.newSimpleInstance(rendererFactory, trackSelector);
            // playWhenReady is set once here, so every prepare in start begins playback as soon as
            // data is ready, and onPlayerStateChanged reports only while it stays true.
            mPlayer.setPlayWhenReady(true);
            mPlayer.addListener(mEventListener);
            mExoPlayerView.setPlayer(mPlayer);
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            // Detaches the state listener before releasing, then nulls mPlayer so initialize can
            // build a new player for the same view.
            mPlayer.removeListener(mEventListener);
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void setDecodeMode(boolean hardwareDecode) {

    }

    @Override
    public boolean getDecodeMode() {
        return true;
    }

    private ExoPlayer.EventListener mEventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            BoxLog.i(TAG, "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            BoxLog.i(TAG, "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            BoxLog.i(TAG, "onLoadingChanged " + isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            BoxLog.i(TAG, "onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
            // Events are ignored while playWhenReady is false. State 3 fires onRenderStart on
            // every transition into ready, e.g. again after buffering (2) returns to ready.
            if (playWhenReady) {
                if (mPlayerListener != null) {
                    // 3: ready, 4: ended
                    if (playbackState == 3) {
                        mPlayerListener.onRenderStart();
                    } else if (playbackState == 4) {
                        mPlayerListener.onPlayFinish();
                    }
                }
            }

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            BoxLog.i(TAG, "onPlayerError " + error);
            if (mPlayerListener != null) {
                // Every playback error maps to -1; in this class only the source listener below
                // can produce -2.
                mPlayerListener.onPlayError(-1);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            BoxLog.i(TAG, "onPositionDiscontinuity");
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    };

    private ExtractorMediaSource.EventListener mSourceEventListener = new ExtractorMediaSource.EventListener() {
        @Override
        public void onLoadError(IOException error) {
            BoxLog.e(TAG, "onLoadError " + error);
            // An HTTP 403 response maps to -2 and returns early; any other load error, including
            // other HTTP codes, falls through to -1.
            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException codeException = (HttpDataSource.InvalidResponseCodeException) error;
                if (codeException.responseCode == 403) {
                    if (mPlayerListener != null) {
                        mPlayerListener.onPlayError(-2);
                    }
                    return;
                }

            }
            if (mPlayerListener != null) {
                mPlayerListener.onPlayError(-1);
            }
        }
    };
}
