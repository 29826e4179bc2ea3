/*
 * Builds YY AuthRequest objects and passes each one to sendRequest. They cover password and
 * second-factor login, registration, password change and recovery, credential, third-party,
 * anonymous and QR-code requests. Every public method follows the same three steps: get a fresh
 * context from AuthSDK.generateContext, build one request from the arguments, then call
 * sendRequest. The only state is the singleton itself, so a multi-step flow must pass the user
 * name, password or code again on every call.
 */
package com.solletix;

import com.sydarel.bean.ThirdLoginOption;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;

/**
 * SDK中使用YY接口进行授权的实现
 */
public class LoginYYProxy {

    /**
     * Created lazily by getInstance. The synchronized static method holds the class lock, so two
     * threads calling it at once still get one instance.
     */
    private static LoginYYProxy mInstance = null;

    //单例
    public static synchronized LoginYYProxy getInstance() {
        if (mInstance == null) {
            mInstance = new LoginYYProxy();
        }
        return mInstance;
    }

    /**
     * Plain login puts 0 in the third LoginReq slot and null in the fourth. The other login
     * methods below reuse this constructor with a nonzero value in the third slot and a code or
     * token in the fourth.
     */
    public void loginPassport(String strPassport, String strPassword) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = strPassword;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(
                strPassport,//登录
                passwdSha1,
                0,
                null,
                strContext);
        sendRequest(auth);
    }

    /**
     * Builds the same SendSmsReq as modPwd_sendSms (user, null, 0, null); the two requests differ
     * only in their context.
     */
    public void loginSecondAuth_sendsms(String strUser) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(
                strUser,//登录
                null,
                0,
                null,
                strContext);
        sendRequest(auth);
    }

    /**
     * Repeats the full login with 8 and the SMS code in the slots that loginPassport fills with 0
     * and null. The password must be passed again because nothing from the earlier call is kept.
     */
    public void loginSecondAuth_sms(String strPassport, String strPassword, String code) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = strPassword;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(
                strPassport,//登录
                passwdSha1,
                8,
                code,
                strContext);
        sendRequest(auth);
    }

    /**
     * Needs only the user name and a context; no password is sent.
     */
    public void refreshPic(String userName) {
        final String username = userName;
        String strContext = AuthSDK.generateContext();
        AuthRequest.RefreshPicReq auth = new AuthRequest.RefreshPicReq(username, strContext);
        sendRequest(auth);
    }

    /**
     * Same shape as loginSecondAuth_sms, but with 1 in the third slot in place of 8.
     */
    public void loginSecondAuth_pic(String strPassport, String strPassword, String code) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = strPassword;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(
                strPassport,//登录
                passwdSha1,
                1,
                code,
                strContext);
        sendRequest(auth);
    }


    /**
     * Sends only the mobile number, which goes where other requests put a user name.
     */
    public void checkUserRegister(String strMobile) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.CheckRegisterReq auth = new AuthRequest.CheckRegisterReq(
                strMobile,//手机号
                strContext);
        sendRequest(auth);
    }

    /**
     * The second argument is the int 1, where the other SMS calls pass null or a String. That
     * literal selects a different SendSmsReq constructor than theirs.
     */
    public void register_sendsms(String strMobile) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(
                strMobile,//手机号
                1,
                0,
                null,
                strContext);
        sendRequest(auth);
    }

    /**
     * Carries the mobile number, SMS code and password in a single request, with no separate
     * verify step.
     */
    public void register_sms(String strMobile, String strSmscode, String password) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.SmsRegloginReq auth = new AuthRequest.SmsRegloginReq(
                strMobile,//手机号
                strSmscode,
                passwdSha1,
                strContext);
        sendRequest(auth);
    }

    /**
     * First of the modPwd group. checkModPwd, modPwd_sendSms, modPwd_verifySms and modPwd each
     * take the user name, and the caller supplies it every time.
     */
    public void checkModPwd(String strUser) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.CheckModPwdReq auth = new AuthRequest.CheckModPwdReq(
                strUser,//登录用户名
                strContext);
        sendRequest(auth);
    }

    public void modPwd_sendSms(String strUser) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(
                strUser,//登录用户名
                null,
                0,
                null,
                strContext);
        sendRequest(auth);
    }

    /**
     * Builds the same request as findPwd_verifySms; the two differ only in their context.
     */
    public void modPwd_verifySms(String strUser, String smsCode) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.VerifySmsCodeReq auth = new AuthRequest.VerifySmsCodeReq(
                strUser,//登录用户名
                smsCode,
                strContext);
        sendRequest(auth);
    }

    public void modPwd(String strUser, String password) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.QuickModPwdReq auth = new AuthRequest.QuickModPwdReq(
                strUser,//登录用户名
                passwdSha1,
                strContext);
        sendRequest(auth);
    }

    /**
     * Differs from modPwd_sendSms only by putting the mobile number in the second slot, where that
     * method passes null.
     */
    public void findPwd_sendSms(String strUser, String mobile) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(
                strUser,//登录用户名
                mobile,
                0,
                null,
                strContext);
        sendRequest(auth);
    }

    public void findPwd_verifySms(String strUser, String smsCode) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.VerifySmsCodeReq auth = new AuthRequest.VerifySmsCodeReq(
                strUser,//登录用户名
                smsCode,
                strContext);
        sendRequest(auth);
    }

    /**
     * Builds exactly the same QuickModPwdReq as modPwd. The recovery and change paths differ only
     * in their SMS step.
     */
    public void findPwd(String strUser, String password) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.QuickModPwdReq auth = new AuthRequest.QuickModPwdReq(
                strUser,//登录用户名
                passwdSha1,
                strContext);
        sendRequest(auth);
    }

    /**
     * The uid goes in as its decimal string, for example 12345 becomes "12345". The third and
     * fourth slots are fixed at 0 and "", not null.
     */
    public void credLogin(long uid, String strCred) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.CreditLoginReq auth = new AuthRequest.CreditLoginReq(
                String.valueOf(uid),//uid
                strCred,
                0,
                "",
                strContext);
        sendRequest(auth);
    }

    /**
     * slideLogin, hwLogin and mobileTokenLogin all build a LoginReq with the strategy token in the
     * code slot. They differ only in the third value: 16, 4 and 2 in that order.
     */
    public void slideLogin(String strUser, String password, String strategyToken) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(
                strUser,//登录用户名
                passwdSha1,
                16,
                strategyToken,
                strContext);
        sendRequest(auth);
    }

    public void hwLogin(String strUser, String password, String strategyToken) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(
                strUser,//登录用户名
                passwdSha1,
                4,
                strategyToken,
                strContext);
        sendRequest(auth);
    }

    public void mobileTokenLogin(String strUser, String password, String strategyToken) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(
                strUser,//登录用户名
                passwdSha1,
                2,
                strategyToken,
                strContext);
        sendRequest(auth);
    }

    /**
     * Sends the user name and password with no code or token.
     */
    public void smsUpVerify(String strUser, String password) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        String passwdSha1 = password;
        AuthRequest.CheckSmsUpReq auth = new AuthRequest.CheckSmsUpReq(
                strUser,//登录用户名
                passwdSha1,
                strContext);
        sendRequest(auth);
    }

    /**
     * @param openType : 第三方平台类型，用于确定source和subSource
     * @param token    ：第三方平台给的accessToken 或者 jwt token
     * @param option   ：可选参数，非空字段会覆盖请求中的对应字段
     */
    public void thirdLogin(int openType, String token, ThirdLoginOption option) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        // Both lookups switch on openType. For example, 4 gives source "newqq" and subSource
        // "huya". Any value other than 3, 4 or 5 leaves both as the empty string, and the request
        // is still sent.
        String source = getSource(openType);
        String subSource = getSubSource(openType);
        AuthRequest.ThirdPartyLoginReq auth = new AuthRequest.ThirdPartyLoginReq(
                source,
                subSource,
                "Oauth",
                token,
                strContext);
        // A field is copied only when it is non-null and non-empty. A null option, or a field such
        // as channel set to "", leaves the value the constructor set.
        if (option != null) {
            if (option.channel != null && !option.channel.isEmpty()) {
                auth.channel = option.channel;
            }

            if (option.thirdAppkey != null && !option.thirdAppkey.isEmpty()) {
                auth.thirdAppkey = option.thirdAppkey;
            }

            if (option.oauthUrl != null && !option.oauthUrl.isEmpty()) {
                auth.oauthUrl = option.oauthUrl;
            }

            if (option.tokenSecret != null && !option.tokenSecret.isEmpty()) {
                auth.tokenSecret = option.tokenSecret;
            }

            if (option.partnerUid != null && !option.partnerUid.isEmpty()) {
                auth.partnerUid = option.partnerUid;
            }

            if (option.oauthType != null && !option.oauthType.isEmpty()) {
                auth.oauthType = option.oauthType;
            }
        }
        sendRequest(auth);
    }

    public void loginOut() {
    }

    /**
     * The context is the first argument here and the code the second, the reverse of the order the
     * other requests use.
     */
    public void loginAnonymous(String strCode) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.AnonymousReq auth = new AuthRequest.AnonymousReq(
                strContext,
                strCode);
        sendRequest(auth);
    }


    /**
     * The caller's mobContext travels beside a separately generated strContext. QRCodeCheckReq,
     * QRCodeConfirmReq and QRCodeCancelReq take the same three arguments.
     */
    public void QRCodeCheckReq(String qrId, String mobContext) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.QRCodeCheckReq auth = new AuthRequest.QRCodeCheckReq(
                qrId,
                mobContext,
                strContext);
        sendRequest(auth);
    }


    public void QRCodeConfirmReq(String qrId, String mobContext) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.QRCodeConfirmReq auth = new AuthRequest.QRCodeConfirmReq(
                qrId,
                mobContext,
                strContext);
        sendRequest(auth);
    }

    public void QRCodeCancelReq(String qrId, String mobContext) {
        String strContext = AuthSDK.generateContext();   //随机数，用于请求回调跟收到回调之间对应关系，适用于可能会多次发起相同请求的场景
        AuthRequest.QRCodeCancelReq auth = new AuthRequest.QRCodeCancelReq(
                qrId,
                mobContext,
                strContext);
        sendRequest(auth);
    }

    /**
     * Maps 3, 4 and 5 to "qq", "newqq" and "sina". Each break sits after its case's braces, so no
     * case falls through.
     */
    private String getSource(int openType) {
        String source = "";
        switch (openType) {
            case 3: {
                source = "qq";
            }
            break;
            case 4: {
                source = "newqq";
            }
            break;
            case 5: {
                source = "sina";
            }
            break;
        }

        return source;
    }


    /**
     * Switches on the same three values as getSource, so a value added to one must also be added
     * to the other, or thirdLogin will send one real string paired with an empty one.
     */
    private String getSubSource(int openType) {
        String subSource = "";
        switch (openType) {
            case 3: {
                subSource = "wechatU";
            }
            break;
            case 4: {
                subSource = "huya";
            }
            break;
            case 5: {
                subSource = "weibo";
            }
            break;
        }

        return subSource;
    }

    public void sendRequest(AuthRequest.AuthBaseReq auth) {
    }
}
