/*
 * Builds a DownloadManager request for the stored url and queues it. The file is saved in the
 * activity's app-specific Downloads folder, named after the package.
 */
package ryxq;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an app's apk from a web page through the system DownloadManager, titled and notified.
 */
public class ApkDownloadTask {
    private final String mPackageName;
    private final String mTitle;
    private final String mUrl;

    public ApkDownloadTask(String packageName, String title, String url) {
        mPackageName = packageName;
        mTitle = title;
        mUrl = url;
    }

    /**
     * Returns the DownloadManager id of the queued download, or -1 when the service is
     * unavailable.
     */
    public long start(Activity activity) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            Logger.error("ApkDownloadTask", "no download manager for %s", mUrl);
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
        request.setTitle(mTitle);
        // The apk MIME type lets the finished file open with the package installer.
        request.setMimeType("application/vnd.android.package-archive");
        // The notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For a package "a.b" the file is saved as "a.b.apk".
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, mPackageName + ".apk");
        return manager.enqueue(request);
    }
}
