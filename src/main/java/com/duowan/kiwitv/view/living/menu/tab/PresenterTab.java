/*
 * Shows the presenter of the current live channel inside the live-room menu and keeps
 * PresenterTabContainer in step with it. update() reads the channel's live info, stores it and
 * pushes it into the container, which also keeps the presenter uid used by its subscribe button.
 * register() binds announcement, subscribe-status and subscribe-count values so each new value is
 * forwarded to the container, and unRegister() removes those bindings. The event handlers act only
 * on events for the presenter held from the last update: they show subscribe results, refresh on a
 * matching profile, and auto-subscribe after login when the container's isAutoSubscribe flag was
 * set by its login dialog.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.UserProfile;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.game.IGameLiveModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 主播tab
 *
 */
public class PresenterTab extends BaseTab {

    private static final String TAG = "PresenterTab";
    /**
     * Set only in updateInfo; until update() has run it is null, so both subscribe-event handlers
     * ignore every event.
     */
    private ILiveInfo mLiveInfo;

    private TvAvatarImageView mPresenterAvatar;
    private TextView mPresenterName;

    private final PresenterTabContainer mTabContainer;

    /**
     * Points the down-focus of every focusable child of the container's view at this tab's view,
     * so pressing down from the panel moves focus back to the tab.
     */
    public PresenterTab(View view, PresenterTabContainer container) {
        super(view, container);
        mTabContainer = container;
        ViewGroup parent = (ViewGroup) container.getView();
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if(parent.getChildAt(i).isFocusable()){
                    parent.getChildAt(i).setNextFocusDownId(mView.getId());
                }
            }
        }
    }

    @Override
    public void update() {
        // updateInfo dereferences the live info at once, so the channel module must already hold
        // one when update() is called.
        updateInfo(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo());
    }

    private void updateInfo(ILiveInfo liveInfo){
        ISubscribeModule subscribeModule = ServiceRepository.instance().getService(ISubscribeModule.class);
        // Any return value is ignored; the state the container shows is set by the
        // subscribe-status binder and the subscribe events below.
        subscribeModule.getSubscribeState(liveInfo.getPresenterUid());
        mLiveInfo = liveInfo;

        if (mPresenterAvatar != null && !FP.empty(mLiveInfo.getPresenterAvatar())) {
            mPresenterAvatar.display(mLiveInfo.getPresenterAvatar());
        }

        if (mPresenterName != null && !FP.empty(mLiveInfo.getPresenterName())) {
            mPresenterName.setText(mLiveInfo.getPresenterName());
        }
        // The container refreshes its own avatar, name and room number and stores the presenter
        // uid that its subscribe button and onLoginSuccess rely on.
        mTabContainer.update(mLiveInfo);
    }

    @Override
    public void register() {
        super.register();
        // The announcement string goes straight to the container, which hides the notice title
        // when the string is empty.
        ServiceRepository.instance().getService(IGameLiveModule.class).bindAnnouncement(this, new ViewBinder<PresenterTab, String>() {
            @Override
            public boolean bindView(PresenterTab presenterTab, String s) {
                mTabContainer.setPresenterNotice(s);
                return false;
            }
        });
        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeStatus(this, new ViewBinder<PresenterTab, Boolean>() {
            @Override
            public boolean bindView(PresenterTab tab, Boolean b) {
                mTabContainer.setSubscribeState(b);
                return false;
            }
        });

        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeCount(this, new ViewBinder<PresenterTab, Integer>() {
            @Override
            public boolean bindView(PresenterTab tab, Integer i) {
                mTabContainer.setSubscribeCount(i);
                return false;
            }
        });
    }

    /**
     * Undoes the bindings made in register(); both must be made against this same tab instance.
     */
    @Override
    public void unRegister() {
        super.unRegister();
        ServiceRepository.instance().getService(IGameLiveModule.class).unBindAnnouncement(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeCountInfo(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeStatus(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeCount(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeEvent(IUserInfoModule.SubscribeEvent event) {
        // The uid check drops results for any presenter other than the one shown. Success marks
        // the button subscribed; a failure shows the server message when there is one, else a
        // generic failure toast.
        if (mLiveInfo != null && mLiveInfo.getPresenterUid() == event.mUid) {
            if (event.isSuccess) {
                mTabContainer.setSubscribeState(true);
                TvToast.text(R.string.subscribed_toast);
            } else if (!FP.empty(event.msg)) {
                TvToast.text(event.msg);
            } else {
                TvToast.text(R.string.subscribed_failed_toast);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeStateEvent(IUserInfoModule.UnSubscribeEvent event) {
        // Unsubscribing only resets the button; unlike a subscribe result it shows no toast.
        if (mLiveInfo != null && mLiveInfo.getPresenterUid() == event.mUid) {
            mTabContainer.setSubscribeState(false);
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener){
        // Gives each focusable child of the container the same default focus listener as the tab,
        // so focus moves within the panel get the same handling.
        super.setDefaultOnFocusChangeListener(listener);
        ViewGroup parent = (ViewGroup) mTabContainer.getView();
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if(parent.getChildAt(i).isFocusable()){
                    parent.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    /**
     * 在UserProfile更新的同时，更新presenterTab
     */
    public void onPresenterInfo(UserProfile userInfo) {
        // Profiles with no recent live are ignored. A profile is acted on only when its uid equals
        // the current channel's presenter, and then the recommended lives are requested for the
        // game of that recent live.
        if (userInfo.tRecentLive != null){
            if(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo()!= null && userInfo.tUserBase.lUid == ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid() ){
                update();
                ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives(userInfo.tRecentLive.iGameId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    /**
     * 实现登录后自动订阅功能
     */
    public void onLoginSuccess(ILoginModel.LoginSuccess event) {
        // Runs on a background thread. The flag is set when the user chose login in the
        // container's suggestion dialog and stays set until the next subscribe-button click clears
        // it.
        KLog.debug(TAG,"onLoginSuccess is auto sub %s ",mTabContainer.isAutoSubscribe);
        if (mTabContainer.isAutoSubscribe) {
            long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
            KLog.debug(TAG,"onLoginSuccess currentPid %d | mPresenterUid %d ",currentPid,mTabContainer.getPresenterUid());
            // Subscribes only if the channel's presenter still equals the uid the container stored
            // at the last update, so a channel switch during login does not subscribe someone
            // else.
            if (currentPid == mTabContainer.getPresenterUid()) {
                ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mTabContainer.getPresenterUid());
            }
        }
    }
}
