/*
 * Builds the hot-fix update query for the "mobileui" servant. Like the dynamic config request, it
 * sends a map of device, OS and app version fields together with the user id. If the login
 * identity has uid 0 but the login module reports a positive current uid, that uid is written into
 * the id object. The finished request entity is logged at debug level.
 */
package com.duowan.kiwitv.base.proto;

import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.lang.wup.SimpleWupConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>功能描述：tinker热更新接口</p>
 */
public class ProGetHostFixConfig extends SimpleHuyaWupProtocol<GetDynamicConfigHotFixUpdateInfoReq, GetDynamicConfigHotFixUpdateInfoRsp> {
    private static final String FUNCTION_NAME = "getDynamicConfigHotFixUpdateInfo";
    public static final String TAG = "Tinker.ProGetHostFixConfig";

    @Override
    public void wupConfig(SimpleWupConfig config, GetDynamicConfigHotFixUpdateInfoReq reqEntity) {
        config.funcName = FUNCTION_NAME;
        config.servantName = SERVANT_MOBILE;
        Map<String, String> mSystemMobileInfo = new HashMap<>();
        mSystemMobileInfo.put("platform", "adr_tv");
        mSystemMobileInfo.put("android_version", Integer.toString(Build.VERSION.SDK_INT));
        mSystemMobileInfo.put("android_product", Build.PRODUCT);
        mSystemMobileInfo.put("android_brand", Build.BRAND);
        mSystemMobileInfo.put("android_manu", Build.MANUFACTURER);
        mSystemMobileInfo.put("android_model", Build.MODEL);
        mSystemMobileInfo.put("android_release", Build.VERSION.RELEASE);

        mSystemMobileInfo.put("deviceId", DeviceUtils.getImei(BaseApp.gContext));
        mSystemMobileInfo.put("android_app_version", String.valueOf(ArkValue.versionCode()));
        mSystemMobileInfo.put("android_hotfix_ver", Integer.toString(ArkValue.hotfixVersion()));

        UserId id = getUserId();
        reqEntity.setTId(id);
        long uid = ModuleManager.get(LoginModule.class).getCurrUid();
        // For example, id.lUid 0 with a current uid of 12345 sets lUid to 12345. A current uid of
        // 0 or less leaves lUid at 0.
        if (id.lUid == 0 && uid > 0) {
            id.lUid = uid;
        }
        reqEntity.setMSystemMobileInfo(mSystemMobileInfo);
        // Logged after the uid patch, so the debug line shows the final values of the request
        // entity.
        KLog.debug(TAG, reqEntity.toString());
    }

}
