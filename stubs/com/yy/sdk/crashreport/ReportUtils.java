// A stand-in for the crash SDK's helpers: the app id, the dump folder and a report's data as JSON.
package com.yy.sdk.crashreport;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public class ReportUtils {
    private static Context sContext;
    private static String sAppId = "";

    static void init(Context context, String appId) {
        sContext = context;
        sAppId = appId == null ? "" : appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getDumpDirectory() {
        File dir = new File(sContext != null ? sContext.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "crashreport");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getNyyData(String crashId, String type, long time, String msg, int tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("crashId", crashId).put("type", type).put("time", time).put("msg", msg).put("tag", tag)
                    .put("appId", sAppId).put("appVer", CrashReport.sAppVersion).put("uid", CrashReport.sUid)
                    .put("model", Build.MODEL).put("sysVer", Build.VERSION.RELEASE);
            for (Map.Entry<String, String> e : CrashReport.getExtInfo().entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            Log.e("ReportUtils", "getNyyData", e);
        }
        return json.toString();
    }
}
