/*
 * Plays recorded videos from a parcelable VideoInfo extra. It asks the data and video service
 * modules for the presenter's activity and recommended video list. The replies arrive as event-bus
 * events on the main thread. When a video finishes, onPlayFinish picks the next one in that list,
 * wrapping to the start. The mAutoPlayTask runnable then counts down on the main handler once per
 * second before playing it. onKeyDown decides which keys go to the selection panel, which go to
 * the player, and how the double back press works. The visibility listener shows either the
 * first-time tips or a saved-position toast, after which OK restarts the video from 0.
 */
package com.duowan.kiwitv.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.search.SearchContentFragment;
import com.duowan.kiwitv.view.DefaultMediaControllerView;
import com.duowan.kiwitv.view.MediaController;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class VideoRoomActivity extends MultiControllerActivity implements PlayerViewHolder {

    /**
     * Key of the required parcelable VideoInfo extra. onCreate finishes the activity when this is
     * absent or has the wrong type.
     */
    public static final String EXTRA_VIDEO_INFO = "video_info";
    /**
     * Key of an optional string extra. A missing value becomes "".
     */
    public static final String EXTRA_VIDEO_SOURCE = "video_source";
    private static final String TAG = VideoRoomActivity.class.getSimpleName();
    /**
     * Delay in milliseconds between countdown ticks of the auto-play task.
     */
    private static final int    TIME_AUTO_PLAY = 1000;

    private TvPlayerView mTvPlayerView;

    private TextView mTitleTv;
    private ViewGroup mEmpty;

    private VideoSelectionController mVideoSelectionController;
    private VideoRoomPlayerStateController mPlayerStateController;
    private DefaultMediaControllerView mMediaControllerView;

    private VideoInfo mVideoInfo;
    /**
     * Stays null until onWupResponse receives a non-empty list. Both auto-play and the selection
     * position depend on it.
     */
    private List<VideoInfo> mAnchorVideos;
    /**
     * Set by onPlayFinish and played by mAutoPlayTask when its countdown reaches 0.
     */
    private VideoInfo mNextVideo;

    private String mSource = "";
    private long mLastPressBackKeyTime = 0L;

    /**
     * Countdown ticks remaining before auto-play. It is set back to 3 after the next video starts.
     */
    private int mCountDown = 3;
    /**
     * Cleared after the first render-start visibility change, so the operation tips toast appears
     * at most once.
     */
    private boolean mIsFirst = true;
    /**
     * True while the saved-position toast is active. In that state OK seeks to 0 instead of going
     * to the player. It is cleared when the controller hides.
     */
    private boolean mBackToBeginning = false;
    /**
     * Set when rendering starts and consumed by the next controller visibility change, so each
     * start is handled once.
     */
    private boolean mIsRenderStart = false;

    private TvPlayerView.PlayerViewListener mPlayerListener = new TvPlayerView.PlayerViewListener() {
        @Override
        public void onPlayFinish() {
            // 先取消尚未执行的自动播放
            BaseApp.gMainHandler.removeCallbacks(mAutoPlayTask);
            // 视频为空或者是seek模式不自动播放
            if (mAnchorVideos == null || mAnchorVideos.size() == 0 ||
                    (mMediaControllerView != null && mMediaControllerView.isSeekMode())) {
                return;
            }

            KLog.info(TAG, "onPlayFinish");

            // If the current vid is not in the list, curPosition stays 0 and the video at index 1
            // is chosen, or index 0 for a one-item list.
            int curPosition = 0;
            for (int i = 0; i < mAnchorVideos.size(); i++) {
                if (mAnchorVideos.get(i).lVid == mVideoInfo.lVid) {
                    curPosition = i;
                    break;
                }
            }

            // Example: with 3 videos and the current one at index 2, 2+1 == 3, so playback wraps
            // to index 0.
            if (curPosition+1 == mAnchorVideos.size()) {
                mNextVideo = mAnchorVideos.get(0);
            } else {
                mNextVideo = mAnchorVideos.get(curPosition+1);
            }

            if (mNextVideo != null) {
                mPlayerStateController.show(mNextVideo.sVideoTitle);
                mPlayerStateController.setCountDownText(mCountDown + "秒后为您播放");
                // Schedules the first tick 1000 ms later. The countdown text already shows the
                // current mCountDown.
                BaseApp.gMainHandler.postDelayed(mAutoPlayTask, TIME_AUTO_PLAY);
            }
        }

        @Override
        public void onRenderStart() {
            mIsRenderStart = true;
        }
    };

    private VideoSelectionController.OnVideoSelectionClickListener mOnVideoSelectionClickListener = new VideoSelectionController.OnVideoSelectionClickListener() {
        @Override
        public void onRvItemClick(VideoInfo videoInfo) {
            // Choosing the video already playing does nothing. Any other choice cancels a pending
            // auto-play and hides the countdown panel before playing.
            if (videoInfo.lVid != mVideoInfo.lVid) {
                BaseApp.gMainHandler.removeCallbacks(mAutoPlayTask);
                mPlayerStateController.hide();
                mVideoInfo = videoInfo;
                mTitleTv.setText(mVideoInfo.sVideoTitle);
                playVideo();
            }
        }
    };

    /**
     *   自动播放逻辑
     */
    private Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mNextVideo == null) {
                KLog.info(TAG, "mNextVideo 为空");
                return;
            }

            // Example starting at 3: after 1 s it becomes 2 and the text updates; after 2 s it
            // becomes 1; after 3 s it reaches 0 and the next video plays. Only values 1 and 2
            // repost the task, so the chain ends at 0.
            mCountDown--;
            if (mCountDown == 0) {
                KLog.info(TAG, "自动续播");
                mPlayerStateController.hide();
                mVideoInfo = mNextVideo;
                mTitleTv.setText(mVideoInfo.sVideoTitle);
                playVideo();
                mCountDown = 3;
            } else if (mCountDown == 1 || mCountDown == 2) {
                mPlayerStateController.setCountDownText(mCountDown + "秒后为您播放");
                BaseApp.gMainHandler.postDelayed(mAutoPlayTask, TIME_AUTO_PLAY);
            }
        }
    };

    private MediaController.OnVisibilityChangeListener mVisibilityChangeListener = new MediaController.OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean visible) {
            if (null != mTitleTv) {
                mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            // Hiding the controller ends the restart offer, so OK goes back to the player.
            if (!visible) mBackToBeginning = false;
            if (mIsRenderStart) {
                // A null or empty string is treated as having no saved position for this video.
                String timeStr = mTvPlayerView.getHistorySeekPosition(mVideoInfo);
                if (timeStr == null || TextUtils.isEmpty(timeStr)) {
                    // 第一次播放
                    if (mIsFirst && visible)
                        TvToast.bottomText(mPlayerStateController.getOpTips(), 3000);
                } else if (visible) {
                    TvToast.bottomText("上次观看至" + timeStr + ",按【ok键】从头播放", 3000);
                    mBackToBeginning = true;
                }

                mIsFirst = false;
                mIsRenderStart = false;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_video_room_activity);

        // The activity finishes before ArkUtils.register when the extra is missing or is not a
        // VideoInfo.
        if (getIntent().getParcelableExtra(EXTRA_VIDEO_INFO) == null ||
                !(getIntent().getParcelableExtra(EXTRA_VIDEO_INFO) instanceof VideoInfo)) {
            finish();
            return;
        }

        mVideoInfo = (VideoInfo) getIntent().getParcelableExtra(EXTRA_VIDEO_INFO);
        mSource = getIntent().getStringExtra(EXTRA_VIDEO_SOURCE);
        if (mSource == null) {
            mSource = "";
        }
        KLog.info(TAG, "mVideoInfo  =" + mVideoInfo.lUid);

        initView();

        // With no uid, the video info is fetched by vid first. onVideoInfo then sends the two
        // presenter requests that the else branch sends here.
        if (mVideoInfo.lUid == 0) {
            // 没有uid时需要先获取视频信息
            getVideoInfo();
        } else {
            ServiceRepository.instance().getService(IDataModule.class).getPresenterActivity(mVideoInfo.lUid);
            ServiceRepository.instance().getService(IVideoModule.class).getPresenterRecVideoList(mVideoInfo.lUid);
        }

        // Registration comes after initView because the event handlers use the views and
        // controllers it creates.
        ArkUtils.register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        int action = event.getAction();
        // Only ACTION_DOWN events are handled. Every other action returns false.
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case android.view.KeyEvent.KEYCODE_DPAD_UP:
                case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                case android.view.KeyEvent.KEYCODE_MENU:
                    // While the countdown panel shows, up, down and menu open the selection panel
                    // without forwarding the key. They also fall through to super.
                    if (mPlayerStateController.isShowing()) {
                        mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos, getSelectedPos());
                    } else {
                        // With neither panel showing, the key opens the selection panel and is
                        // also forwarded to the player. With the selection panel already open, it
                        // goes to super.
                        if (!mVideoSelectionController.isShowing()) {
                            mVideoSelectionController.show(mVideoInfo.sAvatarUrl, mVideoInfo.sNickName, mAnchorVideos, getSelectedPos());
                            return mTvPlayerView.dispatchMediaKeyEvent(event);
                        }
                    }
                    break;
                case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Left and right seek through the player only while the selection panel is
                    // hidden.
                    if (!mVideoSelectionController.isShowing())
                        return mTvPlayerView.dispatchMediaKeyEvent(event);
                    break;
                case android.view.KeyEvent.KEYCODE_BACK:
                    // The first back press closes an open selection panel. It does not count
                    // toward the double press that exits.
                    if (mVideoSelectionController.isShowing()) {
                        mVideoSelectionController.hide();
                        return true;
                    }

                    long currTime = System.currentTimeMillis();
                    // Two back presses within 3000 ms exit. Example: presses at 0 and 2000 ms
                    // exit, while presses at 0 and 3500 ms only warn again.
                    if (currTime - mLastPressBackKeyTime < 3000) {
                        finish();
                    } else {
                        mLastPressBackKeyTime = currTime;
                        TvToast.text("再次按返回退出点播间哦");
                    }
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // While the saved-position toast is active, OK restarts the video from 0.
                    if (mBackToBeginning) {
                        mMediaControllerView.seek(0);
                        return true;
                    }
                    return mTvPlayerView.dispatchMediaKeyEvent(event);
            }
            // Keys not returned above, including ones the cases only break from, go to the
            // superclass.
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPresenterActivity(IDataModule.PresenterActivityEvent event) {
        KLog.info(TAG, "onPresenterActivity ");
        // Replies for another uid, failed replies, and replies without live info are ignored. The
        // avatar and nickname fill only fields that are still empty.
        if (event.isSuccess && event.uid == mVideoInfo.lUid &&
                event.presenterActivity != null &&
                event.presenterActivity.tLive != null) {
            if (TextUtils.isEmpty(mVideoInfo.sAvatarUrl)) {
                mVideoInfo.sAvatarUrl = event.presenterActivity.sAvatar;
            }

            if (TextUtils.isEmpty(mVideoInfo.sNickName)) {
                mVideoInfo.sNickName = event.presenterActivity.sNick;
            }

            KLog.info(TAG, "onPresenterActivity  tLive");
            mVideoSelectionController.setLiveRoomInfo(event.presenterActivity.tLive);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWupResponse(IVideoModule.PresenterVideoListEvent result) {
        KLog.info(TAG, "onWupResponse");
        // An empty list leaves mAnchorVideos unchanged. The empty placeholder appears only when
        // the source is the search page.
        if (result.isSucces && result.uid == mVideoInfo.lUid) {
            if (result.rsp.vRecVideoList == null || result.rsp.vRecVideoList.size() == 0) {
                if (mSource.equals(SearchContentFragment.class.toString())) {
                    TextView tips = (TextView) mEmpty.findViewById(R.id.empty_tips);
                    tips.setText("暂无视频，看看其他内容吧");
                    mEmpty.setVisibility(View.VISIBLE);
                }
                KLog.info(TAG, "主播视频为空");
                return;
            }
            mEmpty.setVisibility(View.GONE);

            mAnchorVideos = result.rsp.vRecVideoList;

            // When opened from search, the first video in the list replaces the one passed in and
            // starts playing.
            if (mSource.equals(SearchContentFragment.class.toString())) {
                //播放第一个
                mVideoInfo = mAnchorVideos.get(0);
                mTitleTv.setText(mVideoInfo.sVideoTitle);
                playVideo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoInfo(IVideoModule.VideoInfoEvent event) {
        KLog.info(TAG, "onVideoInfo ");
        if (event.isSucces) {
            // The full info replaces the sparse extra. The presenter requests that onCreate
            // skipped are then sent with the now-known uid.
            mVideoInfo = event.rsp.tInfo;
            ServiceRepository.instance().getService(IDataModule.class).getPresenterActivity(mVideoInfo.lUid);
            ServiceRepository.instance().getService(IVideoModule.class).getPresenterRecVideoList(mVideoInfo.lUid);
            if (mPlayerStateController.isShowing()) {
                mPlayerStateController.hide();
            }
            playVideo();
        }
    }

    private void getVideoInfo() {
        // Only a positive vid is requested. Otherwise nothing is fetched and no playback starts.
        if (mVideoInfo.lVid > 0) {
            ServiceRepository.instance().getService(IVideoModule.class).getVideoInfo(mVideoInfo.lVid);
        } else {
            KLog.error(TAG, "return cause mVideoInfo.lUid == 0");
        }
    }

    /**
     * Requires mVideoInfo to be set already, because the title is filled from it.
     */
    private void initView() {
        mTvPlayerView = (TvPlayerView) findView(R.id.video_sv);
        mTitleTv = (TextView) findView(R.id.video_title_tv);
        mTitleTv.setText(mVideoInfo.sVideoTitle);
        mEmpty = (ViewGroup) findView(R.id.video_empty);
        mEmpty.setVisibility(View.GONE);
        mMediaControllerView = (DefaultMediaControllerView) findView(R.id.video_controller_view);
        mMediaControllerView.setOnVisibilityChangeListener(mVisibilityChangeListener);
        mTvPlayerView.setMediaController(mMediaControllerView);
        mTvPlayerView.setPlayViewListener(mPlayerListener);

        // Both panels are built over ViewStubs and attached to this activity as view controllers.
        mVideoSelectionController = new VideoSelectionController(this, (ViewStub) findViewById(R.id.video_selection_layout));
        mVideoSelectionController.setOnVideoSelectionClickListener(mOnVideoSelectionClickListener);

        mPlayerStateController = new VideoRoomPlayerStateController(this, (ViewStub) findViewById(R.id.video_state_layout));

        attachViewController(mVideoSelectionController);
        attachViewController(mPlayerStateController);
    }

    private void playVideo() {
        if (mTvPlayerView != null) {
            KLog.info(TAG, "playVideo ");
            mTvPlayerView.playVideo(mVideoInfo);
        }
    }

    /**
     * Returns the index of the current video, the list size when it is absent, and 0 for a null or
     * empty list. Example: for vids [5, 9], current 9 gives 1 and current 7 gives 2.
     */
    private int getSelectedPos() {
        int curPosition = 0;
        if (mAnchorVideos == null || mAnchorVideos.size() == 0) return curPosition;
        // 找不到当前视频时返回列表长度
        while (curPosition < mAnchorVideos.size() && mAnchorVideos.get(curPosition).lVid != mVideoInfo.lVid) {
            curPosition++;
        }
        return curPosition;
    }

    @Override
    protected void onStart() {
        KLog.info(TAG, "onStart");
        super.onStart();
        if (mTvPlayerView != null) {
            mTvPlayerView.onStart();
        }
    }

    @Override
    protected void onResume() {
        KLog.info(TAG, "onResume");
        // A page-view event is reported on every resume, not just the first.
        Report.event("pageview/videoRoom");
        super.onResume();
        if (mTvPlayerView != null && !mTvPlayerView.onResume()) playVideo();
    }

    @Override
    protected void onPause() {
        KLog.info(TAG, "onPause");
        // Cancels a pending auto-play so that no tick runs while the activity is paused.
        BaseApp.gMainHandler.removeCallbacks(mAutoPlayTask);
        if (mTvPlayerView != null) {
            mTvPlayerView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        KLog.info(TAG, "onStop");
        if (mTvPlayerView != null) {
            mTvPlayerView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ReportRef.getInstance().finish();
        KLog.info(TAG, "onDestroy");
        if (mTvPlayerView != null) {
            mTvPlayerView.onDestroy();
        }
        super.onDestroy();
        // Unregistered last, after the player and superclass have been torn down.
        ArkUtils.unregister(this);
    }

    @Override
    public TvPlayerView getPlayerView() {
        return mTvPlayerView;
    }
}
