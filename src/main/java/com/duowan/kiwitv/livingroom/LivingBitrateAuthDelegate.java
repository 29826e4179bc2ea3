/*
 * Caps stream bitrate for users who are not logged in, at a limit read from dynamic config
 * (default 2500), and shows a login dialog when no lower bitrate exists. The host lifecycle calls
 * onEnter, and the event bus delivers OnSwitchLineFinish. Both post work to the startup handler,
 * check needInject, and switch the current line to an allowed bitrate. attach must run before any
 * lifecycle or bus callbacks arrive, and detach undoes both and dismisses the dialog. The dialog
 * answers through onCommit and onCancel, and a login success event closes it.
 */
package com.duowan.kiwitv.livingroom;

import android.support.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.living.menu.StreamHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 【直播间码率拦截】
 * 正常登陆用户：支持所有画质
 * 未登陆用户：限制在配置码率以下，否则提示登录
 */
public class LivingBitrateAuthDelegate implements LifeCycleManager.LifeCyclePairCallback, TVLivingBitrateAuthDialog.AuthResultCallback {
    /**
     * Dynamic config key that holds the bitrate limit.
     */
    private static final String CONFIG_RATE_LEVEL = "rate_level_config";
    private static final int DEFAULT_RATE_LEVEL = 2500;
    /**
     * Static and overwritten by each constructor, so getRateLevel returns the value loaded by the
     * latest delegate created.
     */
    private static int sRateLevel = DEFAULT_RATE_LEVEL;


    public static int getRateLevel(){
        return sRateLevel;
    }
    private final BaseActivity mHost;
    private final IMultiLineModule mMultiLineModule;
    private final TVLivingBitrateAuthDialog mDialog;

    public LivingBitrateAuthDelegate(@NonNull BaseActivity host) {
        mHost = host;
        sRateLevel = ServiceRepository.instance().getService(IDynamicConfigModule.class).getInt(CONFIG_RATE_LEVEL, DEFAULT_RATE_LEVEL);
        mMultiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        mDialog = new TVLivingBitrateAuthDialog(host, this);
    }

    public void attach() {
        mHost.addLifeCyclePairObserver(this);
        ArkUtils.register(this);
    }

    public void detach() {
        ArkUtils.unregister(this);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mHost.removeLifeCyclePairObserver(this);
    }

    @Override
    public void onAdded(boolean entered) {
        // If the host is already entered when the observer is added, onEnter runs at once, so the
        // cap still applies.
        if (entered) onEnter();
    }

    @Override
    public void onRemoved() {

    }

    @Override
    public void onEnter() {
        BaseApp.gStartupHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.debug("LINE_DELEGATE", "on enter call ");
                if (needInject()) {
                    int userSettingRatee = PreferenceUtils.getOldUserSettingRatee();
                    // With limit 2500, a saved 4000 or 0 is rewritten to 2500 and the current line
                    // switched to 2500, while a saved 1200 is kept.
                    if ((userSettingRatee >= sRateLevel || userSettingRatee == 0)) {
                        int maxNormalBitrate = sRateLevel;
                        PreferenceUtils.setOldUserSettingRate(maxNormalBitrate);
                        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterOtherFragment();
                        KLog.debug("LINE_DELEGATE", "save bitrate to preference call %d ", maxNormalBitrate);
                        mMultiLineModule.switchLineTo(mMultiLineModule.getCurrentLineIndex(), maxNormalBitrate, false);
                        KLog.debug("LINE_DELEGATE", "switch bitrate call %d ", maxNormalBitrate);
                    } else {
                        KLog.debug("LINE_DELEGATE", "on enter old rate setting is %d", userSettingRatee);
                    }
                }
            }
        });
    }

    @Override
    public void onLeave() {

    }


    @Override
    public int getPairType() {
        return 2;
    }

    /**
     * Bitrate a line switch ended on, and whether the switch was automatic; onSwitchLineFinish
     * logs both and branches on isAuto.
     */
    public static class OnSwitchLineFinish {
        boolean isAuto;
        private final int mBitrate;

        public OnSwitchLineFinish(int bitrate, boolean isAuto) {
            this.mBitrate = bitrate;
            this.isAuto = isAuto;
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onSwitchLineFinish(final OnSwitchLineFinish event) {
        BaseApp.gStartupHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.debug("LINE_DELEGATE", "onSwitchLineFinish event %b %d", event.isAuto, event.mBitrate);
                if (needInject()) {
                    KLog.debug("LINE_DELEGATE", "need inject  ");
                    int maxNormalBitrate = getMaxAvailableNormalBitrate();
                    // -2 means no listed bitrate is both nonzero and below the limit.
                    if (maxNormalBitrate == -2)//没有可用码率了
                    {
                        mDialog.show();
                        Report.event("pageview/blurayLoginPopup");
                    } else if (maxNormalBitrate != -1) {
                        // An automatic switch is pulled back to the best allowed bitrate and saved
                        // as the user setting. A manual choice sends the user to the account tab
                        // of the user center instead.
                        if (event.isAuto) {
                            if (maxNormalBitrate < sRateLevel) {
                                PreferenceUtils.setOldUserSettingRate(maxNormalBitrate);
                                KLog.debug("LINE_DELEGATE", "onSwitchLineFinish save bitrate to preference call %d ", maxNormalBitrate);
                                mMultiLineModule.switchLineTo(mMultiLineModule.getCurrentLineIndex(), maxNormalBitrate, false);
                            }
                        } else {
                            ActivityNavigation.toUserCenter(mHost, "tab_account", "直播间码率");
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns the largest nonzero bitrate below the limit. With limit 2500 and bitrates 0, 1200,
     * 2000, 4000 it returns 2000. With only 0 and 4000, or an empty list, it stays -2.
     */
    private int getMaxAvailableNormalBitrate() {
        List<MultiLineEvent.BitrateInfo> info = StreamHelper.getCurrentLivingBitrateInfo();
        int rate = -2;
        for (MultiLineEvent.BitrateInfo i : info) {
            if (i.bitrate < sRateLevel && i.bitrate != 0 && rate < i.bitrate) {
                rate = i.bitrate;
            }
        }
        return rate;
    }

    /**
     * 未登录且当前码率不低于配置码率时拦截
     *
     * @return 是否要拦截
     */
    private boolean needInject() {
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            return false;
        } else {
            int currentBitrate = mMultiLineModule.getCurrentBitrate();
            KLog.debug("LINE_DELEGATE", "needInject currentBitrate %d", currentBitrate);
            // For a guest, a bitrate at or above the limit is capped. 0 is judged by the original
            // bitrate, and -1 by the saved user setting. Any other value at or below zero is also
            // capped.
            if (currentBitrate >= sRateLevel || currentBitrate <= 0) {
                if (currentBitrate == 0) //码率为0时按原始码率判断
                {
                    return mMultiLineModule.getOriginalBitrate() >= sRateLevel;
                }
                if (currentBitrate == -1)//按用户之前设置的码率判断
                {
                    return PreferenceUtils.getOldUserSettingRatee() >= sRateLevel;
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public void onCommit() {
        // Only guests are sent to the account tab; for a logged-in user, committing does nothing.
        if (!ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            KLog.debug("LINE_DELEGATE", "onCommit  ");
            ActivityNavigation.toUserCenter(mHost, "tab_account", "直播间码率");
            Report.event("click/blurayLoginPopup/login");
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be dismissed directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSucc) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // A guest who declines login gets the dialog closed. If no allowed bitrate exists, the
        // host screen is finished as well.
        if (!ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            KLog.debug("LINE_DELEGATE", "onCancel  ");
            int maxNormalBitrate = getMaxAvailableNormalBitrate();
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (maxNormalBitrate == -2)//没有可用码率
            {
                mHost.finish();
            }
            Report.event("click/blurayLoginPopup/exitLive");
        }
    }
}
