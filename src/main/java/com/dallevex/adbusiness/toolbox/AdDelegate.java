/*
 * Implements IAdDelegate by mixing two sources. The thread factory, app version, IMEI, Android id,
 * GPS info, IMSI and external IP are forwarded to the host-supplied IHyAdDelegate. Every other
 * device value comes from AdDeviceUtil static methods, and the screen, density, network, SIM and
 * language calls pass in the Application held by HyAdManagerInner. The host therefore controls
 * identifiers and location, while hardware and system properties are read by the library itself.
 */
package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.HyAdLocationGpsInfo;
import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.util.AdDeviceUtil;

import java.util.concurrent.ThreadFactory;

/**
 * @hide
 */
public class AdDelegate implements IAdDelegate{

    private IHyAdDelegate mIHyAdDelegate;

    /**
     * The delegate is not null-checked. If null is passed, each forwarded method throws
     * NullPointerException, while the AdDeviceUtil-backed methods still work.
     */
    public AdDelegate(IHyAdDelegate IHyAdDelegate) {
        this.mIHyAdDelegate = IHyAdDelegate;
    }

    @Override
    public ThreadFactory getAdThreadFactory() {
        // Whatever factory the host returns is passed on unchanged, so the threads the library
        // creates follow the host's naming and priority rules.
        return mIHyAdDelegate.getAdThreadFactory();
    }

    @Override
    public String getAppVersion() {
        return mIHyAdDelegate.getAppVersion();
    }

    @Override
    public String getDeviceImei() {
        return mIHyAdDelegate.getDeviceImei();
    }

    @Override
    public String getAndroidId() {
        return mIHyAdDelegate.getAndroidId();
    }

    @Override
    public HyAdLocationGpsInfo getLocalGpsInfo() {
        return mIHyAdDelegate.getLocalGpsInfo();
    }

    @Override
    public String getDeviceImsi() {
        return mIHyAdDelegate.getDeviceImsi();
    }

    @Override
    public String getOsversion() {
        return AdDeviceUtil.getOsversion();
    }

    @Override
    public String getMacAddress() {
        return AdDeviceUtil.getMacAddress();
    }

    @Override
    public int getScreenWidth() {
        // This passes whatever Application HyAdManagerInner holds at call time, so the screen,
        // density, network, SIM and language results depend on it having been set before the first
        // call.
        return AdDeviceUtil.getScreenWidth(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getScreenHeight() {
        return AdDeviceUtil.getScreenHeight(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getDisplayDensity() {
        return AdDeviceUtil.getDisplayDensity(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getNetWorkType() {
        return AdDeviceUtil.getNetworkType(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getSimOp() {
        return AdDeviceUtil.getSimOpStr(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getOsApi() {
        // Unlike the Context-based getters, this and the other no-argument AdDeviceUtil calls need
        // no Application.
        return AdDeviceUtil.getOsApi();
    }

    @Override
    public int isRoot() {
        return AdDeviceUtil.isRoot();
    }

    @Override
    public String getManufacturer() {
        return AdDeviceUtil.getManufacturer();
    }

    @Override
    public String getDeviceModel() {
        return AdDeviceUtil.getDeviceModel();
    }

    @Override
    public String getDeviceBrand() {
        return AdDeviceUtil.getDeviceBrand();
    }

    @Override
    public String getDeviceManufaturer() {
        return AdDeviceUtil.getDeviceManufaturer();
    }

    @Override
    public String getDeviceLanguage() {
        return AdDeviceUtil.getDeviceLanguage(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getBuildSerial() {
        return AdDeviceUtil.getBuildSerial();
    }

    @Override
    public String getRom() {
        return AdDeviceUtil.getRom();
    }

    @Override
    public String getCpuAbi() {
        return AdDeviceUtil.getCpuAbi();
    }

    @Override
    public String getExternalIP() {
        return mIHyAdDelegate.getExternalIP();
    }
}
