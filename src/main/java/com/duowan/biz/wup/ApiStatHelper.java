/*
 * Builds and reports one API statistics record per call. reportTxApiStat takes a fresh ApiStat
 * from IApiStatManager, fills it with initStat, and hands it to IMonitorCenter. getTransportType
 * maps a transporter to the integer codes that initStat switches on. getSuspendDuration also
 * defers to IMonitorCenter.
 */
package com.duowan.biz.wup;

import android.net.Uri;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.biz.report.monitor.api.ApiStat;
import com.duowan.biz.report.monitor.api.IApiStatManager;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.module.ServiceRepository;
import com.dallevex.hysignal.HySignalExecutor;

public class ApiStatHelper {

    /**
     * Transport codes used by initStat; a HUYA or unknown code leaves scheme, authority and path
     * untouched.
     */
    private static final int YY = 0;
    private static final int HUYA = 1;
    private static final int HTTP = 2;
    private static final int HYSIGNAL = 3;

    /**
     * A HySignalExecutor maps to HYSIGNAL; any other transporter, null included, maps to HTTP.
     */
    public static int getTransportType(HttpTransporter transporter) {
        if (transporter instanceof HySignalExecutor) {
            return ApiStatHelper.HYSIGNAL;
        }
        
        return ApiStatHelper.HTTP;
    }

    public static void reportTxApiStat(int requestSize, String url, String extra1, String extra2, int transportType,
                              int success, int retCode, int responseSize, String errorInfo,
                              int costTime, boolean isWup, long suspendDuration) {
        IApiStatManager apiStatManager = ServiceRepository.instance().getService(IApiStatManager.class);
        ApiStat apiStat = apiStatManager.create();
        initStat(requestSize, url, extra1, extra2, transportType, success, retCode, responseSize,
                errorInfo, costTime, isWup, apiStat, suspendDuration);
        ServiceRepository.instance().getService(IMonitorCenter.class).reportTxApiStat(apiStat);
    }

    public static long getSuspendDuration(long taskBeginTime, long taskEndTime) {
        return ServiceRepository.instance().getService(IMonitorCenter.class).getSuspendDuration(taskBeginTime, taskEndTime);
    }

    private static void initStat(int requestSize, String url, String extra1, String extra2, int transportType,
                                 int success, int retCode, int responseSize, String errorInfo, int costTime,
                                 boolean isWup, ApiStat apiStat, long suspendDuration) {

        switch (transportType) {
            case ApiStatHelper.HTTP:
                apiStat.scheme = ApiStat.Scheme.http;
                try {
                    Uri uri = Uri.parse(url);
                    // The first colon, between host and port, becomes an underscore. A URL without
                    // an authority gives null here, and the resulting exception leads to the
                    // "none" fallback below.
                    apiStat.authority = uri.getAuthority().replaceFirst(":", "_");
                    // For WUP calls the path is the two extras joined by a slash, for example "a"
                    // and "b" give "a/b", instead of the URL path.
                    apiStat.path = isWup ? extra1 + "/" + extra2 : uri.getPath();
                } catch (Exception e) {
                    apiStat.authority = "none";
                    apiStat.path = isWup ? extra1 + "/" + extra2 : "none";
                    // A parse failure still produces a record with "none" values; the message is
                    // passed to crashIfDebug.
                    ArkUtils.crashIfDebug(e.getMessage());
                }
                break;

            case ApiStatHelper.HYSIGNAL:
                apiStat.scheme = ApiStat.Scheme.hysignal;
                apiStat.authority = "none";
                apiStat.path = isWup ? extra1 + "/" + extra2 : "none";
                break;

            case ApiStatHelper.HUYA:
            default:
                break;

        }

        // These fields are set for every transport type, including ones that skip the switch.
        apiStat.dataType = isWup ? ApiStat.DataType.wup :  ApiStat.DataType.json;
        apiStat.success = success;
        apiStat.retCode = retCode;
        apiStat.errorInfo = errorInfo;
        apiStat.requestSize = requestSize;
        apiStat.responseSize = responseSize;
        apiStat.responseTime = costTime;
        apiStat.suspendTime = suspendDuration;
    }
}
