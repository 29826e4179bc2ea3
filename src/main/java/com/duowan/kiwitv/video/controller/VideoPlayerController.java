/*
 * Connects the player view under the parent to the video module so that the current video plays
 * and its state is shared with other parts of the app. Construction first looks up the view, then
 * creates the rate manager and registers three state listeners: position tracking, cast transport
 * notification and statistics. On resume it binds the module's current video info to the view.
 * Each non-null video initializes the rate manager and starts the selected URL, together with the
 * page strings last given to setSource. On pause it unbinds again. The nested listener turns
 * player events into cast transport states.
 */
package com.duowan.kiwitv.video.controller;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.kiwitv.video.manager.IVideoRateManager;
import com.duowan.kiwitv.video.manager.ReportManager;
import com.duowan.kiwitv.video.manager.VideoPositionManager;
import com.duowan.kiwitv.video.manager.VideoRateManager;
import com.duowan.kiwitv.video.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.IVideoPositionGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;
import com.dallevex.cast.TransportState;

/**
 * Video module for video player and some interactive logic
 * <p/>
 */
public class VideoPlayerController extends BaseViewController {
    /**
     * Class.toString() yields "class " followed by the full name, so log tags carry that prefix.
     */
    private static final String TAG = VideoPlayerController.class.toString();
    private SimpleVideoPlayerView mVideoView;
    private IVideoModule mVideoModule;
    private IVideoRateManager mVideoRateManager;
    private String mCurrentPage;
    private String mUpperPage;

    /**
     * initView must run before init, because init registers listeners on mVideoView and would
     * dereference null otherwise.
     */
    public VideoPlayerController(MultiControllerActivity activity, View parent) {
        super(activity, parent);

        initView(parent);
        init();
    }

    /**
     * Both values are only read when a video is bound in onResume, so they stay null if this is
     * never called before then.
     */
    public void setSource(String currentPage, String upperPage) {
        this.mCurrentPage = currentPage;
        this.mUpperPage = upperPage;
    }

    private void initView(View parent) {
        mVideoView = (SimpleVideoPlayerView) parent.findViewById(R.id.video_player_container);
    }

    @Override
    public void onResume() {
        super.onResume();

        mVideoView.onResume();

        // Binding starts on every resume and is undone in onPause, so a resumed controller holds
        // exactly one binding for mVideoView.
        mVideoModule
                .bindingCurrentVideoInfo(mVideoView, new ViewBinder<SimpleVideoPlayerView, VideoInfo>() {
                    @Override
                    public boolean bindView(SimpleVideoPlayerView tvPlayerView, final VideoInfo videoInfo) {
                        if (videoInfo != null) {
                            // init must run before getSelectedVideoURL, because the URL comes from
                            // the rate selection made for this particular video.
                            mVideoRateManager.init(videoInfo);
                            KLog.debug(TAG, String
                                    .valueOf(mVideoRateManager.getRateInfoList()));
                            // The position getter reads VideoPositionManager each time the player
                            // calls it, not when playVideo is invoked, so it sees the latest saved
                            // position for this lVid.
                            tvPlayerView.playVideo(mVideoRateManager.getSelectedVideoURL(), new IVideoPositionGetter() {
                                @Override
                                public int getPosition() {
                                    return VideoPositionManager.getInstance().getPosition(videoInfo.lVid);
                                }
                            }, mCurrentPage, mUpperPage, videoInfo);
                        }
                        // Returns false on every path, whether or not a video was played.
                        return false;
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();

        mVideoView.onPause();

        // Undoes the binding made in onResume so the module stops pushing video info to the view
        // while paused.
        mVideoModule.unbindingCurrentVideoInfo(mVideoView);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mVideoView.onKeyDown(keyCode, event);
    }

    private void init() {
        mVideoModule = ServiceRepository.instance().getService(IVideoModule.class);
        mVideoRateManager = new VideoRateManager();

        // One TransportListener and one fresh ReportManager are created per controller; the
        // position listener is a shared singleton.
        mVideoView.addPlayerStateListener(VideoPositionManager.getInstance().getPlayerStateListener());
        mVideoView.addPlayerStateListener(new TransportListener(this));
        mVideoView.addPlayerStateListener(new ReportManager().getReportListener());
    }

    /**
     * Lets other controllers attach their own listeners to the same player view.
     */
    public void addPlayerStateListener(SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener) {
        mVideoView.addPlayerStateListener(listener);
    }

    public IVideoRateManager getVideoRateManager() {
        return mVideoRateManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps player events to cast transport states: start, seek and media-controller resume send
     * PLAYING, setting data sends TRANSITIONING, and end, error, pause and destroy send STOPPED.
     */
    public static class TransportListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {

        private VideoPlayerController mController;

        public TransportListener(VideoPlayerController controller) {
            super(controller);
            this.mController = controller;
        }

        @Override
        public void onStartAction() {
            super.onStartAction();

            notifyTransportStateChange(TransportState.PLAYING);
        }

        @Override
        public void onSeekAction() {
            super.onSeekAction();

            notifyTransportStateChange(TransportState.PLAYING);
        }

        @Override
        public void onResumeByMediaControllerAction() {
            super.onResumeByMediaControllerAction();

            notifyTransportStateChange(TransportState.PLAYING);
        }

        @Override
        public void onPauseByMediaControllerAction() {
            // Unlike onPauseAction, a pause from the media controller sends no transport state.
            super.onPauseByMediaControllerAction();
        }

        @Override
        public void onAfterSetDataAction() {
            super.onAfterSetDataAction();

            notifyTransportStateChange(TransportState.TRANSITIONING);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();

            notifyTransportStateChange(TransportState.STOPPED);
        }

        @Override
        public void onErrorAction(int code) {
            super.onErrorAction(code);

            notifyTransportStateChange(TransportState.STOPPED);
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();

            notifyTransportStateChange(TransportState.STOPPED);
        }

        @Override
        public void onDestroyAction() {
            super.onDestroyAction();

            notifyTransportStateChange(TransportState.STOPPED);
        }

        /**
         * mGetOkPlayer comes from the superclass; nothing is sent when the video data or its
         * VideoInfo is null.
         */
        private void notifyTransportStateChange(TransportState state) {
            ISimpleVideoGetter.VideoData videoData = mGetOkPlayer.getVideoData();
            if (videoData != null) {
                VideoInfo videoInfo = videoData.videoInfo;
                if (videoInfo != null) {
                    CastScreenUtils.notifyTransportStateChange(state, videoInfo.lVid, videoData.url);
                }
            }
        }
    }
}
