/*
 * Manages the overlay drawn over the video: a cover image, a loading animation and an error panel
 * with a refresh control. DecorationListener maps player callbacks onto it. After data is set it
 * shows loading, plus the cover when the video info has a non-empty cover URL. Start hides the
 * whole overlay, seek and slow playback show loading, and an error shows the error panel. Loading
 * and cover can be visible together, while the error state hides both.
 */
package com.duowan.kiwitv.video.controller;

import android.view.View;

import com.duowan.ark.util.FP;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.video.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;

/**
 * 视频遮罩层：封面、加载和错误状态
 *
 */
public class VideoDecorationController extends BaseViewController implements IVideoDecorationController {

    /**
     * The overlay root: hide() collapses it entirely and each show method makes it visible again
     * before changing its children.
     */
    private View mParent;
    private TvCoverImageView mImageCover;
    private LottieAnimationStateView mLoadingAnim;
    private View mErrorContainer;
    private View mRefreshView;
    private DecorationListener mDecorationListener = new DecorationListener(this);


    public DecorationListener getDecorationListener() {
        return mDecorationListener;
    }

    public VideoDecorationController(MultiControllerActivity activity, View parent) {
        super(activity, parent);
        initView(parent);
        // Runs after initView because hide() touches every view looked up there, so the overlay
        // starts hidden.
        init();
    }

    private void initView(View parent) {
        mParent = parent;
        mImageCover = (TvCoverImageView) parent.findViewById(R.id.video_decoration_cover);
        mLoadingAnim = (LottieAnimationStateView) parent.findViewById(R.id.video_decoration_loading);
        mErrorContainer = parent.findViewById(R.id.video_decoration_error);
        mRefreshView = parent.findViewById(R.id.video_decoration_refresh);
        mRefreshView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Retry passes the module's current video info back into setVideoInfo rather than
                // calling into the player directly.
                IVideoModule iVideoModule = ServiceRepository.instance().getService(IVideoModule.class);
                iVideoModule.setVideoInfo(iVideoModule.getCurrentVideoInfo());
            }
        });

    }

    private void init(){
        //默认隐藏
        hide();
    }

    @Override
    public void hide(){
        // The animation is cancelled as well as hidden so it does not keep playing while
        // collapsed.
        mLoadingAnim.cancelAnimation();
        mImageCover.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mParent.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mParent.setVisibility(View.VISIBLE);
        // Only the error panel is cleared; an already shown cover stays visible under the loading
        // state.
        if (mErrorContainer.getVisibility() != View.GONE) {
            mErrorContainer.setVisibility(View.GONE);
        }
        mLoadingAnim.setVisibility(View.VISIBLE);
        mLoadingAnim.playAnimation();
    }

    @Override
    public void showImageCover(String coverUrl) {
        mParent.setVisibility(View.VISIBLE);
        if (mErrorContainer.getVisibility() != View.GONE) {
            mErrorContainer.setVisibility(View.GONE);
        }
        mImageCover.setVisibility(View.VISIBLE);
        mImageCover.display(coverUrl);
    }

    @Override
    public void showError(int error) {
        mParent.setVisibility(View.VISIBLE);
        mLoadingAnim.cancelAnimation();
        mImageCover.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
        // Focus moves to the refresh control so a key press can trigger retry without navigating
        // to it first.
        mRefreshView.requestFocus();
    }

    public boolean isErrorState() {
        // Only VISIBLE counts as the error state; INVISIBLE or GONE both report false.
        return mErrorContainer.getVisibility() == View.VISIBLE;
    }

    public static class DecorationListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener{

        private VideoDecorationController mController;

        DecorationListener(VideoDecorationController controller) {
            super(controller);
            mController = controller;
        }

        @Override
        public void onAfterSetDataAction() {
            super.onAfterSetDataAction();
            // Loading is shown first and stays visible when the cover is added, so a missing or
            // empty cover URL still leaves the loading state up.
            mController.showLoading();
            ISimpleVideoGetter.VideoData videoData = mGetOkPlayer.getVideoData();
            if (videoData != null && videoData.videoInfo != null) {
                String url = videoData.videoInfo.sVideoCover;
                if (!FP.empty(url)) {
                    mController.showImageCover(url);
                }
            }
        }

        @Override
        public void onStartAction() {
            super.onStartAction();
            // Playback starting clears every state, including a visible error panel.
            mController.hide();
        }

        @Override
        public void onSeekAction() {
            super.onSeekAction();
            mController.showLoading();
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();
            mController.showLoading();
        }

        @Override
        public void onErrorAction(int errorCode) {
            super.onErrorAction(errorCode);
            mController.showError(errorCode);
        }
    }
}
