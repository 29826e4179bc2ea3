/*
 * Sends statistics events through the live statistics SDK, holding back events raised before
 * initialisation. Events passed to reportEvent, reportValue or reportError go through a check that
 * queues them while the module is not yet initialised. init then reports the install or update
 * once, marks it done, and replays the queue in order. Queued and direct events alike end in
 * reportPasEvent, which turns the event's map into string fields sent under its event id.
 */
package com.duowan.biz.report.huya;

import android.app.Application;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.ReportInterface.ErrorReport;
import com.duowan.biz.report.huya.ReportInterface.NormalReportEvent;
import com.duowan.biz.report.huya.ReportInterface.ReportEvent;
import com.duowan.biz.report.huya.ReportInterface.ValueReport;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ReportModule extends BaseModule {

    /**
     * Set once by init; read under the queue lock by the caching check.
     */
    private boolean inited = false;


    /**
     * Events raised before init, in arrival order; the caching check is the only place that adds
     * to it.
     */
    private final List<Object> mStickyEventQueue = new LinkedList<>();

    private static final String TAG = "ReportModule";

    @Override
    public void init(Application application, boolean isTestEnvironment, boolean isMainProcess) {
        init();
    }

    public synchronized void init() {

        // Repeated calls, including the one from the module framework, do nothing after the first.
        if (inited) {
            return;
        }
        // Set before the queue is replayed, so the replayed report calls send at once instead of
        // queueing the event again.
        inited = true;
        // The install event is sent once until the upgrade flag is marked: a user with no old-user
        // mark and no cached last launch counts as a new install, anyone else as an update.
        if (PreferenceUtils.isVersionUpgradeReported()) {
            KLog.info(TAG, "[init] version reported");
        } else {
            if (!PreferenceUtils.isOldUser() && !ServiceRepository.instance().getService(IDynamicConfigModule.class).hasLastLaunchCache()) {
                KLog.info(TAG, "[init] install_tv/new");
                LiveStaticsicsSdk.reportEvent("install_tv/new", "", 0L, null);
            } else {
                KLog.info(TAG, "[init] install_tv/update");
                LiveStaticsicsSdk.reportEvent("install_tv/update", "", 0L, null);
            }
            PreferenceUtils.markVersionUpgradeReported();
        }
        synchronized (mStickyEventQueue) {
            if (!FP.empty(mStickyEventQueue)) {
                for (Object mStickyEvent : mStickyEventQueue) {
                    // ReportEvent, ValueReport and ErrorReport each extend NormalReportEvent, so
                    // they are tested before it; every branch ends in reportPasEvent.
                    if (mStickyEvent instanceof ReportEvent) {
                        ReportEvent reportEvent = (ReportEvent) mStickyEvent;
                        reportEvent(reportEvent);
                    } else if (mStickyEvent instanceof ValueReport) {
                        ValueReport valueReport = (ValueReport) mStickyEvent;
                        reportValue(valueReport);
                    } else if (mStickyEvent instanceof ErrorReport) {
                        ErrorReport errorReport = (ErrorReport) mStickyEvent;
                        reportError(errorReport);
                    } else if (mStickyEvent instanceof NormalReportEvent) {
                        NormalReportEvent reportEvent = (NormalReportEvent) mStickyEvent;
                        reportPasEvent(reportEvent);
                    }
                }
                // Cleared after the loop rather than during it, since removing inside the for-each
                // would break the iteration.
                mStickyEventQueue.clear();
            }
        }
    }

    public void reportTestEvent(String eid) {
        StatisticsContent statisticsContent = new StatisticsContent();
        // Sends only the device id as a field, and skips the init queue.
        statisticsContent.put("tv_uuid", PreferenceUtils.getTVUuid());
        LiveStaticsicsSdk.reportEvent(eid, "", 0L,
                statisticsContent);
    }

    public void reportPasEvent(NormalReportEvent reportEvent) {

        StatisticsContent statisticsContent = new StatisticsContent();
        Set<String> keys1 = reportEvent.mContents.keySet();
        for (String key : keys1) {
            // Each value is sent as its toString, with null as "", so ValueReport("play", "hd", 3)
            // sends eid=play, label=hd and evalue=3 under event id play.
            statisticsContent.put(key, reportEvent.mContents.get(key) == null ? "" : reportEvent.mContents.get(key).toString());
        }

        LiveStaticsicsSdk.reportEvent(reportEvent.getContents().get(ReportInterface.ID).toString(), "", 0L,
                statisticsContent);
    }

    private boolean cachedCauseWaitInit(Object o) {
        synchronized (mStickyEventQueue) {
            // Returning true means the event was kept for init to send, so the caller must not
            // send it as well.
            if (!inited) {
                mStickyEventQueue.add(o);
                return true;
            } else {
                return false;
            }
        }
    }

    public void reportEvent(ReportEvent reportEvent) {
        if (!cachedCauseWaitInit(reportEvent)) {
            reportPasEvent(reportEvent);
        }
    }

    public void reportValue(ValueReport valueReport) {
        if (!cachedCauseWaitInit(valueReport)) {
            reportPasEvent(valueReport);
        }
    }

    /**
     * Reports an item a user picked or saw: its label, then the page (ref) and the path (cref) it
     * sits on; missing values are left out.
     */
    public void onReportValue(String eventId, String... values) {
        // For onReportValue("click", "a", "home") the label is a, ref is home and cref is not set.
        ReportEvent event = new ReportEvent(eventId, values.length > 0 ? values[0] : null);
        if (values.length > 1) {
            event.setRef(values[1]);
        }
        if (values.length > 2) {
            event.setCref(values[2]);
        }
        reportEvent(event);
    }

    /**
     * The older screens' form: an event with one label.
     */
    public void onReportEvent(String eventId, String label) {
        reportEvent(new ReportEvent(eventId, label));
    }

    /**
     * The older screens' form: an event with the page (ref) and the path (cref) it was raised on.
     */
    public void onReportEvent(String eventId, String ref, String cref) {
        // Built with no label, so the label key holds null and is sent as an empty string.
        ReportEvent event = new ReportEvent(eventId);
        event.setRef(ref);
        event.setCref(cref);
        reportEvent(event);
    }

    /**
     * The older live room's form: the time in a channel counts from here (the page and path it was
     * entered from are not part of the channel report).
     */
    public void chnStartUp(String ref, String cref) {
        LiveStaticsicsSdk.chnStartUp();
    }

    /** Reports the time spent in the channel since chnStartUp. */
    public void chnEndUp() {
        LiveStaticsicsSdk.chnEndUp();
    }

    public void reportError(ErrorReport errorReport) {
        // Same queueing as reportEvent: before init the error is held and later replayed by init.
        if (!cachedCauseWaitInit(errorReport)) {
            reportPasEvent(errorReport);
        }
    }

}
