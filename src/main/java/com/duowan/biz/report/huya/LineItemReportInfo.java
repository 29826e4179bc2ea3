/*
 * A mutable record of one list item's place on a page (entry, column, section, region, position)
 * and its game, user, video, trace and label values, used to build report content. Instances come
 * from the Builder, whose defaults fill any field the caller does not set. The constructor copies
 * each value through the builder's getters. clone gives a shallow field copy and falls back to an
 * all-default instance if cloning fails.
 */
package com.duowan.biz.report.huya;

import com.duowan.ark.ArkUtils;

/**
 * Fields are public and mutable; HuyaReportHelper overwrites empty names in place. Cloning before
 * such edits keeps the original unchanged, and the shared strings are immutable.
 */
public class LineItemReportInfo implements Cloneable {
    public String mEntryName;
    public String mColumnName;
    public String mSectionName;
    public int mRegionIndex;
    public int mPos;
    public long mGameId;
    public long mUid;
    public long mVid;
    public String mTraceId;
    public String mLabel;

    public static class Builder {

        public Builder setEntryName(String entryName) {
            mEntryName = entryName;
            return this;
        }

        public Builder setColumnName(String columnName) {
            mColumnName = columnName;
            return this;
        }

        public Builder setSectionName(String sectionName) {
            mSectionName = sectionName;
            return this;
        }

        public Builder setRegionIndex(int regionIndex) {
            mRegionIndex = regionIndex;
            return this;
        }

        public Builder setPos(int pos) {
            mPos = pos;
            return this;
        }

        public Builder setGameId(long gameId) {
            mGameId = gameId;
            return this;
        }

        public Builder setUid(long uid) {
            mUid = uid;
            return this;
        }

        public Builder setVid(long vid) {
            mVid = vid;
            return this;
        }

        public Builder setTraceId(String traceId) {
            mTraceId = traceId;
            return this;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several records.
         */
        public LineItemReportInfo build() {
            return new LineItemReportInfo(this);
        }

        public String getTraceId() {
            return mTraceId;
        }

        public long getVid() {
            return mVid;
        }

        public long getUid() {
            return mUid;
        }

        public long getGameId() {
            return mGameId;
        }

        public int getPos() {
            return mPos;
        }

        public int getRegionIndex() {
            return mRegionIndex;
        }

        public String getSectionName() {
            return mSectionName;
        }

        public String getColumnName() {
            return mColumnName;
        }

        public String getEntryName() {
            return mEntryName;
        }

        public String getLabel() {
            return mLabel;
        }

        /**
         * Defaults are empty strings and -1 numbers, so an unset value can be told apart from 0.
         * HuyaReportHelper sets gameId and uid explicitly, using 0 when the action has none, so -1
         * appears there only for vid.
         */
        private String mEntryName = "";
        private String mColumnName = "";
        private String mSectionName = "";
        private int mRegionIndex = -1;
        private int mPos = -1;
        private long mGameId = -1;
        private long mUid = -1;
        private long mVid = -1;
        private String mTraceId = "";
        private String mLabel = "";
    }

    /**
     * Public, so passing a builder directly gives the same result as Builder.build().
     */
    public LineItemReportInfo(Builder builder) {
        mEntryName = builder.getEntryName();
        mColumnName = builder.getColumnName();
        mSectionName = builder.getSectionName();
        mRegionIndex = builder.getRegionIndex();
        mPos = builder.getPos();
        mGameId = builder.getGameId();
        mUid = builder.getUid();
        mVid = builder.getVid();
        mTraceId = builder.getTraceId();
        mLabel = builder.getLabel();
    }

    @Override
    public LineItemReportInfo clone() {
        // Stays null only if super.clone throws, which ArkUtils.crashIfDebug reports.
        LineItemReportInfo result = null;
        try {
            result = (LineItemReportInfo) super.clone();
        }
        catch (CloneNotSupportedException e) {
            ArkUtils.crashIfDebug(e, "clone fail");
        }

        // Fallback: a failed clone returns a fresh all-default record rather than null, so callers
        // need no null check.
        if (result == null) {
            result = new Builder().build();
        }

        return result;
    }
}
