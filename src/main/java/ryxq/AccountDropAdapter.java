package ryxq;

import android.content.Context;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.sdk.model.Account;

/**
 * The login screen's drop-down of saved accounts: each row is bound by the screen.
 */
public class AccountDropAdapter extends SimpleListAdapter<Account> {
    private final Login mLogin;

    public AccountDropAdapter(Context context, Login login, int layout) {
        super(context, layout);
        mLogin = login;
    }

    @Override
    protected void bindView(View view, Account item) {
        mLogin.bindAccountView(view, item);
    }
}
