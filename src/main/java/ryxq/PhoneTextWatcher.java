package ryxq;

import android.text.Editable;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.udb.UdbSendPhone;
import com.duowan.kiwitv.ui.widget.PhoneNumberEditText;

/**
 * The register page's phone field: the get-code button is on only while the number is complete.
 */
public class PhoneTextWatcher extends AfterTextWatcher {
    /** A mainland mobile number's digits. */
    private static final int PHONE_DIGITS = 11;
    private final UdbSendPhone mActivity;

    public PhoneTextWatcher(UdbSendPhone activity) {
        mActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        PhoneNumberEditText phone = (PhoneNumberEditText) mActivity.findViewById(R.id.phone_number);
        mActivity.findViewById(R.id.btn_get_verify_code).setEnabled(phone.getPhoneText().length() == PHONE_DIGITS);
    }
}
