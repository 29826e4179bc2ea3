/*
 * Login screen that offers remembered accounts in a drop-down, sends the entered credentials as a
 * login request event, and reacts to the subscribed success, failure and picture-code callbacks.
 * onCreate builds the adapter, starts loading stored accounts, wires the input listeners, and may
 * start a login at once from intent extras. Choosing a remembered name puts a fixed placeholder in
 * the password field. performLogin swaps in the stored password only when that placeholder is
 * still there. Deleting an account rebuilds the adapter, clears the fields if they name that
 * account, and removes it from storage.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.sdk.login.LoginCallback;
import com.duowan.sdk.model.Account;
import com.duowan.sdk.report.Report;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ryxq.AccountClickListener;
import ryxq.AccountDeleteClickListener;
import ryxq.AccountDropAdapter;
import ryxq.AccountLoadListener;
import ryxq.AccountStore;
import ryxq.ActivityTracker;
import ryxq.CollectionUtils;
import ryxq.DeleteAccountConfirmListener;
import com.duowan.ark.util.DensityUtil;
import ryxq.KeyboardUtil;
import ryxq.LayoutId;
import ryxq.LazyView;
import ryxq.LoginCancelListener;
import ryxq.LoginEvents;
import ryxq.Navigator;
import ryxq.PasswordKeyListener;
import ryxq.PicCodeDialog;
import ryxq.RemainingAccountAdapter;
import ryxq.SimpleListAdapter;
import ryxq.Subscribe;
import ryxq.UiHelper;
import ryxq.UserNameClickListener;
import ryxq.UserNameKeyListener;
import ryxq.UserNameTextWatcher;

@LayoutId(value = R.layout.activity_login)
public class Login extends BaseActivity {

    public static final String PASSWORD = "password";
    public static final String USER_NAME = "userName";
    public static final String TOKEN = "token";
    public static final String REPORT_TYPE = "reportType";
    public static final String LOGIN_TYPE = "loginType";
    /**
     * Twenty seconds in milliseconds, which is 20000.
     */
    private static final long TIME_OUT = TimeUnit.SECONDS.toMillis(20);
    /**
     * Placeholder shown instead of a real password. Typing these same five characters by hand for
     * a remembered name also sends the stored password.
     */
    private static final String FAKE_PASSWORD = "12345";

    private LazyView<AutoCompleteTextView> mUserName;
    private LazyView<EditText> mPassword;
    private LazyView<Button> mRegisterLayout;
    private LazyView<Button> mRegister;
    private SimpleListAdapter<Account> mAdapter;
    /**
     * Stays null until selectLastLoginAccount finds an account, and is never reset afterwards.
     */
    private Account mLastLoginAccount = null;
    /**
     * Created on the first login attempt and reused for later attempts.
     */
    private ProgressDialog mLogining;
    private final String TAG = getClass().getName();

    @Subscribe
    public void onLoginCode(final LoginCallback.PicCode picCode) {
        PicCodeDialog.show(this, picCode.picId, picCode.bitmap, picCode.wrapContext);
    }

    @Subscribe
    public void onLoginFail(final LoginCallback.LoginFail fail) {
        hideLoginProgress();
        showLoginError(fail.reason);
    }

    @Subscribe
    public void onLoginSuccess(final LoginCallback.LoginSuccess loginSuccess) {
        hideLoginProgress();
        finishWithSuccess();
    }

    public void onLoginClick(View v) {
        Report.reportEvent("login_click_btn");
        Report.reportEvent("ClickedNum/Login");
        performLogin();
    }

    public void onForgetPasswordClick(View view) {
        Report.reportEvent("reset_pwd_entry");
        Report.reportEvent("Click/ForgetPassword");
        Navigator.toResetPassword(this);
    }

    public void onRegisterClick(View view) {
        Report.reportEvent("register_entry");
        Report.reportEvent("ClickedNum/PhoneRegister");
        Navigator.toRegister(this);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard attached to this window before the activity finishes.
        KeyboardUtil.hide(getWindow().getDecorView());
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUserNameInput reads mAdapter, so the adapter must be built before that call.
        mAdapter = new AccountDropAdapter(this, this, R.layout.login_drop_item);
        AccountStore.load(this, Account.class, new AccountLoadListener(this));
        initUserNameInput();
        mPassword.get().setOnKeyListener(new PasswordKeyListener(this));
        // A login starts at once only when the launching intent carries both a non-empty name and
        // a non-empty password.
        fillFromIntent(getIntent());
    }

    private void initUserNameInput() {
        AutoCompleteTextView userName = mUserName.get();
        userName.setAdapter(mAdapter);
        userName.setOnClickListener(new UserNameClickListener(this));
        userName.setOnKeyListener(new UserNameKeyListener(this));
        userName.addTextChangedListener(new UserNameTextWatcher(this));
    }

    /**
     * Keeps the account with the largest lastLoginTime. The strict greater-than keeps the first of
     * equal times: times 5, 9, 9 select the second entry. A value kept from an earlier call also
     * takes part, and is shown again even when the list is empty.
     */
    public void selectLastLoginAccount(List<Account> initAccounts) {
        for (Account init : initAccounts) {
            if (mLastLoginAccount == null || init.lastLoginTime > mLastLoginAccount.lastLoginTime) {
                mLastLoginAccount = init;
            }
        }
        if (mLastLoginAccount != null) {
            AutoCompleteTextView userName = mUserName.get();
            userName.setText(mLastLoginAccount.account);
            userName.selectAll();
            fillFakePassword();
        }
    }

    public void updateDropDownHeight() {
        // Shows at most three rows of 45 dp each. For example, 5 accounts at density 2 give 3 × 90
        // = 270 px, and no accounts give a height of 0.
        mUserName.get().setDropDownHeight(Math.min(mAdapter.getCount(), 3) * DensityUtil.dip2px(this, 45.0f));
    }

    private void finishWithSuccess() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        Report.reportEventWithType("Status/Login/Huya", "success");
    }

    private void showLoginError(LoginCallback.LoginFail.Reason reason) {
        // PasswordError and UserNoExist fall through to one shared message. Every reason,
        // including ones not listed, then reports a failure.
        switch (reason) {
            case PasswordError:
            case UserNoExist:
                UiHelper.showToast(R.string.wrong_user_name_or_wrong_password);
                break;
            case TimeOut:
                UiHelper.showToast(R.string.login_timeout);
                break;
            default:
                UiHelper.showToast(R.string.login_failed);
                break;
        }
        Report.reportEventWithType("Status/Login/Huya", "fail");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 15 with RESULT_OK reuses the returned intent's extras, which may start
        // a login.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            fillFromIntent(data);
        }
    }

    private void fillFromIntent(Intent data) {
        String userName = data.getStringExtra(USER_NAME);
        String password = data.getStringExtra(PASSWORD);
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            setUserNameText(userName);
            startLogin(userName, password);
        }
    }

    public void bindAccountView(View convertView, final Account account) {
        Button loginName = (Button) convertView.findViewById(R.id.login_name);
        ImageButton delete = (ImageButton) convertView.findViewById(R.id.delete);
        loginName.setText(account.account);
        loginName.setOnClickListener(new AccountClickListener(this, account));
        delete.setOnClickListener(new AccountDeleteClickListener(this, account));
    }

    /**
     * Any name set through here gets the placeholder password, so a following performLogin looks
     * that name up among remembered accounts.
     */
    public void setUserNameText(String userName) {
        mUserName.get().setText(userName);
        fillFakePassword();
    }

    public void performLogin() {
        String userName = getUserName();
        String password = getPassword();
        // The stored password is used only when the typed name matches a remembered account and the
        // field still holds the placeholder. Otherwise the typed text is sent as it is.
        Account remembered = findRememberedAccount(userName);
        if (remembered != null && CollectionUtils.isEqual(password, FAKE_PASSWORD)) {
            startLogin(userName, remembered.password);
        } else {
            startLogin(userName, password);
        }
    }

    /**
     * Checks the last-login account first, then scans the adapter in order and returns the first
     * whose name equals the lowercased input. The result is null when nothing matches or the
     * adapter is empty.
     */
    private Account findRememberedAccount(String userName) {
        if (mLastLoginAccount != null && CollectionUtils.isEqual(userName, mLastLoginAccount.account)) {
            return mLastLoginAccount;
        }
        for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
            Account account = mAdapter.getItem(i);
            if (account != null && CollectionUtils.isEqual(userName, account.account)) {
                return account;
            }
        }
        return null;
    }

    private void startLogin(String userName, String password) {
        // The progress dialog, with its cancel listener, is shown before the request is sent. The
        // outcome arrives later through the subscribed callbacks above.
        showLoginDialog();
        ActivityTracker.send(new LoginEvents.LoginRequest(userName, password));
    }

    private void showLoginDialog() {
        if (mLogining == null) {
            mLogining = UiHelper.createProgressDialog(this, R.string.logining, new LoginCancelListener(this));
        }
        mLogining.show();
    }

    private void hideLoginProgress() {
        dismissLoginDialog();
    }

    private void dismissLoginDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this with no dialog open
        // does nothing.
        if (mLogining != null && mLogining.isShowing()) {
            mLogining.dismiss();
        }
    }

    public void showDeleteAccountDialog(final Account account) {
        // The confirmation listener receives the user's choice for this specific account.
        new KiwiAlert.Builder(this)
                .setMessage(String.format(getString(R.string.delete_user), account.account))
                .setNegativeButton(android.R.string.cancel)
                .setPositiveButton(android.R.string.ok)
                .setListener(new DeleteAccountConfirmListener(this, account))
                .show();

    }

    public void removeAccount(Account account) {
        // Copies every current item into a new adapter and removes the account there. The new
        // adapter then replaces mAdapter and is set on the field, so the drop-down and
        // findRememberedAccount both see the shorter list.
        SimpleListAdapter<Account> adapter = new RemainingAccountAdapter(this, this, R.layout.login_drop_item);
        for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
            adapter.addItem((mAdapter.getItem(i)));
        }
        adapter.removeItem(account);
        mAdapter = adapter;
        mUserName.get().setAdapter(mAdapter);
        updateDropDownHeight();

        String userName = getUserName();
        // Compares the lowercased field text, so a stored name with capitals never matches here
        // and the fields are left as they are.
        if (userName.equals(account.account)) {
            mUserName.get().setText("");
            mPassword.get().setText("");
        }
        // Storage is updated only after the list and fields have changed.
        AccountStore.delete(this, new Account[]{account});
    }

    private String getUserName() {
        // Lowercases using Locale.CHINA. For example, typing "Abc" yields "abc", which is what
        // every lookup compares against.
        return mUserName.get().getText().toString().toLowerCase(Locale.CHINA);
    }

    private String getPassword() {
        return mPassword.get().getText().toString();
    }

    private void fillFakePassword() {
        mPassword.get().setText(FAKE_PASSWORD);
    }
}
