/*
 * Switches the password field between plain and masked text as the box is checked, then reports
 * the new state to the activity.
 */
package ryxq;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.udb.UdbVerifyCode;

/**
 * The "show password" box: shows or hides the password typed, keeping the cursor at its end.
 */
public class PwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final UdbVerifyCode mActivity;

    public PwdVisibilityListener(UdbVerifyCode activity) {
        mActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText password = (EditText) mActivity.findViewById(R.id.password);
        // Checked shows the characters as typed; unchecked masks them.
        password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor, so it is put back after the last
        // character.
        password.setSelection(password.length());
        // Reported only after the field has changed.
        mActivity.reportPwdVisibility(isChecked);
    }
}
