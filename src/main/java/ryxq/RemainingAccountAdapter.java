package ryxq;

import android.content.Context;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.Login;
import com.duowan.sdk.model.Account;

/**
 * The login screen's accounts left after one is deleted: each row is bound by the screen.
 */
public class RemainingAccountAdapter extends SimpleListAdapter<Account> {
    private final Login mLogin;

    public RemainingAccountAdapter(Context context, Login login, int layout) {
        super(context, layout);
        mLogin = login;
    }

    @Override
    protected void bindView(View view, Account item) {
        mLogin.bindAccountView(view, item);
    }
}
