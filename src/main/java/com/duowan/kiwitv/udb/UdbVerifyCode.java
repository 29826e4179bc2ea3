/*
 * Second step of registration or password reset: the user enters the SMS code and a password,
 * which are submitted through UdbApi. Phone, type and a send_code flag arrive as intent extras,
 * and when send_code is true onCreate sends a code at once via onResend. A content observer on the
 * SMS provider lives from onCreate to onDestroy and fills the code field from the first inbox
 * message UdbApi can parse a code from. VerifyCodeListener receives the results of both the send
 * and the submit calls and tells them apart by event name. It restores the matching button and
 * reports success or failure, and on submit success it routes to the success screen with the phone
 * and password.
 */
package com.duowan.kiwitv.udb;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimer;
import com.duowan.kiwitv.ui.KiwiActivity;
import com.duowan.sdk.report.Report;
import com.yy.udbsdk.UIError;

import java.util.List;

import ryxq.ContentLayout;
import ryxq.Logger;
import ryxq.PhoneNumberUtil;
import ryxq.PwdVisibilityListener;
import ryxq.SmsReader;
import ryxq.StringUtils;
import ryxq.UdbApi;
import ryxq.UdbExitTimerListener;
import ryxq.UdbRouter;
import ryxq.VerifyCodeTextWatcher;
import ryxq.ViewHolder;

@ContentLayout(R.layout.activity_verify_code)
public class UdbVerifyCode extends KiwiActivity {
    /**
     * Instance field holding the full class name, used for the focus log line in onError.
     */
    private final String TAG = getClass().getName();

    private ViewHolder<EditText> mVerifyCode;
    private ViewHolder<EditText> mPassword;
    private ViewHolder<Button> mBtnResend;
    private ViewHolder<Button> mBtnDone;
    private ViewHolder<CheckBox> mCheckShowPwd;
    private ViewHolder<TextView> mHintCodeSent;
    private ViewHolder<TextView> mHintWrongPwd;
    private ViewHolder<TextView> mHintWrongCode;

    /**
     * The timer is started in onCreate and again after every successful send, each time with
     * DURATION_RESEND. Its listener is built from this activity.
     */
    private AutoExitTimer mTimer = new AutoExitTimer();
    private AutoExitTimer.TimerListener mTimerListener = new UdbExitTimerListener(this);
    private static final int DURATION_RESEND = 1;

    private String mPhone;
    private VerifyCodeListener mUIListener;
    private int mType;
    /**
     * True when the previous screen asks this one to send the code itself. It is read once, in
     * onCreate.
     */
    private boolean mSendCode;

    /**
     * new Handler() binds to the looper of the thread building the activity, the main thread. So
     * onChange runs there and may set view text directly.
     */
    private ContentObserver mSmsObserver = new SmsContentObserver(new Handler(), this);

    /**
     * 监听短信变化，从收件箱中解析验证码并自动填入
     */
    class SmsContentObserver extends ContentObserver {

        private Activity activity;
        /**
         * Replaced on every change and only used inside onChange.
         */
        private List<SmsReader.Message> smsMessages;

        public SmsContentObserver(Handler handler, Activity activity) {
            super(handler);
            this.activity = activity;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Any change under the SMS provider triggers a full reread of the inbox. The loop
            // stops at the first message that yields a non-empty code, so the order returned by
            // read() decides which code is filled in.
            Uri uri = Uri.parse("content://sms/inbox");
            smsMessages = new SmsReader.Query(activity, uri).read();
            for (SmsReader.Message message : smsMessages) {
                String body = message.getBody();
                String code = UdbApi.parseVerifyCode(UdbVerifyCode.this, body);
                if (!TextUtils.isEmpty(code)) {
                    mVerifyCode.get().setText(code);
                    break;
                }
            }
            super.onChange(selfChange);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSmsObserver();

        mPhone = getIntent().getStringExtra("phone");
        mType = getIntent().getIntExtra("type", 1);
        mSendCode = getIntent().getBooleanExtra("send_code", false);

        switch (mType) {
            case 1:
                setTitle(R.string.label_verify_set_pwd);
                mPassword.get().setHint(R.string.password);
                break;
            case 2:
                setTitle(R.string.label_verify_reset_pwd);
                mPassword.get().setHint(R.string.password_new);
                break;
        }
        mTimer.setListener(mTimerListener);
        // Started on entry even when no code is sent here, because with send_code false, as
        // UdbSendPhone passes, the previous screen has just sent one.
        mTimer.start(DURATION_RESEND);
        mUIListener = new VerifyCodeListener(this);
        mVerifyCode.get().addTextChangedListener(new VerifyCodeTextWatcher(this));
        mCheckShowPwd.get().setOnCheckedChangeListener(new PwdVisibilityListener(this));
        // The hint shows the masked form of the phone, not the raw number.
        mHintCodeSent.get().setText(getString(R.string.hint_verify_code_sent,
                PhoneNumberUtil.maskPhoneNumber(mPhone)));
        if (mSendCode) {
            // A null view is fine because onResend never reads its argument.
            onResend(null);
        }
    }

    /**
     * Takes the new checked state of the show-password box. It reports one of four events chosen
     * by type and state, and reports nothing for other types.
     */
    public void reportPwdVisibility(boolean selected) {
        if (selected) {
            switch (mType) {
                case 1:
                    Report.reportEvent("register_show_pwd");
                    break;
                case 2:
                    Report.reportEvent("reset_show_pwd");
                    break;
            }
        } else {
            switch (mType) {
                case 1:
                    Report.reportEvent("register_hide_pwd");
                    break;
                case 2:
                    Report.reportEvent("reset_hide_pwd");
                    break;
            }
        }
    }

    class VerifyCodeListener extends UdbApi.Callback {

        private VerifyCodeListener(Context context) {
            super(context);
        }

        @Override
        public void onDone(Bundle args) {
            // The event name in the result bundle selects the branch. A successful send only
            // restarts the timer, and the resend button is not re-enabled here. Neither handler in
            // this listener calls the base Callback method.
            String event = args.getString("event");
            if ("sendSmsVerifyForReg".equals(event)
                    || "sendSmsVerifyForPwd".equals(event)) {
                mTimer.start(DURATION_RESEND);
            } else if ("doSmsReg".equals(event)
                    || "doSmsModifyPwd".equals(event)) {
                enableDoneButton();
                UdbRouter.toVerifySuccess(UdbVerifyCode.this,
                        mPhone, getPasswordText(), mType);
                // Both names start empty, so for a type other than 1 or 2 the reports below are
                // still sent, with empty names.
                String event1 = "";
                String event2 = "";
                switch (mType) {
                    case 1:
                        event1 = "Status/PhoneRegister";
                        event2 = "register_succeed";
                        break;
                    case 2:
                        event1 = "Status/FindPassword";
                        event2 = "reset_pwd_succeed";
                        break;
                }
                Report.reportEventWithType(event1, "success");
                Report.reportEvent(event2);
            }
        }

        @Override
        public void onError(UIError error) {
            String event = error.event;
            if ("sendSmsVerifyForReg".equals(event)
                    || "sendSmsVerifyForPwd".equals(event)) {
                // A failed send restores the resend button at once.
                enableResendButton();
            } else if ("doSmsReg".equals(event)
                    || "doSmsModifyPwd".equals(event)) {
                enableDoneButton();
                int errorCode = error.errorCode;
                String hint = "";
                // The error code picks the hint. Code -6 shows the verification-code error and
                // moves focus to the code field, code -7 shows the no-change message, and anything
                // else shows the common message.
                switch (errorCode) {
                    case -6:
                        hint = getString(R.string.verification_code_error);
                        mVerifyCode.requestFocus();
                        Logger.info(TAG, "focus-info current focus:" + mVerifyCode);
                        break;
                    case -7:
                        hint = getString(R.string.error_pwd_no_change);
                        break;
                    default:
                        hint = getString(R.string.error_pwd_wrong_common);
                        break;
                }
                mHintWrongCode.get().setText(hint);
                String event1 = "";
                String event2 = "";
                switch (mType) {
                    case 1:
                        event1 = "Status/PhoneRegister";
                        event2 = "register_fail";
                        break;
                    case 2:
                        event1 = "Status/FindPassword";
                        event2 = "reset_pwd_fail";
                        break;
                }
                // Failure reports append the raw code. For example, error -6 in type 1 sends
                // "fail-6" under "Status/PhoneRegister" and the hint text followed by "-6" under
                // "register_fail".
                Report.reportEventWithType(event1, "fail" + errorCode);
                Report.reportEventWithType(event2, hint + errorCode);
            }
        }

    }

    @Override
    protected void onDestroy() {
        unregisterSmsObserver();
        super.onDestroy();
    }

    /**
     * Clears both hints and shows the sending state before validating. An invalid password
     * restores the Done button, leaving the hint that validatePassword set. The verification code
     * is not checked locally, so an empty code is still submitted.
     */
    public void onClick(View view) {
        mHintWrongPwd.get().setText(R.string.empty_placeholder);
        mHintWrongCode.get().setText(R.string.empty_placeholder);
        mBtnDone.get().setText(R.string.sending_msg);
        mBtnDone.setEnabled(false);
        reportClickDone();
        if (validatePassword()) {
            Bundle arg = new Bundle();
            arg.putString("mobile", mPhone);
            arg.putString("verifyCode", mVerifyCode.get().getText().toString());
            arg.putString("password", mPassword.get().getText().toString());

            switch (mType) {
                case 1:
                    // The code and password are read from the fields at this moment, the same text
                    // placed in the bundle above.
                    UdbApi.register(this, mUIListener, mPhone, getVerifyCodeText(), getPasswordText());
                    break;
                case 2:
                    UdbApi.resetPassword(this, mUIListener, mPhone, getVerifyCodeText(), getPasswordText());
                    break;

            }
        } else {
            enableDoneButton();
        }
    }

    private void reportClickDone() {
        switch (mType) {
            case 1:
                Report.reportEvent("register_click_done");
                break;
            case 2:
                Report.reportEvent("reset_click_done");
                break;
        }
    }

    private String getVerifyCodeText() {
        return readText(mVerifyCode.get());
    }

    private String readText(EditText editText) {
        return editText.getText().toString();
    }

    private String getPasswordText() {
        return readText(mPassword.get());
    }

    /**
     * 检查密码：长度 8-20，不含空格，不能全为数字，不含全角字符
     */
    private boolean validatePassword() {
        boolean valid = false;
        String toCheck = mPassword.get().getText().toString();
        int length = toCheck.length();
        // Length counts UTF-16 chars, so 8 to 20 inclusive. Within that range only the first
        // failing check sets a hint. For example, "12345678" passes the length and space checks
        // and then fails as digits-only.
        if (length >= 8 && length <= 20) {
            valid = true;
            if (toCheck.contains(" ")) {
                mHintWrongPwd.get().setText(R.string.error_pwd_contains_whitespace);
                valid = false;
            } else if (TextUtils.isDigitsOnly(toCheck)) {
                mHintWrongPwd.get().setText(R.string.error_pwd_digits_only);
                valid = false;
            } else if (StringUtils.containsFullWidth(toCheck)) {
                mHintWrongPwd.get().setText(R.string.error_pwd_contains_full);
                valid = false;
            }
        } else {
            mHintWrongPwd.get().setText(R.string.error_pwd_length);
        }

        return valid;
    }

    /**
     * Serves both the resend button and the automatic send from onCreate. The button stays
     * disabled and shows the sending text until the listener re-enables it after a failed send.
     */
    public void onResend(View view) {
        switch (mType) {
            case 1:
                Report.reportEvent("register_resend_code");
                UdbApi.sendRegisterCode(this, mUIListener, mPhone);
                break;
            case 2:
                Report.reportEvent("reset_resend_code");
                UdbApi.sendResetCode(this, mUIListener, mPhone);
                break;
        }
        mBtnResend.setEnabled(false);
        mBtnResend.get().setText(R.string.sending_msg);
    }

    /**
     * Public, so code outside this class can restore the resend button as well as the listener.
     */
    public void enableResendButton() {
        mBtnResend.setEnabled(true);
        mBtnResend.get().setText(R.string.resend_verify_code);
    }

    private void enableDoneButton() {
        mBtnDone.setEnabled(true);
        mBtnDone.get().setText(R.string.done);
    }

    private void registerSmsObserver() {
        // Passing true for descendants means changes under any child URI of the SMS provider reach
        // onChange.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    private void unregisterSmsObserver() {
        getContentResolver().unregisterContentObserver(mSmsObserver);
    }
}
