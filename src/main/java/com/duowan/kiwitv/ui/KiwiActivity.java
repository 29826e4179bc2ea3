/*
 * Standalone base activity on ArkActivity that repeats BaseActivity's resume work and adds stack
 * tracking, statistics and foreground notices. Unlike BaseActivity, it registers its
 * dynamic-activity handler itself in onResume and removes it in onPause, so message 0 reaches
 * handleNewTask only while the screen is resumed; a task already in the Got state is handled on
 * resume first.
 */
package com.duowan.kiwitv.ui;

import com.duowan.ark.ui.ArkActivity;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.trivialness.TrivialnessModel;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.yy.hiidostatis.api.HiidoSDK;

import ryxq.ActivityStackHelper;
import ryxq.ActivityTracker;
import ryxq.AppProperties;
import ryxq.LoginState;
import ryxq.ModelCenter;
import ryxq.UpgradeHelper;
import ryxq.UpgradeSettings;

public class KiwiActivity extends ArkActivity {
    /**
     * This is always this class's name, even in subclasses, and it is the base name passed to
     * ActivityStackHelper.
     */
    private static final String BASE_CLASS_NAME = KiwiActivity.class.getName();

    @Override
    public void onStart() {
        super.onStart();
        ActivityStackHelper.onStart(this, BASE_CLASS_NAME);
    }

    private CallbackHandler mDynamicActivityHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 0)
        public void onNewTaskGot() {
            handleNewTask();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //处理dynamic-activity任务
        if (DynamicActivityModel.State.Got == AppProperties.dynamicActivityState.get()) {
            handleNewTask();
        }
        EventNotifyCenter.add(DynamicActivityModel.class, mDynamicActivityHandler);
        ActivityTracker.onShow(this);
        // The login uid is narrowed to an int for HiidoSDK.
        HiidoSDK.instance().onResume(LoginState.uid.get().intValue(), this);
        ModelCenter.getModel(LoginBizModel.class).noticeForeGround();
        checkUpgrade();
        ModelCenter.getModel(TrivialnessModel.class).active();       //通知用户活跃
    }

    @Override
    public void onPause() {
        // Pairs with the add in onResume, so a paused screen gets no new-task callbacks.
        EventNotifyCenter.remove(mDynamicActivityHandler);
        ActivityTracker.onHide(this);
        super.onPause();
        if (HiidoSDK.instance() != null) {
            HiidoSDK.instance().onPause(this, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        }
        ModelCenter.getModel(LoginBizModel.class).noticeForeGround();
    }

    @Override
    public void onStop() {
        // ActivityStackHelper.onStop runs before super.onStop, mirroring onStart, where it runs
        // after super.
        ActivityStackHelper.onStop(this, BASE_CLASS_NAME);
        super.onStop();
    }

    protected void handleNewTask() {

    }

    protected void checkUpgrade() {
        if (UpgradeSettings.getInstance().shouldUpgrade() || !UpgradeHelper.isChecked(this)) {
            YService.getInstance().getBizModel(UpgradeModule.class).upgrade();
        }
    }
}
