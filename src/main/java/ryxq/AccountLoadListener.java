/*
 * Takes the saved accounts that AccountStore read, delivered on the main thread. It appends them
 * to the user-name field's adapter, then has the login screen pick the last-used account and
 * resize the drop-down.
 */
package ryxq;

import android.widget.AutoCompleteTextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.sdk.model.Account;

import java.util.List;

/**
 * The saved accounts, loaded: they fill the login screen's drop-down and the last one used is filled in.
 */
public class AccountLoadListener implements AccountStore.QueryCallback<Account> {
    private final Login mLogin;

    public AccountLoadListener(Login login) {
        mLogin = login;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onQueryResult(List<Account> items) {
        // The read is asynchronous and can finish after the screen has closed; in that case no
        // view is touched.
        if (mLogin.isFinishing()) {
            return;
        }
        AutoCompleteTextView userName = (AutoCompleteTextView) mLogin.findViewById(R.id.user_name);
        // The cast needs the field's adapter to be a SimpleListAdapter of accounts, such as
        // AccountDropAdapter.
        SimpleListAdapter<Account> adapter = (SimpleListAdapter<Account>) userName.getAdapter();
        for (Account account : items) {
            adapter.addItem(account);
        }
        mLogin.selectLastLoginAccount(items);
        mLogin.updateDropDownHeight();
    }
}
