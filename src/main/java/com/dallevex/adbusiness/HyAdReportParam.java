/*
 * Values that HyAdThirdReportMgr puts into the placeholders of third-party report URLs. OS and the
 * static IMEI, MAC and ANDROID_ID belong to the class, so every instance sees whatever getUrl last
 * wrote there. The instance fields hold one request's values and start empty.
 */
package com.dallevex.adbusiness;

/**
 * 此类为第三方url设计，包含 ip,lbs,终端型号,网络状态,android_id等
 */

public class HyAdReportParam {
    public final static String OS = "0";
    public static String IMEI = "";
    public static String MAC = "";                                      //格式：MAC加密
    /**
     * Has no initializer, so it stays null until HyAdThirdReportMgr.getUrl assigns it.
     */
    public static String ANDROID_ID;                                    //格式：android_Id加密


    public String IP = "";                                                  //格式：明文
    public String LBS = "";                                                 //格式：纬度x经度x精度
    public String TERM = "";                                                //格式：明文
    public String WIFI = "";                                                //格式：1 明文
    public String ANDROID = "";                                             //格式：加密-小写 android_Id
    public String ANDROID1 = "";                                            //格式：明文
    public String MAC1 = "";                                           //格式：MAC加密（带分隔符）
    public String MAC2 = "";                                           //格式：MAC加密（去掉分隔符）
    public String APP = "";                                                 //格式：进行Url 编码
    public String UA = "";                                                  //网络UA



    @Override
    public String toString() {
        // Lists only the instance fields; the static OS, IMEI, MAC and ANDROID_ID do not appear in
        // the output.
        return "HyAdReportParam{" +
                "IP='" + IP + '\'' +
                ", LBS='" + LBS + '\'' +
                ", TERM='" + TERM + '\'' +
                ", WIFI='" + WIFI + '\'' +
                ", ANDROID='" + ANDROID + '\'' +
                ", ANDROID1='" + ANDROID1 + '\'' +
                ", MAC1='" + MAC1 + '\'' +
                ", MAC2='" + MAC2 + '\'' +
                ", APP='" + APP + '\'' +
                ", UA='" + UA + '\'' +
                '}';
    }
}
