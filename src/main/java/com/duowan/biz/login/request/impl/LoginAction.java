/*
 * Base for the login steps: execute logs the action through toString and then calls the subclass's
 * doLogin, which passes the credentials to the LoginProxy singleton. The four nested subclasses
 * cover account-and-password, H5 data, uid credential and third-party token logins. Each keeps its
 * inputs in fields set by its constructor. The Password and Third toString overrides leave out the
 * password and token, and H5 and Third mask part of the secret before logging it.
 */
package com.duowan.biz.login.request.impl;

import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.request.IUdbAction;
import com.sydarel.bean.ThirdLoginOption;
import com.solletix.LoginProxy;

/**
 * 登陆请求的抽象类，之后各个实现类中实现具体登陆请求
 */
public abstract class LoginAction implements IUdbAction {

    public static final String TAG = "LoginAction";

    /**
     * Because the constructor is private, only the classes nested here can extend LoginAction.
     */
    private LoginAction() {}

    @Override
    public boolean continueNetBroken() {
        return false;
    }

    private void printLoginInfo() {
        KLog.info(TAG, "[printLoginInfo] action info: " + toString());
    }

    @Override
    public void execute() {
        // Logging runs first, so the action is recorded even if doLogin throws.
        printLoginInfo();
        doLogin();
    }


    /**
     * 执行具体的登陆请求
     */
    abstract void doLogin();

    /**
     * 虎牙通行证登陆
     *
     */
    public static class Password extends LoginAction{
        private final String mAccount;
        private final String mPassword;

        public Password(String account, String password){
            mAccount = account;
            mPassword = password;
        }

        @Override
        public void doLogin() {
            String account = mAccount;
            String password = mPassword;

            // A null or empty account or password is reported through ArkUtils.crashIfDebug ahead
            // of the passport call.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ArkUtils.crashIfDebug("account && password can't be null");
            }
            LoginProxy.getInstance().loginPassport(account, password);
        }

        @Override
        public String toString() {
            // Only the account is included, so the password is left out of the logged text.
            return "Password{" +
                    "mAccount='" + mAccount + '\'' +
                    '}';
        }
    }
    public static class H5 extends LoginAction{

        private final String loginData;
        public H5(String h5Info){
            loginData = h5Info;
        }
        @Override
        void doLogin() {
            // Unless the build is debuggable, the middle third of the logged copy is replaced with
            // six asterisks. For a 10-character string, length/3 is 3 and 3*2 is 6, so characters
            // 3 to 5 are replaced and the output keeps the first 3 and last 4 characters. The
            // unmasked loginData is what goes to LoginProxy.
            StringBuilder stringBuilder = new StringBuilder(loginData);
            if (!ArkValue.debuggable()) {
                stringBuilder.replace(stringBuilder.length() / 3, stringBuilder.length() / 3 * 2, "******");
            }
            KLog.info(TAG, "[doLogin] H5 login, " + stringBuilder.toString());
            LoginProxy.getInstance().loginH5Data(loginData);
        }
    }

    /**
     * 免密码登陆，根据uid直接登陆
     */
    public static class Credit extends LoginAction {

        /**
         * Passed unchanged to LoginProxy.credLogin; Creator.creditLogin builds this class only for
         * uids above zero.
         */
        private long uid;

        public Credit(long id) {
            uid = id;
        }

        @Override
        public void doLogin() {
            LoginProxy.getInstance().credLogin(uid);
        }

        @Override
        public String toString() {
            return "Credit{" +
                    "uid=" + uid +
                    '}';
        }
    }

    public static class Third extends LoginAction {

        private static final int OPEN_TYPE_WE_CHAT = 3;
        private static final int OPEN_TYPE_QQ = 4;
        private static final int OPEN_TYPE_WEIBO = 5;

        private final ILoginModel.LoginInfo.LoginType mThirdType;
        private final String mToken;
        private final String mOpenId;

        public Third(ILoginModel.LoginInfo.LoginType thirdType, String accessToken, String openId) {
            mThirdType = thirdType;
            mToken = accessToken;
            mOpenId = openId;
        }

        @Override
        public void doLogin() {
            ThirdLoginOption thirdLoginOption = new ThirdLoginOption();
            thirdLoginOption.partnerUid = mOpenId;
            thirdLoginOption.thirdAppkey = mThirdType.appKey;
            // Fixed oauth type string sent with every third-party login.
            thirdLoginOption.oauthType = "1";
            // Masked the same way as in H5, so only the log line hides the middle of the token;
            // the real mToken goes to thirdLogin.
            StringBuilder stringBuilder = new StringBuilder(mToken);
            if (!ArkValue.debuggable()) {
                stringBuilder.replace(stringBuilder.length() / 3, stringBuilder.length() / 3 * 2, "******");
            }

            KLog.info(TAG, "[doLogin] thirdLogin type = %s, accessToken = %s, openid = %s", mThirdType.toString(), stringBuilder.toString(), mOpenId);
            LoginProxy.getInstance().thirdLogin(getOpenType(mThirdType), mToken, thirdLoginOption, null);
        }

        /**
         * Only TYPE_WE_CHAT maps to an open type (3); any other LoginType goes through
         * crashIfDebug and leaves the result at -1.
         */
        private int getOpenType(ILoginModel.LoginInfo.LoginType type) {
            int res = -1;
            switch (type) {
                case TYPE_WE_CHAT:
                    res = OPEN_TYPE_WE_CHAT;
                    break;
                default:
                    ArkUtils.crashIfDebug("type is invalid! " + mThirdType);
                    break;
            }
            return res;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Third{");
            sb.append("mThirdType=").append(mThirdType);
            sb.append(", mOpenId='").append(mOpenId).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
