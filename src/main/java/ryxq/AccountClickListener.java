package ryxq;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.sdk.model.Account;

/**
 * A saved account picked in the drop-down: its name (and the password placeholder) fill the form.
 */
public class AccountClickListener implements View.OnClickListener {
    private final Login mLogin;
    private final Account mAccount;

    public AccountClickListener(Login login, Account account) {
        mLogin = login;
        mAccount = account;
    }

    @Override
    public void onClick(View v) {
        mLogin.setUserNameText(mAccount.account);
        ((AutoCompleteTextView) mLogin.findViewById(R.id.user_name)).dismissDropDown();
    }
}
