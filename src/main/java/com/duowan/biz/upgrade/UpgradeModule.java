/*
 * Fetches mobile update info from the server and reports download and install outcomes back to it.
 * checkUpgradeInfo saves the response's MD5 and rule id in preferences, passes the result to the
 * optional callback, then posts an UpgradeInfoEvent. The two report methods read that saved rule
 * id, so they send nothing until a check has stored a positive one.
 */
package com.duowan.biz.upgrade;

import android.app.Application;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.upgrade.api.IUpgradeModule;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.module.BaseModule;

public class UpgradeModule extends BaseModule implements IUpgradeModule {
    @Override
    public void init(Application application, boolean isDebuggable, final boolean isGoogle) {
        super.init(application, isDebuggable, isGoogle);
    }

    @Override
    public void checkUpgradeInfo(final AsyncCallBack<GetMobileUpdateInfoRsp> callBack) {
        // The request runs with CacheType.NetOnly, so every check goes to the network rather than
        // reusing a cached response.
        new MobileUiWupFunction.getMobileUpdateInfo() {
            @Override
            public void onResponse(GetMobileUpdateInfoRsp data, boolean fromCache) {
                super.onResponse(data, fromCache);
                // The rule id is saved before the callback and the event run, so any report they
                // trigger already sees the new id.
                PreferenceUtils.setUpdateMd5(data.sMd5);
                PreferenceUtils.setUpdateRuleId(data.iRuleId);
                if (callBack != null) {
                    callBack.onResponse(data, fromCache);
                }
                ArkUtils.send(new UpgradeInfoEvent(true, data));
            }

            @Override
            public void onError(DataException exception, boolean fromCache) {
                super.onError(exception, fromCache);
                if (callBack != null) {
                    // The callback always gets error code 0 with the exception's text, and the
                    // event carries a null response on failure.
                    callBack.onError(0, exception.toString(), fromCache);
                }
                ArkUtils.send(new UpgradeInfoEvent(false, null));
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public void reportDownloadStatus(boolean data) {
        final int ruleId = PreferenceUtils.getUpdateRuleId();
        // A rule id of zero or below means no usable rule is stored, so no report is sent.
        if (ruleId > 0) {
            // Download result codes: 0 for success, 1 for failure.
            int downLoadRet = data ? 0 : 1;
            new MobileUiWupFunction.reportMobileUpdateResult(ruleId, downLoadRet).execute();
        }
    }

    @Override
    public void reportInstallStatus(boolean data) {
        final int ruleId = PreferenceUtils.getUpdateRuleId();
        if (ruleId > 0) {
            // Install result codes: 2 for success, 3 for failure, separate from the download codes
            // 0 and 1.
            int instalRet = data ? 2 : 3;
            new MobileUiWupFunction.reportMobileUpdateResult(ruleId, instalRet).execute();
        }
    }
}
