/*
 * Fills the presenter header of the live menu (avatar and name) and keeps a
 * PresenterTabCenterContainer in step with subscription data. update() pulls the current live
 * info, asks the subscribe module for the presenter's state, and hands the info to the container.
 * register() joins the ArkUtils bus and binds the subscribe status and count to the container, and
 * unRegister() releases them. Bus handlers react to subscribe results for the current presenter,
 * to presenter profiles (refreshing and requesting recommended lives), and to login, after which
 * an auto-subscribe may be sent.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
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

public class PresenterCenter {
    private static final String TAG = "PresenterTab";
    private TextView mAuthorName;
    /**
     * Last info passed to updateInfo. While it is null, the subscribe handlers ignore every event.
     */
    private ILiveInfo mLiveInfo;
    private TvAvatarImageView mAvatarImg;
    private PresenterTabCenterContainer mTabContainer;

    public PresenterCenter(View presenterTabView, PresenterTabCenterContainer container) {
        mAvatarImg = (TvAvatarImageView) presenterTabView.findViewById(R.id.video_room_author_avatar);
        mAuthorName = (TextView) presenterTabView.findViewById(R.id.video_room_author_name);
        mTabContainer = container;
    }

    public void update() {
        updateInfo(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo());
    }

    private void updateInfo(ILiveInfo liveInfo) {
        // Asks about this presenter before any field is filled, which requires a non-null
        // liveInfo.
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeState(liveInfo.getPresenterUid());
        mLiveInfo = liveInfo;
        if (!FP.empty(mLiveInfo.getPresenterAvatar())) {
            mAvatarImg.display(mLiveInfo.getPresenterAvatar());
        }
        if (!FP.empty(mLiveInfo.getPresenterName())) {
            // Names longer than 8 characters get at most 7 ems, and shorter ones 8. For example, a
            // 10-character name gets 7 ems and a 6-character name gets 8.
            if (mLiveInfo.getPresenterName().length() > 8) {
                mAuthorName.setMaxEms(7);
            } else {
                mAuthorName.setMaxEms(8);
            }
            mAuthorName.setText(mLiveInfo.getPresenterName());
        }
        // The container gets the info even when the avatar or name was empty.
        mTabContainer.update(mLiveInfo);
    }

    public void register() {
        ArkUtils.register(this);
        // Both binders forward the value into the container and return false.
        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeStatus(this, new ViewBinder<PresenterCenter, Boolean>() {
            @Override
            public boolean bindView(PresenterCenter presenterTab, Boolean isSubscribed) {
                mTabContainer.setSubscribeState(isSubscribed);
                return false;
            }
        });
        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeCount(this, new ViewBinder<PresenterCenter, Integer>() {
            @Override
            public boolean bindView(PresenterCenter presenterTab, Integer count) {
                mTabContainer.setSubscribeCount(count);
                return false;
            }
        });
    }

    public void unRegister() {
        ArkUtils.unregister(this);
        // Also releases the announcement and subscribe-count-info bindings, which are not made in
        // register().
        ServiceRepository.instance().getService(IGameLiveModule.class).unBindAnnouncement(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeCountInfo(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeStatus(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeCount(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeEvent(IUserInfoModule.SubscribeEvent event) {
        // Only events for the presenter in mLiveInfo count. On failure, the event's own message is
        // shown when present, and the generic failure text otherwise.
        if (mLiveInfo != null && mLiveInfo.getPresenterUid() == event.mUid) {
            if (event.isSuccess) {
                mTabContainer.setSubscribeState(true);
                TvToast.text(R.string.subscribed_toast);
            } else {
                if (!FP.empty(event.msg)) {
                    TvToast.text(event.msg);
                } else {
                    TvToast.text(R.string.subscribed_failed_toast);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeStateEvent(IUserInfoModule.UnSubscribeEvent event) {
        if (mLiveInfo != null && mLiveInfo.getPresenterUid() == event.mUid) {
            mTabContainer.setSubscribeState(false);
        }
    }

    /**
     * Acts only on a profile with a recent live whose uid matches the current presenter. It then
     * refreshes the header and requests recommended lives for that live's game id.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPresenterInfo(UserProfile profile) {
        if (profile.tRecentLive != null) {
            if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo() != null
                    && profile.tUserBase.lUid == ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()) {
                update();
                ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives(profile.tRecentLive.iGameId);
            }
        }
    }

    /**
     * Runs on a background thread. A subscription is sent only when auto-subscribe is set and the
     * current live's presenter still equals the container's presenter uid.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSuccess) {
        KLog.debug(TAG, "onLoginSuccess is auto sub %s ", mTabContainer.isAutoSubscribe);
        if (mTabContainer.isAutoSubscribe) {
            long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
            KLog.debug(TAG, "onLoginSuccess currentPid %d | mPresenterUid %d ", currentPid, mTabContainer.getPresenterUid());
            if (currentPid == mTabContainer.getPresenterUid()) {
                ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mTabContainer.getPresenterUid());
            }
        }
    }
}
