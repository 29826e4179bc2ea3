package ryxq;

import android.text.Editable;
import android.widget.EditText;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.simpleactivity.Login;

/**
 * A changed user name empties the password field: a filled-in password belongs to the name it
 * came with (the screen fills it again after it sets a saved name).
 */
public class UserNameTextWatcher extends AfterTextWatcher {
    private final Login mLogin;

    public UserNameTextWatcher(Login login) {
        mLogin = login;
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText password = (EditText) mLogin.findViewById(R.id.password);
        if (password != null && password.length() > 0) {
            password.setText("");
        }
    }
}
