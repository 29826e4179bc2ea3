/*
 * Shows the account tab, switching between a logged-in panel with the user's avatar, name and id
 * and a LoginComponent shown when logged out. refreshLoginView picks the panel from
 * ILoginModule.isLogin and runs when the tab becomes visible and on login success or failure
 * events. The logged-in panel is inflated lazily from a ViewStub and filled by a UserBase observer
 * that skips views not yet bound. Non-automatic logins are reported with their login type and the
 * activity's caller extra.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserBase;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.user.login.LoginComponent;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.module.ServiceRepository;
import com.google.gson.JsonObject;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserTabAccountFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = UserTabAccountFragment.class.getName();

    private TextView mUserNameTv;
    private TextView mUserIdTv;
    private TvImageView mUserIconSdv;
    private LinearLayout mLoginLayout;
    private FrameLayout mLogoutStateContainer;
    private LoginComponent mLoginComponent;
    private ViewStub mLoginStateViewStub;

    private ILoginModule mLoginModule;

    boolean isWebCrash = false;

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root tag are not applied against the
        // container.
        View rootView = inflater.inflate(R.layout.huya_user_account_fragment, null);
        mLoginStateViewStub = rootView.findViewById(R.id.login_state_vs);
        mLogoutStateContainer = rootView.findViewById(R.id.logout_state_vs);
        mLoginModule = ServiceRepository.instance().getService(ILoginModule.class);
        ArkUtils.register(this);
        // Registered here before the logged-in views exist; onPropChange skips them while they are
        // null.
        ServiceRepository.instance().getService(IUserInfoModule.class).observerUserBase(mUserBaseObserver);
        return rootView;
    }

    private void initLoginStateLayout() {
        if (mLoginLayout == null) {
            // A ViewStub can be inflated only once, which the null check on mLoginLayout guards.
            mLoginLayout = (LinearLayout) mLoginStateViewStub.inflate();
            TextView loginHistoryTv = mLoginLayout.findViewById(R.id.login_history_tv);
            TextView logoutTv = mLoginLayout.findViewById(R.id.logout_tv);
            mUserIconSdv = mLoginLayout.findViewById(R.id.user_icon_sdv);
            mUserNameTv = mLoginLayout.findViewById(R.id.user_name_tv);
            mUserIdTv = mLoginLayout.findViewById(R.id.user_id_tv);

            // Left moves focus back to the tab list from the logout button.
            FocusUtils.setNextFocus(logoutTv, R.id.tab_account_ll, View.FOCUS_LEFT);
            FocusUtils.setNextFocus(logoutTv, 0, View.FOCUS_UP, View.FOCUS_RIGHT, View.FOCUS_DOWN);
            logoutTv.setOnClickListener(this);
            loginHistoryTv.setOnClickListener(this);
            // Removes and re-adds the observer now that the avatar, name and id views it writes to
            // are bound.
            IUserInfoModule userInfoModule = ServiceRepository.instance().getService(IUserInfoModule.class);
            userInfoModule.unObserverUserBase(mUserBaseObserver);
            userInfoModule.observerUserBase(mUserBaseObserver);
        }
    }

    private void initLogoutStateLayout() {
        if (mLoginComponent == null) {
            // Built once and kept until onDestroyView releases it.
            mLoginComponent = new LoginComponent(mLogoutStateContainer);
        }
    }

    private void showLoginState() {
        initLoginStateLayout();
        mLoginLayout.setVisibility(View.VISIBLE);
        // The login component may not exist yet if the user was logged in from the start.
        if (mLoginComponent != null) {
            mLoginComponent.hide();
        }
    }

    private void showLogoutState() {
        initLogoutStateLayout();
        if (mLoginLayout != null) {
            mLoginLayout.setVisibility(View.GONE);
        }
        if (mLoginComponent != null) {
            mLoginComponent.show();
        }
        // Reported every time the logged-out panel is shown, including on each refresh.
        Report.event("PageView/LoginCode", "个人中心");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(ILoginModel.LoginFail loginFail) {
        KLog.debug("LOGIN_FIX", "login failure %s ", loginFail.toString());
        refreshLoginView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSucc) {
        refreshLoginView();

        // Automatic logins are not reported, and login types without a label below leave typeStr
        // null, which skips the report.
        if (!loginSucc.fromAutoLogin) {
            ILoginModel.LoginInfo.LoginType type = ILoginModel.LoginInfo.LoginType.getLoginType(loginSucc.loginInfo.login_type);
            String typeStr = null;
            switch (type) {
                case TYPE_HY:
                    typeStr = "虎牙扫描";
                    break;
                case TYPE_WE_CHAT:
                    typeStr = "微信";
                    break;
                case TYPE_PASSPORT:
                    typeStr = "虎牙手动输入";
                    break;
                case TYPE_MOBILE:
                    typeStr = "手机验证码";
                    break;
            }
            if (!TextUtils.isEmpty(typeStr)) {
                FragmentActivity activity = getActivity();
                String from = null;
                if (null != activity) {
                    from = activity.getIntent().getStringExtra("caller");
                }
                JsonObject jo = new JsonObject();
                // A missing activity or caller extra is reported as an empty string.
                if (from == null) {
                    from = "";
                }
                jo.addProperty("来源", from);
                jo.addProperty("账号", typeStr);
                Report.event("success/login", jo);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_history_tv:
                TvToast.text("其他账户登录");
                break;
            case R.id.logout_tv:
                Report.event("Click/SignOut");
                // Switches to the logged-out panel immediately instead of waiting for a login
                // event.
                mLoginModule.logOut();
                showLogoutState();
                break;
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        Report.event("PageView/My/Account");
        refreshLoginView();
    }

    private void refreshLoginView() {
        // Requires an attached activity; focus is moved to the tab list before the panels are
        // swapped.
        getActivity().findViewById(R.id.tab_account_ll).requestFocus();
        if (mLoginModule.isLogin()) {
            KLog.info(TAG, "showLoginState");
            this.showLoginState();
        } else {
            this.showLogoutState();
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
    }

    @Override
    public void onDestroyView() {
        // Views are nulled after unsubscribing so a late observer call writes nothing, and
        // mLoginLayout is nulled so the next view re-inflates its stub.
        ArkUtils.unregister(this);
        ServiceRepository.instance().getService(IUserInfoModule.class).unObserverUserBase(mUserBaseObserver);
        if (mLoginComponent != null) {
            mLoginComponent.release();
        }
        mLoginComponent = null;
        mLoginLayout = null;
        mUserIconSdv = null;
        mUserNameTv = null;
        mUserIdTv = null;
        super.onDestroyView();
    }

    private DependencyProperty.Observer<UserBase> mUserBaseObserver = new DependencyProperty.Observer<UserBase>() {
        @Override
        public void onPropChange(UserBase userBase) {
            // A null UserBase is ignored and leaves the current avatar, name and id in place.
            if (userBase != null) {
                if (null != mUserIconSdv) {
                    mUserIconSdv.display(userBase.sAvatarUrl);
                }
                if (null != mUserNameTv) {
                    mUserNameTv.setText(userBase.sNickName);
                }
                if (null != mUserIdTv) {
                    mUserIdTv.setText("账号: " + userBase.lYYId);
                }
            }
        }
    };

    /**
     * Never consumes a key event.
     */
    public boolean onKeyDispatch(KeyEvent keyEvent) {
        return false;
    }
}
