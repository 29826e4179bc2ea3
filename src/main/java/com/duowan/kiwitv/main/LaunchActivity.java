/*
 * Splash entry activity: it finishes pending application setup, draws a channel icon for two
 * specific channels, and either plays a cached splash ad or moves on to the main screen.
 * Navigation runs through a single Runnable posted to the main handler, and onDestroy removes it
 * so a pending move cannot fire after the activity is gone. In the main process, settings
 * statistics are reported on a background thread after a four-second delay. onStop finishes the
 * activity, so the splash screen does not stay in the back stack.
 */
package com.duowan.kiwitv.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.KW;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.TvApplication;
import com.duowan.kiwitv.ad.SplashAdHelper;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

public class LaunchActivity extends Activity {
    private static final String TAG = "LaunchActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are adapted by screen width with 1920 as the argument before anything reads
        // dimensions, including updateChannelIcon.
        DisplayHelper.adaptResourceByWidth(getResources(), 1920);
        // Runs before the storage and sandbox flags are checked.
        initAppAfterLoadDex();
        if (!TvApplication.sRomSpaceEnough || !TvApplication.sSandBoxOk) {
            KLog.info(TAG, "finish because of  sRomSpaceEnough sSandBoxOk");
            finish();
            KW.leaveApp();
        }

        // Debug builds take the channel from preferences and release builds take it from the
        // install channel, so the icon can be tried in debug without reinstalling.
        String channel;
        if (ArkValue.debuggable()) {
            //app的渠道信息
            channel = PreferenceUtils.getSource();
        } else {
            //安装渠道
            channel = CommonUtils.getMarketChannel();
        }
        if ("dangbei".equals(channel)) {
            updateChannelIcon(R.drawable.dangbei);
        } else if ("shafa".equals(channel)) {
            updateChannelIcon(R.drawable.shafa);
        }
        // Only onFailure moves on, posting the main-screen task with no delay. onTriggered does
        // nothing here, so after a triggered ad the move to the main screen is left to other code.
        SplashAdHelper.triggerCachedAd(this, new SplashAdHelper.StartAdResultListener() {
            @Override
            public void onTriggered(long time) {
            }

            @Override
            public void onFailure(long time) {
                readyToMainActivity(0);
            }
        });



        // The delayed report runs only in the main process, so each launch is counted once.
        if(TvApplication.isMainProcess()) {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (PreferenceUtils.getDecodeMode() != null) {
                        Report.event("Status/My/Set/Decoding", PreferenceUtils.getDecodeMode().equals("hardware") ? "硬解" : "软解");
                    }
                    Report.event("Status/My/Set/Barrage", PreferenceUtils.isShowBarrage() ? "打开" : "关闭");

                    // A null player type skips the report. HY and EXO map to their own labels, and
                    // any other type is reported under one shared fallback label.
                    TVPlayOption.PLAYER_TYPE playerType = TVHelper.getFirstPlayOption().getPlayerType();
                    if (playerType != null)
                        Report.event("Status/My/Set/Player", playerType == TVPlayOption.PLAYER_TYPE.HY ? "虎牙" : playerType == TVPlayOption.PLAYER_TYPE.EXO ? "EXO" : "系统");
                }
            }, 4 * 1000);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dynamic-config switch defaults to true, so the transparent transition applies unless
        // the switch is turned off.
        if (ServiceRepository.instance().getService(IDynamicConfigModule.class).getBoolean(DynamicConfigInterface.KEY_ACTIVITY_ANIMATION, true)) {
            overridePendingTransition(R.anim.anim_activity_transparent_enter, R.anim.anim_activity_transparent_exit);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Consumes every key, including back, so the user cannot leave or act during the splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Replaces the whole content view with a single ImageView sized dpw200 by dph80, offset by
     * dpw860 and twice dph450. Any failure is passed to crashIfDebug instead of stopping the
     * launch.
     */
    private void updateChannelIcon(@DrawableRes int iconRes) {
        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dpw200), getResources()
                    .getDimensionPixelSize(R.dimen.dph80));
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dpw860);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dph450) * 2;
            ImageView mSplashChannelIv = new ImageView(this);
            mSplashChannelIv.setImageResource(iconRes);
            setContentView(mSplashChannelIv, layoutParams);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("updateChannelIcon error %s", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.gMainHandler.removeCallbacks(mToMainActivityTask);
    }

    /**
     * Finishing here ensures that returning from the main screen never shows the splash again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
        KLog.info(TAG, "[onStop]");
    }

    /**
     * Posting to the main handler rather than calling directly lets onDestroy cancel a pending
     * navigation through removeCallbacks.
     */
    private void readyToMainActivity(final long delayedTime) {
        KLog.info(TAG, "readyToMainActivity delayedTime=" + delayedTime);
        BaseApp.gMainHandler.postDelayed(mToMainActivityTask, delayedTime);
    }

    private Runnable mToMainActivityTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Errors from navigation go to crashIfDebug, so they do not escape the handler
                // callback.
                ActivityNavigation.toMain(LaunchActivity.this);
            } catch (Exception e) {
                ArkUtils.crashIfDebug("exception happen:%s", e);
            }
        }
    };

    /**
     * Completes application setup that was postponed while mWaitMultiDex was set. It does nothing
     * when the instance is null or the flag is clear.
     */
    private void initAppAfterLoadDex() {
        if (TvApplication.sInstance != null) {
            if (TvApplication.sInstance.mWaitMultiDex) {
                KLog.debug(TAG, "[initAppAfterLoadDex] success");
                // The flag is cleared before the calls, so setup is attempted only once even if
                // onBaseContextAttached or onCreate throws; such exceptions are only logged.
                TvApplication.sInstance.mWaitMultiDex = false;
                try {
                    TvApplication.sInstance.onBaseContextAttached(getApplicationContext());
                    TvApplication.sInstance.onCreate();
                } catch (Exception e) {
                    KLog.error(TAG, "[initAppAfterLoadDex] error, %s", e);
                }
            }
        }
    }
}
