/*
 * Lazy singleton that, once init registers it with ArkUtils, receives upgrade-check results as
 * events and may set SHOW_UPGRADE_DIALOG to true. This needs a successful check that found an
 * upgrade and stored upgrade info with tip type 0 or 1. It also needs one of these: dynamic config
 * allows showing freely, silent mode is off, the download is done, or a 2G/3G network is active.
 */
package com.duowan.kiwitv;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;

//集中处理模块需要回调到 UI 的逻辑
public class ModuleCallUiCenter {
    private static final String TAG = "ModuleCallUiCenter";

    private static ModuleCallUiCenter sInstance = null;

    private ModuleCallUiCenter() {
    }

    public static ModuleCallUiCenter getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleCallUiCenter();
        }
        return sInstance;
    }

    public void init() {
        ArkUtils.register(this);
    }

    //收到升级检查结果后决定是否弹出升级弹窗
    @Subscribe
    public void onUpgradeCallback(UpgradeInterface.CheckUpgradeCallback callback) {
        if (callback.mCheckSucceed && callback.mHasUpgrade) {
            GetMobileUpdateInfoRsp rsp = UpgradeProperties.S_UPGRADE_INFO.get();
            if (null == rsp) {
                return;
            }
            // Tip types other than 0 and 1 leave the flag untouched.
            switch (rsp.getITipType()) {
                case 0:
                case 1:
                    IDynamicConfigModule dynamicConfigModule = ServiceRepository.instance().getService(IDynamicConfigModule.class);
                    boolean showUpgradeFreely = dynamicConfigModule.getBoolean(DynamicConfigInterface.SHOW_UPGRADE_FREELY, false);
                    if (showUpgradeFreely || !callback.mAllowSilent || callback.mDownloadDone || NetworkUtil.is2GOr3GActive(BaseApp.gContext)) {
                        UpgradeProperties.SHOW_UPGRADE_DIALOG.set(true);
                    }
                    break;
            }
        }
    }
}
