package ryxq;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The profile's sign field: text past SIGN_MAX_LENGTH (counted as the screen counts it) is cut off.
 */
public class SignChangeWatcher implements TextWatcher {
    private final UserInfoActivity mActivity;

    public SignChangeWatcher(UserInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int end = s.length();
        while (end > 0 && UserInfoActivity.invokeComputeByteLength(mActivity, s.subSequence(0, end)) > UserInfoActivity.SIGN_MAX_LENGTH) {
            end--;
        }
        if (end < s.length()) {
            s.delete(end, s.length());
        }
    }
}
