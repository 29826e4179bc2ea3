/*
 * Base screen for pages that need a signed-in user: it closes itself when the bound login model
 * signals, and on return from another activity it finishes instead of handling the result once
 * LoginState reports no login.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.ActivityHelper;
import ryxq.LoginState;
import ryxq.ModelBinding;

public class LoginedActivity extends BaseActivity {

    @ModelBinding.BindModel(model = LoginBizModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {

        // Closes the screen whenever the bound LoginBizModel delivers message 2.
        @EventNotifyCenter.MessageHandler(message = 2)
        public void onLogOut() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so an override of onLoginChecked executes before the base
        // activity's own creation steps.
        onLoginChecked(ActivityHelper.loadAvatar(this));
        super.onCreate(savedInstanceState);
    }

    protected void onLoginChecked(boolean isLogin) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!LoginState.isLoggedIn()) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
