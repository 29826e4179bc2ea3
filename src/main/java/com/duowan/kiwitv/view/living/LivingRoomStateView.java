/*
 * Overlay for a TV live room that turns player and live-channel events into one visual state: a
 * loading spinner, a slow hint, an error dialog, a no-living panel with presenter details, or
 * nothing. Events reach it through the ArkUtils bus only between startListen and endListen, and
 * each one is handled on the main thread. The handlers share the view visibilities and a lazily
 * created dialog, and these gate one another. Loading stays off while the dialog or the no-living
 * panel is visible, and errors are ignored once the panel is up. hide clears all of these states.
 */
package com.duowan.kiwitv.view.living;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.biz.game.GameLiveUtil;
import com.duowan.biz.game.IGameLiveModule;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.livingroom.status.LivingEvent;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.kiwitv.view.living.menu.LivingMenu;
import com.duowan.kiwitv.view.living.menu.tab.DanmakusTab;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LivingRoomStateView extends RelativeLayout {

    private ImageView mBackgroundBg;
    private ImageView mLoadingIv;

    private TextView mNoticeTv;

    private TvAvatarImageView mPresenterAvatar;
    private TextView mPresenterTv;
    private TextView mLiveInfoTv;

    private TextView mSlowTv;

    private View mNoLivingLayout;

    private View mLiving;

    /**
     * One animation instance, loaded from the application context, is reused by both showLoading
     * and onStateSlow.
     */
    private final AnimationDrawable mLoadAnim = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(R.drawable.huya_arrow_loading_anim);

    private static final String TAG = "LivingRoomStateView";

    public LivingRoomStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.huya_living_room_state_layout, this, true);
        mBackgroundBg = (ImageView) findViewById(R.id.living_room_backgroud_iv);
        mLoadingIv = (ImageView) findViewById(R.id.living_load_iv);
        mNoticeTv = (TextView) findViewById(R.id.living_notice_tv);
        mPresenterAvatar = (TvAvatarImageView) findViewById(R.id.presenter_icon);
        mPresenterTv = (TextView) findViewById(R.id.presenter_nickname_tv);
        mLiveInfoTv = (TextView) findViewById(R.id.presenter_live_info_tv);
        mSlowTv = (TextView) findViewById(R.id.live_slow_tips_tv);
        mNoLivingLayout = findViewById(R.id.no_living_layout);
        mLiving = findViewById(R.id.more_living);
        // The "more living" button asks the menu to open the recommended-live list.
        mLiving.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArkUtils.send(new LivingMenu.ShowRecommendLiveEvent());
            }
        });
    }

    public void startListen() {
        ArkUtils.register(this);
    }

    private void showNoLiving() {
        this.mBackgroundBg.setVisibility(View.VISIBLE);
        this.mNoLivingLayout.setVisibility(View.VISIBLE);
        this.mLoadingIv.setVisibility(View.GONE);
        mNoticeTv.setVisibility(View.VISIBLE);
        // Focus moves to the "more living" button so it is selected as soon as the panel appears.
        mLiving.requestFocus();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Tells the danmaku tab that playback is not active; showLoading sends true instead.
        ArkUtils.send(new DanmakusTab.StateMsg(false));
    }

    public void endListen() {
        ArkUtils.unregister(this);
    }

    private void showLoading() {
        // Loading must not cover a visible error dialog or the no-living panel; only hide clears
        // the panel and lets loading show again.
        if ((mDialog == null || !mDialog.isShowing()) && mNoLivingLayout.getVisibility() != View.VISIBLE) {
            this.mSlowTv.setVisibility(View.GONE);
            this.mLoadingIv.setVisibility(View.VISIBLE);
            this.mLoadingIv.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
            this.mBackgroundBg.setVisibility(View.VISIBLE);
            mNoticeTv.setVisibility(View.VISIBLE);
            this.mNoLivingLayout.setVisibility(View.GONE);
            ArkUtils.send(new DanmakusTab.StateMsg(true));
        }
    }

    private void showNetWorkNull() {
        KLog.debug(TAG, "[showNetWorkNull], notwork is available=" + NetworkUtil.isNetworkAvailable(BaseApp.gContext));
        showErrorState(true, "网络异常，请检查网络设置");
        ArkUtils.send(new DanmakusTab.StateMsg(false));
    }

    /**
     * Created on the first error that occurs while the channel is live, then reused; showNoLiving,
     * showLoading and hide all check it.
     */
    private LivingErrorDialog mDialog;

    private void showErrorState(boolean show, String des) {
        ArkUtils.send(new DanmakusTab.StateMsg(false));
        // Errors are shown only while this view's activity is on top of the stack, so a covered
        // activity opens no dialog.
        if (BaseApp.gStack.getTopActivity() == getContext()) {
            if (mNoLivingLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            // If the channel reports it is not live, the error becomes the no-living panel instead
            // of a dialog.
            if(!ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isLiving()) {
                showNoLiving();
            }else {
                this.mLoadingIv.setVisibility(View.GONE);
                if (mDialog == null) {
                    mDialog = new LivingErrorDialog((Activity) getContext());
                }
                // A dialog that is already open keeps its earlier content; a later error does not
                // replace it.
                if (!mDialog.isShowing()) {
                    mDialog.setContent(show, des);
                    mDialog.show();
                }
            }
        }
    }

    /**
     * Clears every overlay state at once: it dismisses the dialog and hides the spinner, texts,
     * background and no-living panel.
     */
    private void hide() {
        KLog.debug(TAG, "[hide]");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mNoticeTv.setVisibility(View.GONE);
        mLoadingIv.setVisibility(View.GONE);
        mNoLivingLayout.setVisibility(View.GONE);
        mBackgroundBg.setVisibility(View.GONE);
        mSlowTv.setVisibility(GONE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateLoading(AbsPlayer.StateLoading stateLoading) {
        KLog.debug(TAG, "onStateLoading");
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateStart(AbsPlayer.StateStart stateStart) {
        KLog.debug(TAG, "onStateStart");
        hide();
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        // The avatar and name are only overwritten when non-empty, so earlier values stay in place
        // otherwise.
        if (!FP.empty(liveInfo.getPresenterAvatar())) {
            mPresenterAvatar.display(liveInfo.getPresenterAvatar());
        }
        if (!FP.empty(liveInfo.getPresenterName())) {
            mPresenterTv.setText(liveInfo.getPresenterName());
        }
        // The info line uses fixed "1 minute ago" wording followed by the current game name.
        mLiveInfoTv.setText(String.format("1分钟前直播了%s", liveInfo.getGameName()));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateError(AbsPlayer.StateError stateError) {
        KLog.debug(TAG, "onStatePrepare");
        // With no network the fixed network message is shown instead of the player's own
        // description.
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            showErrorState(stateError.couldRefresh, stateError.des);
        } else {
            showNetWorkNull();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLivingEventChange(LivingEvent.OnLivingStatusChanged livingEvent) {

        if (livingEvent != null) {
            // Only the No_Living status acts; other statuses and a null event are ignored.
            switch (livingEvent.mStatus) {
                case No_Living:
                    queryNoLivingInfoAndShowNoLiving();
                    break;

                default:

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateEnd(AbsPlayer.StateEnd stateEnd) {
        queryNoLivingInfoAndShowNoLiving();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateNoLivingStart(AbsPlayer.StateNoLiving stateEnd) {
        queryNoLivingInfoAndShowNoLiving();
    }

    private void queryNoLivingInfoAndShowNoLiving() {
        // The query for the presenter's last broadcast is sent, and the panel is shown at once
        // without waiting. onPresenterInfo fills the presenter details when a UserProfile event
        // arrives.
        ArkUtils.send(new IGameLiveModule.QueryNoLiveInfo(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()));
        showNoLiving();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateSlow(AbsPlayer.StateSlow stateSlow) {
        // Unlike showLoading, this does not check the dialog or no-living panel and leaves the
        // background as it is.
        this.mLoadingIv.setVisibility(View.VISIBLE);
        mLoadingIv.setImageDrawable(mLoadAnim);
        mLoadAnim.start();
        this.mSlowTv.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHideStateSlow(AbsPlayer.HideStateSlow hideStateEvent) {
        // Hides the whole overlay, not just the slow hint.
        hide();
    }

    /**
     * 主要处理停播事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(ReceivePushMessageEvent receivePushMessageEvent) {
        int nType = (int) receivePushMessageEvent.packetType;
        KLog.debug(TAG, "packetType =%d", nType);
        switch (nType) {
            // 停播通知
            case 8001:
                KLog.warn(TAG, "停播通知");
                // Passing null is fine because onStateEnd never reads its argument.
                onStateEnd(null);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPresenterInfo(UserProfile userProfile) {
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        // A profile is used only if it has a recent live, belongs to the current presenter, and
        // the channel is not live. Profiles for other users are ignored.
        if (userProfile.tRecentLive != null && liveInfo != null && userProfile.tUserBase.lUid == liveInfo.getPresenterUid() && !liveInfo.isLiving()) {
            showNoLiving();
            mPresenterAvatar.display(userProfile.tUserBase.sAvatarUrl);
            mPresenterTv.setText(userProfile.tPresenterBase.sPresenterName);
            // The line reads the recent start time, formatted by GameLiveUtil, followed by the
            // game name.
            mLiveInfoTv.setText(String.format("%s直播了%s", GameLiveUtil.getRecentLiveTime(userProfile.tRecentLive.getIStartTime()), userProfile.tRecentLive.sGameName));
        }
    }
}
