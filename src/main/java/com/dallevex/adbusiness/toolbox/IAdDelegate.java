package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.HyAdLocationGpsInfo;

import java.util.concurrent.ThreadFactory;

/**
 * Source of device and network values for ad queries. Strings are put into the query JSON
 * unchanged. isRoot is sent as an int under "root". A null from getLocalGpsInfo leaves "geo" out;
 * otherwise both coordinates are multiplied by 1E6 and truncated.
 */
public interface IAdDelegate {

    public ThreadFactory getAdThreadFactory();
    /**
     * 获取imei
     * @return
     */
    public String getDeviceImei();

    /**
     * 获取运营商
     * @return
     */
    public String getSimOp();

    /**
     * 网络状态
     * @return
     */
    public int getNetWorkType();

    /**
     * 获取os版本 eg:4.4.2
     * @return
     */
    public String getOsversion();
    /**
     * 系统API版本
     * @return
     */
    public int getOsApi();

    /**
     * 获取设备Android Id
     * @return
     */
    public String getAndroidId();

    /**
     * 设备brand
     * @return
     */
    public String getDeviceBrand();

    /*
     *设备ID  Build.Serial
     */
    public String  getBuildSerial();
    /**
     * 设备型号
     * @return
     */
    public String getDeviceModel();

    /**
     * 设备制造商
     */
    public String getDeviceManufaturer();

    /**
     * 设备屏幕高度
     * @return
     */
    public int getScreenHeight();

    /**
     * 设备屏幕宽度
     * @return
     */
    public int getScreenWidth();

    /**
     * 分辨率 dpi
     * @return
     */
    public String getDisplayDensity();

    /**
     * 设备语言
     * @return
     */
    public String getDeviceLanguage();

    /**
     * mac address
     * @return
     */
    public String getMacAddress();

    /**
     * 设备imsi
     * @return
     */
    public String getDeviceImsi();

    public String getAppVersion();

	public String getExternalIP();

    /**
     * 是否是root设备
     * @return
     */
    public int isRoot();

    /*
     * 获取厂商
     */
    public String getManufacturer();

    /*
      *rom
     */
    public String getRom();
    /*
      *cpu abi
    */
    public String getCpuAbi();
    /**
     * 获取定位信息
     * @return
     */
    public HyAdLocationGpsInfo getLocalGpsInfo();
}
