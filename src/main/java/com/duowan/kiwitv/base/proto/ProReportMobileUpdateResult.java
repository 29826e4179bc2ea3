/*
 * Reports the result of one app update step to the mobile servant and turns the reply into a
 * Boolean. The static report methods build an instance and enqueue it network-only with no
 * callback. They skip the call when the rule id is not positive. The request carries the type, the
 * rule id and a device string from getSystemInfo().
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupConfig;

public class ProReportMobileUpdateResult extends HuyaWupProtocol<Boolean> {

    /**
     * 更新状态 0：下载成功，1：下载失败，2：安装成功，3：安装失败
     */
    public static final int TYPE_DOWNLOAD_SUCCESS = 0;
    public static final int TYPE_DOWNLOAD_FAIL = 1;
    public static final int TYPE_INSTALL_SUCCESS = 2;
    public static final int TYPE_INSTALL_FAIL = 3;

    private int mType;
    private int mRuleId;

    public ProReportMobileUpdateResult(int type, int ruleId) {
        mType = type;
        mRuleId = ruleId;
    }

    @Override
    public void wupConfig(WupConfig config) {
        config.funcName = "reportMobileUpdateResult";
        config.servantName = SERVANT_MOBILE;

        ReportMobileUpdateResultReq req = new ReportMobileUpdateResultReq();
        req.tId = getUserId();
        req.iRuleId = mRuleId;
        req.iType = mType;
        req.sSystemMobileInfo = getSystemInfo();
        config.setParam(KEY_REQUEST, req);
    }

    @Override
    protected Boolean handle(DataFrom from, int code, WupPacket packet) {
        // True only for code 0; any other code gives false.
        if (code == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @param type {@link #TYPE_DOWNLOAD_SUCCESS}
     */
    public static void report(int type) {
        // Takes the rule id from preferences; if it is 0 or less, the overload below sends
        // nothing.
        int ruleId = PreferenceUtils.getUpdateRuleId();
        report(ruleId, type);
    }

    /**
     * The arguments are rule id first and type second, the reverse of the constructor's order. For
     * example, report(5, TYPE_INSTALL_FAIL) sends type 3 for rule 5, while report(0, …) sends
     * nothing.
     */
    public static void report(int ruleId, int type) {
        if (ruleId > 0) {
            ProReportMobileUpdateResult pro = new ProReportMobileUpdateResult(type, ruleId);
            WupClient.newCall(pro).enqueue(CachePolicy.ONLY_NET, null);
        }
    }

    private String getSystemInfo() {
        // Joins phone model, OS version and IMEI with '&', giving model&version&imei.
        StringBuffer mobileInfoSb = new StringBuffer();
        mobileInfoSb.append(CommonUtils.getPhoneModel()).append("&");
        mobileInfoSb.append(CommonUtils.getPhoneVersion()).append("&");
        mobileInfoSb.append(CommonUtils.getIMEI());
        return mobileInfoSb.toString();
    }
}
