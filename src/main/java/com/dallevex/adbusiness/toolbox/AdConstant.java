/*
 * Groups constants for the package: device and SIM type codes, base report endpoints for
 * production and test, the key names used for device-information parameters, and the ad origin
 * codes that AdConfig compares against. As interface fields these are all static and final.
 * LOGD_ENABLE is not a literal: it is computed by HyAdManagerInner.isIsDeveloper() once, when the
 * interface is initialised, so a later change of developer mode does not change it.
 */
package com.dallevex.adbusiness.toolbox;

/**
 * 非模块业务相关的公用typedef,interface,const.
 * @hide
 */
public interface AdConstant {
    int DEVICE_TYPE = 1;
    int DEVICE_OS = 2;

    /**
     * 是否开启调试日志
     */
    boolean LOGD_ENABLE = HyAdManagerInner.isIsDeveloper();
    int SIM_CDMA = 1;
    int SIM_GSM = 2;
    int SIM_UNICOM = 3;


    /**
     * 上报生产环境
     */
    String REPORT_URL = "https://e-stat.vendor.example";
    String REPORT_MM_URL = "https://adv-stat.vendor.example";

    /**
     * 上报测试环境
     */
    String REPORT_URL_DEBUG = "https://test.e-stat.vendor.example";
    String REPORT_MM_URL_DEBUG = "https://test.adv-stat.vendor.example";


    /**
     * The string value, not the field name, is the parameter key, e.g. appversion holds
     * "app_version" and eventtype holds "event_type".
     */
    String appversion = "app_version";
    String osversion = "os_version";
    String manufacturer = "manufacturer";
    String device_model = "device_model";
    String display_density = "display_density";
    String sim_op = "sim_op";
    String nt = "nt";
    String eventtype = "event_type";
    String os_api = "os_api";
    String root = "root";
    String extra = "extra";
    String width = "width";
    String height = "height";
    String build_serial = "build_serial";
    String cpu_abi = "cpu_abi";
    String language = "language";
    String rom = "rom";
    String mac = "mac";
    String imei = "imei";
    String openudid = "openudid";

    /**
     * AdConfig.isTTAd, isGDTAd and isRTBType match these with equals, so they are case-sensitive.
     */
    String ORIGIN_TOUTIAO = "tt";
    String ORIGIN_GDT = "gdt";
    String ORIGIN_RTB = "rtb";
}
