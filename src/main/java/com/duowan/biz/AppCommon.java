/*
 * Supplies app-wide identifiers and fills request header maps. getGameLiveAppId picks one of two
 * fixed ids by runtime environment, and putCommonHeaders writes platform, version and channel
 * entries, then adds user and device fields only when the caller asks for them.
 */
package com.duowan.biz;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.VersionUtil;
import com.duowan.base.utils.CommonUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.module.ServiceRepository;

import java.util.Map;

public class AppCommon {
    public final static int KGameLiveAppId = 10057;
    public final static int KGameLiveAppId_d = 10060;

    private static final String UDB_APP_ID = "YOUR_UDB_APP_ID";

    public static String getUdbAppId() {
        return UDB_APP_ID;
    }

    /**
     * The choice is made on every call from ArkValue.isTestEnv(), so switching environments at
     * runtime changes the id returned without any cached state.
     */
    public static int getGameLiveAppId() {
        if (ArkValue.isTestEnv()) {
            return KGameLiveAppId_d;
        } else {
            return  KGameLiveAppId;
        }
    }


    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_VERSION = "version";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_YY_UID = "yyuid";
    private static final String KEY_UID = "uid";
    private static final String KEY_IMEI = "imei";

    /**
     * Writes into the caller's map in place, replacing any values already stored under these keys;
     * the platform entry is the fixed string android_tv.
     */
    public static void putCommonHeaders(Map<String, Object> headerParams, boolean needUserInfo) {
        headerParams.put(KEY_PLATFORM, "android_tv");
        headerParams.put(KEY_VERSION, VersionUtil.getLocalName(ArkValue.gContext));
        headerParams.put(KEY_CHANNEL, CommonUtils.getMarketChannel());
        if (needUserInfo) {
            // Both yyuid and uid are filled from the same login-module getUid() call converted to
            // a string, so the two keys always hold identical values.
            headerParams.put(KEY_YY_UID, String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid()));
            headerParams.put(KEY_UID, String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid()));
            headerParams.put(KEY_IMEI, DeviceUtils.getImei(ArkValue.gContext));
        }
    }
}
