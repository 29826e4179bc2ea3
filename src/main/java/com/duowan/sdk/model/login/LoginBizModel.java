/*
 * Bridges login operations and login callbacks. The deprecated request methods wrap their
 * arguments in request or event objects, hand them to ActivityTracker.post and return at once. The
 * @Subscribe handlers run later, as callbacks or keyed value events arrive. They copy values into
 * the LoginState holders and turn outcomes into the integer LoginEventCode values passed to
 * notifyEvent. The class declares no fields; the values it records go into LoginState.
 */
package com.duowan.sdk.model.login;

import android.graphics.Bitmap;

import com.duowan.sdk.YY;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.def.Tables;
import com.duowan.sdk.login.LoginCallback;
import com.duowan.sdk.model.Account;
import com.duowan.sdk.model.BizModel;
import com.duowan.sdk.model.LoginInfo;
import com.duowan.sdk.model.UserInfo;

import java.util.List;

import ryxq.ActivityTracker;
import ryxq.AppEvents;
import ryxq.KeyedEvent;
import ryxq.LoginRequests;
import ryxq.LoginState;
import ryxq.Subscribe;
import ryxq.ValueEvent;

public class LoginBizModel extends BizModel {

    public enum LoginMode {
        LM_GuestLogin,
        LM_UserLogin,
    }

    /**
     * Codes passed to notifyEvent by the handlers below; BANNED carries the ban message and
     * PORTRAIT_MODIFIED carries the success flag as an extra argument.
     */
    public interface LoginEventCode {
        static final int LOGIN_SUCCESS = 0;
        static final int LOGIN_FAIL = 1;
        static final int LOGOUT_FINISHED = 2;
        static final int DISCONNECTED = 3;
        static final int KICKED_OFF = 4;
        static final int PORTRAIT_MODIFIED = 7;
        static final int BANNED = 8;
        static final int LOGIN_COMPLETE = 9;
    }

    @Deprecated
    public void modifyMyAvatar(Bitmap avatar) {
        ActivityTracker.post(new LoginRequests.ModifyAvatar(avatar));
    }

    @Deprecated
    public void modifyMyInfo() {
        ActivityTracker.post(new LoginRequests.ModifyInfo(LoginState.nickName.get(), LoginState.portrait.get()));
    }

    @Deprecated
    public void noticeForeGround() {
        ActivityTracker.post(new AppEvents.ForegroundNotice());
    }

    @Deprecated
    public void sendImageCode(byte[] codeImage, byte[] code, List<byte[]> cookies) {
        // The code bytes become a String using the platform default charset before posting; the
        // image bytes and cookie list pass through as given.
        ActivityTracker.post(new LoginRequests.ImageCode(new String(code), codeImage, cookies));
    }

    @Deprecated
    public void sendDynamicToken(int businessType, byte[] account, byte[] passwordMD5) {
        ActivityTracker.post(new LoginRequests.DynamicToken(businessType, account, passwordMD5));
    }

    @Deprecated
    public void querySpeakerIMUInfo() {
        // Precondition: myUid must already hold a value, since intValue() on a null Integer throws
        // NullPointerException.
        int myUid = LoginState.myUid.get().intValue();
        ActivityTracker.post(new AppEvents.SpeakerInfoQuery(myUid));
    }

    @Deprecated
    public void login(Tables.UserAccount account) {
        // Type 255 routes to thirdLogin, reusing username as the type, password as the SDK JSON
        // and token as the session. For example, type 0 with user "a" and password "p" goes to
        // userLogin("a", "p").
        switch (account.type) {
            // third-party account
            case 255: {
                thirdLogin(account.username, account.password, account.token);
                break;
            }
            default:
                userLogin(account.username, account.password);
        }
    }

    @Deprecated
    public void userLogin(String account, String password) {
        Account acc = new Account();
        acc.account = account;
        acc.password = password;
        ActivityTracker.post(new LoginRequests.Login(acc));
    }

    @Deprecated
    public void thirdLogin(String type, String jsonSdk, String session) {
        ActivityTracker.post(new LoginRequests.Login(type, jsonSdk, session));
    }

    @Deprecated
    public void logOut() {
        ActivityTracker.post(new LoginRequests.LogOut());
    }

    @Subscribe
    public void onLogOutFinished(final LoginCallback.LogOutFinished logOutFinished) {
        // A kick-off or ban emits its own code first, and LOGOUT_FINISHED then follows for every
        // reason. Listeners therefore see two events for those cases and one otherwise.
        switch (logOutFinished.reason) {
            case KickOff: notifyEvent(LoginEventCode.KICKED_OFF); break;
            case Ban: notifyEvent(LoginEventCode.BANNED, logOutFinished.message); break;
        }
        notifyEvent(LoginEventCode.LOGOUT_FINISHED);
    }

    @Subscribe
    public void onLoginSuccess(final LoginCallback.LoginSuccess loginSuccess) {
        LoginInfo current = YY.session.current();
        // The saved account is stored before any event fires, so LOGIN_SUCCESS listeners can read
        // it. With no current session the events still fire, but savedAccount is left unchanged.
        if (current != null) {
            Tables.UserAccount myAccount = new Tables.UserAccount();
            myAccount.username = current.account;
            myAccount.password = current.password;
            myAccount.token = current.token;
            myAccount.type = current.type;
            LoginState.savedAccount.set(myAccount);
        }

        // Order is fixed: LOGIN_SUCCESS, then the global LoginSuccessful dispatch, then
        // LOGIN_COMPLETE.
        notifyEvent(LoginEventCode.LOGIN_SUCCESS);
        Event_Biz.LoginSuccessful.dispatch();
        notifyEvent(LoginEventCode.LOGIN_COMPLETE);
    }

    @Subscribe
    public void onLoginFail(final LoginCallback.LoginFail loginFail) {
        notifyEvent(LoginEventCode.LOGIN_FAIL);
    }

    @Subscribe
    public void onModifyMyPortraitResult(final LoginCallback.LoginResult modifyResult) {
        notifyEvent(LoginEventCode.PORTRAIT_MODIFIED, modifyResult.success);
    }

    @Subscribe(value = "yyUserInfoMap")
    public void onUserInfoMap(final KeyedEvent<Integer, UserInfo> userInfo) {
        // Only the entry keyed by the user's own uid is kept; comparing intValue() avoids an
        // Integer identity comparison.
        if (userInfo.key.intValue() == LoginState.myUid.get().intValue()) {
            LoginState.userInfo.set(userInfo.payload.value);
        }
    }

    @Subscribe(value = "yyYY")
    public void onYY(final ValueEvent<Long> yyId) {
        LoginState.yyId.set(yyId.value);
        // The id is stored first; DISCONNECTED is emitted only when the connection reports not
        // connected at the time the event arrives.
        if (!YY.connection.isConnected()) {
            notifyEvent(LoginEventCode.DISCONNECTED);
        }
    }

    @Subscribe(value = "yyLoginState")
    public void onLoginState(final ValueEvent<YY.LoginState> userLogin) {
        LoginState.loginMode.set(userLogin.value == YY.LoginState.LoggedIn ? LoginMode.LM_UserLogin : LoginMode.LM_GuestLogin);
    }

    @Subscribe(value = "yyUid")
    public void onUid(final ValueEvent<Integer> uid) {
        LoginState.uid.set(uid.value);
    }

    @Subscribe(value = "yyPassport")
    public void onUserName(final ValueEvent<String> userName) {
        LoginState.userName.set(userName.value);
    }

    @Subscribe(value = "yyNickName")
    public void onNickName(final ValueEvent<String> nickName) {
        LoginState.nickName.set(nickName.value);
    }
}
