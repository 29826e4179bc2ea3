/*
 * Posts the upgrade download's notification under the one id given at construction, so each call
 * replaces the previous notification instead of adding another. onStart and onProgress post
 * ongoing, non-dismissible notifications. onFinish and onFailed post a dismissible final state
 * with its own icon and text.
 */
package ryxq;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

/**
 * The notification of the new version's download and its progress, under its own id.
 */
public class DownloadNotifier {
    private final int mId;

    public DownloadNotifier(int id) {
        mId = id;
    }

    private NotificationManager manager() {
        return (NotificationManager) BaseApp.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Deprecation is suppressed for the one-argument Builder constructor, which newer platforms
     * deprecate in favour of one taking a channel.
     */
    @SuppressWarnings("deprecation")
    private void show(String text, int max, int progress, boolean ongoing, int icon) {
        Notification.Builder builder = new Notification.Builder(BaseApp.gContext)
                .setSmallIcon(icon)
                .setContentTitle(BaseApp.gContext.getString(R.string.p5_upgrade_download_title))
                .setContentText(text)
                .setOngoing(ongoing);
        // A max of 0 posts no progress bar; start, finish and failure all pass 0.
        if (max > 0) {
            builder.setProgress(max, progress, false);
        }
        manager().notify(mId, builder.build());
    }

    public void onStart() {
        show(BaseApp.gContext.getString(R.string.p5_upgrade_download_start), 0, 0, true, android.R.drawable.stat_sys_download);
    }

    public void onProgress(long read, long total) {
        // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048 bytes gives
        // 51200 / 2048 = 25. A total of 0 or below shows 0%.
        int percent = total > 0 ? (int) (read * 100 / total) : 0;
        show(percent + "%", 100, percent, true, android.R.drawable.stat_sys_download);
    }

    public void onFinish() {
        show(BaseApp.gContext.getString(R.string.p5_upgrade_download_done), 0, 0, false, android.R.drawable.stat_sys_download_done);
    }

    public void onFailed() {
        show(BaseApp.gContext.getString(R.string.p5_upgrade_download_failed), 0, 0, false, android.R.drawable.stat_notify_error);
    }
}
