/*
 * Static helpers for the app process: version and user-agent strings, device id, address, date and
 * duration parsing, text width, Java serialization, process and settings actions, and feature
 * switches from the dynamic-config service. Several helpers swallow failures and return a fallback
 * such as null, an empty string or false. Version lookups use BaseApp.gContext, so they need the
 * application initialized first.
 */
package com.duowan.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.yy.secure.deviceidentifiertest.VirtualDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class CommonUtils {

    public static PackageInfo getPackageInfo() {
        // Null on any failure. The version getters below turn that into "1.0.0" and 1.
        PackageInfo info = null;
        try {
            Application context = BaseApp.gContext;
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // ignore
        }
        return info;
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? "1.0.0" : packageInfo.versionName;
    }

    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? 1 : packageInfo.versionCode;
    }

    /**
     * Built once and reused, so later version or channel changes are not reflected. It is
     * unsynchronized, so concurrent first calls may each build it.
     */
    private static String ua;

    /**
     * 获取UA
     * */
    public static String getUA(){
        if(ua == null) {
            // Example: version 2.1.0 and channel tv give adr_tv&2.1.0&tv.
            ua = String.format("adr_tv&%s&%s", getVersionName(), getMarketChannel());

        }
        return ua;
    }


    /**
     * 获取渠道名称
     *
     * 如果统计没有设置渠道，则使用 ArkValue 的渠道名
     */
    public static String getMarketChannel() {
        String channel = LiveStaticsicsSdk.getChannel();
        if (FP.empty(channel)) {
            channel = ArkValue.channelName();
        }
        return channel;
    }

    /**
     * 获取IMEI
     * */
    public static String getIMEI(){
        String deviceId = "";
        try{
            TelephonyManager tm = (TelephonyManager) BaseApp.gContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception, or a null or empty id from TelephonyManager, falls back to the
        // VirtualDevice id.
        if(TextUtils.isEmpty(deviceId)) {
            deviceId = new VirtualDevice().getDeviceID(BaseApp.gContext);
        }
        return deviceId;
    }

    /**
     * 分割地址
     * */
    public static List<String> sliptAddress(String addStr){
        List<String> addresses = new ArrayList<>();
        if(!TextUtils.isEmpty(addStr)){
            // Example: "a;;b;" yields [a, b]. A null or empty input yields an empty list.
            String [] tmpAddresses = addStr.split(";");
            for (String address:tmpAddresses){
                if(!TextUtils.isEmpty(address)) {
                    addresses.add(address);
                }
            }
        }
        return addresses;
    }

    /**
     * 返回显示时间 今天 08:34，昨天 20:00，3天前等 (seconds), as the kiwitv.base one does
     */
    public static String parseDateAndHour(long time) {
        return com.duowan.kiwitv.base.utils.CommonUtils.parseDateAndHour(time);
    }

    /**
     * timeStamp is in seconds. Zero, negative and future times give an empty string.
     */
    public static String parseDate(long timeStamp) {
        String day = "";
        if (timeStamp <= 0)
            return day;
        Date date;
        Calendar now = Calendar.getInstance();
        // Seconds since local midnight, which marks the start of today. Example: at 10:00 this is
        // 36000. A time 7200 seconds old is today, and one 100000 seconds old (under 86400 +
        // 36000) is yesterday. Older times show the full date.
        long missTime = now.get(Calendar.HOUR_OF_DAY) * 60 * 60 + now.get(Calendar.MINUTE) * 60
                + now.get(Calendar.SECOND);
        long time = now.getTimeInMillis() / 1000;
        if (time - timeStamp < 0) {
            // timestamp lies in the future
        } else if (time - timeStamp < missTime) {
            day = "今天";
        } else if ((time - timeStamp) < 24 * 60 * 60 + missTime) {
            day = "昨天";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("y年M月d日");
            date = new Date(timeStamp * 1000);
            day = dateFormat.format(date);
        }

        return day;
    }

    public static void promotePermission(String filePath) {
        // Runtime.exec(String) splits this on whitespace and does not wait for chmod to finish.
        // Failures only print a stack trace.
        String command = "chmod 755 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Cased letters and digits count half a unit; everything else, including CJK characters,
     * counts one. The total is rounded half up. Example: "ab中" gives 2 and "a" gives 1. A null
     * input throws.
     */
    public static int stringRealLength(String orgStr) {
        char[] c = orgStr.toCharArray();
        float len = 0;
        for (char temp : c) {
            if (Character.isDigit(temp) || Character.isLowerCase(temp)
                    || Character.isUpperCase(temp))
                len += 0.5;
            else
                len++;
        }
        return Math.round(len);
    }

    /**
     * Java deserialization; any error leaves the result null.
     */
    public static Object byteToObject(byte[] bytes) {
        Object obj = null;
        try {
            // bytearray to object
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);

            obj = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The object graph must be Serializable; otherwise the exception is printed and null is
     * returned.
     */
    public static byte[] objectToByte(Object obj) {
        byte[] bytes = null;
        try {
            // object to bytearray
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            bytes = bo.toByteArray();
            bo.close();
            oo.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return bytes;
    }

    public static void restartApp() {
        // Ends the current process; nothing here launches it again.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Example: "1:02:03" (three or more parts) is large, "45:00" is large and "29:59" is not. A
     * non-numeric minute part or a value without a colon gives false.
     */
    public static boolean isLargeVideo(String duration) {
       boolean isLarge = false;
       if (!TextUtils.isEmpty(duration)) {
            String[] timeArr = duration.split(":");
            if (timeArr.length >= 3) {
                isLarge = true;
            }else if (timeArr.length == 2) {
                try{
                 if (Integer.valueOf(timeArr[0]) >= 30) {
                     isLarge = true;
                 }
                }catch (Exception e){
                }
            }
        }
        return isLarge;
    }

    public static boolean toSystemWifiSetting(Context context) {
        // True only if startActivity returned without throwing. For example, no activity handling
        // the intent gives false.
        boolean success = false;
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
            success = true;
        } catch (Throwable ignored) {
        }
        return success;
    }

    public static boolean isNeedShieldBarrage() {
        // Below API 15 the barrage is never shielded. Otherwise it is shielded only when the
        // config flag is false, and that flag defaults to true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return !ServiceRepository.instance().getService(IDynamicConfigModule.class).getBoolean(DynamicConfigInterface.KEY_ENABLE_DAMMU, true);
        } else {
            return false;
        }
    }

    public static boolean isEnableVideoFragment() {
        // Missing config defaults to 1, and any value other than exactly 1 disables it.
        int actionConfig = ServiceRepository.instance().getService(IDynamicConfigModule.class).getInt(DynamicConfigInterface.KEY_VIDEO_ACTION, 1);
        return actionConfig == 1;
    }

    public static boolean isEnableInteract() {
        // Special TV models never get interaction. Elsewhere it stays off unless the config
        // enables it.
        if (TVHelper.isSpecialModel()) {
            return false;
        } else {
            return ServiceRepository.instance().getService(IDynamicConfigModule.class).getBoolean(DynamicConfigInterface.KEY_ENABLE_INTERACT, false);
        }
    }

}
