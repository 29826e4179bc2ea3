/*
 * Defines the upgrade module's contract: check for update info, then report download and install
 * results. UpgradeInfoEvent carries each check's outcome to listeners.
 */
package com.duowan.biz.upgrade.api;

import android.support.annotation.Nullable;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.module.BaseModule;

public interface IUpgradeModule {

    /**
     * The callback may be null; the event is posted either way.
     */
    void checkUpgradeInfo(@Nullable BaseModule.AsyncCallBack<GetMobileUpdateInfoRsp>  callBack);

    void reportDownloadStatus(boolean data);

    void reportInstallStatus(boolean data);

    class UpgradeInfoEvent {
        public final boolean isSuccess;
        /**
         * Holds the server response on success and null on failure.
         */
        public final GetMobileUpdateInfoRsp rsp;

        public UpgradeInfoEvent(boolean isSuccess, GetMobileUpdateInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }
}
