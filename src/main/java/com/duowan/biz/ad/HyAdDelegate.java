/*
 * Supplies the ad SDK with host-app data through the IHyAdDelegate callbacks: a thread factory
 * from ThreadUtils, app version, IMEI and Android id from DeviceUtils, and the client IP held by
 * the live launch module. GPS info and IMSI are not provided; those return null and an empty
 * string.
 */
package com.duowan.biz.ad;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.wup.api.ILiveLaunchModule;
import com.duowan.module.ServiceRepository;
import com.dallevex.adbusiness.HyAdLocationGpsInfo;
import com.dallevex.adbusiness.IHyAdDelegate;

import java.util.concurrent.ThreadFactory;

public class HyAdDelegate implements IHyAdDelegate {
    @Override
    public ThreadFactory getAdThreadFactory() {
        return ThreadUtils.createThreadFactory(4, "HyAdDelegate");
    }

    @Override
    public String getAppVersion() {
        return DeviceUtils.getVersionName(BaseApp.gContext);
    }

    @Override
    public String getDeviceImei() {
        return DeviceUtils.getImei(BaseApp.gContext);
    }

    @Override
    public String getAndroidId() {
        return DeviceUtils.getAndroidId(BaseApp.gContext);
    }

    @Override
    public HyAdLocationGpsInfo getLocalGpsInfo() {
        return null;
    }

    @Override
    public String getDeviceImsi() {
        return "";
    }

    @Override
    public String getExternalIP() {
        // Fetched from the ServiceRepository module on each call and logged under the SPLASH_TASK
        // tag before being returned.
        String ip = ServiceRepository.instance().getService(ILiveLaunchModule.class).getClientIp();
        KLog.debug("SPLASH_TASK", "getExternalIP %s", ip);
        return ip;
    }
}
