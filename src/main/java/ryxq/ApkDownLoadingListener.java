/*
 * Relays each of the upgrade module's four download callbacks, unchanged, to the application's
 * downloading notification. The notification is fetched from the application again on every call,
 * not kept in a field.
 */
package ryxq;

import com.duowan.kiwitv.KiwiApplication;
import com.duowan.sdk.upgrade.UpgradeModule;

/**
 * Shows the new version's download in the older Application's download notification.
 */
public class ApkDownLoadingListener implements UpgradeModule.DownloadListener2 {
    private final KiwiApplication mApplication;

    public ApkDownLoadingListener(KiwiApplication application) {
        mApplication = application;
    }

    @Override
    public void onDownloadStart() {
        KiwiApplication.getDownLoadingNotify(mApplication).onStart();
    }

    @Override
    public void onDownloadProgress(long read, long total) {
        // read and total pass through as they are, with no scaling or checks here.
        KiwiApplication.getDownLoadingNotify(mApplication).onProgress(read, total);
    }

    @Override
    public void onDownloadFinish() {
        KiwiApplication.getDownLoadingNotify(mApplication).onFinish();
    }

    @Override
    public void onDownloadFailed() {
        KiwiApplication.getDownLoadingNotify(mApplication).onFailed();
    }
}
