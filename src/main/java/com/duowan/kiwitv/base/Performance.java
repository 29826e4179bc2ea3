/*
 * Measures the time between pairs of app events and reports each duration as a counter. record
 * stores the current time for a Point in pendingTimes, then resolvePair looks for the matching
 * start point. If that start point is pending, its time is removed and the difference is reported
 * under a perf_ label and, for known pairs, under a Time/ label. The end point's timestamp stays
 * in the map, so it can serve as the start of a later pair.
 */
package com.duowan.kiwitv.base;

import android.os.Build;

import com.duowan.sdk.report.Report;

import java.util.HashMap;
import java.util.Map;

import ryxq.AppContextHolder;
import ryxq.Logger;

public class Performance {

    /**
     * Each point has a report label and an optional parent, which is the start point it closes.
     * Points without a parent only open intervals, except VideoShow, whose start is chosen at run
     * time.
     */
    public enum Point {
        StartToChannel("startToChannel"), ChannelPageResume("enterChannel", StartToChannel), VideoShow("videoShow"), SwitchDecode("switchDecode"), SwitchCodeRate(
            "switchCodeRate"),

        StartToSort("startToSort"), SortShow("sortShow", StartToSort), StartDownloadAllGame("startDownloadAllGame"),
        EndDownloadAllGame("endDownloadAllGame", StartDownloadAllGame),

        StartToFans("startToFans"), FansShow("fansShow", StartToFans), FansFollow("fansFollow"), FansFollowSuccess("fansFollowSuccess", FansFollow),

        StartToRecord("startToRecord"), RecordShow("recordShow", StartToRecord), StartToMessage("startToMessage"), MessageShow("messageShow", StartToMessage),

        ;

        private final String label;
        private final Point parent;

        private Point(String label) {
            this(label, null);
        }

        private Point(String label, Point parent) {
            this.label = label;
            this.parent = parent;
        }
    }

    private static Performance instance = new Performance();

    public static Performance getInstance() {
        return instance;
    }

    private Map<Point, Long> pendingTimes = new HashMap<Point, Long>();

    public static void record(Point point) {
        instance.recordPoint(point);
    }

    /**
     * Same as record: it stores the time and tries to close a pair.
     */
    public static void mark(Point point) {
        record(point);
    }

    private void recordPoint(Point point) {
        Logger.info(this, "performance point: %s", point.label);
        pendingTimes.put(point, System.currentTimeMillis());
        resolvePair(point);
    }

    private void resolvePair(Point end) {
        Point start = null;
        switch (end) {
            // VideoShow closes whichever interval is open, preferring channel entry, then a
            // code-rate switch, then a decoder switch. The less preferred switch timestamps are
            // dropped so they cannot pair with a later VideoShow.
            case VideoShow:
                if (pendingTimes.containsKey(Point.ChannelPageResume)) {
                    start = Point.ChannelPageResume;
                    pendingTimes.remove(Point.SwitchCodeRate);
                    pendingTimes.remove(Point.SwitchDecode);
                } else if (pendingTimes.containsKey(Point.SwitchCodeRate)) {
                    start = Point.SwitchCodeRate;
                    pendingTimes.remove(Point.SwitchDecode);
                } else {
                    // If SwitchDecode is not pending either, the check below finds nothing and no
                    // report is made.
                    start = Point.SwitchDecode;
                }
                break;
            default:
                start = end.parent;
                break;
        }

        if (start != null && pendingTimes.containsKey(start)) {
            Long endTime = pendingTimes.get(end);
            Long startTime = pendingTimes.remove(start);
            // Example: StartToSort at 1000 ms and SortShow at 1350 ms report 350 under
            // "perf_startToSort_sortShow" and under "Time/LiveListLoading".
            int time = (int) (endTime - startTime);
            String label = String.format("perf_%s_%s", start.label, end.label);
            if (AppContextHolder.isDebug) {
                // Debug builds append the device model with spaces removed, so their counters stay
                // separate from release ones.
                label = label + "_" + Build.MODEL.replace(" ", "");
            }
            Report.reportCount(label, time);
            reportPair(start, end, time);
        }
    }

    private void reportPair(Point start, Point end, int time) {
        String label = null;
        // Maps the end point to a Time/ counter name; for VideoShow the start point decides the
        // name. Pairs not listed here get only the perf_ report.
        switch (end) {
            case SortShow:
                label = "LiveListLoading";
                break;
            case EndDownloadAllGame:
                label = "CategoryTabLoading";
                break;
            case FansShow:
                label = "FansCircleLoading";
                break;
            case FansFollowSuccess:
                label = "FansFollowLoading";
                break;
            case RecordShow:
                label = "RecordedVideoLoading";
                break;
            case MessageShow:
                label = "NewsLoading";
                break;
            case ChannelPageResume:
                label = "ListEnterLive";
                break;
            case VideoShow:
                switch (start) {
                    case SwitchCodeRate:
                        label = "MultistreamSwitchLoading";
                        break;
                    case SwitchDecode:
                        label = "HWSwitchLoading";
                        break;
                    case ChannelPageResume:
                        label = "VideoLiveLoading";
                        break;
                    default:
                        break;
                }
            default:
                break;
        }

        if (label != null) {
            reportTime(label, time);
        }
    }

    private void reportTime(String label, int time) {
        Report.reportCount(String.format("Time/%s", label), time);
    }

    private Performance() {
    }
}
