/*
 * Groups immutable request objects, one per login operation, each carrying only the data its
 * operation needs in public final fields.
 */
package common;

import android.graphics.Bitmap;

import com.duowan.sdk.model.LoginInfo;

import java.util.List;

/**
 * Requests to the older LoginModule, sent with ActivityTracker.call.
 */
public class LoginActions {
    public static class LoginAction {
        public final LoginInfo info;

        public LoginAction(LoginInfo info) {
            this.info = info;
        }
    }

    /**
     * Carries no data; the type alone asks for sign-out.
     */
    public static class LogOutAction {
    }

    /**
     * Holds a verification code with two byte payloads. The arrays and list are stored by
     * reference, not copied.
     */
    public static class VerifyLoginCodeAction {
        public final String code;
        public final byte[] picId;
        public final List<byte[]> wrapContext;

        public VerifyLoginCodeAction(String code, byte[] picId, List<byte[]> wrapContext) {
            this.code = code;
            this.picId = picId;
            this.wrapContext = wrapContext;
        }
    }

    /**
     * tokenType is kept as an int. callBackData and answer are stored as given, without copying.
     */
    public static class VerifyDynamicTokenAction {
        public final int tokenType;
        public final byte[] callBackData;
        public final byte[] answer;

        public VerifyDynamicTokenAction(int tokenType, byte[] callBackData, byte[] answer) {
            this.tokenType = tokenType;
            this.callBackData = callBackData;
            this.answer = answer;
        }
    }

    /**
     * Both fields are held as passed, null included, with no check here.
     */
    public static class ModifyInfoAction {
        public final String nickname;
        public final String signature;

        public ModifyInfoAction(String nickname, String signature) {
            this.nickname = nickname;
            this.signature = signature;
        }
    }

    public static class ModifyPortraitAction {
        public final Bitmap bitmap;

        public ModifyPortraitAction(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
