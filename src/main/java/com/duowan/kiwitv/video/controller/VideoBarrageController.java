/*
 * Shows timed bullet comments over a video by driving a BarrageComponent from player state
 * callbacks. The nested BarrageListener reacts to start and seek by clearing its state and posting
 * two main-thread loops. One loop fetches the comment batch for the video at the current playback
 * position and reposts itself while the server reports more. The other advances a window of
 * PUSH_DISPLAY_GAP each tick and sends every comment whose time falls inside it as a
 * VideoBarrageMessage. Both loops share mBarrageList and mLastPushTimeRalateVideo, so reset()
 * clears them before reposting, and pausing removes both loops and stops the component.
 */
package com.duowan.kiwitv.video.controller;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GetVideoMessageListRsp;
import com.duowan.HUYA.VideoMessage;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwitv.barrage.smile.DefaultSmile;
import com.duowan.kiwitv.livingroom.BarrageComponent;
import com.duowan.kiwitv.video.model.VideoBarrageMessage;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class VideoBarrageController extends BaseViewController implements IVideoComponentController {
    private BarrageComponent mBarrageView;
    /**
     * Built during field initialization, before the constructor body assigns mBarrageView; the
     * listener only stores this controller, so that order is harmless.
     */
    private BarrageListener mBarrageListener = new BarrageListener(this);

    public VideoBarrageController(MultiControllerActivity activity, View parent) {
        super(activity, parent);
        // The component renders into the video_barrage container looked up inside parent, so the
        // layout passed in must contain that view.
        mBarrageView = new BarrageComponent(activity,
            (ViewGroup) parent.findViewById(com.duowan.kiwitv.R.id.video_barrage));
    }

    public BarrageListener getBarrageListener() {
        return mBarrageListener;
    }

    @Override
    public boolean isVisibleToUser() {
        return false;
    }

    @Override
    public void show() {
        mBarrageView.start();
    }

    @Override
    public void hide() {
        mBarrageView.end();
    }

    public void release() {
        mBarrageView.release();
    }

    /**
     * 弹幕监听器 : 继承SimpleVideoPlayerStateListener
     *
     */
    public static class BarrageListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {
        private static final String TAG = "BarrageListener";
        private static final int PUSH_DISPLAY_GAP = 500;
        private VideoBarrageController mController;
        /**
         * The sentinel -PUSH_DISPLAY_GAP marks that no window has been pushed yet, and it makes
         * the first due time 0, so the first tick passes the wait check at any nonnegative
         * position.
         */
        private int mLastPushTimeRalateVideo = -PUSH_DISPLAY_GAP;
        /**
         * Holds only the latest fetched batch; each response replaces it rather than appending.
         */
        private ArrayList<VideoMessage> mBarrageList = new ArrayList<>();
        private Runnable mPushDisplayRunnable = new Runnable() {

            @Override
            public void run() {
                int position = mGetOkPlayer.getOkPlayer().getCurrentPosition();
                // If the player is behind the next window's start, the tick reposts itself for
                // exactly the missing gap, e.g. last 1200 and position 1650 gives a delay of 50.
                if(position < mLastPushTimeRalateVideo + PUSH_DISPLAY_GAP){
                    KLog.debug(TAG+"_error", "时间未到，需延迟,当前位置 : " + position + "  速算还差 : "+ (mLastPushTimeRalateVideo + PUSH_DISPLAY_GAP - position) +" ms");
                    BaseApp.runOnMainThreadDelayed(mPushDisplayRunnable, mLastPushTimeRalateVideo + PUSH_DISPLAY_GAP - position);
                    return;
                }

                // The first tick anchors the window to the real position, and later ticks step by
                // exactly PUSH_DISPLAY_GAP instead of rereading the clock, so windows stay
                // contiguous: a first tick at 1200 covers (1200,1700], the next covers
                // (1700,2200].
                if(mLastPushTimeRalateVideo == -PUSH_DISPLAY_GAP){
                    mLastPushTimeRalateVideo = position;
                } else {
                    mLastPushTimeRalateVideo = mLastPushTimeRalateVideo + PUSH_DISPLAY_GAP;
                }
                KLog.verbose(TAG+"_rangeTime","播放器时间 : "+ position);

                List<VideoMessage> pushBarrage = getRangeBarrage(mBarrageList, mLastPushTimeRalateVideo);
                for(VideoMessage barrage : pushBarrage){
                    //展示弹幕
                    ArkUtils.send(new VideoBarrageMessage(DefaultSmile.preProcessText(barrage.sContent), barrage.tBulletFormat.iFontColor));
                    KLog.verbose(TAG+"_result","展示弹幕："+ barrage.sContent +"   时间："+barrage.lMessageTime);
                }
                // The loop keeps reposting until reset() or a pause callback removes it.
                BaseApp.runOnMainThreadDelayed(mPushDisplayRunnable, PUSH_DISPLAY_GAP);
            }
        };
        private Runnable mRequestBarrageRunnable = new Runnable() {
            @Override
            public void run() {

                // Returns without fetching or rescheduling when no video info is set, which also
                // ends the request loop.
                if (mGetOkPlayer == null || mGetOkPlayer.getVideoData() == null || mGetOkPlayer.getVideoData().videoInfo == null) {
                    return;
                }
                long vid = mGetOkPlayer.getVideoData().videoInfo.lVid;
                int position = mGetOkPlayer.getOkPlayer().getCurrentPosition();
                KLog.debug(TAG, "get barrage info from vid : " + vid + "  second : " + position);

                new GameLiveWupFunction.getVideoBarrage(vid, position) {
                    @Override
                    public void onResponse(GetVideoMessageListRsp response, boolean fromCache) {
                        super.onResponse(response, fromCache);
                        KLog.debug(TAG+"_time","下次开始时间 : "+response.lNextBeginTime);
                        // Clearing before adding means comments from an earlier batch are no
                        // longer pushed once a response arrives.
                        mBarrageList.clear();
                        mBarrageList.addAll(response.vVideoMessages);
                        // The next fetch is timed to the server's next begin time relative to
                        // playback, e.g. next begin 60000 at position 55000 posts it 5000 later;
                        // without more data the loop stops.
                        if (response.iHasMore == 1) {
                            BaseApp.runOnMainThreadDelayed(mRequestBarrageRunnable, response.lNextBeginTime - mGetOkPlayer.getOkPlayer().getCurrentPosition());
                        }
                    }

                    @Override
                    public void onError(DataException error, boolean fromCache) {
                        super.onError(error, fromCache);
                    }
                }.execute(CacheType.NetFirst);
            }
        };

        public BarrageListener(VideoBarrageController attach) {
            super(attach);
            mController = attach;
        }

        @Override
        public void onStartAction() {
            super.onStartAction();
            //获取第一次弹幕
            reset();
        }

        @Override
        public void onSeekAction() {
            super.onSeekAction();
            //和OnStartAction一样
            reset();
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();
            // Both loops are cancelled so no fetch or push happens while paused; a later start or
            // seek reposts them through reset().
            BaseApp.removeRunOnMainThread(mRequestBarrageRunnable);
            BaseApp.removeRunOnMainThread(mPushDisplayRunnable);
            mController.hide();
        }

        @Override
        public void onPauseByMediaControllerAction() {
            super.onPauseByMediaControllerAction();
            BaseApp.removeRunOnMainThread(mRequestBarrageRunnable);
            BaseApp.removeRunOnMainThread(mPushDisplayRunnable);
            mController.hide();
        }

        /**
         * 截取时间区间内的弹幕
         * @param barrages 弹幕列表
         * @param strIndex 开始位置
         * @return 位置区域内的弹幕
         */
        private List<VideoMessage> getRangeBarrage(ArrayList<VideoMessage> barrages, long strIndex){
            KLog.debug(TAG+"_rangeTime","截取时间 : "+strIndex);
            ArrayList<VideoMessage> result = new ArrayList<>();
            for(VideoMessage barrage : barrages){
                // The window is open at its start and closed at its end, so a comment timed
                // exactly on a boundary is pushed by one tick only.
                if(barrage.lMessageTime > strIndex && barrage.lMessageTime <= strIndex + PUSH_DISPLAY_GAP){
                    result.add(barrage);
                }
            }

            return result;
        }

        private void reset(){
            mController.mBarrageView.reset();
            mBarrageList.clear();
            mLastPushTimeRalateVideo = -PUSH_DISPLAY_GAP;
            // Removing pending copies before posting keeps repeated start or seek calls from
            // running two instances of each loop.
            BaseApp.removeRunOnMainThread(mRequestBarrageRunnable);
            BaseApp.removeRunOnMainThread(mPushDisplayRunnable);
            BaseApp.runOnMainThread(mRequestBarrageRunnable);
            BaseApp.runOnMainThread(mPushDisplayRunnable);
            mController.show();
        }
    }
}
