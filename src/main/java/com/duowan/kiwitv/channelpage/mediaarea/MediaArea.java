/*
 * Hosts the channel page's video area and its overlays. The video container is resized between a
 * 16:9 box based on display width and full screen. The title bar and presenter info bar slide in
 * and out, with an 8-second auto-hide. GestureHandler turns touches into actions: a tap toggles
 * the bars, a double tap requests a full-screen switch, a long press opens the roulette, and
 * scrolling adjusts brightness and volume. Bus events switch hard decoding, rebuild the player on
 * a channel change, and queue anti-cheat hints as messages on mHandler. Lifecycle callbacks start
 * and stop the player and AlertHelper, and static accessors expose private state to code outside
 * the class.
 */
package com.duowan.kiwitv.channelpage.mediaarea;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.game.model.Live;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.kiwitv.channelpage.supernatant.infobar.PresenterInfoBar;
import com.duowan.kiwitv.channelpage.supernatant.magazine.MagazineView;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBar;
import com.duowan.kiwitv.channelpage.utils.BrightnessVolume;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import java.util.concurrent.TimeUnit;

import ryxq.ActivityHelper;
import ryxq.AxnEventHandler;
import ryxq.BarrageSetting;
import ryxq.BizEventHandler;
import ryxq.ClickThrottle;
import ryxq.ConfigManager;
import ryxq.ContentLayout;
import ryxq.DecodeSetting;
import ryxq.LazyView;
import ryxq.Logger;
import ryxq.MediaAreaHandler;
import ryxq.SlideAnimatorListener;
import ryxq.ToastUtil;
import ryxq.TouchHandler;
import ryxq.AutoHideTask;

/**
 * The Fragment is for Video Player.
 */
@ContentLayout(R.layout.channelpage_media_area)
public class MediaArea extends KiwiFragment {

    /**
     * Used only for the non-full-screen height. For example, a display width of 1080 gives 1080 *
     * 9 / 16 = 607 after integer division.
     */
    private static final int ASPECT_RATIO_WIDTH = 16;
    private static final int ASPECT_RATIO_HEIGHT = 9;

    private BrightnessVolume mBrightnessVolume = null;
    private GestureDetector mClickGestureListener = null;

    @ContentLayout(R.id.title_bar)
    private ChannelTitleBar mTitleBar;
    @ContentLayout(R.id.presenterInfo_bar)
    private PresenterInfoBar mPresenterInfoBar;

    private LazyView<FrameLayout> mVideoArea;
    private LazyView<FrameLayout> mTouchView;
    private MediaAreaListener mMediaAreaListener = null;
    /**
     * Records whether the bars were showing when full screen was entered, so that leaving full
     * screen can restore that state.
     */
    private boolean mAccessoryVisible = true;
    /**
     * Holds the pending auto-hide task on the async runner. It is null when nothing is scheduled.
     */
    private Runnable mDelayHideAccessory = null;
    private AlertHelper mAlertHelper = null;
    private LazyView<VideoPlayer> mVideoPlayer;
    /**
     * Equals 8000 ms.
     */
    private static final long DELAY_TIME = TimeUnit.SECONDS.toMillis(8);   //8s 自动隐藏

    /**
     * Read once when the class loads; false disables the long-press roulette for the whole
     * process.
     */
    private static final boolean MAGAZINE_SWITCH =
            ConfigManager.getInstance().getBoolean("switch/magazine", true);
    private MagazineView mMagazine = null;

    /**
     * Message codes for mHandler. While any of them is pending, scheduleCheatHint posts nothing
     * new.
     */
    private static final int MSG_SHOW_CHEAT = 1001;
    private static final int MSG_HIDE_CHEAT = 1002;
    private static final int MSG_FAKE_DELAY = 1003;

    private static final int DURATION_SHOW_CHEAT = 3000;        // show the anti-cheat hint 3s.
    /**
     * This is an instance field despite its constant-style name. onCreateView overwrites it from
     * config, with a default of 900000 ms.
     */
    private int DURATION_FILTER_NEXT_CHEAT = 15 * 60 * 1000;    // after showing, filter the next cheat hint for 15m.
    private LazyView<TextView> mAntiCheatHint;

    /**
     * onDestroyView sets this to null, so every event handler checks for null before using it.
     */
    private Handler mHandler = new MediaAreaHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, group, savedInstanceState);
        // 初始化手势监听
        mClickGestureListener = new GestureDetector(this.getActivity(), new GestureHandler());
        // The root view is cast to RelativeLayout here, so the layout's root must be a
        // RelativeLayout or this throws ClassCastException.
        mBrightnessVolume = new BrightnessVolume(getActivity(), (RelativeLayout) root);
        mAlertHelper = new AlertHelper(root);
        bindTouchView(root);
        // Recreates the handler because onDestroyView nulls it and the fragment's view can be
        // created again.
        if (null == mHandler) {
            mHandler = new MediaAreaHandler(this);
        }
        DURATION_FILTER_NEXT_CHEAT = ConfigManager.getInstance().getInt("antiFraud/landscapeDelay", 15 * 60 * 1000);
        return root;
    }

    @BizEventHandler(value = Event_Biz.PubTextCheat, isAsync = true)
    public void onPubTextCheat(ChannelModule.PubTextMessage cheatChat) {
        // Cheat hints are scheduled only while the video fills the screen.
        if (isFullScreen()) {
            scheduleCheatHint();
        }
    }

    private void scheduleCheatHint() {
        if (null == mHandler) {
            return;
        }
        // These three checks only log which cheat message is still pending.
        if(mHandler.hasMessages(MSG_HIDE_CHEAT)){
            Logger.info(this, "MSG_HIDE_CHEAT");
        }
        if(mHandler.hasMessages(MSG_SHOW_CHEAT)){
            Logger.info(this, "MSG_SHOW_CHEAT");
        }
        if(mHandler.hasMessages(MSG_FAKE_DELAY)){
            Logger.info(this, "MSG_FAKE_DELAY");
        }
        // Posts a show only when no cheat message is queued, so a hint already showing or still
        // inside its filter window suppresses new ones. A barrage state of 0 suppresses it as
        // well.
        if(!mHandler.hasMessages(MSG_FAKE_DELAY) &&  !mHandler.hasMessages(MSG_HIDE_CHEAT) && !mHandler.hasMessages(MSG_SHOW_CHEAT)){
            int barrageState = BarrageSetting.getBarrageState();
            if(barrageState != 0){
                mHandler.sendEmptyMessage(MSG_SHOW_CHEAT);
            }
        }
    }

    @BizEventHandler(value = Event_Biz.LeaveChannel, isAsync = true)
    public void onLeaveChannel() {
        if (null == mHandler) {
            return;
        }
        // Drops every queued cheat message so that a hint from the old channel cannot appear
        // later, then hides any hint currently shown.
        mHandler.removeMessages(MSG_FAKE_DELAY);
        mHandler.removeMessages(MSG_HIDE_CHEAT);
        mHandler.removeMessages(MSG_SHOW_CHEAT);
        mAntiCheatHint.get().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Clears all queued messages before nulling the handler, so that no message runs against a
        // destroyed view.
        mVideoPlayer.get().destroyVideo();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroyView();
        mAlertHelper.destroy();
        mAlertHelper = null;
    }

    @Override
    public void onResume() {
        mVideoPlayer.get().start();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cancels auto-hide so its task does not fire while the fragment is paused.
        mAlertHelper.pause();
        cancelAutoHide();
        mVideoPlayer.get().stop();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mAlertHelper.connect();
    }

    @Override
    public void onStop() {
        mAlertHelper.disConnect();
        super.onStop();
    }

    public boolean isFullScreen() {
        // Full screen is inferred only from the layout params. Because setFullScreen always sets
        // the width to MATCH_PARENT, the height decides the result.
        ViewGroup.LayoutParams videoParams = mVideoArea.get().getLayoutParams();
        return ViewGroup.LayoutParams.MATCH_PARENT == videoParams.width &&
                ViewGroup.LayoutParams.MATCH_PARENT == videoParams.height;
    }

    public void setFullScreen(boolean fs) {
        DisplayMetrics dm = new DisplayMetrics();
        // The width comes from the display metrics, not from the container's current size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        ViewGroup.LayoutParams videoParams = mVideoArea.get().getLayoutParams();
        videoParams.height =
                fs ? ViewGroup.LayoutParams.MATCH_PARENT : width * ASPECT_RATIO_HEIGHT / ASPECT_RATIO_WIDTH;
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoArea.get().setLayoutParams(videoParams);

        // Leaving full screen hides the roulette if it was ever created.
        if (null != mMagazine && !fs) {
            mMagazine.hideRoulette();
        }

        // Example: with the bars visible, entering full screen stores true and slides them out.
        // Leaving full screen finds them hidden and slides them back in.
        if (fs) {
            mAccessoryVisible = isTitleBarShowing();
            if (mAccessoryVisible) {
                animateAccessory(false);
            }
        } else {
            if (isTitleBarShowing() != mAccessoryVisible) {
                animateAccessory(mAccessoryVisible);
            }
        }
    }

    public void setMediaAreaClickListener(MediaAreaListener l) {
        mMediaAreaListener = l;
    }

    private void bindTouchView(View root) {
        mTouchView.get().setOnTouchListener(new TouchHandler(this));
    }

    private void slideView(View target, boolean show, boolean top) {
        // The offset is one view height, upward for the top bar and downward for the bottom bar. A
        // top bar 100 px tall gets -100.
        float yMove = target.getHeight() * (top ? -1 : 1);
        float yAnim = show ? 0f : yMove;
        // A hidden view still at zero translation is first moved off-screen, so a show slides it
        // in instead of popping it into place.
        if (0f == target.getTranslationY() && target.getVisibility() != View.VISIBLE) {
            target.setTranslationY(yMove);
        }
        target.animate().translationY(yAnim).setDuration(150)
                .setListener(new SlideAnimatorListener(this, target, show)).start();
    }

    private boolean isTitleBarShowing() {
        View title = mTitleBar.getView();
        return null != title && View.VISIBLE == title.getVisibility();
    }

    private void animateAccessory(boolean show) {
        boolean fs = isFullScreen();
        // This simplifies to !fs || !show. In full screen the bars can only be hidden, and a
        // request to show them does nothing.
        if (!fs || (fs && !show)) {
            final View title = mTitleBar.getView();
            View presentInfo = mPresenterInfoBar.getView();
            if (null != title && null != presentInfo) {
                slideView(title, show, true);
                slideView(presentInfo, show, false);
                // Only showing arms the 8-second auto-hide.
                if (show) {
                    scheduleAutoHide();
                }
            }
        }
    }

    private void scheduleAutoHide() {
        // cancelAutoHide sets the field to null, so a new AutoHideTask is created on every call
        // and at most one is pending.
        cancelAutoHide();
        if (null == mDelayHideAccessory) {
            mDelayHideAccessory = new AutoHideTask(this);
        }
        KiwiApplication.runAsyncDelayed(mDelayHideAccessory, DELAY_TIME);
    }

    private void cancelAutoHide() {
        if (null != mDelayHideAccessory) {
            // Removed from the async handler it was posted to (not the main one).
            KiwiApplication.removeRunAsync(mDelayHideAccessory);
            mDelayHideAccessory = null;
        }
    }

    @AxnEventHandler(value = Event_Axn.VideoPlayStateChanged, isAsync = true)
    public void onVideoPlayerStateChanged(VideoStatus.Status oldStatus, VideoStatus.Status newStatus) {
        // When playback starts with the bars visible, the 8-second hide countdown restarts.
        if (VideoStatus.Status.PLAYING.equals(newStatus)) {
            if (isTitleBarShowing()) {
                scheduleAutoHide();
            }
        }
    }

    @AxnEventHandler(value = Event_Axn.RequestHardDecode, isAsync = true)
    public void onRequestHardDecode(Boolean req) {
        // turn on or off hard decode.
        mVideoPlayer.get().setHardDecode(req);

        ToastUtil.show(R.string.hard_decode_switch);

        // Rebuilds the barrage after the decoder switch.
        refreshBarrage();
    }

    @BizEventHandler(value = Event_Biz.OMX_RequestViewPortSize, isAsync = true)
    public void onRequestViewPortSize() {
        mVideoPlayer.get().requestCalcHardDecodeRenderSize();
    }

    @AxnEventHandler(value = Event_Axn.ChangeChannel)
    public void changeChannel(Long aid, Long pid, Integer videoId, String vname, Integer vbr, Live.Type type) {
        // The player is rebuilt for the new channel, and the barrage is refreshed with it.
        mVideoPlayer.get().reBuildVideoPlayer();
        refreshBarrage();
    }

    @BizEventHandler(value = Event_Biz.OMXGotException, isAsync = true)
    public void onOMXGotException() {
        Logger.error(this, "OMXGotException");
        // Turns off the stored hard-decode setting as well as the live player, so later playback
        // stays on software decoding.
        DecodeSetting.setHardDecodeEnabled(false);
        mVideoPlayer.get().setHardDecode(false);
        refreshBarrage();
        ToastUtil.show(R.string.omx_exception);

    }

    private void refreshBarrage() {
        // Calls getView() without a null check, so this must run while the view exists. It does
        // nothing if either barrage view is missing.
        FrameLayout barrageContainer = (FrameLayout) getView().findViewById(R.id.barrage_container);
        GLBarrageView glBarrageView = (GLBarrageView) getView().findViewById(R.id.gl_barrage_view);
        if (barrageContainer != null && glBarrageView != null) {
            // Switches the barrage off, detaches and re-adds the GL view in the same container,
            // then switches it back on only if the barrage setting is on.
            glBarrageView.setBarrageOnOff(false);
            barrageContainer.removeView(glBarrageView);
            barrageContainer.addView(glBarrageView);
            if (BarrageSetting.isBarrageOn()) {
                glBarrageView.setBarrageOnOff(true);
            }
        }
    }

    /**
     * Receives events from mClickGestureListener and maps each gesture to a MediaArea action.
     */
    class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        /**
         * Throttles full-screen toggles. A double tap that is refused returns false.
         */
        private ClickThrottle DOUBLE_CLICKER = new ClickThrottle(1000, 257);

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A listener that intercepts the tap suppresses the bar toggle. With no listener set,
            // the tap always toggles.
            if (mMediaAreaListener != null) {
                boolean intercept = mMediaAreaListener.interceptTap();
                if (!intercept) {
                    setAccessoryVisible(MediaArea.this, !isTitleBarVisible(MediaArea.this));
                }
            } else {
                setAccessoryVisible(MediaArea.this, !isTitleBarVisible(MediaArea.this));
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (DOUBLE_CLICKER.isAllowed()) {
                boolean full = isFullScreen();
                // Only sends the request with the negated current state. The layout itself changes
                // elsewhere, through setFullScreen.
                Event_Axn.FullScreen.send(!full, !full);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Disables long press during the down of the second tap of a double tap, so that tap
            // cannot open the roulette. Other actions re-enable it.
            mClickGestureListener.setIsLongpressEnabled(e.getAction() != MotionEvent.ACTION_DOWN);
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (!MAGAZINE_SWITCH)
                return;
            // The roulette needs a valid activity, full screen and no visible alert. The
            // MagazineView is created once, sized to fill the touch view and added to it, then
            // reused.
            if (ActivityHelper.isActivityValid(getActivity()) && isFullScreen() && !mAlertHelper.isAlertVisible()) {
                if (null == getMagazine(MediaArea.this)) {
                    mMagazine = new MagazineView(getActivity());
                    getMagazine(MediaArea.this).setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mTouchView.get().addView(getMagazine(MediaArea.this));
                }
                // The listener is told before the roulette appears at the press point.
                if (mMediaAreaListener != null) {
                    mMediaAreaListener.onRouletteShow();
                }
                getMagazine(MediaArea.this).showRoulette(e.getX(), e.getY());
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Passes each move to BrightnessVolume with a flag that is true in portrait
            // orientation.
            getBrightnessVolume(MediaArea.this).onTouchMove(e2,
                    getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the gesture's starting point, which the later onScroll moves are measured
            // against.
            getBrightnessVolume(MediaArea.this).onTouchStart(e);
            return true;
        }
    }

    /**
     * These static accessors expose private fields and methods of a given instance to code outside
     * the class.
     */
    public static BrightnessVolume getBrightnessVolume(MediaArea self) {
        return self.mBrightnessVolume;
    }

    public static GestureDetector getClickGestureListener(MediaArea self) {
        return self.mClickGestureListener;
    }

    public static MagazineView getMagazine(MediaArea self) {
        return self.mMagazine;
    }

    public static boolean isTitleBarVisible(MediaArea self) {
        return self.isTitleBarShowing();
    }

    public static void setAccessoryVisible(MediaArea self, boolean visible) {
        self.animateAccessory(visible);
    }

    /**
     * Replaces the pending auto-hide reference without cancelling the old task, and returns the
     * same worker.
     */
    public static Runnable setDelayHideAccessory(MediaArea mediaArea, Runnable hideAccessoryWorker) {
        mediaArea.mDelayHideAccessory = hideAccessoryWorker;
        return hideAccessoryWorker;
    }

    public static LazyView getAntiCheatHint(MediaArea self) {
        return self.mAntiCheatHint;
    }

    public static int getDurationFilterNextCheat(MediaArea mediaArea) {
        return mediaArea.DURATION_FILTER_NEXT_CHEAT;
    }

    /**
     * If interceptTap returns true, a single tap does not toggle the bars. onRouletteShow runs
     * just before the roulette is displayed.
     */
    public interface MediaAreaListener {
        boolean interceptTap();

        void onRouletteShow();
    }
}
