/*
 * Rewrites the phone field as "138 1234 5678" while the user types.
 */
package ryxq;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps a phone number field in groups of 3-4-4 as it is typed.
 */
public class PhoneNumberTextWatcher extends AfterTextWatcher {
    private final EditText mEdit;
    private boolean mFormatting;

    public PhoneNumberTextWatcher(EditText edit) {
        mEdit = edit;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below calls this method again; the flag makes that nested call return
        // at once.
        if (mFormatting) {
            return;
        }
        // Removes the spaces, then adds them again after the third and seventh digits.
        String formatted = PhoneNumberUtil.format(PhoneNumberUtil.toPhoneText(s.toString()));
        if (!formatted.equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            // Moves the cursor to the end after the text is replaced.
            mEdit.setSelection(s.length());
            mFormatting = false;
        }
    }
}
