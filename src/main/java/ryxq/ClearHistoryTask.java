/*
 * Deletes all LiveHistory rows of the account store with one delete that has no conditions, then
 * reports the outcome to DataModel listeners.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * DataModel.clearHistory: deletes every visit of the watch history; the screens get the empty
 * history (event 3).
 */
public class ClearHistoryTask implements Runnable {
    private static final String TAG = "ClearHistoryTask";
    private final DataModel mModel;

    public ClearHistoryTask(DataModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        boolean cleared = true;
        try {
            AccountStore.getDao(AppContextHolder.context, Model.LiveHistory.class).deleteBuilder().delete();
        } catch (SQLException e) {
            KLog.error(TAG, "clear history", e);
            cleared = false;
        }
        // The event goes out after success and failure alike, each time with an empty list, so
        // listeners must read the flag to know whether rows may remain.
        mModel.notifyEvent(DataModel.Event.EVENT_3, new ArrayList<Object>(), cleared);
    }
}
