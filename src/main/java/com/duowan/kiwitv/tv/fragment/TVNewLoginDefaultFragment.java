/*
 * Inflates the login form into itself. On the button, it checks both fields, switches to the
 * loading view and sends the sign-in request. The host sets a Handler and calls initCallback to
 * register the panel for bus events. onLoginSuccess and onLoginFail then pass the result to that
 * handler through LoginPanelMessage, and a failure also brings the form back with a tip.
 * unInitCallback ends the registration.
 */
package com.duowan.kiwitv.tv.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.sdk.YY;
import com.duowan.sdk.login.LoginCallback;
import com.yyproto.outlet.LoginRequest;

import java.security.SecureRandom;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import ryxq.ActivityTracker;
import ryxq.LoginPanelMessage;
import ryxq.Logger;

/**
 * The default login panel: an account and password form. A sign-in request goes to the sign-in
 * service; its success or failure comes back on the bus, and the screen hears of a success
 * through its handler.
 */
public class TVNewLoginDefaultFragment extends RelativeLayout {
    /**
     * Message codes the handler receives, one for success and one for failure.
     */
    public static final int kHANDLER_DEFAULT_LOGIN_SUCCESS = 10100;
    public static final int kHANDLER_DEFAULT_LOGIN_FAIL = 10101;

    private static final String STATE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    /**
     * One shared SecureRandom serves every call of getState.
     */
    private static final SecureRandom sRandom = new SecureRandom();

    private final String TAG = getClass().getName();
    private Handler mMsgHandler;
    private View mForm;
    private View mLoading;
    private TextView mTag;
    private TextView mTip;
    private EditText mAccount;
    private EditText mPassword;

    public TVNewLoginDefaultFragment(Context context) {
        super(context);
        init(context);
    }

    public TVNewLoginDefaultFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TVNewLoginDefaultFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** A random text of the given length, of digits and lower-case letters. */
    public static String getState(int length) {
        // Each character is drawn evenly from the 36 in STATE_CHARS. Length 8, for example, gives
        // 8 such characters.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(STATE_CHARS.charAt(sRandom.nextInt(STATE_CHARS.length())));
        }
        return sb.toString();
    }

    private void init(Context context) {
        // With attach set to true, the layout becomes this view's child, and main is this view
        // itself.
        View main = LayoutInflater.from(context).inflate(R.layout.tv_login_default_inner, this, true);
        mForm = main.findViewById(R.id.new_login_default_form);
        mLoading = main.findViewById(R.id.new_login_default_loading);
        mTag = (TextView) main.findViewById(R.id.new_login_account_tag);
        mTip = (TextView) main.findViewById(R.id.new_login_default_tip);
        mAccount = (EditText) main.findViewById(R.id.new_login_default_account);
        mPassword = (EditText) main.findViewById(R.id.new_login_default_password);
        main.findViewById(R.id.new_login_default_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void setMsgHandler(Handler handler) {
        mMsgHandler = handler;
    }

    /** The panel hears of sign-in results from now on. */
    public void initCallback() {
        ActivityTracker.register(this);
    }

    public void unInitCallback() {
        ActivityTracker.unregister(this);
    }

    public void showLoading() {
        mForm.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    /** Selects a login tab; the account form is tab 0, the only one. */
    public void updateTagView(int index) {
        // Any index other than 0 leaves the account tab unselected.
        mTag.setSelected(index == 0);
    }

    /** Shows the account form, empty and without a tip. */
    public void startLoadDefault() {
        mLoading.setVisibility(GONE);
        mForm.setVisibility(VISIBLE);
        mTip.setText("");
        // The account text is kept, so a retry only needs the password typed again.
        mPassword.setText("");
    }

    public void setDefaultFocus() {
        mAccount.requestFocus();
        Logger.info(TAG, "focus-info current focus:" + mAccount);
    }

    private void login() {
        // The account is trimmed, but the password is taken as typed, spaces included.
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString();
        // If either field is empty, the panel shows a tip, sends nothing and leaves the form on
        // screen.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mTip.setText(R.string.new_login_default_empty);
            return;
        }
        // The form stays hidden until a result arrives. onLoginFail brings it back, while a
        // success leaves the loading view up.
        showLoading();
        YY.sendRequest(new LoginRequest.LoginReqLogin(account, password));
    }

    /**
     * Runs on the main thread, and only between initCallback and unInitCallback, while the panel
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        LoginPanelMessage.send(mMsgHandler, kHANDLER_DEFAULT_LOGIN_SUCCESS, null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFail(LoginCallback.LoginFail event) {
        // startLoadDefault clears the tip, so the failure text has to be set after it.
        startLoadDefault();
        mTip.setText(R.string.new_login_default_fail);
        LoginPanelMessage.send(mMsgHandler, kHANDLER_DEFAULT_LOGIN_FAIL, null);
    }
}
