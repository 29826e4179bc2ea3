/*
 * Gathers a device profile: getDeviceInfo wraps getDevice, which fills a HuyaDeviceData bean and
 * serializes it with fastjson. The bean gets Build constants, a filtered list of installed
 * packages, memory and storage sizes, screen size, phone identifiers and the MAC. The size helpers
 * return kilobytes and give 0 when external storage isn't mounted or the OS is below
 * JELLY_BEAN_MR2. getScreen caches the screen size in the static nW and nH, and getDevice reads
 * them right after calling it, so that call must come first.
 */
package com.sydarel.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.sydarel.bean.HuyaDeviceData;

import java.io.File;
import java.util.List;

public class HuyaDeviceInfo {

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo(Context context, String cdid) {
        // Starts empty, so any exception from getDevice yields "" instead of propagating.
        String json = "";
        try {
            json = getDevice(context, cdid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取设备信息
     */
    private static String getDevice(Context context, String cdid) {
        HuyaDeviceData data = new HuyaDeviceData();
        data.setBrand(Build.BRAND);
        data.setCdid(cdid);
        data.setCpu_abi(Build.CPU_ABI);
        data.setDevice(Build.DEVICE);
        data.setDisplay(Build.DISPLAY);
        data.setFingerprint(Build.FINGERPRINT);
        data.setModel(Build.MODEL);
        data.setOs_version(Build.VERSION.RELEASE);
        data.setSdk_version(Build.VERSION.SDK);
        data.setSerial(Build.SERIAL);
        // Build.TIME is a long; prefixing "" turns it into its decimal string, as is done for the
        // numeric fields below.
        data.setTime("" + Build.TIME);

        // Collects only the four package names tested below, each appended as
        // packageName&versionName followed by a semicolon; two matches give "p1&1.0;p2&2.3;". It
        // stays empty when none is installed or the list is null.
        String applist = "";
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm") || pn.equals("com.tencent.mobileqq") || pn.equals("com.tencent.qqlite") || pn.equals("com.sina.weibo")) {
                    applist = applist + pinfo.get(i).packageName + "&" + pinfo.get(i).versionName + ";";
                }
            }
        }
        data.setApplist(applist);
        data.setExtennalavail("" + getAvailableExternalMemorySize(context));
        data.setExternaltotal("" + getExternalMemorySize(context));
        data.setMemory("" + getTotalMemory(context));
        data.setInternalavail("" + getAvailableInternalToatalSpace(context));
        data.setInternaltotal("" + getInternalToatalSpace(context));
        // Must run before the next two lines: it fills nH and nW, which otherwise stay 0 or keep
        // values cached by an earlier call.
        getScreen(context);
        data.setScreenheight("" + nH);
        data.setScreenwidth("" + nW);
        data.setImei(getIMEI(context));
        data.setImsi(getIMSI(context));
        data.setMac(MacUtil.getMobileMAC(context));
        data.setBlue("");
        return JSON.toJSONString(data);
    }

    // 手机内存相关
    public static long getTotalMemory(Context ctx) {
        // Stays 0 if the ActivityManager lookup or query throws, since the catch is empty.
        long totalSize = 0;
        try {
            MemoryInfo memInfo = new MemoryInfo();
            ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            mActivityManager.getMemoryInfo(memInfo);
            // totalMem is in bytes, so /1024 yields kilobytes: 4294967296 becomes 4194304.
            totalSize = memInfo.totalMem / 1024;
        } catch (Exception e) {

        }
        return totalSize;
    }

    /**
     * Total size in KB of the data partition, computed as block size times block count / 1024;
     * 4096-byte blocks × 1000000 gives 4000000. Below JELLY_BEAN_MR2 the long getters aren't
     * called, so blockSize stays 0 and the result is 0.
     */
    public static long getInternalToatalSpace(Context ctx) {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        }
        long totalBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBlocks = statFs.getBlockCountLong();
        }
        long localAviableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            localAviableBlocks = statFs.getAvailableBlocksLong();
        }
        long handledBlocks = totalBlocks - localAviableBlocks;
        return blockSize * totalBlocks / 1024;
    }

    /**
     * Same calculation as getInternalToatalSpace but with the available-block count, so it returns
     * the free KB of the data partition; this is also 0 below JELLY_BEAN_MR2.
     */
    public static long getAvailableInternalToatalSpace(Context ctx) {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        }
        long totalBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBlocks = statFs.getBlockCountLong();
        }
        long localAviableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            localAviableBlocks = statFs.getAvailableBlocksLong();
        }
        long handledBlocks = totalBlocks - localAviableBlocks;
        return blockSize * localAviableBlocks / 1024;
    }

    /**
     * Total KB of the primary external storage, or 0 unless its state is MEDIA_MOUNTED. The
     * product is taken before dividing, so a 4096-byte block size with 500000 blocks gives
     * 2000000.
     */
    public static long getExternalMemorySize(Context ctx) {
        long totalSize = 0;
        String state = Environment.getExternalStorageState();
        // Retrieving path to external storage
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());

            long blockSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
            }
            long totalBlocks = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalBlocks = sf.getBlockCountLong();
            }
            totalSize = totalBlocks * blockSize / 1024;
        } else {
            totalSize = 0;
        }
        return totalSize;
    }

    /**
     * Free KB of mounted external storage, computed as available blocks × block size / 1024;
     * unmounted storage or an SDK below JELLY_BEAN_MR2 gives 0.
     */
    public static long getAvailableExternalMemorySize(Context ctx) {
        long stroageSize = 0;
        String state = Environment.getExternalStorageState();
        // Retrieving path to external storage
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());

            long availCount = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availCount = sf.getAvailableBlocksLong();
            }
            long blockSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
            }
            stroageSize = availCount * blockSize / 1024;
        } else {
            stroageSize = 0;
        }
        return stroageSize;
    }

    /**
     * Cached screen width and height in pixels; they are 0 until getScreen succeeds and, being
     * static, are shared by every caller.
     */
    public static int nW = 0;
    public static int nH = 0;

    public static String getScreen(Context context) {
        try {

            // Queries the WindowManager only while both values are 0, so later calls reuse the
            // first measurement even if the orientation changes.
            if (nW == 0 && nH == 0) {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(outMetrics);
                nW = outMetrics.widthPixels;
                nH = outMetrics.heightPixels;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns a summary like "W:1080; H:1920"; on failure it reports whatever is cached,
        // possibly zeros.
        return "W:" + nW + "; H:" + nH;
    }

    public static final String getIMEI(Context context) {
        String ret = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI

            // Without READ_PHONE_STATE the id isn't requested and "" comes back, as it does when
            // getDeviceId returns null or throws.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return ret;
            }

            String imei = telephonyManager.getDeviceId();
            if (imei != null) {
                ret = imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getIMSI(Context context) {
        String ret = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 取出IMSI

            // Same guard as getIMEI: a missing permission, a null subscriber id or an exception
            // all give "".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return ret;
            }

            String imsi = telephonyManager.getSubscriberId();
            if (imsi != null) {
                ret = imsi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
