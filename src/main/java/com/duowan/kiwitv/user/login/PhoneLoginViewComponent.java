/*
 * Runs a phone login form: a number field, a code field and two buttons, with this class as the
 * click listener for both. Both actions first check the number against an 11-digit pattern.
 * Requesting a code calls ILoginModule.requestVerifyCode and locks its button for one minute;
 * logging in calls mobileLogin and keeps the login button disabled until a LoginFail or
 * LoginSuccess event comes in. show and hide toggle the content's visibility together with the
 * ArkUtils registration used by the @Subscribe handlers.
 */
package com.duowan.kiwitv.user.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ViewUtils;
import com.duowan.kiwitv.view.IViewComponent;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.regex.Pattern;

public class PhoneLoginViewComponent implements IViewComponent, View.OnClickListener {

    /**
     * Inflated once by initView; the same view is re-added on every attach.
     */
    private ViewGroup mContent;
    private EditText mPhoneNumber;
    private EditText mVerifyCode;
    private Button mBtnVerifyCode;
    private Button mBtnLogin;
    private TextView mErrorHint;

    @Override
    public void attachToContainer(@NonNull ViewGroup root) {
        if (mContent == null) {
            initView(root);
        }

        // No try/catch surrounds inflation here, so mContent is non-null at this point; it is
        // added only if not already under root, and fills root when it has no layout params.
        if (!ViewUtils.isViewDescendant(root, mContent)) {
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            root.addView(mContent, params);
        }
    }

    @Override
    public void show() {
        // Registration happens only when there is content, and hide undoes it.
        if (mContent != null) {
            Report.event("pageview/my/phoneCode");
            mContent.setVisibility(View.VISIBLE);
            ArkUtils.register(this);
        }
    }

    @Override
    public void hide() {
        if (mContent != null) {
            mContent.setVisibility(View.GONE);
            ArkUtils.unregister(this);
        }
    }

    private void initView(ViewGroup root) {
        mContent = (ViewGroup) LayoutInflater.from(root.getContext()).inflate(R.layout.layout_phone_login_component, root, false);
        mPhoneNumber = (EditText) mContent.findViewById(R.id.et_phone_login_phone_number);
        mVerifyCode = (EditText) mContent.findViewById(R.id.et_phone_login_verify_code);
        mBtnVerifyCode = (Button) mContent.findViewById(R.id.btn_phone_login_request_verify_code);
        mBtnLogin = (Button) mContent.findViewById(R.id.btn_phone_login_action_login);
        mErrorHint = (TextView)mContent.findViewById(R.id.aptv_phone_login_error_hint);

        final View.OnFocusChangeListener etFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            if (v.hasFocus()) {
                                if (v instanceof EditText) {
                                    ((EditText) v).setSelection(((EditText) v).getText().length());
                                }

                                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (!imm.isActive(v)) {
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                }
                            }
                        }
                    });

                }
            }
        };

        mPhoneNumber.setOnFocusChangeListener(etFocus);
        mVerifyCode.setOnFocusChangeListener(etFocus);
        mBtnVerifyCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void detachFromContainer() {
        if (mContent != null) {
            ViewUtils.removeParent(mContent);
        }
    }

    @Override
    public void release() {
        // Unregisters only; the views stay wherever they were attached.
        ArkUtils.unregister(this);
    }

    @Override
    public boolean isAttached() {
        // True while the content has any parent.
        return mContent != null && mContent.getParent() != null;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so it dispatches by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_phone_login_request_verify_code:
                tryRequestVerifyCode();
                break;
            case R.id.btn_phone_login_action_login:
                triggerLogin();
                break;
        }
    }

    private void triggerLogin(){
        // Blocks a repeat click while a request is pending; the button is disabled before
        // validation and re-enabled on every early return.
        if (mBtnLogin.isEnabled()) {
            mBtnLogin.setEnabled(false);

            String phone = mPhoneNumber.getText().toString();
            // An empty number returns silently, with no toast.
            if (TextUtils.isEmpty(phone)) {
                mBtnLogin.setEnabled(true);
                return;
            }

            // Requires exactly 11 digits starting with 1: "13812345678" matches, while the
            // 10-digit "1381234567" and "+8613812345678" do not.
            boolean hasMatch = Pattern.matches("^(1[0-9])\\d{9}$", phone);
            if (!hasMatch) {
                mBtnLogin.setEnabled(true);
                TvToast.text(R.string.invalid_phone);
                return;
            }

            String code = mVerifyCode.getText().toString();
            // An empty code also returns silently.
            if (TextUtils.isEmpty(code)) {
                mBtnLogin.setEnabled(true);
                return;
            }

            KLog.debug("LOGIN_DEBUG", "try login ");
            ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
            // From here the button stays disabled until onLoginFailure or onLoginSuccess
            // re-enables it.
            loginModule.mobileLogin(phone, code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(ILoginModel.LoginFail loginFail) {
        mBtnLogin.setEnabled(true);
        // Failure shows the event's description in the hint; the hint is cleared again when a new
        // code is requested.
        mErrorHint.setText(loginFail.description);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSucc) {
        // Success only re-enables the button.
        mBtnLogin.setEnabled(true);
    }

    private void tryRequestVerifyCode(){
        if (mBtnVerifyCode.isEnabled()) {
            // Same disable, validate, re-enable steps as triggerLogin, but after a successful
            // request no login event re-enables this button.
            mBtnVerifyCode.setEnabled(false);

            String phone = mPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                mBtnVerifyCode.setEnabled(true);
                return;
            }

            boolean hasMatch = Pattern.matches("^(1[0-9])\\d{9}$", phone);
            if (!hasMatch) {
                mBtnVerifyCode.setEnabled(true);
                TvToast.text(R.string.invalid_phone);
                return;
            }

            KLog.debug("LOGIN_DEBUG", "try request verify code ");
            // The "sent" toast appears right after the request call, without waiting for any
            // reply.
            ServiceRepository.instance().getService(ILoginModule.class).requestVerifyCode(phone);
            TvToast.text(R.string.verify_code_send);
            if (!TextUtils.isEmpty(mErrorHint.getText())){
                mErrorHint.setText(null);
            }

            // Re-enables the button after 60 * 1000 = 60000 ms, so this button sends at most one
            // code request per minute.
            mBtnVerifyCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnVerifyCode.setEnabled(true);
                }
            }, 60 * 1000L);   // 1分钟后重新点击
        }
    }
}
