/*
 * Passes report events on to HiidoSDK: page resume and pause, times, count and error events each
 * map to one HiidoSDK call, and all of them except pause pass the current uid from YY.getUid().
 * onStart starts the SDK with the app key and channel taken from the module's arguments before the
 * base start runs.
 */
package com.duowan.sdk.report;

import android.os.Bundle;

import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.login.LoginModule;
import com.yy.hiidostatis.api.HiidoSDK;

import ryxq.AppContextHolder;
import ryxq.HiidoInitCallback;
import ryxq.ModuleBinding;
import ryxq.ReportEvents;
import ryxq.Subscribe;

@ModuleBinding(value = LoginModule.class)
public class HiidoModule extends ArkModule {

    /**
     * Argument keys read by init; the arguments bundle given to this module must carry both.
     */
    public static final String KeyHiidoKey = "hiidoKey";
    public static final String KeyChannel = "channel";

    @Subscribe
    public void onReportActivity(ReportEvents.ActivityEvent event) {

        if (event.resumed) {
            HiidoSDK.instance().onResume(YY.getUid(), event.activity);
        } else {
            // Pause passes no uid, unlike the other calls here.
            HiidoSDK.instance().onPause(event.activity, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        }
        
    }

    @Subscribe
    public void onReportEvent(ReportEvents.TimesEvent event) {
        HiidoSDK.instance().reportTimesEvent(YY.getUid(), event.eventId, event.type);
    }

    @Subscribe
    public void onReportValue(ReportEvents.CountEvent event) {
        HiidoSDK.instance().reportCountEvent(YY.getUid(), event.eventId, event.type, event.count);
    }

    @Subscribe
    public void onReportError(ReportEvents.ErrorEvent event) {
        HiidoSDK.instance().reportErrorEvent(YY.getUid(), event.eventId, event.errorType, event.errorInfo);
    }

    @Override
    public void onStart() {
        init();
        super.onStart();
    }

    private void init() {
        Bundle bundle = getArguments();
        // The third argument is passed as null; the HiidoInitCallback is given this module.
        HiidoSDK.instance().appStartLaunchWithAppKey(AppContextHolder.context, bundle.getString(KeyHiidoKey), null, bundle.getString(KeyChannel), new HiidoInitCallback(this));
    }
}
