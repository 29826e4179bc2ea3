/*
 * Checks the mobile servant for an app update. The request carries the md5 saved from the previous
 * answer plus a device string, and a successful reply overwrites the saved md5 and rule id, so
 * each check reports what the last one received.
 */
package com.duowan.kiwitv.base.proto;

import android.text.TextUtils;

import com.duowan.HUYA.GetMobileUpdateInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetMobileUpdateInfo extends SimpleHuyaWupProtocol<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {
    @Override
    public void wupConfig(SimpleWupConfig config, GetMobileUpdateInfoReq req) {
        String md5 = PreferenceUtils.getUpdateMd5();
        // A missing saved md5 is sent as an empty string.
        if (TextUtils.isEmpty(md5)) {
            md5 = "";
        }
        config.funcName = "getMobileUpdateInfo";
        config.servantName = SERVANT_MOBILE;
        req.tId = getUserId();
        req.sSystemMobileInfo = getSystemInfo();
        req.sMd5 = md5;
    }

    @Override
    protected void handle(DataFrom from, int code, GetMobileUpdateInfoRsp rsp) {
        if (code == 0 && rsp != null) {
            PreferenceUtils.setUpdateMd5(rsp.sMd5);
            PreferenceUtils.setUpdateRuleId(rsp.iRuleId);
        }
    }

    /**
     * Joins the phone model, the system version and the value from CommonUtils.getIMEI with "&",
     * giving a string shaped like "model&version&id".
     */
    private String getSystemInfo() {
        StringBuffer mobileInfoSb = new StringBuffer();
        mobileInfoSb.append(CommonUtils.getPhoneModel())
                .append("&")
                .append(CommonUtils.getPhoneVersion())
                .append("&")
                .append(CommonUtils.getIMEI());
        return mobileInfoSb.toString();
    }
}
