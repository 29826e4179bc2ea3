package com.duowan.sdk;

import android.graphics.Bitmap;

import com.duowan.sdk.model.LoginInfo;
import com.yyproto.base.ProtoReq;
import com.yyproto.outlet.IProtoMgr;

import ryxq.MapProperty;
import ryxq.Property;

/**
 * The older YY sign-in state: its values (keyed ones reach their subscribers through
 * LiveEventRegistry) and requests to the protocol SDK (a stand-in: nobody signs in).
 */
public class YY {
    public enum LoginState {
        NoLogin, Logining, LoggedIn
    }

    public static final Property<LoginState> loginState = new Property<LoginState>(LoginState.NoLogin, "yyLoginState");
    public static final Property<Integer> uid = new Property<Integer>(0, "yyUid");
    public static final Property<Integer> loginUid = new Property<Integer>(0);
    public static final Property<String> loginAccount = new Property<String>("");
    public static final Property<Long> yyId = new Property<Long>(0L, "yyYY");
    public static final Property<Long> imid = new Property<Long>(0L);
    public static final Property<String> nickname = new Property<String>("", "yyNickName");
    public static final Property<String> nickName = nickname;
    public static final Property<String> signature = new Property<String>("", "yySignature");
    public static final Property<Bitmap> portrait = new Property<Bitmap>(null, "yyPortrait");
    public static final Property<String> portraitUrl = new Property<String>("");
    public static final Property<byte[]> cookie = new Property<byte[]>(null);
    public static final Property<String> extraInfo = new Property<String>("");
    public static final Property<LoginInfo> loginInfo = new Property<LoginInfo>(null, "yyLoginInfo");
    public static final Property<LoginInfo> lastLoginInfo = new Property<LoginInfo>(null, "yyLastLoginInfo");
    public static final MapProperty<Object, Object> userInfos = new MapProperty<Object, Object>("yyUserInfoMap");
    public static final Account account = new Account();
    public static final Avatar avatar = new Avatar();
    public static final Session session = new Session();
    public static final Login login = new Login();
    public static final Connection connection = new Connection();

    /** The signed-in account's name. */
    public static class Account extends Property<String> {
        Account() {
            super("");
        }

        public String getAccount() {
            return get();
        }
    }

    /** The signed-in user's avatar picture. */
    public static class Avatar {
        public Bitmap getBitmap() {
            return portrait.get();
        }
    }

    /** The current sign-in. */
    public static class Session {
        public LoginInfo current() {
            return loginInfo.get();
        }
    }

    /** Keeps the sign-in to use at the next start. */
    public static class Login {
        public void saveLoginInfo(LoginInfo info) {
            lastLoginInfo.set(info);
        }
    }

    /** The link to the sign-in server: up only while signed in. */
    public static class Connection {
        public boolean isConnected() {
            return loginState.get() == LoginState.LoggedIn;
        }
    }

    public static boolean isLoggedIn() {
        return loginState.get() == LoginState.LoggedIn;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static int getUid() {
        return uid.get();
    }

    public static long getYyUid() {
        return yyId.get();
    }

    /** The uid of a visitor: 0, as no anonymous sign-in is made. */
    public static int getAnonymousUid() {
        return isLoggedIn() ? 0 : loginUid.get();
    }

    /** The sign-in ticket for an app: none while nobody is signed in. */
    public static String getTicket(String appId) {
        return isLoggedIn() && cookie.get() != null ? new String(cookie.get()) : "";
    }

    public static int sendRequest(ProtoReq req) {
        return IProtoMgr.instance().getLogin().sendRequest(req);
    }
}
