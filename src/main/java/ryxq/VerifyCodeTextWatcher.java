package ryxq;

import android.text.Editable;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.udb.UdbVerifyCode;

/**
 * The code field: a new code clears the "wrong code" hint of the last attempt.
 */
public class VerifyCodeTextWatcher extends AfterTextWatcher {
    private final UdbVerifyCode mActivity;

    public VerifyCodeTextWatcher(UdbVerifyCode activity) {
        mActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((TextView) mActivity.findViewById(R.id.hint_wrong_code)).setText("");
    }
}
