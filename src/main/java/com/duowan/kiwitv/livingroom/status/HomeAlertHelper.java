/*
 * Draws the home living room's status layer directly into a caller-supplied ViewGroup and replaces
 * its children on each change. The layer is a looping Lottie loading view, an icon-plus-text tip,
 * or a load-failure panel with a refresh button. The constructor reads pixel sizes, creates a
 * main-looper Handler and calls connect itself. connect shows loading and binds to the live info's
 * living flag, so a false value switches to the stopped tip. While the channel reports living,
 * loading arms a MSG_DELAY_STOP message that becomes showLoadFail after 20 seconds, unless
 * hideAll, cancelDelay, removeMsg or another loading call removes it first.
 */
package com.duowan.kiwitv.livingroom.status;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 处理livingRoom黑幕复杂逻辑
 */
public class HomeAlertHelper extends BaseAlertHelper {

    private static final String TAG = "HomeAlertHelper";
    private static final int MSG_DELAY_STOP = 100;
    /**
     * Milliseconds before an unanswered loading state becomes the failure panel. For example,
     * loading at t=0 with no Video_Start and no cancel shows showLoadFail at t=20000.
     */
    private static final int SLEEP_LOADING_DURATIOM = 20000;

    /**
     * Container supplied by the caller; every view-building method empties it with removeAllViews
     * before adding its own children.
     */
    private ViewGroup mViewGroup;
    private Handler mHandler;

    private AnimationDrawable mLoadAnim;
    /**
     * Pending main-thread runnable that cancelDelay removes and clears.
     */
    private DelayRunnable mDelay = null;

    abstract class DelayRunnable implements Runnable {
    }

    /**
     * Pixel sizes resolved once in the constructor: the loading view box, the square tip icon
     * (mOtherHeight copies mOtherWidth), the tip text size and the tip top margin.
     */
    private int mLoadViewWidth;
    private int mLoadViewHeight;
    private int mOtherWidth;
    private int mOtherHeight;
    private float mTipsTextSize;
    private int mTipsMarginTop;

    public HomeAlertHelper(ViewGroup viewGroup) {
        KLog.info(TAG, "enter HomeAlertHelper");
        mViewGroup = viewGroup;
        mViewGroup.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_00101e));
        mViewGroup.setAlpha(1.0f);
        Resources resources = BaseApp.gContext.getResources();
        mLoadViewWidth = resources.getDimensionPixelSize(R.dimen.dpw210);
        mLoadViewHeight = resources.getDimensionPixelOffset(R.dimen.dph200);
        mOtherWidth = resources.getDimensionPixelOffset(R.dimen.dpw200);
        mOtherHeight = mOtherWidth;
        mTipsTextSize = resources.getDimension(R.dimen.sp36);
        mTipsMarginTop = resources.getDimensionPixelSize(R.dimen.dph35);
        // Bound to the main Looper, so showLoadFail, which changes views, runs on the UI thread
        // whichever thread sent MSG_DELAY_STOP.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DELAY_STOP:
                        KLog.info(TAG, "MSG_DELAY_STOP And showLoadFail");
                        showLoadFail();
                        break;
                }
            }
        };
        // connect runs during construction, so the loading view and the living-flag binding exist
        // as soon as the object does.
        connect();
    }

    @Override
    public void connect() {
        super.connect();
        KLog.info(TAG, "connect");
        loading();
        ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        // The binder returns true after each delivery; only a false value acts, and it replaces
        // whatever is shown with the stopped tip.
        info.bindingIsLiving(this, new ViewBinder<HomeAlertHelper, Boolean>() {
            @Override
            public boolean bindView(HomeAlertHelper floatingAlertHelper, Boolean isLiving) {
                KLog.info(TAG, "Event_Axn.FullScreen  isLiving: %b", isLiving);
                if (!isLiving) {
                    liveStop();
                }
                return true;
            }
        });
    }

    @Override
    public void disConnect() {
        KLog.info(TAG, "disconnect");
        // The pending load-fail message is dropped before unbinding, so no failure panel appears
        // after disconnection.
        removeMsg();
        ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        info.unbindingIsLiving(this);
        super.disConnect();
    }

    /**
     * CDN switching leaves the current view untouched here.
     */
    @Override
    protected void onCdnSwitching() {

    }

    /**
     * resetView first empties the container and makes it visible, and then the container is
     * hidden. The pending load-fail message is also removed so that it cannot bring the failure
     * panel back.
     */
    public void hideAll() {
        KLog.info(TAG, "enter hideAll");
        resetView();
        mViewGroup.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    public void showLoading() {
        resetView();
        loading();
    }

    /**
     * Shared first step of every view builder. It clears the children and forces the container
     * visible, so a container hidden by hideAll reappears on the next loading view or tip.
     */
    private void resetView() {
        try {
            if (mLoadAnim != null) {
                mLoadAnim = null;
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
            mViewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the content with a centred, endlessly repeating loading.json animation. The timeout
     * is re-armed only when live info reports living. removeMsg runs first, so at most one
     * MSG_DELAY_STOP is pending and repeated calls restart the 20-second window instead of
     * stacking.
     */
    public void loading() {
        resetView();
        LottieAnimationStateView loadView = new LottieAnimationStateView(BaseApp.gContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mLoadViewWidth, mLoadViewHeight);
        lp.gravity = Gravity.CENTER;
        mViewGroup.addView(loadView, lp);
        loadView.setAnimation("loading.json");
        loadView.setRepeatCount(ValueAnimator.INFINITE);
        loadView.playAnimation();
        if (mHandler != null) {
            if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isLiving()) {
                removeMsg();
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_STOP, SLEEP_LOADING_DURATIOM);
            }
        }
    }

    private void liveStop() {
        // cancelDelay runs first so that a pending timeout cannot later replace the stopped tip
        // with the failure panel.
        cancelDelay();
        showTips(R.drawable.huya_load_empty_icon, "主播不在播，看看其他直播吧");
    }

    public void liveEmpty() {
        cancelDelay();
        showTips(R.drawable.huya_load_empty_icon, "暂无内容");
    }


    /**
     * Builds a vertical column of error icon, message and refresh button, centred in the
     * container. Pressing the button calls PlayerProxy.startMedia and does not change this view
     * itself.
     */
    public void showLoadFail() {
        cancelDelay();
        resetView();
        LinearLayout layout = new LinearLayout(BaseApp.gContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView iconIv = new ImageView(BaseApp.gContext);
        iconIv.setImageResource(R.drawable.huya_load_error_icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mOtherWidth, mOtherHeight);
        layout.addView(iconIv, lp);

        TextView textTv = new TextView(BaseApp.gContext);
        textTv.setText("播放异常，请刷新重试");
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipsTextSize);
        textTv.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), 0, 0);
        layout.addView(textTv, lp1);
        Button refresh = new Button(BaseApp.gContext);
        refresh.setId(R.id.living_state_button);
        refresh.setGravity(Gravity.CENTER);
        refresh.setBackgroundResource(R.drawable.living_state_button_bg_selector);
        refresh.setText(R.string.text_refresh);
        refresh.setTextColor(Color.WHITE);
        refresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.sp32));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw300), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph80));
        layoutParams.setMargins(0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph40), 0, 0);
        layout.addView(refresh, layoutParams);
        // Every D-pad direction from the button leads to player_container, so remote-control focus
        // can leave the panel in any direction.
        refresh.setNextFocusDownId(R.id.player_container);
        refresh.setNextFocusUpId(R.id.player_container);
        refresh.setNextFocusLeftId(R.id.player_container);
        refresh.setNextFocusRightId(R.id.player_container);
        refresh.setFocusable(true);
        refresh.setFocusableInTouchMode(true);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerProxy.getInstance().startMedia();
            }
        });
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        mViewGroup.addView(layout, lp2);
    }

    private void getLineFailed(@NonNull String tip) {
        KLog.info(TAG, "getLineFailed");
        showTips(R.drawable.huya_load_error_icon, tip);
    }

    /**
     * Ignores the event unless live info reports living. Statuses without a case, such as
     * Video_Stop_Mobile or Cdn_Switching, leave the view unchanged. Video_Loading_from_user only
     * drops the pending timeout, so playback stopped by the user is not turned into the failure
     * panel.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAlertUpdated(LivingEvent.OnLivingStatusChanged statusChanged) {
        if (null != statusChanged
                && ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isLiving()) {
            KLog.info(TAG, "onAlertUpdated, %s", statusChanged.mStatus);
            switch (statusChanged.mStatus) {
                case Hidden:
                    hideAll();
                    break;
                case Channel_Starting:
                    loading();
                    break;
                case No_Living:
                    liveStop();
                    break;
                case Live_Stopped:
                    liveStop();
                    break;
                case Video_Loading:
                case Live_Anchor_Diving:
                    loading();
                    break;
                case Video_Start:
                    hideAll();
                    break;
                case NetWorkUnavailable:
                    showLoadFail();
                    break;
                case GET_LINE_FAILED:
                    getLineFailed(BaseApp.gContext.getString(R.string.alert_get_line_failed));
                    break;
                case Video_Loading_from_user:
                    removeMsg();
                    break;
            }
        } else {
            KLog.info(TAG, "return cause mIsLiving = false");
        }
    }

    /**
     * Removes both kinds of pending work: the stored main-thread runnable and the load-fail
     * message.
     */
    public synchronized void cancelDelay() {
        KLog.info(TAG, "cancel  delay");
        if (mDelay != null) {
            KLog.info(TAG, "really remove  delay");
            BaseApp.removeRunOnMainThread(mDelay);
            mDelay = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    /**
     * Removes the same message as cancelDelay but leaves mDelay alone, so a caller can stop the
     * 20-second timeout without changing the view.
     */
    public void removeMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    /**
     * Works like showLoadFail without the button: it clears the container and then centres a
     * square icon above white text placed mTipsMarginTop below it.
     */
    private void showTips(int iconId, String tips) {
        resetView();
        LinearLayout layout = new LinearLayout(BaseApp.gContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView iconIv = new ImageView(BaseApp.gContext);
        iconIv.setImageResource(iconId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mOtherWidth, mOtherHeight);
        layout.addView(iconIv, lp);

        TextView textTv = new TextView(BaseApp.gContext);
        textTv.setText(tips);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipsTextSize);
        textTv.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, mTipsMarginTop, 0, 0);
        layout.addView(textTv, lp1);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        mViewGroup.addView(layout, lp2);
    }

}
