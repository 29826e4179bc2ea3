/*
 * Describes the remote call that asks the server whether a hot-fix patch exists for this device
 * and app. The constructor fills the request with the user id and a map of platform, OS, device,
 * app version and current hot-fix version, all as strings. The overrides name the servant and
 * function, the request and response keys, and a response factory, and they choose the debug or
 * release endpoint from the flag passed in. The no-argument response hook does nothing, so callers
 * handle results in their own overrides.
 */
package com.duowan.biz.hotfix;

import android.os.Build;

import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.biz.wup.WupUrl;

import java.util.HashMap;
import java.util.Map;

public class getDynamicConfigHotFixUpdateInfo extends WupFunction<GetDynamicConfigHotFixUpdateInfoReq, GetDynamicConfigHotFixUpdateInfoRsp> {

    private boolean mIsTestEnv;

    /**
     * Package-private, so it can only be created, or subclassed anonymously, from this package.
     */
    getDynamicConfigHotFixUpdateInfo(UserId userId, boolean isTestEnv) {
        super(new GetDynamicConfigHotFixUpdateInfoReq());
        mIsTestEnv = isTestEnv;
        // Every value is converted to a string; the SDK level and version code are passed through
        // Integer.toString and String.valueOf.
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
        // getRequest returns the object passed to super, so setting fields on it fills the request
        // that will be sent.
        GetDynamicConfigHotFixUpdateInfoReq request = getRequest();
        request.setTId(userId);
        request.setMSystemMobileInfo(mSystemMobileInfo);
    }

    @Override
    public String getUrl() {
        // The test flag given at construction picks the endpoint for every call made through this
        // instance.
        return mIsTestEnv ? WupUrl.getDebugUrl() : WupUrl.getReleaseUrl();
    }

    @Override
    public String getCacheKey() {
        return mIsTestEnv ? super.getCacheKey() : String.format("%s%s", "debug_", super.getCacheKey());
    }

    @Override
    public String getRequestKey() {
        // The names under which the request and response objects are packed and unpacked in the
        // call.
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    /**
     * Returns a fresh, empty response object for the call machinery to fill.
     */
    @Override
    public GetDynamicConfigHotFixUpdateInfoRsp getRspProxy() {
        return new GetDynamicConfigHotFixUpdateInfoRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public void onResponse(GetDynamicConfigHotFixUpdateInfoRsp response, boolean fromCache) {

    }

    @Override
    public String getFuncName() {
        // Together with getServantName, this names the remote method that is invoked.
        return "getDynamicConfigHotFixUpdateInfo";
    }

    @Override
    public String getServantName() {
        return "mobileui";
    }
}
