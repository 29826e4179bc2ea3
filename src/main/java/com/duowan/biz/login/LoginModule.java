/*
 * Runs the app's sign-in lifecycle. It starts the login proxy on its own handler thread and offers
 * several logins: a stored-uid auto login, phone SMS, passport, WeChat code exchange and H5 token.
 * Each path records a LoginInfo and the Logining state in LoginProperties, then realAuth executes
 * the built IUdbAction. Proxy results reach mHandler, are decoded by UdbEventParser and come back
 * to onLoginSuccess or onLoginFail, which update the shared state and post LoginSuccess or
 * LoginFail through ArkUtils. autoLoginState moves from NotStarted to Trying to Done; once Done,
 * tryAutoLogin does nothing. The class also builds QR sign-in URLs and exposes state getters and
 * view bindings.
 */
package com.duowan.biz.login;

import android.app.Application;
import android.text.TextUtils;

import com.duowan.TvBase;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.Utils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModel.AnonymousLoginSucc;
import com.duowan.biz.login.api.ILoginModel.AutoLoginState;
import com.duowan.biz.login.api.ILoginModel.LoginFail;
import com.duowan.biz.login.api.ILoginModel.LoginInfo;
import com.duowan.biz.login.api.ILoginModel.LoginInfo.LoginType;
import com.duowan.biz.login.api.ILoginModel.LoginOut;
import com.duowan.biz.login.api.ILoginModel.LoginState;
import com.duowan.biz.login.api.ILoginModel.LoginSuccess;
import com.duowan.biz.login.api.ILoginModel.UdbToken;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.login.request.IUdbAction;
import com.duowan.biz.login.request.impl.LoginAction;
import com.duowan.biz.login.request.impl.NullAction;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.util.BindUtil;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.solletix.HYHandler;
import com.solletix.LoginEvent;
import com.solletix.LoginProxy;
import com.solletix.ProxyEventHandlerEx;
import com.solletix.proxydata.AuthEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录Module。
 *
 * 登录状态在各个模块共享，通过LoginProxy完成登录。
 */
public class LoginModule extends BaseModule implements ILoginModule, UdbEventParser.Callback{
    private static final String TAG = "LoginModule";

    /**
     * In milliseconds: 20 * 1000 = 20 seconds that a LoginAction may stay in Logining before
     * setDefaultTimeout reports a timeout failure.
     */
    private static final int LOGIN_TIME_OUT = 20 * 1000;

    /**
     * Single holder of all login state. It is read and written from the login thread, OkHttp
     * callback threads, bus background threads and the main thread when the timeout fires.
     */
    private final LoginProperties mLoginProperties = new LoginProperties();

    /**
     * Set only in init for the main process. A config value of 0 gives true, and 0 is also the
     * default when the key is missing. Other processes keep false.
     */
    private boolean mIsHuyaLoginModel;


    private final HYHandler mHandler = new HYHandler(ThreadUtils.newStartHandlerThread("loginThread").getLooper()) {

        /**
         * 被踢下线
         **/
        @MessageHandler(message = 10019)
        public void onKickOffRes(LoginEvent.ETLoginKickoff et) {
            String des = new String(et.strReason);
            int uReason = et.uReason;
            KLog.info(TAG, "[onKickOff], uReason=%d, des=%s", uReason, des);
            // The numeric uReason is only logged; onKickOff always receives Reason.UnKnow, with
            // the text as its description.
            onKickOff(ILoginModel.LoginOut.Reason.UnKnow, des);
        }

        @MessageHandler(message = 110004)
        public void onAuthRes(LoginEvent.LoginResNGEvent et) {
            // Only the proxy's wrapped event carries an AuthBaseEvent. Other LoginResNGEvent types
            // are ignored. The parsed results call back into this module on the login thread.
            if (et instanceof ProxyEventHandlerEx.ProxyLoginResNGEvent) {
                ProxyEventHandlerEx.ProxyLoginResNGEvent base = (ProxyEventHandlerEx.ProxyLoginResNGEvent) et;
                UdbEventParser.onEvent(base.event, LoginModule.this);
            }
        }
    };


    /**
     * Runs on a bus background thread for every availability change. Only a change to true
     * retries, and tryAutoLogin still returns unless autoLoginState is NotStarted, for example
     * after a NoNetwork failure reset it.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> event) {
        KLog.info(TAG, "on network available change, current %b", event.newValue);
        if (event.newValue) {
            tryAutoLogin();
        }
    }

    @Override
    public void init(final Application appContext, final boolean testMode, final boolean mainProcess) {
        super.init(appContext, testMode, mainProcess);
        // Non-main processes skip both the config read and the proxy setup, so they never log in
        // and isHuyaLogin stays false.
        if (mainProcess) {

            mIsHuyaLoginModel = ServiceRepository.instance().getService(IDynamicConfigModule.class).getInt(DynamicConfigInterface.KEY_LOGIN_MODEL,0) == 0;
            // start cmd thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Setup runs on the login thread, so init does not block. addHandler comes
                    // before any request so results reach mHandler. UA and guid are set before
                    // tryAutoLogin because auth requests need them.
                    LoginProxy.getInstance().setDeveloper(ArkValue.isTestEnv());
                    LoginProxy.getInstance().init(BaseApp.gContext, "");
                    LoginProxy.getInstance().addHandler(mHandler);

                    LoginProxy.getInstance().setHuyaua(WupHelper.getHuYaUA());//网络请求的ua，Auth需要
                    LoginProxy.getInstance().setGuid(WupHelper.getGuid());//网络请求的guid，Auth需要
                    tryAutoLogin();
                    // Reports "not logged in" only when no saved login record exists.
                    if (mLoginProperties.autoLoginInfo.get() == null) {
                        Report.event("Status/LoginUsers", "未登录");
                    }
                }
            });
        }
    }


    @Override
    public void tryAutoLogin() {
        // While Trying, or after Done, a second call returns at once, so only one auto login runs
        // per NotStarted period.
        if (mLoginProperties.autoLoginState.get() != AutoLoginState.NotStarted) {
            return;
        }
        LoginInfo loginInfo = mLoginProperties.autoLoginInfo.get();
        // No record means no earlier success, or a logOut, which clears it. The state stays
        // NotStarted.
        if (null == loginInfo) {
            KLog.info(TAG, "[tryAutoLogin] false, login record is null");
            return;
        }
        // A stored uid of 0 or below can never auto login, so the state is marked Done and later
        // network events no longer retry.
        if (loginInfo.uid <= 0) {
            KLog.info(TAG, "[tryAutoLogin] false, login uid:%s", loginInfo.uid);
            mLoginProperties.autoLoginState.set(AutoLoginState.Done);
            return;
        }

        // Without network the state stays NotStarted, so onNetworkAvailable can start it later.
        if (ArkUtils.networkAvailable()) {
            KLog.info(TAG, "[tryAutoLogin] start auto login");
            mLoginProperties.autoLoginState.set(AutoLoginState.Trying);
            creaditLogin(loginInfo.uid);
        } else {
            KLog.info(TAG, "[tryAutoLogin] network is not available");
        }
    }



    /**
     * Sets the state as a manual login would, with type TYPE_HY and the stored uid, then asks the
     * proxy for a credit login by that uid.
     */
    private void creaditLogin(long uid) {
        Report.event("Status/LoginUsers", "登录-自动");
        LoginInfo info = new LoginInfo(uid, LoginType.TYPE_HY.value);
        mLoginProperties.loginInfo.set(info);
        mLoginProperties.loginState.set(LoginState.Logining);
        realAuth(IUdbAction.Creator.creditLogin(uid));
    }

    /**
     * From weChatLogin this runs on an OkHttp callback thread. State was already set to Logining
     * before the HTTP request.
     */
    private void thirdLogin(LoginType type, String access_token, String openId) {
        realAuth(IUdbAction.Creator.thirdLogin(type, access_token, openId));
    }

    @Override
    public void requestVerifyCode(String phoneNumber) {
        // Only asks the proxy to send the code; any result arrives as a proxy event.
        LoginProxy.getInstance().sendLoginPhoneSms(phoneNumber);
    }

    @Override
    public void mobileLogin(String phoneNumber, String smsText) {
        // Calls the proxy directly rather than realAuth, so there is no network check and no
        // 20-second timeout. The state leaves Logining only when the proxy reports success or
        // failure.
        LoginInfo info = new LoginInfo(0, LoginType.TYPE_MOBILE.value);
        mLoginProperties.loginInfo.set(info);
        mLoginProperties.loginState.set(LoginState.Logining);
        LoginProxy.getInstance().loginPhoneSms(phoneNumber, smsText);
    }

    @Override
    public void passportLogin(String account, String pwd) {
        // Empty input fails at once through onLoginFail, before loginInfo or loginState are
        // changed.
        if (TextUtils.isEmpty(account)) {
            onLoginFail(LoginFail.Reason.NullAccount, "账号为空", -1);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            onLoginFail(LoginFail.Reason.NullPassword, "密码为空", -1);
            return;
        }

        LoginInfo info = new LoginInfo(0, LoginType.TYPE_PASSPORT.value);
        mLoginProperties.loginInfo.set(info);
        mLoginProperties.loginState.set(LoginState.Logining);
        // The action receives the result of getHashIfPassIsPlainText, not pwd as passed in.
        String md5Passwd = Utils.getHashIfPassIsPlainText(pwd);
        realAuth(IUdbAction.Creator.passpostLogin(account, md5Passwd));
    }

    @Override
    public void weChatLogin(String code) {
        Report.event("Status/LoginUsers", "登录-微信");
        mLoginProperties.loginInfo.set(new LoginInfo(0, LoginType.TYPE_WE_CHAT.value));
        mLoginProperties.loginState.set(LoginState.Logining);
        // Exchanges the authorization code from the QR flow started by getWeixinLoginURL for an
        // access token and an openid.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        final Request request = new Request.Builder()
                .url(url)
                .build();

        // Asynchronous. State is already Logining, and each callback ends in thirdLogin or
        // onLoginFail. The 20-second timeout starts only when thirdLogin's action executes, not
        // during this request.
        TvBase.getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.error(TAG, "[weChatLogin] third auth fail!! " + e);
                onLoginFail(LoginFail.Reason.ThirdAuthFail, "第三方登录失败", -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // getString throws when access_token or openid is missing, for example in an
                    // error reply. That lands in the catch as ThirdAuthFail, as a bad JSON body
                    // does.
                    String rsp = response.body().string();
                    JSONObject jsonObject = new JSONObject(rsp);
                    String accessToken = jsonObject.getString("access_token");
                    String openId = jsonObject.getString("openid");
                    thirdLogin(LoginType.TYPE_WE_CHAT, accessToken, openId);
                } catch (Exception e) {
                    KLog.error(TAG, "[weChatLogin] third auth fail!! " + e);
                    onLoginFail(LoginFail.Reason.ThirdAuthFail, "第三方登录失败", -1);
                }
            }
        });
    }

    @Override
    public void h5Login(String token) {
        // Rejects the call unless the state is NoLogin, so an ongoing login or an active session
        // is never overwritten here.
        if (getLoginState() != ILoginModel.LoginState.NoLogin) {
            KLog.error(TAG, "[h5Login] is in logging!");
            return;
        }
        Report.event("Status/LoginUsers", "登录-虎牙");
        mLoginProperties.loginInfo.set(new LoginInfo(0, LoginType.TYPE_HY.value));
        mLoginProperties.loginState.set(ILoginModel.LoginState.Logining);
        realAuth(IUdbAction.Creator.h5Login(token));
    }

    @Override
    public void logOut() {
        Report.event("Status/LoginUsers", "未登录");
        // Clearing the saved record first means a later tryAutoLogin finds nothing; autoLoginState
        // is left unchanged. LoginOut(Normal) is broadcast without waiting for the logout
        // request's outcome.
        mLoginProperties.autoLoginInfo.reset();
        mLoginProperties.reset();
        realAuth(IUdbAction.Creator.logout());
        ArkUtils.send(new ILoginModel.LoginOut(LoginOut.Reason.Normal, null));
    }


    /**
     * With network, a NullAction fails at once with its description, and other actions execute,
     * with a timeout for login actions. Without network, actions with continueNetBroken still
     * execute but get no timeout. A LoginAction fails with NoNetwork, and anything else is only
     * logged.
     */
    private void realAuth(IUdbAction action) {
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            if (action instanceof NullAction) {
                onLoginFail(ILoginModel.LoginFail.Reason.Unknown, ((NullAction) action).getDes(), -1);
            } else {
                action.execute();
                setDefaultTimeout(action);
            }
        } else {
            if (action.continueNetBroken()) {
                action.execute();
            } else if (action instanceof LoginAction){
                onLoginFail(ILoginModel.LoginFail.Reason.NoNetwork, "网络连接失败", -1);
            } else {
                KLog.error(TAG, "action " + action + "failed, no network");
            }
        }
    }

    private void setDefaultTimeout(IUdbAction action) {
        // Non-login actions such as logout get no timeout. After 20 s on the main thread, a state
        // still at Logining is reported as a failure and a logout is sent.
        if (action instanceof LoginAction) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getLoginState() == LoginState.Logining) {
                        KLog.error(TAG, "[setDefaultTimeout] login time out !");
                        onLoginFail(LoginFail.Reason.Unknown, "登录超时", -1);
                        realAuth(IUdbAction.Creator.logout());
                    }
                }
            }, LOGIN_TIME_OUT);
        }
    }

    @Override
    public void onLoginSuccess(long uid, String passport, boolean isNew, String des) {
        KLog.info(TAG, "[onLoginSuccess], uid:%d, passport:%s, isNew:%b, des:%s", uid, passport, isNew, des);
        // A uid of 0 counts as unusable: it becomes a full logOut, which broadcasts LoginOut
        // instead of LoginSuccess.
        if (uid == 0) {
            KLog.info(TAG, "[onLoginSuccess],go log out cause uid is %s", uid);
            logOut();
        } else {

            Report.event("Status/LoginResult", "成功");
            // Updates the LoginInfo that the starting path stored, so its login type is kept. The
            // same object is saved as the auto login record for the next start.
            LoginInfo info = mLoginProperties.loginInfo.get();
            info.uid = uid;
            mLoginProperties.uid.set(uid);
            mLoginProperties.anonymousLoginUid.reset();
            mLoginProperties.passport.set(passport);
            mLoginProperties.loginState.set(LoginState.LoggedIn);
            mLoginProperties.autoLoginInfo.set(info);
            // read before the state is marked done
            boolean isAuto = mLoginProperties.autoLoginState.get() == AutoLoginState.Trying;
            mLoginProperties.autoLoginState.set(AutoLoginState.Done);
            KLog.info(TAG, "[onLoginSuccess] login success");
            ArkUtils.send(new LoginSuccess(isAuto, info));
        }
    }


    @Override
    public void onLoginFail(LoginFail.Reason reason, String des, int errorCode) {
        // Read before any change, because the check below needs to know whether this failure ended
        // an auto login.
        boolean isAuto = mLoginProperties.autoLoginState.get() == AutoLoginState.Trying;
        KLog.info(TAG, "[onLoginFail], reason:%s, des:%s, isAuto:%b", reason.toString(), des, isAuto);
        Report.event("Status/LoginResult", "失败");

        LoginFail event = new LoginFail(reason, des, errorCode);

        ArkUtils.send(event);
        // reset restores uid -1, NoLogin and the default LoginInfo, but leaves autoLoginState and
        // the saved record. Example: an auto login offline makes realAuth fail with NoNetwork
        // while Trying, so the state returns to NotStarted and the next network-available event
        // retries. Any other reason marks Done.
        mLoginProperties.reset();

        // Without network, auto login is allowed to start again once the network comes back.
        if (reason == LoginFail.Reason.NoNetwork && mLoginProperties.autoLoginState.get() == AutoLoginState.Trying) {
            mLoginProperties.autoLoginState.reset();
        } else {
            mLoginProperties.autoLoginState.set(AutoLoginState.Done);
        }
    }

    @Override
    public void onThirdPartyInfo(AuthEvent.ThirdPartyInfo info) {

    }

    @Override
    public void onAnonymousLoginSuccess(String sdkUid) {
        // An unparsable sdkUid becomes 0, the same as the reset value, so getAnonymousUid returns
        // 0 in both cases.
        mLoginProperties.anonymousLoginUid.set(DecimalUtils.safelyParseLong(sdkUid, 0));
        ArkUtils.send(new AnonymousLoginSucc());
    }

    @Override
    public void onAnonymousLoginFail(int resultCode) {
        mLoginProperties.anonymousLoginUid.reset();
    }

    /**
     * Acts only while LoggedIn. It clears in-memory state but, unlike logOut, keeps the saved
     * record and does not change autoLoginState.
     */
    private void onKickOff(LoginOut.Reason reason, String des) {
        KLog.info(TAG, "[onKickOff], reason=%s, des=%s", reason.name(), des);
        if (!isLogin()) {
            KLog.info(TAG, "[onKickOff], no login, return");
            return;
        }

        mLoginProperties.reset();
        ArkUtils.send(new LoginOut(reason, des));
    }


    /** Setting (Java system property): the base of the QR sign-in page, instead of the platform's. */
    public static final String QR_URL_PROPERTY = "signin.qr.url";

    @Override
    public String getHuyaLoginURL() {
        String loginURL = "";
        if (System.getProperty(QR_URL_PROPERTY) != null) {
            loginURL = System.getProperty(QR_URL_PROPERTY) + "/t/qrcode.html?appid=" + HuyaAuth.getInstance().mAppId;
        } else if (ArkValue.debuggable()) {
            if (!ArkValue.isTestEnv()) {
                loginURL = "https://auth.tvapp.example/t/qrcode.html?appid=" + HuyaAuth.getInstance().mAppId;
            } else {
                loginURL = "http://auth-test.tvapp.example/t/qrcode.html?appid=" + HuyaAuth.getInstance().mAppId;
            }
        } else {
            loginURL = "https://auth.tvapp.example/t/qrcode.html?appid=" + HuyaAuth.getInstance().mAppId;
        }

        return loginURL;
    }

    private static final String WX_QR_BASE_URL = "https://open.weixin.qq.com/connect/qrconnect";
    private static final String WX_QR_DEDIRECT_URL = "https%3A%2F%2Fstatic.tvapp.example%2F2016TVCode%2Findex.html";
    private static final String WX_QR_CSS_URL = "https%3A%2F%2Fstatic.tvapp.example%2F2016TVCode%2Findex_2.css";
    private static final String WX_GET_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";


    @Override
    public String getWeixinLoginURL() {
        // The redirect and CSS constants are already percent-encoded. "%3f" and "%3d" encode the ?
        // and = of the redirect's own query, so it stays one parameter. getState makes a new value
        // on each call.
        String weixinURL = WX_QR_BASE_URL +
                "?appid=YOUR_WX_APP_ID" +
                "&redirect_uri=" + WX_QR_DEDIRECT_URL +
                "%3f" +
                "logintype%3dweixin" +
                "&response_type=code" +
                "&scope=snsapi_login" +
                "&state=" + getState() +
                "&style=white" +
                "&href=" + WX_QR_CSS_URL;
        return weixinURL;
    }

    /**
     * 32 characters, each picked by SecureRandom from 16 lowercase hex characters, gives 32 × 4 =
     * 128 random bits.
     */
    private String getState() {
        SecureRandom random = new SecureRandom();
        StringBuilder buf = new StringBuilder();
        final String rands = "abcdef0123456789";
        for (int i = 0; i < 32; i++) {
            final int num = random.nextInt(rands.length());
            buf.append(rands.charAt(num));

        }
        return buf.toString();
    }

    @Override
    public boolean isLogin() {
        return mLoginProperties.loginState.get() == LoginState.LoggedIn;
    }

    @Override
    public long getUid() {
        return mLoginProperties.uid.get();
    }

    @Override
    public long getLastUid() {
        // Prefers the saved record's uid, which survives restarts and kick-offs. Otherwise it
        // falls back to the in-memory uid, which is -1 when not logged in.
        return mLoginProperties.autoLoginInfo.get() != null ? mLoginProperties.autoLoginInfo.get().uid : mLoginProperties.uid.get();
    }


    @Override
    public UdbToken getDefaultToken(String appId) {
        UdbToken token;
        // A null ticket is requested exactly once more. If both fail, a token with type 0, uid 0
        // and an empty string is returned instead of null.
        ResGetTicket _token = LoginProxy.getInstance().getDefaultToken(appId);
        if (_token == null) {
            // try one more time.
            _token = LoginProxy.getInstance().getDefaultToken(appId);
        }

        if (_token == null) {
            KLog.error(TAG, "getDefaultToken error ,return empty token");
            token = new UdbToken(0, 0, "");
        } else {
            token = new UdbToken(_token.getTokenType(), _token.getUid(), _token.getToken());
        }
        return token;
    }

    @Override
    public long getAnonymousUid() {
        return mLoginProperties.anonymousLoginUid.get();
    }

    @Override
    public String getQUrlData() {
        return LoginProxy.getInstance().getQUrlData(0, "", "");
    }


    @Override
    public LoginState getLoginState() {
        return mLoginProperties.loginState.get();
    }

    @Override
    public LoginInfo getLoginInfo() {
        return mLoginProperties.loginInfo.get();
    }

    @Override
    public <V> void bindLoginState(V view, ViewBinder<V, LoginState> viewBinder) {
        // Binds the view to the loginState property through BindUtil; pair it with
        // unBindLoginState using the same view.
        BindUtil.bindingView(view, mLoginProperties.loginState, viewBinder);
    }

    @Override
    public void unBindLoginState(Object view) {
        BindUtil.unbinding(view, mLoginProperties.loginState);
    }

    @Override
    public <V> void bindUid(V view, ViewBinder<V, Long> viewBinder) {
        BindUtil.bindingView(view, mLoginProperties.uid, viewBinder);
    }

    @Override
    public void unBindUid(Object view) {
        BindUtil.unbinding(view, mLoginProperties.uid);
    }

    @Override
    public boolean isHuyaLogin() {
        return mIsHuyaLoginModel;
    }
}
