package ryxq;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.Login;

/**
 * The user name field's Enter key moves on to the field below (the password).
 */
public class UserNameKeyListener implements View.OnKeyListener {
    public UserNameKeyListener(Login login) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            View next = v.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                next.requestFocus();
            }
        }
        return true;
    }
}
