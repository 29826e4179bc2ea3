package com.duowan.ark.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.duowan.ark.ArkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

public class Utils {
    public static void dwAssert(boolean condition) {
        if (!condition) {
            ArkUtils.crashIfDebug("assert failed");
        }
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName != null ? context.getApplicationInfo().processName : context.getPackageName();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (list != null) {
            for (ActivityManager.RunningServiceInfo info : list) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String readRawRes(Context context, int resId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            KLog.error("Utils", "readRawRes failed", e);
            return "";
        } finally {
            IOUtils.closeSilent(in);
        }
    }

    /** The MD5 hex of a plain password; one that is already an MD5 hex is returned unchanged. */
    public static String getHashIfPassIsPlainText(String pass) {
        if (pass == null || pass.matches("[0-9a-fA-F]{32}")) {
            return pass;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(pass.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return pass;
        }
    }
}
