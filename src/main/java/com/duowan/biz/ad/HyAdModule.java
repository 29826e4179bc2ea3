/*
 * Initializes the ad business SDK once per module instance and builds ad query parameters for a
 * screen mode. init registers HyAdDelegate and HyAdLogDelegate with the SDK and sets developer
 * mode from isDebugMode. getAdQueryParams resolves an undefined screen mode from the top
 * activity's orientation before delegating to HyAdManagerInner.
 */
package com.duowan.biz.ad;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.module.BaseModule;
import com.duowan.util.AppUtils;
import com.dallevex.adbusiness.HyAdBusinessSdk;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.util.concurrent.atomic.AtomicBoolean;

public class HyAdModule extends BaseModule implements IHyAdModule {
    private static final String TAG = "HyAdModule";
    private static final String APP_NAME = "huya";
    private AtomicBoolean mIsSdkInited = new AtomicBoolean(false);

    @Override
    public void init(Application app, boolean isDebugMode, boolean mainProcess) {
        // The flag makes later init calls skip registering the delegates and log hooks again.
        if (!mIsSdkInited.get()) {
            KLog.info(TAG, "init start");
            HyAdBusinessSdk.init(app, new HyAdDelegate(), APP_NAME);
            mIsSdkInited.getAndSet(true);

            // DEBUG MODE SETTING
            HyAdBusinessSdk.setHyAdLogDelegate(new HyAdLogDelegate());
            HyAdBusinessSdk.setDeveloper(isDebugMode);
            KLog.info(TAG, "init end");
        }
    }

    @Override
    public String getAdQueryParams(int screenMode) {
        // get screen mode
        if (screenMode == IHyAdModule.SCREEN_UNDEFINE) {
            // Each step tolerates null, so with no top activity the mode stays SCREEN_UNDEFINE;
            // portrait maps to SCREEN_PORTRAIT and any other orientation maps to SCREEN_LANDSCAPE.
            Activity activity = AppUtils.getActivity(BaseApp.gStack.getTopActivity());
            Resources resources = activity == null ? null : activity.getResources();
            Configuration configuration = resources == null ? null : resources.getConfiguration();
            screenMode = configuration == null ?
                    IHyAdModule.SCREEN_UNDEFINE :
                    (configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? IHyAdModule.SCREEN_PORTRAIT : IHyAdModule.SCREEN_LANDSCAPE);
        }

        return HyAdManagerInner.getAdQueryParams(screenMode);
    }

}
