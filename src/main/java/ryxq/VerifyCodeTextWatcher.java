package ryxq;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.udb.UdbVerifyCode;

/**
 * The code field: a new code clears the "wrong code" hint of the last attempt.
 */
public class VerifyCodeTextWatcher implements TextWatcher {
    private final UdbVerifyCode mActivity;

    public VerifyCodeTextWatcher(UdbVerifyCode activity) {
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
        ((TextView) mActivity.findViewById(R.id.hint_wrong_code)).setText("");
    }
}
