package com.duowan.biz.report.huya;

import android.support.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.module.ServiceRepository;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * helper of report
 *
 */
public class Report {
    private static final String TAG = "Report";

    
    /**
     * Report a event with string type, used for action report
     *
     * @param eventId event id
     */
    public static void event(String eventId) {
        // ReportModule is looked up from ServiceRepository on every call; nothing is cached here.
        ServiceRepository.instance().getService(ReportModule.class)
                .reportEvent(new ReportInterface.ReportEvent(eventId));
        KLog.debug(TAG, "report:event %s", eventId);
    }

    /**
     * Report a event with string type, used for action report
     *
     * @param eventId event id
     * @param type Types of Events
     */
    public static void event(String eventId, String type) {
        ServiceRepository.instance().getService(ReportModule.class)
                .reportEvent(new ReportInterface.ReportEvent(eventId, type));
        KLog.debug(TAG, "report:event %s %s", eventId, type);
    }

    /**
     * Report a Value with int type, used for counting stuff
     *
     * @param errorID   event id
     * @param errorCode value
     */
    public static void value(String errorID, int errorCode) {
        ServiceRepository.instance().getService(ReportModule.class).reportValue(new ReportInterface.ValueReport(errorID, errorCode));
        KLog.debug(TAG, "report:event %s %d", errorID, errorCode);
    }

    public static void value(String errorID, String type, int errorCode) {
        ServiceRepository.instance().getService(ReportModule.class).reportValue(new ReportInterface.ValueReport(errorID, type, errorCode));
        KLog.debug(TAG, "report:event %s %s %d", errorID, type, errorCode);
    }

    /**
     * repot event with error report
     *
     * @param errorID
     * @param type
     * @param errorMessage
     */
    public static void error(String errorID, String type, String errorMessage) {
        ServiceRepository.instance().getService(ReportModule.class)
                .reportError(new ReportInterface.ErrorReport(errorID, type, errorMessage));
        KLog.debug(TAG, "report:error %s %s %s", errorID, type, errorMessage);
    }

    /**
     * repot event with json object
     *
     * @param errorID  event id
     * @param jsonParam param
     */
    public static void event(String errorID, @NonNull JsonObject jsonParam) {
        // The JSON is sent as a string under the "prop" extra. Unlike the other event overloads,
        // this one logs nothing.
        ReportInterface.ReportEvent reportEvent = new ReportInterface.ReportEvent(errorID);
        reportEvent.putExtra("prop", jsonParam.toString());
        ServiceRepository.instance().getService(ReportModule.class).reportEvent(reportEvent);
    }

    /**
     * report event with json string
     *
     * @param eventID     event id
     * @param extraJsonKV json string
     */
    public static void pasExtraEvent(String eventID, String extraJsonKV) {
        // Null or empty content is dropped without logging, so a flush that collected nothing
        // sends no event.
        if(!FP.empty(extraJsonKV)){
            ReportInterface.NormalReportEvent event = new ReportInterface.NormalReportEvent(eventID);
            event.setExtra(extraJsonKV);
            KLog.debug(TAG, "[pasExtraEvent] " + event);
            ServiceRepository.instance().getService(ReportModule.class).reportPasEvent(event);
        }
    }

    /**
     * report event with json string and game id
     *
     * @param eventId     event id
     * @param extraJsonKV json string
     * @param gameid      game id
     */
    public static void pasExtraEvent(String eventId, String extraJsonKV, String label, int gameid) {
        // Unlike the two-argument form, this one goes through ArkUtils.send instead of
        // ReportModule. A game id of 0 leaves the event's game id unset.
        if(!FP.empty(extraJsonKV)){
            ReportInterface.NormalReportEvent event = new ReportInterface.NormalReportEvent(eventId);
            event.setExtra(extraJsonKV);
            event.setLabel(label);
            if (gameid != 0) {
                event.setGameId(gameid);
            }
            KLog.debug(TAG, "[pasExtraEvent] " + event);
            ArkUtils.send(event);
        }
    }

    /**
     * report event
     *
     * @param eventId
     * @param empty
     */
    public static void pasVideoEvent(String eventId, Map<String, Object> empty) {
        // Every map entry is copied into the event extras. The map must not be null despite its
        // name.
        ReportInterface.NormalReportEvent event = new ReportInterface.NormalReportEvent(eventId);
        for (Map.Entry<String, Object> entry : empty.entrySet()) {
            event.putExtra(entry.getKey(), entry.getValue());
        }
        KLog.debug(TAG, "[huyaSPEvent] " + event);
        ArkUtils.send(event);
    }
}
