/*
 * Shows a "next video" overlay with a countdown after playback ends, then switches the module to
 * the next video. The overlay view is inflated from its ViewStub on the first show().
 * NextTipsListener drives the countdown on the main thread: each tick calls show() to redraw the
 * seconds text, and the final tick hides the overlay and plays the next video. Pause and destroy
 * cancel the pending tick, and resume restarts it from the remaining count if a countdown was in
 * progress.
 */
package com.duowan.kiwitv.video.controller;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;

public class VideoNextTipsController implements IVideoComponentController {
    private NextTipsListener mNextTipsListener = new NextTipsListener(this);
    private View mParent;
    private ViewStub mStubParent;
    private TextView mSecondCountTips;
    private TextView mVideoTitleTips;
    private TextView mToastTips;

    public VideoNextTipsController(ViewStub viewStub) {
        mStubParent = viewStub;
    }


    public NextTipsListener getNextTipsListener() {
        return mNextTipsListener;
    }

    /**
     * Inflates on first use. It hides the overlay when there is no video module or no next video,
     * but the countdown keeps running in that case.
     */
    @Override
    public void show() {
        initView();
        IVideoModule videoModule = ServiceRepository.instance().getService(IVideoModule.class);
        if(videoModule == null) {
            mParent.setVisibility(View.GONE);
        }else {
            VideoInfo videoInfo = videoModule.getNextVideoInfo();
            if(videoInfo == null) {
                mParent.setVisibility(View.GONE);
            }else {
                // An empty title falls back to "未知标题"; the seconds text shows the listener's
                // current count before the tick decrements it.
                mVideoTitleTips.setText(FP.empty(videoInfo.sVideoTitle)?"未知标题":videoInfo.sVideoTitle);
                mSecondCountTips.setText(mNextTipsListener.mSecondCount+"秒后为您播放");
                mParent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isVisibleToUser() {
        // Returns false until the stub has been inflated.
        return mParent != null && mParent.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        if(mParent != null && mParent.getVisibility() == View.VISIBLE) {
            mParent.setVisibility(View.GONE);
        }
    }

    /**
     * The stub can be inflated only once, so later calls reuse the cached views.
     */
    private void initView() {
        if(mParent == null) {
            mParent = mStubParent.inflate();
            mSecondCountTips = (TextView)mParent.findViewById(R.id.count_down_tv);
            mVideoTitleTips = (TextView)mParent.findViewById(R.id.video_title_tv);
            mToastTips = (TextView)mParent.findViewById(R.id.toast_tv);
            mToastTips.setText(getOpTips());
        }
    }


    /**
     * Replaces characters 5 to 7 of the tip text, the "▲▼" pair, with a square key icon sized
     * dpw32 and aligned to the text baseline.
     */
    public SpannableString getOpTips() {
        SpannableString operateTips = new SpannableString("按【上下键▲▼】打开视频列表");
        Resources resources = BaseApp.gContext.getResources();
        int opSize = resources.getDimensionPixelSize(R.dimen.dpw32);
        Drawable upDrawable = resources.getDrawable(R.mipmap.huya_key_up_down_icon);
        upDrawable.setBounds(0, 0, opSize, opSize);
        ImageSpan upSpan = new ImageSpan(upDrawable, ImageSpan.ALIGN_BASELINE);
        operateTips.setSpan(upSpan,5,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return operateTips;
    }

    
    public static class NextTipsListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener{
        /**
         * Seconds left in the countdown; set to 3 at the end of playback and decremented once per
         * tick.
         */
        private int mSecondCount;
        /**
         * True from the end of playback until the countdown finishes, so a resume knows whether to
         * restart it.
         */
        private boolean mEndFlag = false;
        /**
         * Example: starting at 3, the ticks show 3, 2 and 1 one second apart, and the fourth tick,
         * about 3 s in, hides the overlay and plays the next video. The pending copy is removed
         * first so only one tick is ever queued.
         */
        private Runnable mSecondCountRunnable = new Runnable() {
            @Override
            public void run() {
                BaseApp.removeRunOnMainThread(mSecondCountRunnable);
                if(mSecondCount >= 1) {
                    mController.show();
                    mSecondCount--;
                    BaseApp.runOnMainThreadDelayed(mSecondCountRunnable,1000);
                }else {
                    mController.hide();
                    mEndFlag = false;
                    //自动播放下一条
                    IVideoModule videoModule = ServiceRepository.instance().getService(IVideoModule.class);
                    if(videoModule != null) {
                        VideoInfo next = videoModule.getNextVideoInfo();
                        if(next != null) {
                            videoModule.setVideoInfo(next);
                        }
                    }
                }
            }
        };

        private VideoNextTipsController mController;

        public NextTipsListener(VideoNextTipsController attach) {
            super(attach);
            mController = attach;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            mSecondCount = 3;
            mEndFlag = true;
            // Any pending tick is cleared, so ending again restarts the countdown from 3 rather
            // than running two countdowns.
            BaseApp.removeRunOnMainThread(mSecondCountRunnable);
            BaseApp.runOnMainThread(mSecondCountRunnable);
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();
            BaseApp.removeRunOnMainThread(mSecondCountRunnable);
        }

        @Override
        public void onDestroyAction() {
            super.onDestroyAction();
            BaseApp.removeRunOnMainThread(mSecondCountRunnable);
        }

        @Override
        public void onResumeAction() {
            super.onResumeAction();
            // Resumes from the remaining count after 1 s, without resetting it to 3.
            if(mEndFlag) {
                BaseApp.removeRunOnMainThread(mSecondCountRunnable);
                BaseApp.runOnMainThreadDelayed(mSecondCountRunnable,1000);
            }
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            int handle;
            // While the overlay shows, keys never reach the parent handler.
            if(mController.isVisibleToUser()) {
                //仅仅消耗事件，不响应任何的操作
                KLog.debug(getClass().toString(),"do nothing , only consume ！");
                handle = 0;
            }else {
                handle = super.onKeyDown(keyCode,event);
            }
            return handle;
        }
    }
}
