package ryxq;

import android.app.Activity;
import android.content.Intent;

import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.kiwitv.udb.UdbSendPhone;
import com.duowan.kiwitv.udb.UdbVerifyCode;
import com.duowan.kiwitv.udb.UdbVerifySuccess;

/**
 * The steps of the UDB phone flows (type 1 register, type 2 reset the password): phone number,
 * SMS code and password, success, then back to the login screen with the new credentials.
 */
public class UdbRouter {
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET = 2;

    public static void toSendPhone(Activity activity, int type) {
        Intent intent = new Intent(activity, UdbSendPhone.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void toVerifyCode(Activity activity, String phone, int type, boolean sendCode) {
        Intent intent = new Intent(activity, UdbVerifyCode.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("send_code", sendCode);
        activity.startActivity(intent);
    }

    public static void toVerifySuccess(Activity activity, String phone, String pwd, int type) {
        Intent intent = new Intent(activity, UdbVerifySuccess.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.finish();
    }

    /** With signIn, the login screen signs in with the phone and password at once. */
    public static void toLogin(Activity activity, String phone, String pwd, boolean signIn) {
        Intent intent = new Intent(activity, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (signIn) {
            intent.putExtra(Login.USER_NAME, phone);
            intent.putExtra(Login.PASSWORD, pwd);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
