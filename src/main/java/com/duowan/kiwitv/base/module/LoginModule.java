/*
 * Answers login questions by asking the app's service registry and helpers on each call; it stores
 * no state of its own. The uid, the token and the user profile are all read fresh each time.
 */
package com.duowan.kiwitv.base.module;

import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserId;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.wup.LiveLaunchModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.ServiceRepository;

/**
 * The login state seen by the modules of this package, read from the app's login service
 */
public class LoginModule extends BaseModule {

    /**
     * Looked up on each use rather than cached, so a replaced service is picked up at once.
     */
    private static ILoginModule login() {
        return ServiceRepository.instance().getService(ILoginModule.class);
    }

    public boolean isLogin() {
        return login().isLogin();
    }

    public long getCurrUid() {
        // A user who is not logged in gets the anonymous uid instead of 0; the service is looked
        // up once for isLogin and again for the uid.
        return isLogin() ? login().getUid() : login().getAnonymousUid();
    }

    public UserId getUserId() {
        return WupHelper.getUserId();
    }

    public String getGuid() {
        return LiveLaunchModule.getGuid();
    }

    public String getToken() {
        ILoginModel.UdbToken token = WupHelper.getUdbToken();
        // With no token this returns an empty string, never null.
        return token == null ? "" : token.token;
    }

    public UserBase getUserBase() {
        return ServiceRepository.instance().getService(IUserInfoModule.class).getUserBase();
    }
}
