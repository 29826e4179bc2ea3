/*
 * Plain value holders for the upgrade module's events: an upgrade-check result with four flags, a
 * download event that pairs an update response with whether to show a completion notification, and
 * an app-resume marker. Each holder sets all its fields once in its constructor.
 */
package com.duowan.biz.upgrade.api;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

/**
 * Module interface for upgrade
 */
public class UpgradeInterface {
    /**
     * 检查升级完成的回调
     */
    public static class CheckUpgradeCallback {
        /**
         * 是否有升级
         */
        public final boolean mHasUpgrade;
        /**
         * 是否检查成功，true时，代表检查升级成功
         */
        public final boolean mCheckSucceed;
        /**
         * 下载是否成功, true代表下载完毕
         */
        public final boolean mDownloadDone;
        /**
         * 是否可以静默处理
         */
        public final boolean mAllowSilent;

        public CheckUpgradeCallback(boolean hasUpgrade, boolean checkSucceed, boolean downloadDone, boolean allowSilent) {
            mHasUpgrade = hasUpgrade;
            mCheckSucceed = checkSucceed;
            mDownloadDone = downloadDone;
            mAllowSilent = allowSilent;
        }
    }

    public static class DownloadUpgradeEvent {
        public final GetMobileUpdateInfoRsp mRsp;
        public final boolean mShowNotification; //是否显示通知条提示下载完毕

        public DownloadUpgradeEvent(GetMobileUpdateInfoRsp rsp, boolean showNotification){
            mRsp = rsp;
            mShowNotification = showNotification;
        }
    }

    /**
     * Carries no data; the event type alone is the signal.
     */
    public static class OnAppResumeEvent {}
}
