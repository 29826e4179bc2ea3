package common;

import android.widget.FrameLayout;

import com.duowan.kiwitv.channelpage.alerts.AlertId;

/**
 * The channel page's alert switcher as the older media area calls it: alerts shown, switched,
 * scheduled after a delay, with the joining channel's description, or as a recommendation.
 */
public class AlertSwitcher extends com.duowan.kiwitv.channelpage.alerts.AlertSwitcher {
    private static final String TAG = "AlertSwitcher";

    public AlertSwitcher(FrameLayout container) {
        super(container, AlertFromType.Game_Living_Room);
    }

    /** Shows the alert after delay ms unless another alert comes first. */
    public void scheduleAlert(AlertId id, long delay) {
        showAlertDelay(id, delay);
    }

    /** Shows the alert now in place of the current one. */
    public void switchAlert(AlertId id) {
        showAlert(id);
    }

    public void showAlertWithLiveInfo(AlertId id, String liveDesc, String gameName, int count) {
        Logger.info(TAG, "alert-info " + id + " live:" + liveDesc + ", game:" + gameName + ", count:" + count);
        showAlert(id);
        refreshAlertView(id, new LiveInfo(liveDesc, gameName, count));
    }

    public void showRecommend(AlertId id) {
        showAlert(id);
    }
}
