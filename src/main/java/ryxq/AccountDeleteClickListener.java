/*
 * Holds the login screen and one saved account; a click hands that account to the screen's delete
 * dialog instead of deleting it here.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.sdk.model.Account;

/**
 * A saved account's delete button: asks first.
 */
public class AccountDeleteClickListener implements View.OnClickListener {
    private final Login mLogin;
    private final Account mAccount;

    public AccountDeleteClickListener(Login login, Account account) {
        mLogin = login;
        mAccount = account;
    }

    @Override
    public void onClick(View v) {
        mLogin.showDeleteAccountDialog(mAccount);
    }
}
