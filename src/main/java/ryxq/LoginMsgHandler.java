package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwitv.tv.activity.TVLoginActivity;
import com.duowan.kiwitv.tv.fragment.TVNewLoginDefaultFragment;

/**
 * The login screen's messages from its panel, on the main thread: a sign-in closes the screen.
 */
public class LoginMsgHandler extends Handler {
    private final TVLoginActivity mActivity;

    public LoginMsgHandler(TVLoginActivity activity) {
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TVNewLoginDefaultFragment.kHANDLER_DEFAULT_LOGIN_SUCCESS) {
            Logger.info(TVLoginActivity.getLogTag(mActivity), "login success");
            mActivity.finish();
        }
    }
}
