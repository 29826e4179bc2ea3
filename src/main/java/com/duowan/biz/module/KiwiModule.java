/*
 * Remembers the login of a user who logs out by hand. A logout request stores the current
 * YY.loginInfo before announcing the logout, so the stored value is the account that is leaving. A
 * later login success clears it, and on start a stored value is announced as LastLoginInfo.
 */
package com.duowan.biz.module;

import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.login.LoginCallback;
import com.duowan.sdk.login.LoginModule;
import com.duowan.sdk.model.LoginInfo;

import ryxq.ActivityTracker;
import ryxq.AppEvents;
import ryxq.LoginEvents;
import ryxq.LoginInfoPreference;
import ryxq.ModuleBinding;
import ryxq.Preference;
import ryxq.Subscribe;

@ModuleBinding(value = LoginModule.class)
public class KiwiModule extends ArkModule {
    private Preference<LoginInfo> mLastLoginInfo; // 上次登录账号信息，用户手动退出登录时存储

    @Subscribe
    public void LogOutButLoginNextStartApp(LoginEvents.LogOutRequest request) {
        mLastLoginInfo.set(YY.loginInfo.get());
        ActivityTracker.post(new AppEvents.LogOut());
    }

    @Subscribe
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        mLastLoginInfo.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The preference is created here, after super.onStart(), so both handlers rely on onStart
        // having run first.
        mLastLoginInfo = new LoginInfoPreference(this, null, "kiwiModuleLastLoginInfo");
        if (mLastLoginInfo.isSet()) {
            ActivityTracker.post(new AppEvents.LastLoginInfo(mLastLoginInfo.get()));
        }
    }
}
