package ryxq;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.yy.udbsdk.UICalls;
import com.yy.udbsdk.UIError;
import com.yy.udbsdk.UIListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The UDB phone calls of the register and reset pages (through the UDB UI SDK), and the SMS code
 * parser. Each call ends in its Callback's onDone (with the event name in "event") or onError.
 */
public class UdbApi {
    private static final String TAG = "UdbApi";
    /** A code is a run of 4 to 8 digits standing alone in the message. */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    public static class Callback implements UIListener {
        private final Context mContext;

        public Callback(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        @Override
        public void onDone(Bundle args) {
        }

        @Override
        public void onCancel() {
        }

        /** Shows the failure; the pages handle the codes they know before calling this. */
        @Override
        public void onError(UIError error) {
            KLog.warn(TAG, "%s failed: %d", error.event, error.errorCode);
            Toast.makeText(mContext, mContext.getString(R.string.p3s_udb_error, error.errorCode), Toast.LENGTH_LONG).show();
        }
    }

    public static void sendRegisterCode(Context context, Callback callback, String phone) {
        UICalls.sendSmsVerifyForReg(context, phone, callback);
    }

    public static void sendResetCode(Context context, Callback callback, String phone) {
        UICalls.sendSmsVerifyForPwd(context, phone, callback);
    }

    public static void register(Context context, Callback callback, String phone, String verifyCode, String password) {
        UICalls.doSmsReg(context, phone, verifyCode, password, callback);
    }

    public static void resetPassword(Context context, Callback callback, String phone, String verifyCode, String password) {
        UICalls.doSmsModifyPwd(context, phone, verifyCode, password, callback);
    }

    /** The verify code in an SMS body, or null when it has none. */
    public static String parseVerifyCode(Context context, String body) {
        if (body == null) {
            return null;
        }
        Matcher m = CODE.matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
