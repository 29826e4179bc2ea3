/*
 * Connects login requests and callbacks on the event bus to this model's listeners and to the
 * shared AppDataHolder values. The deprecated methods only post request objects to EventBus. The
 * @MethodEventHandler methods receive login callbacks and property updates, copy values into
 * AppDataHolder, and re-emit them as LoginEventCode notifications. On a successful login, the
 * account built from the current login info is stored before any success event fires.
 */
package com.duowan.biz.login;

import android.graphics.Bitmap;

import com.duowan.biz.BizModel;
import com.duowan.biz.yy.YYProperties;
import com.duowan.biz.yy.model.Account;
import com.duowan.biz.yy.model.LoginInfo;
import com.duowan.biz.yy.model.UserInfo;
import com.duowan.biz.yy.module.login.LoginCallback;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.def.Tables;

import java.util.List;

import common.AppDataHolder;
import common.ClientRequest;
import common.EventBus;
import common.KeyValuePair;
import common.LoginRequest;
import common.MethodEventHandler;
import common.Response;

/**
 * 关于登录模型
 */
public class LoginModel extends BizModel {


    @Deprecated
    public void modifyMyAvatar(Bitmap avatar) {
        EventBus.post(new LoginRequest.ModifyAvatar(avatar));
    }

    @Deprecated
    public void modifyMyInfo() {
        EventBus.post(new LoginRequest.ModifyInfo(AppDataHolder.nickName.get(), AppDataHolder.signature.get()));
    }

    @Deprecated
    public void noticeForeGround() {
        EventBus.post(new ClientRequest.NoticeForeground());
    }

    @Deprecated
    public void sendImageCode(byte[] key, byte[] value, List<byte[]> img) {
        // new String(value) decodes with the platform default charset; key and img are passed
        // through as they are.
        EventBus.post(new LoginRequest.SendImageCode(new String(value), key, img));
    }

    @Deprecated
    public void querySpeakerIMUInfo() {
        // The stored Integer is unboxed here, so subscribeUid must already hold a value.
        EventBus.post(new ClientRequest.QuerySpeakerImuInfo(AppDataHolder.subscribeUid.get().intValue()));
    }


    /**
     * 登录
     */
    @Deprecated
    public void login(Tables.UserAccount account) {

        // Only type 0xFF (255) takes the third-party path; any other type logs in with username
        // and password, and the token is not used.
        switch (account.type) {
            case 0xFF:// 第三方登录
                thirdLogin(account.username, account.password, account.token);
                break;
            default:
                userLogin(account.username, account.password);
                break;
        }
    }

    /**
     * 登录
     */
    @Deprecated
    public void userLogin(String uname, String pwd) {
        Account account = new Account();
        account.account = uname;
        account.password = pwd;
        EventBus.post(new LoginRequest.Login(account));
    }

    @Deprecated
    public void thirdLogin(String accountID, String token, String type) {
        EventBus.post(new LoginRequest.Login(accountID, token, type));
    }

    @Deprecated
    public void logOut() {
        EventBus.post(new LoginRequest.Logout());
    }

    @MethodEventHandler
    public void onLogOutFinished(LoginCallback.LogOutFinished event) {
        // Ban adds BANNED with its message and KickOff adds KICKED_OFF; other reasons add nothing.
        // LOGGED_OUT is sent in every case after the switch, so a ban produces BANNED and then
        // LOGGED_OUT.
        switch (event.reason) {
            case Ban:
                notifyEvent(LoginEventCode.BANNED, event.message);
                break;
            case KickOff:
                notifyEvent(LoginEventCode.KICKED_OFF);
                break;

        }
        notifyEvent(LoginEventCode.LOGGED_OUT);

    }

    @MethodEventHandler
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        final LoginInfo loginInfo = YYProperties.loginInfo.current();
        // With no current login info, the stored account is left as it was, but all three success
        // notifications still go out.
        if (loginInfo != null) {
            Tables.UserAccount account = new Tables.UserAccount();
            account.username = loginInfo.account;
            account.password = loginInfo.password;
            account.token = loginInfo.token;
            account.type = loginInfo.type;

            AppDataHolder.userAccount.set(account);
        }
        // Notifications go out in this sequence: LOGIN_SUCCESS, then the global LoginSuccessful
        // event, then LOGIN_COMPLETE.
        notifyEvent(LoginEventCode.LOGIN_SUCCESS);
        Event_Biz.LoginSuccessful.send(new Object[0]);
        notifyEvent(LoginEventCode.LOGIN_COMPLETE);
    }

    @MethodEventHandler
    public void onLoginFail(LoginCallback.LoginFail event) {
        notifyEvent(LoginEventCode.LOGIN_FAIL);
    }

    @MethodEventHandler
    public void onModifyMyPortraitResult(LoginCallback.LoginStateChanged event) {
        // The event's enabled flag is forwarded as the payload of PORTRAIT_MODIFIED.
        notifyEvent(LoginEventCode.PORTRAIT_MODIFIED, event.enabled);
    }

    @MethodEventHandler(value = "yyUserInfoMap")
    public void onUserInfoMap(KeyValuePair<Integer, UserInfo> keyValue) {
        // Both sides are compared as ints rather than as Integer references. Only the subscribed
        // user's nickname is stored; entries for other users are ignored.
        if (keyValue.key.intValue() == AppDataHolder.subscribeUid.get().intValue()) {
            AppDataHolder.subscribeNickName.set(keyValue.value.nickName);
        }
    }
    @MethodEventHandler(value = "yyYY")
    public void onYY(Response<Long> response) {
        // The id is stored even when the ready flag is false; that case only adds the YY_NOT_READY
        // notification.
        AppDataHolder.yyId.set(response.value);
        if (!YYProperties.yyNumber.get()) {
            notifyEvent(LoginEventCode.YY_NOT_READY);
        }
    }

    @MethodEventHandler(value = "yyLoginState")
    public void onLoginState(Response<YYProperties.LoginState> response) {
        // Only LoggedIn maps to user mode; any other state, including null, maps to guest mode.
        AppDataHolder.loginMode.set(response.value == YYProperties.LoginState.LoggedIn ? LoginMode.LM_UserLogin : LoginMode.LM_GuestLogin);
    }
    @MethodEventHandler(value = "yyUid")
    public void onUid(Response<Integer> response) {
        AppDataHolder.uid.set(response.value);
    }

    @MethodEventHandler(value = "yyPassport")
    public void onUserName(Response<String> response) {
        AppDataHolder.userName.set(response.value);
    }

    @MethodEventHandler(value = "yyNickName")
    public void onNickName(Response<String> response) {
        AppDataHolder.nickName.set(response.value);
    }

    /**
     * 登录模式标志
     */
    public enum LoginMode {
        LM_GuestLogin, // 游客登录
        LM_UserLogin
        // 用户登录
    }

    /**
     * Event ids for notifyEvent in this model; the values are not contiguous, so match on the
     * constants.
     */
    public interface LoginEventCode {
        int LOGIN_SUCCESS = 0; // 登录成功
        int LOGIN_FAIL = 1; // 登录失败
        int LOGGED_OUT = 2; // 注销
        int YY_NOT_READY = 3; // YY的短ID为空
        int KICKED_OFF = 4;
        int PORTRAIT_MODIFIED = 7;
        int BANNED = 8;
        int LOGIN_COMPLETE = 9; // 登录完成
    }
}
