/*
 * Sends a custom statistics record. hiddoReport wraps a name and a value with the current user id.
 * reportCustomToHive then adds the app version, OS, screen, network, device ids, a wall-clock
 * timestamp and the given rid and act before handing the record to LiveStaticsicsSdk.
 */
package com.duowan.biz.report.monitor.util;

import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.VersionUtil;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Util;
import com.duowan.module.ServiceRepository;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;

public final class HiicatHelper {

    /**
     * ns and val travel as given, and DisplayTimeHelper passes "AppStart" and its step-map JSON.
     */
    public static void hiddoReport(String ns, String val) {
        ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
        long uid = loginModule.getUid();
        StatisticsContent content = new StatisticsContent();
        content.put("ns", ns);
        content.put("val", val);
        content.put("uid", Long.toString(uid));
        reportCustomToHive("huyamonitornew", "huyamonitor", content, uid);
    }

    public static void reportCustomToHive(String rid, String act, StatisticsContent sc, long uid) {

        // A null record is dropped without reporting. Fields set here overwrite same-named fields
        // from the caller, as uid does for hiddoReport.
        if (sc != null) {
            sc.put("ive", VersionUtil.getLocalName(BaseApp.gContext));
            sc.put("os", Util.getOS());
            sc.put("sre", Util.getScreenResolution(BaseApp.gContext));
            sc.put("machine", Util.getSjm(BaseApp.gContext));
            sc.put("net_type", Util.getNetworkTypeName(BaseApp.gContext));
            sc.put("platform", "mobile/adr_tv");
            sc.put("imei", Util.getIMEI(BaseApp.gContext));
            sc.put("mid", Util.getAndroidId(BaseApp.gContext));
            sc.put("mac", Util.getMacAddr(BaseApp.gContext));
            sc.put("cutc", System.currentTimeMillis() + "");
            sc.put("vc", ArkValue.versionCode() + "");
            sc.put("sjp", Build.BRAND);
            sc.put("uid", uid + "");
            sc.put("rid", rid);
            sc.put("act", act);
            LiveStaticsicsSdk.reportStatisticContentAll(sc);
        }
    }
}
