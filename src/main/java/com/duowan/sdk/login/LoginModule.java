/*
 * Runs account login against the YY proto layer. Subscribed action handlers start login, logout,
 * picture code and dynamic token checks and profile edits by sending proto requests. Proto result
 * events update the shared YY state holders and post LoginCallback payloads through
 * ActivityTracker. login moves the state to Logining, ETMyInfo moves it to LoggedIn, and loginFail
 * or logOut reset it. If the network drops during Logining or LoggedIn, the login info is kept in
 * YY.lastLoginInfo and a flag makes the next networkAvailable event replay the login.
 */
package com.duowan.sdk.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.http.HttpClient.RequestParams;
import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.YY.LoginState;
import com.duowan.sdk.def.Tables.UserAccount;
import com.duowan.sdk.login.LoginCallback.DynamicTokenError;
import com.duowan.sdk.login.LoginCallback.DynamicTokenEvent;
import com.duowan.sdk.login.LoginCallback.LogOutFinished;
import com.duowan.sdk.login.LoginCallback.LoginFail;
import com.duowan.sdk.login.LoginCallback.LoginSuccess;
import com.duowan.sdk.login.LoginCallback.PicCode;
import com.duowan.sdk.model.Account;
import com.duowan.sdk.model.LoginInfo;
import com.duowan.sdk.model.UserInfo;
import com.duowan.sdk.other.UserInfoModule;
import com.duowan.sdk.other.YYProtoSdkModule;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginEvent.ETDynamicTokenErr;
import com.yyproto.outlet.LoginEvent.ETLoginKickoff;
import com.yyproto.outlet.LoginEvent.ETMyInfo;
import com.yyproto.outlet.LoginEvent.ETPicCode;
import com.yyproto.outlet.LoginEvent.ETUInfoModRes;
import com.yyproto.outlet.LoginEvent.LoginResEvent;
import com.yyproto.outlet.LoginEvent.UInfoKeyVal;
import com.yyproto.outlet.LoginRequest.DynamicTokenVerifyReq;
import com.yyproto.outlet.LoginRequest.LoginReqLogin;
import com.yyproto.outlet.LoginRequest.LoginReqLogout;
import com.yyproto.outlet.LoginRequest.ModIMUInfoReq;
import com.yyproto.outlet.LoginRequest.PicCodeVerifyReq;

import common.ActivityTracker;
import common.AccountStore;
import common.AppContextHolder;
import common.BitmapTransforms;
import common.CollectionUtils;
import common.KeyValueEvent;
import common.LoginActions.LogOutAction;
import common.LoginActions.LoginAction;
import common.LoginActions.ModifyInfoAction;
import common.LoginActions.ModifyPortraitAction;
import common.LoginActions.VerifyDynamicTokenAction;
import common.LoginActions.VerifyLoginCodeAction;
import common.Logger;
import common.ModuleBinding;
import common.PortraitDownloadCallback;
import common.PortraitUploadCallback;
import common.Preconditions;
import ryxq.Subscribe;
import common.TaskRunner;
import common.UidEvents.UidChanged;
import common.UrlCodec;
import common.ValueEvent;
import common.LoginStartTask;

@ModuleBinding(value = {UserInfoModule.class, YYProtoSdkModule.class})
public class LoginModule extends ArkModule {
    private static final String TAG = "LoginModule";

    // Set when the network goes down while logging in or logged in, or when autoLoginIfNeed finds
    // no network; onNetworkAvailable clears it when it replays the login.
    private boolean mNeedReLoginWhenGetNetwork = false;

    @Subscribe
    public void login(LoginAction action) {
        login(action.info);
    }

    @Subscribe
    public void logOut(LogOutAction action) {
        // The logout request goes out in every state. After that, a Logining state ends as a
        // cancelled login, LoggedIn ends as a normal logout, and any other state changes nothing
        // locally.
        YY.sendRequest(new LoginReqLogout());
        switch (YY.loginState.get()) {
            case Logining:
                loginFail(LoginFail.Reason.Cancel);  //处理logining态下的登出
                break;
            case LoggedIn:
                logOut(LogOutFinished.Reason.Normal);
                break;
        }
    }

    @Subscribe
    public void verifyLoginCode(VerifyLoginCodeAction action) {
        PicCodeVerifyReq req = new PicCodeVerifyReq();
        // getBytes uses the platform default charset for the typed code.
        req.valiCode = action.code.getBytes();
        req.picId = action.picId;
        req.wrapContext = action.wrapContext;
        YY.sendRequest(req);
    }

    @Subscribe
    public void VerifyDynamicToken(VerifyDynamicTokenAction action) {
        DynamicTokenVerifyReq req = new DynamicTokenVerifyReq();
        req.tokenType = action.tokenType;
        req.callBackData = action.callBackData;
        req.answer = action.answer;
        YY.sendRequest(req);
    }

    @Subscribe
    public void modifyMyInfo(ModifyInfoAction action) {
        String nick = action.nickname;// 昵称
        String who = action.signature;// 签名
        // The local nickname and signature change before the server answers; onETUInfoModRes later
        // announces UidChanged for the current uid.
        YY.nickname.set(nick);
        YY.signature.set(who);

        ModIMUInfoReq req = new ModIMUInfoReq();
        req.setProps(2, nick.getBytes());
        req.setProps(54, who.getBytes());
        YY.sendRequest(req);
    }

    @Subscribe
    public void modifyMyPortrait(ModifyPortraitAction action) {
        Bitmap portrait = action.bitmap;
        // The previous portrait is read before setPortrait replaces it and is handed to
        // PortraitUploadCallback. The upload encodes the action's bitmap as given, not the
        // transformed copy stored in YY.portrait.
        Bitmap orig = YY.portrait.get();
        setPortrait(action.bitmap);
        // Encode to PNG
        byte[] content = BitmapTransforms.toBytes(portrait, false);
        // Prepare header
        String boundary = "===" + System.currentTimeMillis() + "===";
        // Builds three multipart parts as text: uid, URL-encoded cookie, and the header of the
        // screenshot file part. The PNG bytes are appended raw after this text rather than placed
        // inside the string.
        String header = "--" + boundary + "\r\n";
        header += "Content-Disposition: form-data; name=\"uid\"\r\n";
        header += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        header += String.valueOf(YY.uid.get()) + "\r\n";

        header += "--" + boundary + "\r\n";
        header += "Content-Disposition: form-data; name=\"cookie\"\r\n";
        header += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        header += UrlCodec.encode(YY.cookie.get()) + "\r\n";

        header += "--" + boundary + "\r\n";
        header += "Content-Disposition: form-data; name=\"screenshot\"; filename=\"";
        // The file name is a hash of the PNG bytes read as a string, followed by .png.
        header += Preconditions.hash(new String(content)) + ".png\"\r\n";
        header += "Content-Type: image/png\r\n\r\n";
        byte[] headerBytes = header.getBytes();

        // The closing delimiter is the boundary with a trailing "--", which ends the multipart
        // body.
        byte[] tailBytes = ("\r\n\r\n--" + boundary + "--\r\n").getBytes();

        RequestParams params = new RequestParams();
        params.setContentType("multipart/form-data; boundary=" + boundary);
        // The bytes are laid end to end: header at 0, PNG at the header length, and the tail after
        // both. For example, 300 header bytes, 5000 PNG bytes and 30 tail bytes give 5330 bytes,
        // with the tail starting at 5300.
        byte[] entity = new byte[headerBytes.length + content.length + tailBytes.length];
        System.arraycopy(headerBytes, 0, entity, 0, headerBytes.length);
        System.arraycopy(content, 0, entity, headerBytes.length, content.length);
        System.arraycopy(tailBytes, 0, entity, headerBytes.length + content.length, tailBytes.length);
        params.setData(entity);
        HttpClient.post("http://portrait-upload.example:8080/hdlogo", params,
                new PortraitUploadCallback(this, orig));
    }

    @Subscribe(value = "networkAvailable")
    public void onNetworkAvailable(ValueEvent<Boolean> e) {
        boolean networkAvailable = e.value;
        if (networkAvailable) {
            // Replays only when the flag is set and a last login was saved; the flag is cleared
            // first, so one saved login is replayed once.
            if (mNeedReLoginWhenGetNetwork && !YY.lastLoginInfo.isDefault()) {
                mNeedReLoginWhenGetNetwork = false;
                ActivityTracker.call(new LoginAction(YY.lastLoginInfo.get()));
            }
        } else {
            switch (YY.loginState.get()) {
                case Logining:
                    // Copies the current login info to lastLoginInfo before loginFail or logOut
                    // resets YY.loginInfo; otherwise nothing would be left to replay.
                    saveLastLoginInfo();
                    mNeedReLoginWhenGetNetwork = true;
                    loginFail(LoginFail.Reason.NoNetwork);
                    break;
                case LoggedIn:
                    saveLastLoginInfo();
                    mNeedReLoginWhenGetNetwork = true;
                    logOut(LogOutFinished.Reason.NoNetwork);
                    break;
            }
        }
    }

    @Subscribe(value = "yyUserInfoMap")
    public void onUserInfoMap(KeyValueEvent<Integer, UserInfo> e) {
        Integer uid = e.key;
        // Compares int values because the two Integer objects may be distinct instances; events
        // for other uids are ignored.
        if (uid.intValue() == YY.uid.get().intValue()) {
            UserInfo info = e.value;
            Logger.info(TAG, "UserInfo - yy:%d, nick:%s, signature:%s, portrait:%s", info.userId,
                    info.nickname, info.avatarUrl, info.signature);

            //set 'UserInfo' here
            YY.yyId.set(info.userId);
            YY.nickname.set(info.nickname);
            YY.signature.set(info.signature);
            YY.portraitUrl.set(info.avatarUrl);

            // download portrait if possible
            if (!info.avatarUrl.isEmpty()) {
                downloadPortrait(info.avatarUrl);
            } else {
                Logger.warn(TAG, "UserInfo - yy:%d, empty portrait:%s", info.userId,
                        info.avatarUrl);
            }
        }
    }

    @Subscribe
    public void onLoginResEvent(LoginResEvent e) {
        Logger.debug(TAG, "onLoginResEvent, %d", e.rescode);
        // Code 200 only stores the account through loginSuccess, and 1100006 defers to the UDB
        // sub-code. Codes 0 and 1100008 are ignored, and any unlisted code fails the login as
        // Unknown.
        switch (e.rescode) {
            case 200:
                loginSuccess();
                break;
            case 1000403:
                loginFail(LoginFail.Reason.PasswordError);
                break;
            case 1000508:
                loginFail(LoginFail.Reason.UserNoExist);
                break;
            case 1100006:
                loginUDBRes(e.udbRes, e.udbDescription);
                break;
            case 2://登录超时
                loginFail(LoginFail.Reason.TimeOut);
                break;
            case 1://被踢下线
                logOut(LogOutFinished.Reason.KickOff);
                break;
            case 401://禁止登录
            case 405:
                logOut(LogOutFinished.Reason.Ban);
                break;
            case 0:
                break;
            case 1100008:
                break;
            default:
                loginFail(LoginFail.Reason.Unknown);
                break;
        }
    }

    @Subscribe
    public void onETLoginMyinfo(ETMyInfo myinfo) {
        UInfoKeyVal uinfo = myinfo.uinfo;
        int localUid = uinfo.getIntVal(1);
        YY.uid.set(localUid);
        YY.cookie.set(uinfo.getStrVal(103));
        YY.extraInfo.set(new String(uinfo.getStrVal(104)));
        // This handler, not the 200 result, switches the state to LoggedIn and posts LoginSuccess,
        // then announces the new uid with UidChanged.
        YY.loginState.set(YY.LoginState.LoggedIn);
        ActivityTracker.send(new LoginSuccess());

        ActivityTracker.call(new UidChanged(localUid));//uid变化
    }

    @Subscribe
    public void onETLoginPiccode(ETPicCode event) {
        byte[] picCode = event.picCode;
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
        // the PicCode bitmap can be null.
        ActivityTracker.send(new PicCode(BitmapFactory.decodeByteArray(picCode, 0, picCode.length), event.picId,
                event.wrapContext));
    }

    @Subscribe
    public void onETDynamicToken(LoginEvent.ETDynamicToken event) {
        ActivityTracker.send(new DynamicTokenEvent(event.callBack, event.tokens));
    }

    @Subscribe
    public void onETDynamicTokenErr(ETDynamicTokenErr event) {
        ActivityTracker.send(new DynamicTokenError(event.callBack, event.tokenTypeErr));
    }

    @Subscribe
    public void onETLoginKickOffNtf(ETLoginKickoff event) {
        // Reason 0 logs out as Ban, with the server's reason text as the message; every other
        // value logs out as KickOff with an empty message.
        switch (event.uReason) {
            case 0:
                logOut(LogOutFinished.Reason.Ban, event.strReason);
                break;
            default:
                logOut(LogOutFinished.Reason.KickOff);
                break;
        }
        Logger.info(this, "onETLoginKickOffNtf %d %s", event.uReason, event.strReason);
    }

    @Subscribe
    public void onETUInfoModRes(ETUInfoModRes res) {
        // A profile modification result re-announces the current uid rather than reading the
        // changed fields.
        ActivityTracker.call(new UidChanged(YY.getUid()));
    }

    @Override
    public void onStart() {
        super.onStart();
        TaskRunner.execute(new LoginStartTask(this));
    }


    private void saveLastLoginInfo() {
        // A null loginInfo leaves the earlier lastLoginInfo in place.
        LoginInfo info = YY.loginInfo.get();
        if (info != null)
            YY.lastLoginInfo.set(info);
    }

    private void loginSuccess() {
        // A duplicate result is only logged; the account is still saved again.
        if (YY.loginState.get() == YY.LoginState.LoggedIn)
            Logger.error(this, "duplicated LoginResEvent!");
        LoginInfo info;
        Account account = new Account(); //记录登录成功的账号
        // When loginInfo was already cleared, the last saved login is restored into YY.loginInfo;
        // with neither one present, nothing is saved.
        if ((info = YY.loginInfo.get()) == null) { //没有当前登录信息时使用最后一次登录的账号信息
            if (YY.lastLoginInfo.isDefault()) {
                Logger.error(this, "no loginInfo");
                return;
            }
            info = YY.lastLoginInfo.get();
            YY.loginInfo.set(info);
        }
        // Clearing lastLoginInfo after success means only a later network loss can queue another
        // replay.
        YY.lastLoginInfo.reset();
        account.account = info.account;
        account.password = info.password;
        account.lastLoginTime = System.currentTimeMillis(); //记录最后一次账号登录时间

        AccountStore.save(AppContextHolder.context, new Account[]{account});
    }

    private void loginUDBRes(int res, byte[] description) {
        // Sub-code 6 is handled as a logout rather than a failure, so reset() also clears uid,
        // cookie and profile fields, and the server description becomes the message.
        switch (res) {
            case 97:
                loginFail(LoginFail.Reason.UserNoExist);
                break;
            case 3:
                loginFail(LoginFail.Reason.PasswordError);
                break;
            case 6:
                logOut(LogOutFinished.Reason.Ban, description);
                break;
            case 18:
                loginFail(LoginFail.Reason.Banned);
                break;
            default:
                loginFail(LoginFail.Reason.Unknown);
                break;
        }
    }

    // Clears only loginInfo and loginState, unlike reset(), which also clears uid, cookie and
    // profile fields; the failure is posted after the state is cleared.
    private void loginFail(LoginFail.Reason reason) {
        YY.loginInfo.reset();
        YY.loginState.reset();
        ActivityTracker.send(new LoginFail(reason));
    }

    private void login(LoginInfo info) {
        // Checks run in the order network, account, password; the first failure posts its reason
        // and returns before any YY state changes.
        if (!ActivityTracker.isNetworkAvailable()) {
            loginFail(LoginFail.Reason.NoNetwork);
            return;
        }
        String account = info.account;
        if (CollectionUtils.isEmpty(account)) {
            loginFail(LoginFail.Reason.NullAccount);
            return;
        }
        String password = info.password;
        if (CollectionUtils.isEmpty(password)) {
            loginFail(LoginFail.Reason.NullPassword);
            return;
        }
        // loginInfo is stored before sending so that loginSuccess and saveLastLoginInfo can read
        // it when results or network changes arrive.
        YY.loginInfo.set(info);
        YY.loginState.set(LoginState.Logining);
        Logger.debug(TAG, "login %s", account);
        LoginReqLogin req = new LoginReqLogin(account, password);
        int loginType = info.type;
        // Only third-party logins (type 0xff) attach the token bytes and set the login type; other
        // types send account and password alone.
        if (loginType == UserAccount.TYPE_3RD) {
            req.set3rdPartyToken(info.token.getBytes());
            req.setLoginType(loginType);
        }
        YY.sendRequest(req);
    }

    private void logOut(LogOutFinished.Reason reason) {
        logOut(reason, null);
    }

    private void logOut(LogOutFinished.Reason reason, byte[] description) {
        reset();//重置登录态
        // A null description gives an empty message; other bytes are decoded with the platform
        // default charset.
        ActivityTracker.send(new LogOutFinished(reason, description == null ? "" : new String(description)));
    }

    // Prefers the current loginInfo and falls back to lastLoginInfo. With network it dispatches a
    // LoginAction, without network it only sets the replay flag, and with no info at all it does
    // nothing.
    public final void autoLoginIfNeed() {
        LoginInfo info = YY.loginInfo.get();
        if (info == null) {
            info = YY.lastLoginInfo.get();
        }
        if (info != null) {
            if (ActivityTracker.isNetworkAvailable()) {
                ActivityTracker.call(new LoginAction(info));
            } else {
                mNeedReLoginWhenGetNetwork = true;
            }
        }
    }

    private void downloadPortrait(String image) {
        HttpClient.get(image, new PortraitDownloadCallback(this, image));
    }

    public final void setPortrait(Bitmap portrait) {
        // YY.portrait holds the result of BitmapTransforms.apply, not the bitmap passed in.
        YY.portrait.set(BitmapTransforms.apply(portrait));
    }

    private void reset() {
        YY.loginInfo.reset();
        YY.loginState.reset();
        YY.uid.reset();
        YY.cookie.reset();
        YY.yyId.reset();
        YY.nickname.reset();
        YY.signature.reset();
        YY.portrait.reset();
    }
}
