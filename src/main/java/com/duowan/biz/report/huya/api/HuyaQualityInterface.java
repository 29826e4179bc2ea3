/*
 * Defines two plain value types that describe the outcome of a video or live-data fetch for one
 * user and channel. Both carry the same four ids (uid, pid, tid, sid), a return code where 0 means
 * success and 1 failure, and an error message. LivingInfoReport exposes public mutable fields and
 * also records a processing time, while GetVideoListEvent is immutable and read through getters.
 */
package com.duowan.biz.report.huya.api;

public class HuyaQualityInterface {

    public static class LivingInfoReport{
        /**
         * Return codes stored in iRetCode; the same values, 0 and 1, are used by
         * GetVideoListEvent's RET_CODE constants.
         */
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
        /**
         *（登录的用户ID）
         */
        public long uid;
        /**
         *（频道ID）
         */
        public long pid;
        /**
         * 点播ID
         */
        public long tid;
        /**
         *子频道ID
         */
        public long sid;
        /**
         *处理时间
         */
        public int iConsume = 0;
        /**
         *错误码
         */
        public int iRetCode = SUCCESS;
        /**
         *错误信息
         */
        public String sError = "";

        /**
         * The only constructor assigns every field, so the defaults above (0, SUCCESS, "") are
         * always replaced; passing null for err leaves sError null rather than "".
         */
        public LivingInfoReport(long uid, long pid, long tid, long sid, int timeConsume, int ret, String err) {
            this.uid = uid;
            this.pid = pid;
            this.tid = tid;
            this.sid = sid;
            this.iConsume = timeConsume;
            this.iRetCode = ret;
            this.sError = err;
        }

    }

    /**
     * Immutable: every field is final and set once in the constructor, so a single instance can be
     * read from any thread after it is built.
     */
    public static class GetVideoListEvent {
        public static final int RET_CODE_FAIL = 1;
        public static final int RET_CODE_SUCCESS = 0;

        private final long mUid;
        private final long mPid;//频道ID
        private final long mTid;//点播ID
        private final long mSid;//子频道ID
        private final int mGetType;
        private final int mRetCode;
        private final String mErrMsg;

        public GetVideoListEvent(long mUid,
                                 long mPid,
                                 long mTid,
                                 long mSid,
                                 int mGetType,
                                 int mRetCode,
                                 String mErrMsg) {
            this.mUid = mUid;
            this.mPid = mPid;
            this.mTid = mTid;
            this.mSid = mSid;
            this.mGetType = mGetType;
            this.mRetCode = mRetCode;
            this.mErrMsg = mErrMsg;
        }

        public long getUid() {
            return mUid;
        }

        public long getPid() {
            return mPid;
        }

        public long getTid() {
            return mTid;
        }

        public long getSid() {
            return mSid;
        }

        public int getGetType() {
            return mGetType;
        }

        public int getRetCode() {
            return mRetCode;
        }

        public String getErrMsg() {
            return mErrMsg;
        }
    }

}
