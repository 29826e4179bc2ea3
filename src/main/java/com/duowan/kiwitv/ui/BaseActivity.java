/*
 * Base for game screens that, on every resume, report to ActivityTracker, run any dynamic-activity
 * task already in the Got state and check for an upgrade. A task announced while the screen exists
 * reaches handleNewTask through the bound handler, so subclasses override that one hook for both
 * paths. A result for request code 20 with RESULT_OK passes its username and password to the login
 * model.
 */
package com.duowan.kiwitv.ui;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.upgrade.UpgradeModule;

import ryxq.ActivityTracker;
import ryxq.AppProperties;
import ryxq.ModelCenter;
import ryxq.Subscribe;
import ryxq.UpgradeHelper;
import ryxq.UpgradeSettings;

@Subscribe(type = 1)
public abstract class BaseActivity extends GameActivity {

    /**
     * The annotation binds this handler to DynamicActivityModel, and message 0 forwards to
     * handleNewTask.
     */
    @ModelCenter.Binder(model = DynamicActivityModel.class)
    private CallbackHandler mDynamicActivityHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 0)
        public void onNewTaskGot() {
            handleNewTask();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.background);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.onShow(this);
        // Catches a task that is already in the Got state when the screen resumes, not only one
        // announced by message 0.
        if (DynamicActivityModel.State.Got == AppProperties.dynamicActivityState.get()) {
            handleNewTask();
        }
        checkUpgrade();
    }

    @Override
    public void onPause() {
        // onHide runs before super.onPause, the reverse of onResume, so tracking brackets the
        // superclass lifecycle work.
        ActivityTracker.onHide(this);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                String u = data.getStringExtra(GameLiveHelper.KEY_USERNAME);
                String p = data.getStringExtra(GameLiveHelper.KEY_PASSWORD);
                ModelCenter.getModel(LoginBizModel.class).userLogin(u, p);
            }
        }
    }

    protected void handleNewTask() {

    }

    protected void checkUpgrade() {
        // Upgrades when the settings ask for it or when UpgradeHelper reports this activity as not
        // yet checked.
        if (UpgradeSettings.getInstance().shouldUpgrade() || !UpgradeHelper.isChecked(BaseActivity.this)) {
            YService.getInstance().getBizModel(UpgradeModule.class).upgrade();
        }
    }
}
