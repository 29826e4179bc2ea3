/*
 * Status values the upgrade module publishes on S_UPGRADE_STATUS: started, paused, in progress
 * with byte counts and a percentage, and ended with a success flag.
 */
package com.duowan.biz.upgrade;

public class UpgradeStatus {


    public static class UpgradePaused extends UpgradeStatus {

    }

    /**
     * 升级开始
     */
    public static class UpgradeStarted extends UpgradeStatus {

    }

    public static class UpgradeInProgress extends UpgradeStatus {
        public final long mFinished;
        public final long mTotal;
        public final int mProgress;

        /**
         * mProgress is the download percentage rounded to an int; mFinished and mTotal are stored
         * as the download callback gives them.
         */
        public UpgradeInProgress(long finished, long total, int progress) {
            mFinished = finished;
            mTotal = total;
            mProgress = progress;
        }
    }

    public static class UpgradeEnded extends UpgradeStatus {
        public final boolean mSucceed;

        public UpgradeEnded(boolean succeed) {
            mSucceed = succeed;
        }
    }


}
