package ryxq;

import com.duowan.kiwitv.R;

/**
 * Tells the user that the sign-in ended from outside: signed in elsewhere, or the account banned.
 */
public class LoginEventHandler {
    public static void showKickOffDialog() {
        ToastUtil.show(R.string.p5_login_kicked_off);
    }

    public static void showAccountBanDialog(String message) {
        ToastUtil.show(message == null || message.length() == 0
                ? com.duowan.ark.app.BaseApp.gContext.getString(R.string.p5_login_account_banned) : message);
    }
}
