package common;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.data.Model;

/**
 * Loads the home page's notify: NotifyMessageHandler hands it the server's answer (null when it
 * sent nothing to show) or a failure.
 */
public class LoadNotifyTask {
    private static final String TAG = "LoadNotifyTask";

    private Model.Notify mNotify;
    private boolean mFailed;

    public static void setNotify(LoadNotifyTask task, Model.Notify notify) {
        task.mNotify = notify;
        task.mFailed = false;
    }

    public void onLoadFailed() {
        mFailed = true;
        KLog.info(TAG, "load failed");
    }

    public Model.Notify getNotify() {
        return mNotify;
    }

    public boolean isFailed() {
        return mFailed;
    }
}
