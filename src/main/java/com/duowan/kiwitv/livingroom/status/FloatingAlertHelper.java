/*
 * Draws the loading animation, failure tips and not-live tips into a supplied ViewGroup in
 * response to living-status events. The constructor resolves sizes from dimension resources,
 * creates a main-looper handler and calls connect, which starts the loading animation and binds to
 * the live info's isLiving value. Every display method empties the container first and then adds
 * one centered view. Loading while live arms a 20-second timer that switches to the load-failure
 * tip when it fires. Status events, hideAll and the tip methods remove that timer. While isLiving
 * is false, status events are ignored and the not-started tip stays on screen.
 */
package com.duowan.kiwitv.livingroom.status;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieDrawable;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class FloatingAlertHelper extends BaseAlertHelper {
    private static final String TAG = "FloatingAlertHelper";
    private static final int MSG_DELAY_STOP = 100;
    /**
     * 20,000 ms: how long loading may last before the load-failure tip replaces it.
     */
    private static final int SLEEP_LOADING_DURATIOM = 20 * 1000;
    private ViewGroup mViewGroup;
    private int mLoadViewWidth;
    private int mLoadViewHeight;
    private int mOtherWidth;
    private int mOtherHeight;
    private float mTipsTextSize;
    private int mTipsMarginTop;
    abstract class DelayRunnable implements Runnable {
        public DelayRunnable() {
        }
    }

    private DelayRunnable mDelay = null;
    private Handler mHandler;
    /**
     * Starts true, so the loading() call inside connect arms the timeout before the binding
     * delivers its first value.
     */
    private boolean mIsLiving = true;


    public FloatingAlertHelper(ViewGroup viewGroup) {
        KLog.info(TAG, "enter FloatingAlertHelper");
        mViewGroup = viewGroup;
        mViewGroup.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_001128));
        mViewGroup.setAlpha(1f);
        Resources resources = BaseApp.gContext.getResources();

        mLoadViewWidth = resources.getDimensionPixelSize(R.dimen.dpw210);
        mLoadViewHeight = resources.getDimensionPixelOffset(R.dimen.dph50);
        mOtherWidth = resources.getDimensionPixelOffset(R.dimen.dpw140);
        // Tip icons are square: their height equals their width.
        mOtherHeight = mOtherWidth;
        mTipsTextSize = resources.getDimension(R.dimen.sp32);
        mTipsMarginTop = resources.getDimensionPixelSize(R.dimen.dph35);
        // The handler is bound to the main looper, so showLoadFail always runs on the UI thread,
        // whichever thread armed the timer.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DELAY_STOP:
                        KLog.info(TAG, "MSG_DELAY_STOP And showLoadFail");
                        showLoadFail();
                        break;
                    default:
                        break;
                }
            }
        };
        // Building the helper therefore already registers it, starts loading and binds isLiving;
        // disConnect reverses all three.
        connect();
    }

    @Override
    public void connect() {
        super.connect();
        KLog.info(TAG, "connect");
        loading();
        ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        // A false value shows the not-started tip, which also cancels the loading timer. A true
        // value only updates the flag and leaves the current view in place. Either value
        // re-enables or blocks the handling in onAlertUpdated.
        info.bindingIsLiving(this, new ViewBinder<FloatingAlertHelper, Boolean>() {
            @Override
            public boolean bindView(FloatingAlertHelper floatingAlertHelper, Boolean isLiving) {
                KLog.info(TAG, "Event_Axn.FullScreen  isLiving: %b", isLiving);
                mIsLiving = isLiving;
                if (!isLiving) {
                    showUnStart();
                }
                return true;
            }
        });
    }

    @Override
    public void disConnect() {
        KLog.info(TAG, "disconnect");
        // The timer is removed before unbinding, so a pending timeout cannot redraw the container
        // after disconnect.
        removeMsg();
        ILiveInfo info = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        info.unbindingIsLiving(this);
        super.disConnect();
    }

    @Override
    protected void onCdnSwitching() {
    }


    /**
     * Empties and hides the container and drops the loading timeout. Any later display call makes
     * the container visible again through resetView.
     */
    public void hideAll() {
        KLog.info(TAG, "enter hideAll");
        this.resetView();
        mViewGroup.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    public void showLoading() {
        this.resetView();
        this.loading();
    }

    /**
     * Every display path starts here, so the container holds at most one animation or tip at a
     * time and becomes visible again after hideAll.
     */
    private void resetView() {
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
            mViewGroup.setVisibility(View.VISIBLE);
        }
    }


    public void loading() {
        this.resetView();//把View 恢复成起始状态
        LottieAnimationStateView lottieAnimationStateView = new LottieAnimationStateView(BaseApp.gContext);
        // Sized mLoadViewWidth wide by the tip icon height, and centered in the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mLoadViewWidth, mOtherHeight);
        layoutParams.gravity = Gravity.CENTER;
        mViewGroup.addView(lottieAnimationStateView, layoutParams);
        // The Lottie animation is loaded by asset name and repeats until the view is removed by
        // the next resetView.
        lottieAnimationStateView.setAnimation("loading.json");
        lottieAnimationStateView.setRepeatCount(LottieDrawable.INFINITE);// 无限循环
        lottieAnimationStateView.playAnimation();

        // Removing first keeps at most one timeout pending, so each loading call restarts the full
        // 20 seconds. When not living, no timer is armed.
        if (mHandler != null && mIsLiving) {//只有在直播时 才添加逻辑
            removeMsg();
            mHandler.sendEmptyMessageDelayed(MSG_DELAY_STOP, SLEEP_LOADING_DURATIOM);
        }
    }

    private void liveStop() {
        KLog.info(TAG, "enter liveStop");
        // Cancelling first stops a pending loading timeout from later replacing the end tip with
        // the failure tip. showUnStart and showLoadFail do the same.
        this.cancelDelay();
        showTips(R.mipmap.huya_live_end_icon, "直播已结束");
    }

    public void showUnStart() {
        this.cancelDelay();
        showTips(R.mipmap.huya_live_no_launch, "主播暂未开播");
    }

    public void showLoadFail() {
        this.cancelDelay();
        showTips(R.drawable.state_load_fail, "加载失败");
    }

    private void getLineFailed(@NonNull String description) {
        KLog.info(TAG, "getLineFailed");
        // Uses the load-failure icon with the caller's text, for example the get-line-failed
        // string resource.
        showTips(R.drawable.state_load_fail, description);
    }

    /**
     * This override does not call the base implementation, so the base status record and switching
     * flag are not updated through this path.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAlertUpdated(final LivingEvent.OnLivingStatusChanged statusChanged) {
        // Null events, and every event received while not living, are only logged.
        if (statusChanged != null && mIsLiving) {
            KLog.info(TAG, "onAlertUpdated, %s", statusChanged.mStatus);
            // Statuses with no case here, such as Channel_Success, leave the current view and
            // timer unchanged.
            switch (statusChanged.mStatus) {
                case Hidden:
                    this.hideAll();
                    break;
                case Channel_Starting:
                    this.loading();
                    break;
                case No_Living:
                    this.showUnStart();
                    break;
                case Live_Stopped:
                    this.liveStop();
                    break;
                case Video_Loading:
                case Live_Anchor_Diving:
                    this.loading();
                    break;
                case Video_Start:
                    this.hideAll();
                    break;
                case NetWorkUnavailable:
                    this.showLoadFail();
                    break;
                case GET_LINE_FAILED:
                    this.getLineFailed(BaseApp.gContext.getString(R.string.alert_get_line_failed));
                    break;
                case Video_Loading_from_user:
                    // Drops only the pending timeout; the loading animation stays on screen.
                    removeMsg();//立即消除掉已经存在的加载超时定时
                    break;

            }
        } else {
            KLog.info(TAG, "return cause mIsLiving = " + mIsLiving);
        }
    }

    /**
     * Clears both kinds of pending work: a runnable posted to the main thread and the handler's
     * timeout message.
     */
    public synchronized void cancelDelay() {
        KLog.info(TAG, "cancel  delay");
        if (null != mDelay) {
            KLog.info(TAG, "really remove  delay");

            BaseApp.removeRunOnMainThread(mDelay);
            mDelay = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }

    }

    public void removeMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    /**
     * Builds a vertical, horizontally centered column with a square icon and white text below it,
     * separated by mTipsMarginTop. The text size is given in pixels because mTipsTextSize was
     * already resolved from a dimension resource. The column is centered in the container after
     * resetView has emptied it.
     */
    private void showTips(int resId, String text) {

        this.resetView();
        LinearLayout linearLayout = new LinearLayout(BaseApp.gContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        {
            ImageView imageView = new ImageView(BaseApp.gContext);
            imageView.setImageResource(resId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mOtherWidth, mOtherHeight);
            linearLayout.addView(imageView, layoutParams);
        }
        {
            TextView textView = new TextView(BaseApp.gContext);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipsTextSize);
            textView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, mTipsMarginTop, 0, 0);
            linearLayout.addView(textView, layoutParams);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mViewGroup.addView(linearLayout, layoutParams);

    }
}
