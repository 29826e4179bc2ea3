/*
 * Makes Enter or the D-pad centre key on the password field start a sign-in.
 */
package ryxq;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.Login;

/**
 * The password field's Enter key signs in.
 */
public class PasswordKeyListener implements View.OnKeyListener {
    private final Login mLogin;

    public PasswordKeyListener(Login login) {
        mLogin = login;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false so that the field still handles them.
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        // Signs in only when the key is released, so one press signs in once. Returning true for
        // both the press and the release keeps the key from going any further.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            mLogin.performLogin();
        }
        return true;
    }
}
