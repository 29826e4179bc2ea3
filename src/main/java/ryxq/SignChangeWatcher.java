package ryxq;

import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The profile's sign field: text past SIGN_MAX_LENGTH (counted as the screen counts it) is cut off.
 */
public class SignChangeWatcher extends SignLengthWatcher {
    private final UserInfoActivity mActivity;

    public SignChangeWatcher(UserInfoActivity activity) {
        super(UserInfoActivity.SIGN_MAX_LENGTH);
        mActivity = activity;
    }

    @Override
    protected int byteLength(CharSequence text) {
        return UserInfoActivity.invokeComputeByteLength(mActivity, text);
    }
}
