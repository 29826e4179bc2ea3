/*
 * Forwards analytics events from the event bus to HiidoSDK. onStart initialises the SDK with the
 * app key and channel taken from the module arguments, before super.onStart runs. The handlers
 * turn page resume and pause, count, value and error reports into the matching SDK calls, and
 * every report except a pause is tagged with the current uid.
 */
package com.duowan.biz.yy.module.report;

import android.os.Bundle;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.yy.module.login.LoginModule;
import com.yy.hiidostatis.api.HiidoSDK;

import ryxq.ContextHolder;
import ryxq.DependsOn;
import ryxq.HiidoEvents;
import ryxq.HiidoInitCallback;
import ryxq.MethodEventHandler;
import ryxq.UserUtil;

@DependsOn(value = {LoginModule.class})
public class HiidoModule extends ArkModule {

    // Keys read from the module's arguments bundle in init; the bundle must contain both keys as
    // strings.
    public static final String KeyHiidoKey = "hiidoKey";
    public static final String KeyChannel = "channel";

    @MethodEventHandler
    public void onReportActivity(HiidoEvents.ActivityReport report) {
        if (report.isResume) {
            HiidoSDK.instance().onResume(UserUtil.getUid(), report.page);
        } else {
            // A pause sends only the page, and its report is deferred to the next resume through
            // REPORT_ON_FUTURE_RESUME.
            HiidoSDK.instance().onPause(report.page, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        }
    }

    @MethodEventHandler
    public void onReportEvent(HiidoEvents.TimesReport report) {
        HiidoSDK.instance().reportTimesEvent(UserUtil.getUid(), report.eventId, report.label);
    }

    @MethodEventHandler
    public void onReportValue(HiidoEvents.ValueReport report) {
        HiidoSDK.instance().reportCountEvent(UserUtil.getUid(), report.eventId, report.count, report.label);
    }

    @MethodEventHandler
    public void onReportError(HiidoEvents.ErrorReport report) {
        HiidoSDK.instance().reportErrorEvent(UserUtil.getUid(), report.eventId, report.label, report.content);
    }

    @Override
    public void onStart() {
        init();
        super.onStart();
    }

    private void init() {
        // getArguments must not return null, otherwise init throws before the SDK starts.
        Bundle bundle = getArguments();
        HiidoSDK.instance().appStartLaunchWithAppKey(ContextHolder.context, bundle.getString(KeyHiidoKey), null, bundle.getString(KeyChannel), new HiidoInitCallback(this));
    }

}
