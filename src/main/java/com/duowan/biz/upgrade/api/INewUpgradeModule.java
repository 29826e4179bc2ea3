package com.duowan.biz.upgrade.api;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

/**
 * Checks the server for a newer app version, downloads it and remembers an ignored one.
 */
public interface INewUpgradeModule {

    void checkUpgradeInfo(boolean explicit);

    boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp);

    void ignore();
}
