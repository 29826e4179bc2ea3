/*
 * Runs the video playback screen. It takes a VideoInfo from the launching intent and closes at
 * once if there is none. Otherwise it builds a player controller and several overlay controllers,
 * and each overlay follows the player through a state listener. A VideoRoomPresenter is started on
 * resume and stopped on pause. Key-down events go to the player first, back needs a double press,
 * and a routed static entry point builds the launch intent from a URI.
 */
package com.duowan.kiwitv.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewStub;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.video.controller.VideoBarrageController;
import com.duowan.kiwitv.video.controller.VideoDecorationController;
import com.duowan.kiwitv.video.controller.VideoMenuController;
import com.duowan.kiwitv.video.controller.VideoNextTipsController;
import com.duowan.kiwitv.video.controller.VideoPlayerController;
import com.duowan.kiwitv.video.controller.VideoProgressController;
import com.dallevex.router.annotation.Router;

public class NewVideoRoomActivity extends MultiControllerActivity{
    public static final String TAG = NewVideoRoomActivity.class.toString();

    public static final String EXTRA_VIDEO_INFO = "extra_video_info";
    public static final String EXTRA_VIDEO_SOURCE = "extra_video_source";
    public static final String EXTRA_VIDEO_UPPER_SOURCE = "extra_video_upper_source";

    /**
     * Window, in milliseconds, in which a second back press closes the screen.
     */
    private static final int BACK_INTERVAL = 3000;
    private VideoRoomPresenter mVideoRoomPresenter;

    private VideoPlayerController mPlayerController;
    private VideoMenuController mVideoMenuController;
    private VideoNextTipsController mVideoNextTipsController;
    private VideoDecorationController mDecorationController;
    private VideoProgressController mVideoProgressController;

    private VideoBarrageController mVideoBarrageController;

    /**
     * Time of the last back press that only showed the toast; -1 means none yet, so the first
     * press can never close the screen.
     */
    private long mLastBackTime = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_room_activity);

        // Without a VideoInfo extra the screen finishes before the presenter or any controller is
        // created, so those fields stay null.
        if (!checkVideoInfo()) {
            finish();
        } else {
            mVideoRoomPresenter = new VideoRoomPresenter();
            // The player controller is built first because each later controller registers its
            // state listener on it.
            mPlayerController = new VideoPlayerController(this, findViewById(R.id.video_room_activity));
            // Both source labels come straight from intent extras and are null if the caller did
            // not set them.
            mPlayerController.setSource(getCurrentSource(), getUpperSource());
            attachViewController(mPlayerController);

            mVideoBarrageController = new VideoBarrageController(this, findViewById(R.id.video_room_activity));
            // The barrage controller is never attached as a view controller; it only follows
            // player state through this listener and is released in onDestroy.
            mPlayerController.addPlayerStateListener(mVideoBarrageController.getBarrageListener());

            mVideoMenuController = new VideoMenuController(this, findViewById(R.id.video_room_activity));

            // Next-tips is built on a ViewStub rather than the activity root, and it too is only
            // hooked up as a player listener.
            mVideoNextTipsController = new VideoNextTipsController((ViewStub) findViewById(R.id.video_next_tips));
            mPlayerController.addPlayerStateListener(mVideoNextTipsController.getNextTipsListener());

            attachViewController(mVideoMenuController);
            mPlayerController.addPlayerStateListener(mVideoMenuController.getMenuListener());

            mDecorationController = new VideoDecorationController(this, findViewById(R.id.video_decoration));
            attachViewController(mDecorationController);
            mPlayerController.addPlayerStateListener(mDecorationController.getDecorationListener());

            mVideoProgressController = new VideoProgressController(this, findViewById(R.id.video_room_activity));
            attachViewController(mVideoProgressController);
            mPlayerController.addPlayerStateListener(mVideoProgressController.getProgressListener());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Controllers are not created when the activity finishes early without video info
        if (mVideoBarrageController != null) {
            mVideoBarrageController.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binding happens here and is undone in onPause, so it is active only while the screen is
        // in front; the video info request is sent again on every resume.
        mVideoRoomPresenter.onResume();
        mVideoRoomPresenter.requestVideoInfo(getVideoInfo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoRoomPresenter.onPause();
    }

    private boolean checkVideoInfo() {
        return getVideoInfo() != null;
    }

    /**
     * Returns the extra only when it is a VideoInfo; any other parcelable type counts as missing,
     * which makes checkVideoInfo fail.
     */
    private VideoInfo getVideoInfo() {
        Parcelable result = getIntent().getParcelableExtra(EXTRA_VIDEO_INFO);
        if (result instanceof VideoInfo) {
            result = (VideoInfo)result;
        } else {
            result = null;
        }
        return (VideoInfo) result;
    }

    private String getCurrentSource() {
        return getIntent().getStringExtra(NewVideoRoomActivity.EXTRA_VIDEO_SOURCE);
    }

    private String getUpperSource() {
        return getIntent().getStringExtra(NewVideoRoomActivity.EXTRA_VIDEO_UPPER_SOURCE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-down events go to the player controller first, and the event counts as consumed if
        // it handled the key; otherwise, and for every other action, normal dispatch runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean b = mPlayerController.onKeyDown(event.getKeyCode(), event);
            return b || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t stores t and shows the toast; a second press at t+2000 is under
        // 3000 ms and finishes, while one at t+4000 only stores the new time and shows the toast
        // again.
        long currTime = System.currentTimeMillis();
        if (currTime - mLastBackTime < BACK_INTERVAL) {
            finish();
        } else {
            mLastBackTime = currTime;
            TvToast.text("再次按返回退出点播间哦");
        }
    }

    /**
     * Handles the router path play: reads video_id from the URI query with 0 as default, puts it
     * in an otherwise empty VideoInfo, and sets both source extras to the same fixed label. It
     * names this activity explicitly and then hands the intent and the URI to
     * ActivityNavigation.determineNaviMain.
     */
    @Router(path = "play")
    public static void toVideoRoom(Uri uri) {
        long videoId = DecimalUtils.safelyParseLong(uri.getQueryParameter("video_id"), 0);
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = videoId;
        Intent intentParam = new Intent();
        intentParam.putExtra(EXTRA_VIDEO_INFO, (Parcelable) videoInfo);
        intentParam.putExtra(EXTRA_VIDEO_SOURCE, "外部跳转");
        intentParam.putExtra(EXTRA_VIDEO_UPPER_SOURCE, "外部跳转");
        intentParam.setClassName("com.duowan.kiwitv", NewVideoRoomActivity.class.getName());
        ActivityNavigation.determineNaviMain(BaseApp.gContext, intentParam, uri);
    }
}
