/*
 * Interface the host app implements to supply the app version, device identifiers, external IP, a
 * ThreadFactory for ad threads and GPS location info.
 */
package com.dallevex.adbusiness;

import java.util.concurrent.ThreadFactory;

public interface IHyAdDelegate {
    String getAppVersion();                  //获取当前应用版本号
    String getAndroidId();
    String getDeviceImei();
    String getDeviceImsi();                  //获取设备的imsi
    String getExternalIP();                  //获取应用外网地址
    ThreadFactory getAdThreadFactory();             //获取创建线程用的ThreadFactory
    HyAdLocationGpsInfo getLocalGpsInfo();
}
