/*
 * Drives the on-screen media controller (the progress bar) and the title layout for the player.
 * The nested ProgressListener is the only route to the player: getPlayer and the pause, resume and
 * seek callbacks all go through its mGetOkPlayer. When playback setup succeeds, the listener
 * installs this controller as the bar's provider. It shows the bar on start and end unless the
 * menu is open, hides it on error, and decides how key presses are handled. The bar's visibility
 * callback keeps the title layout in step, taking the menu controller into account.
 */
package com.duowan.kiwitv.video.controller;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.video.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.kiwitv.view.MediaController;
import com.dallevex.okplayer.OkPlayer;

public class VideoProgressController extends BaseViewController implements MediaController.MediaPlayerProvider, IVideoComponentController {

    private MediaController mMediaController;

    private View mTitleLayout;

    /**
     * Created with the controller, so getProgressListener always returns the same instance for
     * registration on the player.
     */
    private ProgressListener mProgressListener = new ProgressListener(this);

    public VideoProgressController(MultiControllerActivity activity, View parent) {
        super(activity, parent);

        initView(parent);
    }

    public ProgressListener getProgressListener() {
        return mProgressListener;
    }

    private void initView(View parent) {
        mMediaController = (MediaController) parent.findViewById(R.id.video_controller);
        mTitleLayout = parent.findViewById(R.id.video_title_layout);
        // On hide, the title stays visible while the menu controller is visible; it is hidden only
        // when neither the bar nor the menu is shown.
        mMediaController.setOnVisibilityChangeListener(new MediaController.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChange(boolean isShow) {
                if (isShow) {
                    mTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    VideoMenuController controller = mProgressListener.mGetOkPlayer.getController(VideoMenuController.class);
                    if (controller == null || !controller.isVisibleToUser()) {
                        mTitleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public OkPlayer getPlayer() {
        return mProgressListener.mGetOkPlayer.getOkPlayer();
    }

    @Override
    public void pauseByMediaController() {
        ISimpleVideoGetter okPlayer = mProgressListener.mGetOkPlayer;
        // Only a SimpleVideoPlayerView accepts media-controller actions; any other getter, or
        // null, fails instanceof and the call is dropped. Resume and seek below follow the same
        // rule.
        if (okPlayer instanceof SimpleVideoPlayerView) {
            ((SimpleVideoPlayerView) okPlayer).pauseByMediaController();
        }
    }

    @Override
    public void resumeByMediaController() {
        ISimpleVideoGetter okPlayer = mProgressListener.mGetOkPlayer;
        if (okPlayer instanceof SimpleVideoPlayerView) {
            ((SimpleVideoPlayerView) okPlayer).resumeByMediaController();
        }
    }

    @Override
    public void seekToByMediaController(int position) {
        ISimpleVideoGetter okPlayer = mProgressListener.mGetOkPlayer;
        if (okPlayer instanceof SimpleVideoPlayerView) {
            ((SimpleVideoPlayerView) okPlayer).seekToByMediaController(position);
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return mMediaController.isShowing();
    }

    @Override
    public void show() {
        mMediaController.show();
    }

    @Override
    public void hide() {
        mMediaController.hide();
    }

    /**
     * Receives player events on behalf of the controller and reaches other controllers through
     * mGetOkPlayer.getController.
     */
    public static class ProgressListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {

        VideoProgressController mController;

        public ProgressListener(VideoProgressController controller) {
            super(controller);
            this.mController = controller;
        }

        @Override
        public void onStartAction() {
            super.onStartAction();

            showWithoutMenu();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();

            showWithoutMenu();
        }

        @Override
        public void onErrorAction(int code) {
            super.onErrorAction(code);

            // 播放错误后，进需要进行以下操作
            // 1.隐藏进度条

            mController.hide();
        }

        @Override
        public void onSetUpSuccess() {
            super.onSetUpSuccess();

            // The provider is set only after setup succeeds, so the bar cannot query or control
            // the player before then.
            mController.mMediaController.setMediaPlayerProvider(mController);
        }

        /**
         * Traces: BACK while the bar shows hides it and returns 0. Any other key while it shows
         * goes to the bar, giving 1 if the bar did not consume it. With the bar hidden, LEFT or
         * RIGHT gives 1 in error state and 0 if the bar was shown. Otherwise, and for all other
         * keys, the superclass decides.
         */
        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            int result = 0;
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                mController.hide();
            } else if (mController.isVisibleToUser()) {
                if (!mController.mMediaController.dispatchMediaKeyEvent(event)) {
                    result = 1;
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // 此时处于播放异常，不能再显示媒体控制器
                    if (judgeIsErrorState()) {
                        result = 1;
                    } else if (showWithoutMenu()) {
                        result = 0;
                    } else {
                        result = super.onKeyDown(keyCode, event);
                    }
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            }

            return result;
        }

        private boolean judgeIsErrorState() {
            // With no decoration controller, this is treated as not being in an error state.
            VideoDecorationController controller = mGetOkPlayer.getController(VideoDecorationController.class);
            if (controller != null) {
                return controller.isErrorState();
            }

            return false;
        }

        /**
         * Returns true only when it shows the bar, which happens when there is no menu controller
         * or the menu is not visible. It returns false while the menu is open.
         */
        private boolean showWithoutMenu() {
            boolean result = false;
            VideoMenuController controller = mGetOkPlayer.getController(VideoMenuController.class);
            if (controller != null) {
                if (!controller.isVisibleToUser()) {
                    mController.show();

                    result = true;
                }
            } else {
                mController.show();

                result = true;
            }

            return result;
        }
    }
}
