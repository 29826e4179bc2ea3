/*
 * Posts one new-version notification. Its title carries the version and its text the note, and
 * tapping it opens UpgradeActivity.
 */
package ryxq;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.upgrade.UpgradeActivity;

/**
 * The notification of a new version; opening it shows the upgrade screen.
 */
public class UpgradeNotifier {
    /**
     * The id is fixed, so each call replaces the earlier notification instead of adding a second
     * one.
     */
    private static final int ID = 1;

    @SuppressWarnings("deprecation")
    public static void showNotification(String version, String note) {
        Context context = BaseApp.gContext;
        Intent intent = new Intent(context, UpgradeActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel removes the notification when it is tapped. FLAG_UPDATE_CURRENT with request
        // code 0 reuses any pending intent that already matches and updates it with this intent.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.p5_upgrade_new_version, version))
                .setContentText(note)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ID, notification);
    }
}
