/*
 * Holds the fields of a pushed collect-logs message: a size cap plus a Detail naming the feedback
 * id, the log time range and deadline, the target device type and the app version. Fields are
 * private and read through getters only.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze;

/**
 * The JSON of a pushed "collect logs" notice: which feedback, which time range, for which devices.
 */
public class CollectLogPushMsg {
    private long maxFileSize;
    private Detail details;

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public Detail getDetails() {
        return details;
    }

    public static class Detail {
        private static final String ANDROID_TV = "adr_tv";
        private String fbId;
        private long logBeginTime;
        private long logEndTime;
        private long logDeadlineTime;
        private String deviceType;
        private String appVersion;

        public String getFbId() {
            return fbId;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public long getLogDeadlineTime() {
            return logDeadlineTime;
        }

        /** An empty device type means every device. */
        public boolean isAndroidTVDevice() {
            // Null, empty or "adr_tv" in any case gives true, e.g. "ADR_TV" is true and "ios" is
            // false.
            return deviceType == null || deviceType.isEmpty() || ANDROID_TV.equalsIgnoreCase(deviceType);
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
