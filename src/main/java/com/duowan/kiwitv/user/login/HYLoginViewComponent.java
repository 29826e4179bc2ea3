/*
 * Builds a login panel with two ways in: a web view that loads a QR-code login page, and an
 * account/password form sent through ILoginModule.passportLogin. attachToContainer inflates the
 * layout once (initView) and adds it to a host. show and hide register and unregister with
 * ArkUtils and resume or pause the QR page, and release destroys that page. While a password login
 * is pending, toggleLoginState(false) disables the fields and button; the LoginFail and
 * LoginSuccess handlers re-enable them, and LoginFail also puts its description in the error hint,
 * which any edit to either field clears.
 */
package com.duowan.kiwitv.user.login;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.user.login.view.UserLoginView;
import com.duowan.kiwitv.utils.ViewUtils;
import com.duowan.kiwitv.view.IViewComponent;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HYLoginViewComponent implements IViewComponent {

    /**
     * Drives the QR web page: reloaded in show and on a click of the QR area, paused in hide,
     * destroyed in release.
     */
    private UserLoginView mUserLoginView;

    private EditText mEtAccount;
    private EditText mEtPwd;
    private Button mBtnCommit;
    private KiwiWebView mLoginQRCode;
    /**
     * Inflated layout; it stays null until initView succeeds, so show, hide, attach and detach
     * check it before touching views.
     */
    private ViewGroup mContent;
    private TextView mErrorHint;

    @UiThread
    @Override
    public void attachToContainer(@NonNull ViewGroup root) {
        // Inflation happens only once; if it failed, mContent is still null and the next attach
        // tries again.
        if (mContent == null) {
            initView(root);
        }

        // Adding a view that already has a parent throws, so the content is added only when it is
        // not already under root; its existing layout params are reused, otherwise it fills the
        // root.
        if (mContent != null && !ViewUtils.isViewDescendant(root, mContent)) {
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            root.addView(mContent, params);
            ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
            // A logged-out user gets the form enabled, clearing any disabled state left by an
            // earlier attempt.
            if (!loginModule.isLogin()){
                toggleLoginState(true);
            }
        }
    }

    @Override
    public void show() {
        // Registering lets the @Subscribe login handlers below receive results while the panel is
        // shown.
        ArkUtils.register(this);
        if (mContent != null) {
            Report.event("pageview/my/huyaAccount");
            mContent.setVisibility(View.VISIBLE);
            // Each show reloads the QR page and re-enables the form, so a login still pending when
            // the panel was hidden no longer blocks input.
            mUserLoginView.reload();
            toggleLoginState(true);
        }
    }

    @Override
    public void hide() {
        ArkUtils.unregister(this);
        if (mContent != null) {
            mContent.setVisibility(View.GONE);
            // Runs the overridden pause below, which calls hideQRCode in the page and then pauses
            // the web view.
            mUserLoginView.pause();
        }
    }

    @Override
    public void release() {
        ArkUtils.unregister(this);
        // Only the web view is destroyed; mContent stays in its parent until detachFromContainer.
        if (mUserLoginView != null) {
            mUserLoginView.destroy();
        }
    }

    @Override
    public boolean isAttached() {
        // Attached means the content has any parent, not necessarily the container passed last.
        return mContent != null && mContent.getParent() != null;
    }

    private void initView(ViewGroup root) {
        // Any Throwable from inflation is printed and leaves mContent null, so attachToContainer
        // adds nothing and show and hide skip their view work.
        try {
            mContent = (ViewGroup) LayoutInflater.from(root.getContext()).inflate(R.layout.layout_huya_login_component, root, false);
        } catch (Throwable t) {
            t.printStackTrace();
            mContent = null;
            return;
        }

        mLoginQRCode = (KiwiWebView) mContent.findViewById(R.id.wv_huya_login);
        // These final locals are captured by the UserLoginView below, which hands them out through
        // its getters.
        final LinearLayout loginError = (LinearLayout) mContent.findViewById(R.id.ll_huya_login_error);
        final LinearLayout loginLoad = (LinearLayout) mContent.findViewById(R.id.ll_huya_login_load);
        final LottieAnimationStateView loginLoadImage = (LottieAnimationStateView) mContent.findViewById(R.id.lasv_huya_login_load_iv);
        final TextView loginLoadTip = (TextView) mContent.findViewById(R.id.tv_huya_login_load_text);

        mEtAccount = (EditText) mContent.findViewById(R.id.et_huya_login_account_input);
        mEtPwd = (EditText) mContent.findViewById(R.id.et_huya_login_pwd_input);
        mBtnCommit = (Button) mContent.findViewById(R.id.btn_huya_login_commit);
        mErrorHint = (TextView) mContent.findViewById(R.id.aptv_huya_login_error_hint);

        AppCompatTextView hint = (AppCompatTextView) mContent.findViewById(R.id.aptv_huya_login_qrcode_hint);
        // Two font-colored spans, parsed into styled text for the QR hint.
        String text = "<font color=#ff8000>虎牙直播APP</font> <font color=#000000>扫描二维码登录</font>";
        // From API 24 (N) the overload taking a mode flag is used; older versions only offer the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            hint.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        }else {
            hint.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }

        // Adapts this layout to UserLoginView: the getters supply the web view and the error and
        // loading views, and getOriginUrl asks ILoginModule for the page URL on every call.
        mUserLoginView = new UserLoginView() {
            @Override
            public void loadBefore(String url) {

            }

            @Override
            @NonNull
            public KiwiWebView getWebView() {
                return mLoginQRCode;
            }

            @NonNull
            @Override
            public LinearLayout getErrorLayout() {
                return loginError;
            }

            @NonNull
            @Override
            public LinearLayout getLoadLayout() {
                return loginLoad;
            }

            @NonNull
            @Override
            public LottieAnimationStateView getLoadImg() {
                return loginLoadImage;
            }

            @NonNull
            @Override
            public TextView getLoadTip() {
                return loginLoadTip;
            }

            @Override
            public void loginSuccess() {
                // QR login success is only logged here; the form's enabled state is handled by
                // onLoginSuccess.
                KLog.debug("LOGIN", "hy qr code login success ");
            }

            @Override
            public void pause(){
                getWebView().loadUrl("javascript:hideQRCode()");
                getWebView().onPause();
            }

            @Override
            public String getOriginUrl() {
                return ServiceRepository.instance().getService(ILoginModule.class).getHuyaLoginURL();
            }
        };

        View qrCodeContainer = mContent.findViewById(R.id.ll_huya_login_qrcode_container);
        qrCodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the QR area reloads the page, which gives the user a fresh code.
                mUserLoginView.reload();
            }
        });

        final View.OnFocusChangeListener etFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers the work until focus handling has finished; run() checks
                    // hasFocus again because focus may have moved on in between.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            if (v.hasFocus()) {
                                // Places the cursor after the existing text, e.g. at index 5 for
                                // "abcde".
                                if (v instanceof EditText) {
                                    ((EditText) v).setSelection(((EditText) v).getText().length());
                                }

                                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Forces the soft keyboard only when the input method is not
                                // already active for this field.
                                if (!imm.isActive(v)) {
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                }
                            }
                        }
                    });

                }
            }
        };

        mEtAccount.setOnFocusChangeListener(etFocus);
        mEtAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE on the account field is consumed and moves focus to the password field; any
                // other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mEtPwd.requestFocus();
                    return true;
                }
                return false;
            }
        });

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shared by both fields: any change clears a previous failure message, and the
                // check skips the reset when the hint is already empty.
                if (!TextUtils.isEmpty(mErrorHint.getText())){
                    mErrorHint.setText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mEtPwd.setOnFocusChangeListener(etFocus);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login starts only while the button is enabled; checkAndTryLogin disables it
                // until a login event arrives.
                if (v.isEnabled()) {
                    checkAndTryLogin();
                }
            }
        });

        mEtAccount.addTextChangedListener(textWatcher);
        mEtPwd.addTextChangedListener(textWatcher);
    }

    /**
     * Enables or disables the button and both fields together; it dereferences these views, so
     * initView must have succeeded first.
     */
    private void toggleLoginState(boolean enable){
        mBtnCommit.setEnabled(enable);
        mEtAccount.setEnabled(enable);
        mEtPwd.setEnabled(enable);
    }

    private void checkAndTryLogin() {
        // Disabling before the request blocks a second submission; both texts are passed
        // unchanged, even when empty.
        toggleLoginState(false);

        String pwd = mEtPwd.getText().toString();
        String account = mEtAccount.getText().toString();

        ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
        loginModule.passportLogin(account, pwd);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(ILoginModel.LoginFail loginFail) {
        // Failure re-enables the form so the user can retry, and shows the event's description in
        // the hint.
        toggleLoginState(true);
        mErrorHint.setText(loginFail.description);
        // An errorCode of 0 also shows the request_login_by_qrcode toast in addition to the hint
        // text.
        if (0 == loginFail.errorCode){
            TvToast.text(R.string.request_login_by_qrcode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSucc) {
        toggleLoginState(true);
    }

    @UiThread
    @Override
    public void detachFromContainer() {
        if (mContent != null) {
            // Only removes the view from its parent; mContent and its listeners are kept, so a
            // later attach re-adds the same view without inflating again.
            ViewUtils.removeParent(mContent);
        }
    }
}
