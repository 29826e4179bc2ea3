/*
 * Collects a phone number and requests an SMS verification code for either registration (type 1)
 * or password reset (type 2), chosen by the "type" intent extra. The type set in onCreate decides
 * the title and hints, which UdbApi send call onClick makes, and is passed on to the verify-code
 * screen. onClick disables the button while a request is pending, and SendCodeListener re-enables
 * it on both success and error. On success, the listener routes to the next screen with the phone
 * read from the field at that moment.
 */
package com.duowan.kiwitv.udb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiActivity;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.kiwitv.ui.widget.PhoneNumberEditText;
import com.duowan.sdk.report.Report;
import com.yy.udbsdk.UIError;

import ryxq.AlertClickListener;
import ryxq.ContentLayout;
import ryxq.PhoneTextWatcher;
import ryxq.UdbApi;
import ryxq.UdbRouter;
import ryxq.ViewHolder;

@ContentLayout(R.layout.activity_register_by_msg)
public class UdbSendPhone extends KiwiActivity {

    private static final String TAG = UdbSendPhone.class.getSimpleName();

    private ViewHolder<PhoneNumberEditText> mPhoneNumber;

    private ViewHolder<Button> mBtnGetVerifyCode;

    private ViewHolder<TextView> mPhoneInputHint;

    private ViewHolder<TextView> mResetNonPhoneHint;

    private SendCodeListener mUIListener;

    /**
     * Flow type from the "type" extra, defaulting to 1 when absent. Each switch in this class
     * handles only 1 and 2, so any other value skips them all.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = getIntent().getIntExtra("type", 1);
        // Registration hides the extra hint line. Reset shows it with reset-specific text, so the
        // layout's initial visibility matters only for other type values.
        switch (mType) {
            case 1:
                setTitle(R.string.label_register_home);
                mPhoneInputHint.get().setText(R.string.hint_input_phone_number);
                mResetNonPhoneHint.get().setVisibility(View.GONE);
                break;

            case 2:
                setTitle(R.string.label_reset_pwd);
                mPhoneInputHint.get().setText(R.string.hint_reset_input_phone_number);
                mResetNonPhoneHint.get().setText(R.string.hint_reset_non_phone_number);
                mResetNonPhoneHint.get().setVisibility(View.VISIBLE);
                break;
        }

        // One listener instance is created here and reused for every send request that onClick
        // makes.
        mUIListener = new SendCodeListener(this);
        mPhoneNumber.get().addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * Handles the result of the send-code request. Both handlers restore the button first, so the
     * user can try again whatever the outcome.
     */
    public class SendCodeListener extends UdbApi.Callback {

        private SendCodeListener(Context context) {
            super(context);
        }

        @Override
        public void onDone(Bundle args) {
            mBtnGetVerifyCode.setEnabled(true);
            mBtnGetVerifyCode.get().setText(R.string.get_verify_code);
            // The phone is read from the field again here rather than taken from the value onClick
            // sent.
            UdbRouter.toVerifyCode(UdbSendPhone.this, readPhoneText(), mType, false);
            super.onDone(args);
        }

        @Override
        public void onError(UIError error) {
            mBtnGetVerifyCode.setEnabled(true);
            mBtnGetVerifyCode.get().setText(R.string.get_verify_code);

            int errorCode = error.errorCode;
            String event = error.event;
            // Only two event and code pairs get special handling. Code -4 on the registration send
            // shows an alert with forget-password and login buttons. Code -8 on the reset send
            // shows a user-not-exist toast. Both return before super.onError, so the base handling
            // is skipped for them. Every other error reaches super.onError.
            if ("sendSmsVerifyForReg".equals(event)) {
                if (errorCode == -4) {
                    new KiwiAlert.Builder(UdbSendPhone.this)
                            .setMessage(R.string.error_phone_registered)
                            .setCancelable(true)
                            .setNegativeButton(R.string.btn_forget_pwd)
                            .setPositiveButton(R.string.btn_go_login)
                            .setOnClickListener(new AlertClickListener(this))
                            .show();
                    return;
                }
            } else if ("sendSmsVerifyForPwd".equals(event)) {
                if (errorCode == -8) {
                    Toast.makeText(UdbSendPhone.this, R.string.error_user_not_exist, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            super.onError(error);
        }
    }

    private String readPhoneText() {
        return mPhoneNumber.get().getPhoneText();
    }

    /**
     * Click handler for the get-code button. A non-empty, digits-only number such as "13800000000"
     * is sent with a report event for the current type. An input like "12a4" only shows the
     * not-digits toast.
     */
    public void onClick(View view) {
        final String phone = readPhoneText();
        // TextUtils.isDigitsOnly is also true for an empty string, so an empty field is checked
        // separately and is not sent.
        if (!TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone)) {
            switch (mType) {
                case 1:
                    Report.reportEvent("register_get_code");
                    UdbApi.sendRegisterCode(this, mUIListener, phone);
                    break;
                case 2:
                    Report.reportEvent("reset_get_code");
                    UdbApi.sendResetCode(this, mUIListener, phone);
                    break;
            }
            // The button is disabled after the request is issued, and only the callback turns it
            // back on.
            mBtnGetVerifyCode.setEnabled(false);
            mBtnGetVerifyCode.get().setText(R.string.sending_msg);
        } else {
            Toast.makeText(this, R.string.error_phone_not_digits, Toast.LENGTH_LONG).show();
        }
    }

}
