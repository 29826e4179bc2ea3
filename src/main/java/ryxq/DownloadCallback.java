/*
 * Relays the upgrade apk's download callbacks to the UpgradeModule's listener when one is set, and
 * keeps the module's downloading flag in step: finish and failure both clear it. A finished
 * download goes on to installApk2 whether or not a listener is attached.
 */
package ryxq;

import com.duowan.sdk.upgrade.UpgradeModule;
import com.yy.yyappupdate.callback.IApkDownloadCallback;

/**
 * The upgrade apk's download, told to the module's download listener; a finished download is
 * installed.
 */
public class DownloadCallback implements IApkDownloadCallback {
    private final UpgradeModule mModule;

    public DownloadCallback(UpgradeModule module) {
        mModule = module;
    }

    @Override
    public void onDownloadStart() {
        if (mModule.listener != null) {
            mModule.listener.onDownloadStart();
        }
    }

    @Override
    public void onDownloadProgress(long read, long total) {
        if (mModule.listener != null) {
            mModule.listener.onDownloadProgress(read, total);
        }
    }

    @Override
    public void onDownloadFinish() {
        mModule.downloading = false;
        if (mModule.listener != null) {
            mModule.listener.onDownloadFinish();
        }
        mModule.installApk2();
    }

    @Override
    public void onDownloadFailed(int code) {
        mModule.downloading = false;
        // The failure code is only logged here, since the listener's onDownloadFailed takes no
        // argument.
        Logger.error("DownloadCallback", "upgrade-info download failed: %d", code);
        if (mModule.listener != null) {
            mModule.listener.onDownloadFailed();
        }
    }
}
