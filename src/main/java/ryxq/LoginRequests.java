package ryxq;

import android.graphics.Bitmap;

import com.duowan.sdk.model.Account;

import java.util.List;

/**
 * Sign-in requests of the older sdk, sent on the event bus to the sign-in module.
 */
public class LoginRequests {
    /** Sign in with an account, or with a third party's sdk answer. */
    public static class Login {
        public final Account account;
        public final String type;
        public final String jsonSdk;
        public final String session;

        public Login(Account account) {
            this.account = account;
            this.type = null;
            this.jsonSdk = null;
            this.session = null;
        }

        public Login(String type, String jsonSdk, String session) {
            this.account = null;
            this.type = type;
            this.jsonSdk = jsonSdk;
            this.session = session;
        }
    }

    public static class LogOut {
    }

    public static class ModifyAvatar {
        public final Bitmap avatar;

        public ModifyAvatar(Bitmap avatar) {
            this.avatar = avatar;
        }
    }

    public static class ModifyInfo {
        public final String nickName;
        public final Bitmap portrait;

        public ModifyInfo(String nickName, Bitmap portrait) {
            this.nickName = nickName;
            this.portrait = portrait;
        }
    }

    /** The answer to a picture code check. */
    public static class ImageCode {
        public final String code;
        public final byte[] codeImage;
        public final List<byte[]> cookies;

        public ImageCode(String code, byte[] codeImage, List<byte[]> cookies) {
            this.code = code;
            this.codeImage = codeImage;
            this.cookies = cookies;
        }
    }

    /** The answer to a dynamic token check. */
    public static class DynamicToken {
        public final int businessType;
        public final byte[] account;
        public final byte[] passwordMD5;

        public DynamicToken(int businessType, byte[] account, byte[] passwordMD5) {
            this.businessType = businessType;
            this.account = account;
            this.passwordMD5 = passwordMD5;
        }
    }
}
