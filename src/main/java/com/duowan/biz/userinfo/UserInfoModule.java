/*
 * Holds the logged-in user's base profile in one static observable property and keeps it in step
 * with login state. Login-success and logout events, both handled on a background thread, go to
 * refreshUserInfoByLoginStatus, which either starts an HD-avatar request and a profile request or
 * clears the property and the stored avatar URL. The two responses can arrive in either order, so
 * each side applies the HD avatar URL to whatever profile is present and posts GetUserInfoResult.
 * Callers read, observe or stop observing the property through the interface methods.
 */
package com.duowan.biz.userinfo;

import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.FP;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserInfoModule extends BaseModule implements IUserInfoModule {

    /**
     * Static, so it is shared by every instance; it starts null, so getUserBase returns null until
     * a profile response arrives and again after reset.
     */
    private static final DependencyProperty<UserBase> INFO_PROPERTY = new DependencyProperty<UserBase>(null);
    private static final String TAG  = "UserInfoModule";
    /**
     * HD avatar URL from the last non-empty avatar response, or empty when there is none; it is
     * kept apart from the profile so a profile that arrives later can still get it.
     */
    private String mUserHdAvatarUrl = "";

    public UserInfoModule() {
    }

    @Override
    public void queryUserInfo() {
        // When not logged in nothing is requested and no GetUserInfoResult is posted.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.getUserProFile(ServiceRepository.instance().getService(ILoginModule.class).getUid()) {
                @Override
                public void onResponse(GetUserProfileRsp rsp, boolean fromCache) {
                    super.onResponse(rsp, fromCache);
                    INFO_PROPERTY.set(rsp.tUserProfile.tUserBase);
                    // If the avatar response came first, its URL overwrites the avatar in the new
                    // profile; the object is changed in place after set.
                    if(!FP.empty(mUserHdAvatarUrl)){
                        INFO_PROPERTY.get().sAvatarUrl = mUserHdAvatarUrl;
                    }

                    ArkUtils.send(new GetUserInfoResult(true));
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    // A failed profile request leaves any earlier profile in the property and only
                    // reports false.
                    ArkUtils.send(new GetUserInfoResult(false));
                }
            }.execute(CacheType.NetFirst);
        }
    }

    private void queryUserHdAvatar() {
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.getUserHDAvatar(ServiceRepository.instance().getService(ILoginModule.class).getUid()) {


                @Override
                public void onError(DataException e, Transporter<?, ?> transporter) {
                    super.onError(e, transporter);
                }

                @Override
                public void onResponse(GetUserHDAvatarRsp rsp, boolean fromCache) {
                    super.onResponse(rsp, fromCache);
                    // An empty HD avatar is ignored, so any earlier URL stays.
                    if (!FP.empty(rsp.sHDAvatar)) {
                        mUserHdAvatarUrl = rsp.sHDAvatar;
                        // If the profile has not arrived yet, the URL is only stored and the
                        // profile response applies it later, posting the result there instead.
                        if (INFO_PROPERTY.get() != null) {
                            INFO_PROPERTY.get().sAvatarUrl = mUserHdAvatarUrl;
                            ArkUtils.send(new GetUserInfoResult(true));
                        }
                    }
                }
            }.execute(CacheType.NetFirst);
        }
    }

    @Override
    public UserBase getUserBase() {
        return INFO_PROPERTY.get();
    }

    @Override
    public void observerUserBase(DependencyProperty.Observer<UserBase> observer) {
        INFO_PROPERTY.bind(observer);
    }

    @Override
    public void unObserverUserBase(DependencyProperty.Observer<UserBase> observer) {
        INFO_PROPERTY.unsubscribe(observer);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(ILoginModel.LoginOut loginOut) {
        refreshUserInfoByLoginStatus();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSuccess) {
        refreshUserInfoByLoginStatus();
    }

    private void refreshUserInfoByLoginStatus() {
        ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
        if (loginModule.isLogin()) {
            // The avatar request is started first, but either response may come back first; both
            // paths handle that.
            queryUserHdAvatar();
            queryUserInfo();
        } else {
            // Logged out: both the profile and the avatar URL are cleared so the next login cannot
            // show the previous user's avatar.
            INFO_PROPERTY.reset();
            mUserHdAvatarUrl = "";
        }

    }
}
