/*
 * Runs the account login lifecycle. It handles login, logout, code verification and profile
 * requests posted on the event bus and sends the matching protocol requests. It turns protocol and
 * network events into updates of the shared YYProperties and broadcasts LoginCallback results. A
 * login is validated and marked Logining, then routed by result code in onLoginResEvent. The user
 * info event marks LoggedIn and queries user info, and the entry for the own uid then fills the
 * profile fields and starts a portrait download. Losing the network saves the credentials and sets
 * a flag so the same login is retried once the network returns.
 */
package com.duowan.biz.yy.module.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.module.ArkModule;
import com.duowan.biz.yy.YYProperties;
import com.duowan.biz.yy.model.Account;
import com.duowan.biz.yy.model.LoginInfo;
import com.duowan.biz.yy.model.UserInfo;
import com.duowan.biz.yy.module.other.UserInfoModule;
import com.duowan.biz.yy.module.other.YYProtoSdkModule;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import ryxq.AutoLoginRunnable;
import ryxq.BaseApp;
import ryxq.BitmapUtil;
import ryxq.ByteUtil;
import ryxq.DbHelper;
import ryxq.EventBus;
import ryxq.HashUtil;
import ryxq.KeyValuePair;
import ryxq.Logger;
import ryxq.LoginInterface;
import ryxq.MethodEventHandler;
import ryxq.ModuleDependency;
import ryxq.PortraitDownloadHandler;
import ryxq.PortraitUploadHandler;
import ryxq.Response;
import ryxq.TextUtil;
import ryxq.ThreadUtil;
import ryxq.UserInfoInterface;
import ryxq.UserUtil;

@ModuleDependency(value = {UserInfoModule.class, YYProtoSdkModule.class})
public class LoginModule extends ArkModule {
    private static final String TAG = "LoginModule";
    // Set when a login could not proceed or was dropped for lack of network. It is consumed by
    // onNetworkAvailable.
    private boolean mNeedReLoginWhenGetNetwork = false;

    @MethodEventHandler
    public void login(LoginInterface.Login event) {
        login(event.loginInfo);
    }

    @MethodEventHandler
    public void logOut(LoginInterface.Logout event) {
        UserUtil.send(new LoginRequest.LoginReqLogout());
        // The logout request is sent first. The state then decides the broadcast: an in-progress
        // login is reported as a cancelled failure, and a session as a normal logout.
        switch (YYProperties.loginState.get()) {
            case Logining:
                loginFail(LoginCallback.LoginFail.Reason.Cancel);
                break;
            case LoggedIn:
                logOut(LoginCallback.LogOutFinished.Reason.Normal);
                break;
            default:
                //do nothing
                break;
        }
    }

    @MethodEventHandler
    public void verifyLoginCode(LoginInterface.VerifyLoginCode event) {
        LoginRequest.PicCodeVerifyReq request = new LoginRequest.PicCodeVerifyReq();
        // The code is sent as bytes in the platform default charset, alongside the picture id and
        // context from the PicCodeCallback.
        request.valiCode = event.code.getBytes();
        request.picId = event.picId;
        request.wrapContext = event.wrapContext;
        UserUtil.send(request);
    }

    @MethodEventHandler
    public void modifyMyInfo(LoginInterface.ModifyMyInfo event) {
        String newNickname = event.nickName;
        String newSignature = event.signature;

        // The new values are stored locally before the server confirms them. onETUInfoModRes later
        // re-queries user info for the current uid.
        YYProperties.nickName.set(newNickname);
        YYProperties.signature.set(newSignature);

        // 2: nick name, 54: signature
        LoginRequest.ModIMUInfoReq request = new LoginRequest.ModIMUInfoReq();
        request.setProps(2, newNickname.getBytes());
        request.setProps(54, newSignature.getBytes());
        UserUtil.send(request);
    }

    @MethodEventHandler
    public void modifyMyPortrait(LoginInterface.ModifyMyPortrait event) {
        // Despite its name, oldBitmap is the new picture being uploaded. oldPortrait is the
        // previously stored portrait, captured before setPortrait replaces it and handed to the
        // upload handler.
        Bitmap oldBitmap = event.portrait;
        Bitmap oldPortrait = YYProperties.portrait.get();
        setPortrait(event.portrait);

        byte[] imageBytes = BitmapUtil.compress(oldBitmap, false);

        // The boundary embeds the current time so it is unlikely to occur inside the image bytes.
        String BOUNDARY = "===" + System.currentTimeMillis() + "===";

        String textBody = "--" + BOUNDARY + "\r\n";
        textBody += "Content-Disposition: form-data; name=\"uid\"\r\n";
        textBody += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        textBody += YYProperties.uid.get() + "\r\n";

        textBody += "--" + BOUNDARY + "\r\n";
        textBody += "Content-Disposition: form-data; name=\"cookie\"\r\n";
        textBody += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        textBody += ByteUtil.encode(YYProperties.cookie.get()) + "\r\n";

        textBody += "--" + BOUNDARY + "\r\n";
        textBody += "Content-Disposition: form-data; name=\"screenshot\"; filename=\"";
        // The screenshot filename is a hash of the image bytes, read as a platform-charset string,
        // with a png suffix.
        String rawBody = new String(imageBytes);
        textBody += HashUtil.hash(rawBody) + ".png\"\r\n";
        textBody += "Content-Type: image/png\r\n\r\n";
        byte[] header = textBody.getBytes();
        byte[] body = ("\r\n" + "\r\n" + "--" + BOUNDARY + "--" + "\r\n").getBytes();

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.setContentType("multipart/form-data; boundary=" + BOUNDARY);
        // The body is the text part headers, then the raw image bytes, then the closing boundary,
        // copied back to back with offsets header.length and header.length + imageBytes.length.
        byte[] bodyToSend = new byte[header.length + imageBytes.length + body.length];

        System.arraycopy(header, 0, bodyToSend, 0, header.length);
        System.arraycopy(imageBytes, 0, bodyToSend, header.length, imageBytes.length);
        System.arraycopy(body, 0, bodyToSend, header.length + imageBytes.length, body.length);

        params.setBody(bodyToSend);

        HttpClient.post("http://avatar-upload.example:8080/hdlogo", params, new PortraitUploadHandler(this, oldPortrait));
    }

    @MethodEventHandler(key = "networkAvailable")
    public void onNetworkAvailable(Response<Boolean> event) {
        if (event.value) {
            // Retries only when the flag is set and saved credentials exist. The flag is cleared
            // before posting so that a second availability event does not send another login.
            if (mNeedReLoginWhenGetNetwork && !YYProperties.lastLoginInfo.isEmpty()) {
                mNeedReLoginWhenGetNetwork = false;
                EventBus.post(new LoginInterface.Login(YYProperties.lastLoginInfo.get()));
            }
        } else {
            switch (YYProperties.loginState.get()) {
                case Logining:
                    // The credentials must be saved before loginFail or logOut runs, because both
                    // reset loginInfo.
                    saveLastLoginInfo();
                    mNeedReLoginWhenGetNetwork = true;
                    loginFail(LoginCallback.LoginFail.Reason.NoNetwork);
                    break;
                case LoggedIn:
                    saveLastLoginInfo();
                    mNeedReLoginWhenGetNetwork = true;
                    logOut(LoginCallback.LogOutFinished.Reason.NoNetwork);
                    break;
                default:
                    //do nothing
                    break;
            }
        }
    }

    @MethodEventHandler(key = YYProperties.userInfoMapKey)
    public void onUserInfoMap(KeyValuePair<Integer, UserInfo> pair) {
        // Compares int values rather than the Integer objects. Entries for other uids are ignored.
        if (pair.key.intValue() == YYProperties.uid.get().intValue()) {
            UserInfo userInfo = pair.value;
            YYProperties.yyNumber.set(userInfo.yyNumber);
            YYProperties.nickName.set(userInfo.nickName);
            YYProperties.signature.set(userInfo.signature);
            downloadPortrait(userInfo.portraitUrl);
        }
    }

    @MethodEventHandler
    public void onLoginResEvent(LoginEvent.LoginResEvent event) {
        Logger.debug(TAG,"onLoginResEvent, %d",event.rescode);
        // Code 0 and 1100008 are ignored. Code 200 only persists the account, because the LoggedIn
        // state is set later by onETLoginMyinfo. Code 1100006 defers to the UDB sub-code, and any
        // unlisted code counts as an unknown failure.
        switch (event.rescode) {
            case 0:
            case 1100008:
                break;
            case 1://被踢下线
                logOut(LoginCallback.LogOutFinished.Reason.KickOff);
                break;
            case 200:
                loginSuccess();
                break;
            case 401:
            case 405:
                logOut(LoginCallback.LogOutFinished.Reason.Ban);
                break;
            case 1000403:
                loginFail(LoginCallback.LoginFail.Reason.PasswordError);
                break;
            case 2:
                loginFail(LoginCallback.LoginFail.Reason.TimeOut);
                break;
            case 1000508:
                loginFail(LoginCallback.LoginFail.Reason.UserNoExist);
                break;
            case 1100006:
                byte[] description = event.udbDescription;
                loginUDBRes(event.udbRes, description);
                break;
            default:
                loginFail(LoginCallback.LoginFail.Reason.Unknown);
                break;
        }
    }

    @MethodEventHandler
    public void onETLoginMyinfo(LoginEvent.ETMyInfo event) {
        // 1: uid, 103: cookie, 104: passport
        LoginEvent.UInfoKeyVal uinfo = event.uinfo;
        int uid = uinfo.getIntVal(1);
        YYProperties.uid.set(uid);
        YYProperties.cookie.set(uinfo.getStrVal(103));
        // Keys 1, 103 and 104 are read as uid, cookie and passport. The passport bytes are decoded
        // with the platform default charset.
        YYProperties.passport.set(new String(uinfo.getStrVal(104)));

        YYProperties.loginState.set(YYProperties.LoginState.LoggedIn);
        EventBus.broadcast(new LoginCallback.LoginSuccess());
        // The profile query follows the success broadcast; its answer reaches the profile fields
        // only through the user info map.
        EventBus.post(new UserInfoInterface.QueryUserInfo(uid));
    }

    @MethodEventHandler
    public void onETLoginPiccode(LoginEvent.ETPicCode event) {
        byte[] picCode = event.picCode;
        EventBus.broadcast(new LoginCallback.PicCodeCallback(BitmapFactory.decodeByteArray(picCode, 0, picCode.length), event.picId, event.wrapContext));
    }

    @MethodEventHandler
    public void onETLoginKickOffNtf(LoginEvent.ETLoginKickoff event) {
        // Reason 0 becomes a ban carrying the server's text. Every other reason is a plain
        // kick-off with an empty message.
        switch (event.uReason) {
            case 0:
                logOut(LoginCallback.LogOutFinished.Reason.Ban, event.strReason);
                break;
            default:
                logOut(LoginCallback.LogOutFinished.Reason.KickOff);
                break;
        }
        Logger.info(this, "onETLoginKickOffNtf %d %s", event.uReason, event.strReason);
    }

    @MethodEventHandler
    public void onETUInfoModRes(LoginEvent.ETUInfoModRes event) {
        EventBus.post(new UserInfoInterface.QueryUserInfo(UserUtil.getUid()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-login starts off the calling thread each time the module starts.
        ThreadUtil.execute(new AutoLoginRunnable(this));
    }

    private void saveLastLoginInfo() {
        LoginInfo loginInfo = YYProperties.loginInfo.get();
        if (loginInfo != null) {
            YYProperties.lastLoginInfo.set(loginInfo);
        }
    }

    private void loginSuccess() {
        // A duplicate result is only logged. The account is still saved again below.
        if (YYProperties.loginState.get() == YYProperties.LoginState.LoggedIn) {
            Logger.error(this, "duplicated LoginResEvent!");
        }

        Account account = new Account();
        LoginInfo loginInfo = YYProperties.loginInfo.get();
        // After a logout for lack of network, loginInfo is empty, so the saved last credentials
        // are restored as the current ones.
        if (loginInfo == null) {
            if (YYProperties.lastLoginInfo.isEmpty()) {
                Logger.error(this, "no loginInfo");
                return;
            } else {
                loginInfo = YYProperties.lastLoginInfo.get();
                YYProperties.loginInfo.set(loginInfo);
            }
        }

        // The saved credentials are cleared once a login succeeds, so a later network change does
        // not replay them.
        YYProperties.lastLoginInfo.reset();
        account.account = loginInfo.account;
        account.password = loginInfo.password;
        account.lastLoginTime = System.currentTimeMillis();
        DbHelper.save(BaseApp.context, new Account[]{account});
    }

    private void loginUDBRes(int udbRes, byte[] description) {
        switch (udbRes) {
            // Sub-code 3 is a password error, 6 logs out as banned with the server description,
            // and 97 means the user does not exist. All others count as unknown.
            case 3:
                loginFail(LoginCallback.LoginFail.Reason.PasswordError);
                break;
            case 6:
                logOut(LoginCallback.LogOutFinished.Reason.Ban, description);
                break;
            case 97:
                loginFail(LoginCallback.LoginFail.Reason.UserNoExist);
                break;
            default:
                loginFail(LoginCallback.LoginFail.Reason.Unknown);
                break;
        }
    }

    private void loginFail(LoginCallback.LoginFail.Reason reason) {
        // Clearing loginInfo here means a later success result falls back to lastLoginInfo, or
        // stops if that is empty.
        YYProperties.loginInfo.reset();
        YYProperties.loginState.reset();
        EventBus.broadcast(new LoginCallback.LoginFail(reason));
    }

    private void login(LoginInfo loginInfo) {
        // Checks run in this order: network, then account, then password. The first failing check
        // broadcasts its reason and no request is sent.
        if (!EventBus.isNetworkAvailable()) {
            loginFail(LoginCallback.LoginFail.Reason.NoNetwork);
            return;
        }

        String account = loginInfo.account;

        if (TextUtil.isEmpty((CharSequence) account)) {
            loginFail(LoginCallback.LoginFail.Reason.NullAccount);
            return;
        }

        String password = loginInfo.password;
        if (TextUtil.isEmpty((CharSequence) password)) {
            loginFail(LoginCallback.LoginFail.Reason.NullPassword);
            return;
        }

        // Stored as Logining before sending, so a network loss or failure arriving before the
        // reply is handled as an in-progress login.
        YYProperties.loginInfo.set(loginInfo);
        YYProperties.loginState.set(YYProperties.LoginState.Logining);

        Logger.debug(TAG, "login %s",account);
        LoginRequest.LoginReqLogin request = new LoginRequest.LoginReqLogin(account, password);

        int type = loginInfo.type;
        // Only type 255 adds the token bytes and login type. Password logins send just the account
        // and password.
        if (type == LoginInfo.TYPE_3RD) {
            request.set3rdPartyToken(loginInfo.token.getBytes());
            request.setLoginType(type);
        }
        UserUtil.send(request);
    }

    private void logOut(LoginCallback.LogOutFinished.Reason reason) {
        logOut(reason, null);
    }

    private void logOut(LoginCallback.LogOutFinished.Reason reason, byte[] description) {
        reset();
        // A null description becomes an empty message. Bytes are decoded with the platform default
        // charset.
        EventBus.broadcast(new LoginCallback.LogOutFinished(reason, description == null ? "" : new String(description)));
    }

    // Prefers the current credentials over the saved ones. Without a network it only sets the
    // retry flag, and onNetworkAvailable then replays lastLoginInfo, not loginInfo.
    public final void autoLoginIfNeed() {
        LoginInfo loginInfo = YYProperties.loginInfo.get();

        if (loginInfo == null) {
            loginInfo = YYProperties.lastLoginInfo.get();
        }

        if (loginInfo != null) {
            if (EventBus.isNetworkAvailable()) {
                EventBus.post(new LoginInterface.Login(loginInfo));
            } else {
                mNeedReLoginWhenGetNetwork = true;
            }
        }
    }

    private void downloadPortrait(String url) {
        HttpClient.get(url, new PortraitDownloadHandler(this));
    }

    public final void setPortrait(Bitmap bitmap) {
        // The stored portrait is the result of BitmapUtil.toPortrait, not the bitmap passed in.
        YYProperties.portrait.set(BitmapUtil.toPortrait(bitmap));
    }

    private void reset() {
        // Passport, lastLoginInfo and the user info map are left untouched. Keeping lastLoginInfo
        // is what allows the retry after a network loss.
        YYProperties.loginInfo.reset();
        YYProperties.loginState.reset();
        YYProperties.uid.reset();
        YYProperties.cookie.reset();
        YYProperties.yyNumber.reset();
        YYProperties.nickName.reset();
        YYProperties.signature.reset();
        YYProperties.portrait.reset();
    }
}
