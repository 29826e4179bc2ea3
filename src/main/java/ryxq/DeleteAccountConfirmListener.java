package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.sdk.model.Account;

/**
 * The "delete this account?" alert: OK removes it from the drop-down and the store.
 */
public class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    private final Login mLogin;
    private final Account mAccount;

    public DeleteAccountConfirmListener(Login login, Account account) {
        mLogin = login;
        mAccount = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mLogin.removeAccount(mAccount);
        }
    }
}
