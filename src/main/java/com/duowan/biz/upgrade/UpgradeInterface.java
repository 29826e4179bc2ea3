/*
 * Event and callback types passed on the event bus between the upgrade module and its UI: a resume
 * notice and check request going in, a check result coming out, and a user download request that
 * carries the update info.
 */
package com.duowan.biz.upgrade;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

public class UpgradeInterface {

    public static class OnAppResumeEvent {

    }

    public static class CheckUpgradeEvent {

        public final boolean mExplicit;

        public CheckUpgradeEvent(boolean explicit) {
            mExplicit = explicit;
        }
    }

    /**
     * Sent after a check. A failed check sets all four flags false; a successful one carries the
     * server's update flag, whether the package is already downloaded, and whether silent download
     * is allowed.
     */
    public static class CheckUpgradeCallback {
        public final boolean mHasUpgrade;
        public final boolean mCheckSucceed;
        public final boolean mDownloadDone; // UI显示用
        public final boolean mAllowSilent; // 是否允许静默下载

        public CheckUpgradeCallback(boolean hasUpgrade, boolean checkSucceed, boolean downloadDone, boolean allowSilent) {
            mHasUpgrade = hasUpgrade;
            mCheckSucceed = checkSucceed;
            mDownloadDone = downloadDone;
            mAllowSilent = allowSilent;
        }
    }

    public static class DownloadUpgradeEvent {
        /**
         *  升级的app信息GetMobileUpdateInfoRsp
         */
        public final GetMobileUpdateInfoRsp mRsp;
        public final boolean mShowNotification;

        public DownloadUpgradeEvent(GetMobileUpdateInfoRsp rsp, boolean notification) {
            mRsp = rsp;
            mShowNotification = notification;
        }
    }


}
