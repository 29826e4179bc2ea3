package ryxq;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.kiwitv.simpleactivity.SignActivity;

/**
 * The sign field: text past SIGN_MAX_LENGTH (counted as SignActivity counts it) is cut off.
 */
public class SignTextWatcher implements TextWatcher {
    private final SignActivity mActivity;

    public SignTextWatcher(SignActivity activity) {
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
        while (end > 0 && SignActivity.invokeComputeByteLength(mActivity, s.subSequence(0, end)) > SignActivity.SIGN_MAX_LENGTH) {
            end--;
        }
        if (end < s.length()) {
            // delete() calls this watcher again with text that fits.
            s.delete(end, s.length());
        }
    }
}
