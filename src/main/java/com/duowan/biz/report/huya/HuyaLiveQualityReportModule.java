/*
 * Turns two kinds of stream-quality events into binary report packets and posts them over HTTP,
 * logging whatever comes back. Each event handler copies the event's ids, result code and error
 * text into a HUYA item, adds a fixed terminal type and the app's version name, and hands the
 * item's bytes to doWupReportRealTime. That method and doWupReport both start from
 * getCommonUniPacket, add a function name and parameters, and pass the packet to sendReport.
 * sendReport encodes the packet as the request body and posts it asynchronously, so callers never
 * see the outcome. intToIp is a standalone formatter that shares no state with the rest.
 */
package com.duowan.biz.report.huya;

import android.support.annotation.NonNull;

import com.duowan.HUYA.GetLivingInfoDetItem;
import com.duowan.HUYA.GetVideoListDetItem;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.VersionUtil;
import com.duowan.ark.util.ZipUtils;
import com.duowan.biz.report.huya.api.HuyaQualityInterface;
import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.jce.wup.UniPacket;
import com.duowan.module.BaseModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HuyaLiveQualityReportModule extends BaseModule implements IHuyaLiveQualityReportModule {
    private static final String TAG = "HuyaLiveQualityReport";


    /**
     * Runs on the event bus background thread, so building and encoding the item never blocks the
     * posting thread. This handler and the living-info one both use source type 1 and differ only
     * in the realtime type code they pass.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onReceiveGetVideoListEvent(HuyaQualityInterface.GetVideoListEvent event) {
        GetVideoListDetItem getVideoListDetItem = new GetVideoListDetItem();
        getVideoListDetItem.setITermType(3);
        getVideoListDetItem.setLUid(event.getUid());
        getVideoListDetItem.setLPid(event.getPid());
        getVideoListDetItem.setLTid(event.getTid());
        getVideoListDetItem.setLSid(event.getSid());
        getVideoListDetItem.setIGetType(event.getGetType());
        getVideoListDetItem.setIRetCode(event.getRetCode());
        getVideoListDetItem.setSError(event.getErrMsg());
        // The version name is read through BaseApp.gContext here, while the living-info handler
        // reads it through ArkValue.gContext.
        getVideoListDetItem.setSVersion(VersionUtil.getLocalName(BaseApp.gContext));
        doWupReportRealTime(1, 114, getVideoListDetItem.toByteArray());
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onSendLivingInfoDetItem(HuyaQualityInterface.LivingInfoReport event) {

        GetLivingInfoDetItem getLivingInfoDetItem = new GetLivingInfoDetItem();
        getLivingInfoDetItem.setITermType(3);
        getLivingInfoDetItem.setLUid(event.uid);
        getLivingInfoDetItem.setLPid(event.pid);
        getLivingInfoDetItem.setLTid(event.tid);
        getLivingInfoDetItem.setLSid(event.sid);
        // This item always sends an empty get type, unlike the video-list item, which copies the
        // event's value.
        getLivingInfoDetItem.setSGetType("");

        getLivingInfoDetItem.setIConsume(event.iConsume);
        getLivingInfoDetItem.setSVersion(VersionUtil.getLocalName(ArkValue.gContext));
        getLivingInfoDetItem.setIRetCode(event.iRetCode);
        getLivingInfoDetItem.setSError(event.sError);
        doWupReportRealTime(1, 115, getLivingInfoDetItem.toByteArray());
    }


    /**
     * Same packet as the realtime variant, but under the function name "report" and without a
     * realtimeSourceType entry.
     */
    private void doWupReport(int sourceType, @NotNull byte[] byteData) {
        UniPacket uniPacket = getCommonUniPacket();
        uniPacket.setFuncName("report");
        uniPacket.put("sourceType", sourceType);
        uniPacket.put("byteData", byteData);

        sendReport(uniPacket);
    }

    private void doWupReportRealTime(int sourceType, int realTimeSourceType, @NotNull byte[] byteData) {
        UniPacket uniPacket = getCommonUniPacket();
        uniPacket.setFuncName("report_realtime");
        uniPacket.put("sourceType", sourceType);
        uniPacket.put("realTimeSourceType", realTimeSourceType);
        uniPacket.put("byteData", byteData);

        sendReport(uniPacket);
    }

    /**
     * Shared packet setup: version 3 encoding and the "ReportServer" servant. Callers must still
     * set the function name and put their parameters before sendReport encodes the packet.
     */
    @NonNull
    private UniPacket getCommonUniPacket() {
        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName("ReportServer");
        return uniPacket;
    }

    /**
     * The whole packet goes out as a raw octet-stream body. The request is asynchronous and both
     * callbacks only log, so a failed report is never retried or surfaced to the caller.
     */
    private void sendReport(@NotNull UniPacket uniPacket) {
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.setBodyContentType("application/octet-stream");

        params.putBody(uniPacket.encode());

        HttpClient.post("https://stats.example/", params, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {

                byte[] data = responseBody;
                // Only the first Content-Encoding value is checked, and the map lookup is
                // case-sensitive. If ungzip throws, data stays the raw body and decoding is still
                // attempted.
                if (headers.containsKey("Content-Encoding") && "gzip".equals(headers.get("Content-Encoding").get(0))) {
                    try {
                        data = ZipUtils.ungzip(responseBody);
                    } catch (IOException e) {
                        KLog.error(TAG, e);
                    }
                }
                // Catching every exception keeps a malformed response from escaping the HTTP
                // callback. The decoded result code is used only for logging.
                try {
                    UniPacket res = new UniPacket();
                    res.decode(data);
                    int code = WupUtil.getCode(res, "");
                    KLog.info(TAG, "code: %d", code);
                } catch (Exception e) {
                    KLog.error(TAG, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                KLog.error(TAG, "status code: %d", statusCode);
                // The error can be null when only the status code explains the failure, so it is
                // logged only when present.
                if (error != null) {
                    KLog.error(TAG, error);
                }
            }
        });
    }

    public static String intToIp(long ip) {
        return ((ip >> 24) & 0xFF) + "." +((ip >> 16) & 0xFF) + "." +((ip >> 8) & 0xFF) + "." +(ip & 0xFF);
    }

    @Override
    public void setCurrentCodeRate(int rate) {
        //no use
    }

    @Override
    public void setIsCurrentOldYY(boolean isOldYY) {
        //no use
    }

}
