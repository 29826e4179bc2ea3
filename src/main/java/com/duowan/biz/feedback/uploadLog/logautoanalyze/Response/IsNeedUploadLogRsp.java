/*
 * Holds the log server's answer on whether this device must upload logs. It carries a requireLog
 * flag, a size cap and a list of FeedbackData, each giving a feedback id, a log time range and
 * whether supplementary logs are wanted. The list is null when the answer has none.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze.Response;

import java.util.List;

/**
 * The log server's list of feedbacks that want this device's logs.
 */
public class IsNeedUploadLogRsp {
    private boolean requireLog;
    private long maxFileSize;
    private List<FeedbackData> feedback;

    public boolean isRequireLog() {
        return requireLog;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public List<FeedbackData> getFeedback() {
        return feedback;
    }

    public static class FeedbackData {
        private String fbId;
        private long logBeginTime;
        private long logEndTime;
        private boolean requireSupplementary;

        public String getFbId() {
            return fbId;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public boolean isRequireSupplementary() {
            return requireSupplementary;
        }

        @Override
        public String toString() {
            // Leaves out requireSupplementary.
            return "FeedbackData{fbId=" + fbId + ", begin=" + logBeginTime + ", end=" + logEndTime + "}";
        }
    }
}
