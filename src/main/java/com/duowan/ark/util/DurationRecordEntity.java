/*
 * Holds one timed span: enter sets the tag and the start time, and leave sets the end time, both
 * in epoch milliseconds.
 */
package com.duowan.ark.util;

/**
 * 日志采集实体类
 */
public class DurationRecordEntity {
    private String mTag;
    private long   mBeginTime;
    private long   mEndTime;


    public void enter(String tag) {
        mTag = tag;
        mBeginTime = System.currentTimeMillis();
    }

    public String getTag(){
        return mTag;
    }

    public void leave() {
        mEndTime = System.currentTimeMillis();
    }

    /**
     * An end time of 0 means leave has not been called yet.
     */
    public boolean hasLeave() {
        return mEndTime != 0;
    }

    /**
     * Before leave this is 0 minus the start time; after it, a start of 1000 and an end of 1250
     * give 250.
     */
    public long getTimeSpend() {
        return mEndTime - mBeginTime;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(mTag).append(", start:").append(TimeUtil.parseTimeWithGMT(mBeginTime, TimeUtil.DATE_FORMAT_TIME_DETAIL))
              .append(", leave:").append(TimeUtil.parseTimeWithGMT(mEndTime, TimeUtil.DATE_FORMAT_TIME_DETAIL)).append(", cost:")
              .append(getTimeSpend());
        return result.toString();
    }
}
