package ryxq;

import com.duowan.kiwitv.simpleactivity.SignActivity;

/**
 * The sign field: text past SIGN_MAX_LENGTH (counted as SignActivity counts it) is cut off.
 */
public class SignTextWatcher extends SignLengthWatcher {
    private final SignActivity mActivity;

    public SignTextWatcher(SignActivity activity) {
        super(SignActivity.SIGN_MAX_LENGTH);
        mActivity = activity;
    }

    @Override
    protected int byteLength(CharSequence text) {
        return SignActivity.invokeComputeByteLength(mActivity, text);
    }
}
