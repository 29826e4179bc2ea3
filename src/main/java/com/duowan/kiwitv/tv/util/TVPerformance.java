/*
 * Times app steps in wall-clock milliseconds and reports each duration as a count under the step's
 * name. recordStart stamps a start on an enum constant and reportElapsed reports and clears it, so
 * all callers share one running measurement per step.
 */
package com.duowan.kiwitv.tv.util;

import com.duowan.sdk.report.Report;

import ryxq.Logger;

public class TVPerformance {
    private final String tag = TVPerformance.class.getName();
    private static TVPerformance mInstance = new TVPerformance();

    private TVPerformance() {}

    public static TVPerformance getInstance() {
        return mInstance;
    }

    public static enum PingItem {
        ListEnterLive("Time/ListEnterLive"),
        VideoLiveLoading("Time/VideoLiveLoading"),
        HWSwitchLoading("Time/HWSwitchLoading"),
        MultistreamSwitchLoading("Time/MultistreamSwitchLoading"),
        LiveListLoading("Time/LiveListLoading"),
        Live("Time/Live");

        public final String mName;
        // -1 means no measurement is running
        private long startTime = -1;
        private PingItem(String name) {
            this.mName = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Calling this again before reporting overwrites the earlier start.
     */
    public void recordStart(PingItem item) {
        if (null != item) {
            item.setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * A start at 1000 reported at 1350 sends 350 and resets to -1, so a second call without
     * recordStart sends nothing. A negative span is only logged and keeps the start.
     */
    public void reportElapsed(PingItem item) {
        if (null != item) {
            long startTime = item.getStartTime();
            if (startTime != -1) {
                int elapsed = (int) (System.currentTimeMillis() - startTime);

                if (elapsed < 0) {
                    Logger.e(tag, "endTime is less than startTime");
                } else {
                    Report.reportCount(item.mName, elapsed);
                    item.setStartTime(-1);
                }
            }
        }
    }
}
