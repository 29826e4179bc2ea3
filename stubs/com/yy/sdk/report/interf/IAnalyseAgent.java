// A stand-in for the report SDK's agent interface: the calls an analytics agent takes.
package com.yy.sdk.report.interf;

import android.content.Context;
import android.webkit.WebView;

import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.report.entity.ExtraInfo;
import com.yy.sdk.report.entity.StrategyEnum;

public interface IAnalyseAgent {
    void setReportInterval(int reportFrequency);

    void setHeatbeatInterval(int heartbeatFrequency);

    void setSessionTimeOut(int timeOut);

    void setDefaultStrategy(StrategyEnum strategy);

    void onEvent(Context context, String eventId, String eveDesc, ExtraInfo... infos);

    void onEventValue(Context context, String eventId, String eveDesc, int num, ExtraInfo... infos);

    void setEssentialInfo(EssentialInfo info);

    void setChannelDesc(String desc);

    void setReference(String reference);

    void setRefDescription(String desc);

    void setPassport(String passport);

    void setUdbId(String udbId);

    void setGameServiceZone(String zone);

    void onError(String eid, String desc, String error);

    void onError(String eid, String desc, Throwable e);

    void setExternalSourceDesc(String desc);

    void flush(FlushCallback callback);

    void setAppKey(String appKey);

    void setYYUid(String yyuid);

    void setLongitude(String longitude);

    void setLatitude(String latitude);

    void setWebView(Context context, WebView webView);

    void onResume(Context context);

    void onPause(Context context);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void setAppsReportEnable(boolean enable);

    void setPlatform(String platform);
}
