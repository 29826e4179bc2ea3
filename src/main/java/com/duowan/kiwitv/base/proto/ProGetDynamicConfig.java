/*
 * Fetches the dynamic configuration map from the "mobileui" servant. The request sends the user id
 * and a parameter map describing the device, OS and app version. On a decoded response it clears
 * TvPlayerConfig's cached support list, so the next lookup rebuilds it, and returns the key-value
 * config. Otherwise it returns null.
 */
package com.duowan.kiwitv.base.proto;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.GetDynamicConfigReq;
import com.duowan.HUYA.GetDynamicConfigRsp;
import com.duowan.kiwitv.base.player.TvPlayerConfig;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

import java.util.HashMap;
import java.util.Map;

public class ProGetDynamicConfig extends HuyaWupProtocol<Map<String, String>> {

    @Override
    public void wupConfig(WupConfig config) {
        // Replaces the "liveui" default that HuyaWupProtocol.config set just before calling this
        // hook.
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getDynamicConfig";

        GetDynamicConfigReq request = new GetDynamicConfigReq();
        request.tId = getUserId();

        Map<String, String> aMPtemp = new HashMap<>();
        aMPtemp.put("platform", "adr_tv");
        aMPtemp.put("android_version", Integer.toString(Build.VERSION.SDK_INT));
        aMPtemp.put("android_product", Build.PRODUCT);
        aMPtemp.put("android_brand", Build.BRAND);
        aMPtemp.put("android_manu", Build.MANUFACTURER);
        aMPtemp.put("android_model", Build.MODEL);
        aMPtemp.put("android_release", Build.VERSION.RELEASE);

        aMPtemp.put("deviceId", DeviceUtils.getImei(BaseApp.gContext));
        aMPtemp.put("android_app_version", String.valueOf(ArkValue.versionCode()));
        aMPtemp.put("android_hotfix_ver", Integer.toString(ArkValue.hotfixVersion()));

        // os_ver repeats the SDK level sent as android_version.
        aMPtemp.put("os_ver", Build.VERSION.SDK_INT + "");
        aMPtemp.put("client_ver_code", CommonUtils.getVersionCode() + "");
        // Lowercase model name, or an empty string when the model is empty. For example, "AB12X"
        // is sent as "ab12x".
        aMPtemp.put("device", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.toLowerCase());
        request.mpParams = aMPtemp;
        config.setParam(KEY_REQUEST, request);
    }

    @Override
    protected Map<String, String> handle(DataFrom from, int code, WupPacket response) {
        if (code == 0) {
            GetDynamicConfigRsp rsp = new GetDynamicConfigRsp();
            // getByClass reads the "tRsp" entry into rsp, and a null result is treated as failure.
            GetDynamicConfigRsp resultRsp = response.getByClass(KEY_RESPONSE, rsp);
            if (resultRsp != null) {
                // The cache is dropped only on success, so a failed fetch keeps the current
                // support list.
                TvPlayerConfig.resetSupportPlayerTypeList();
                return resultRsp.mpConfig;
            }
        }

        return null;
    }
}
