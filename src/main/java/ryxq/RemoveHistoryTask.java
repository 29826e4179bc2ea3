/*
 * Deletes watch-history rows through an ORMLite DAO for LiveHistory, keyed by each item's liveUid.
 * The whole batch runs inside one try, so the first SQLException stops the remaining deletions and
 * is only logged.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;

/**
 * DataModel.removeHistory: deletes the chosen visits (shown as stored visits or as lives) from
 * the watch history.
 */
public class RemoveHistoryTask implements Runnable {
    private static final String TAG = "RemoveHistoryTask";
    private final DataModel mModel;
    private final Collection<Object> mItems;

    public RemoveHistoryTask(DataModel model, Collection<Object> items) {
        mModel = model;
        mItems = items;
    }

    @Override
    public void run() {
        try {
            Dao<Model.LiveHistory, Object> dao = AccountStore.getDao(AppContextHolder.context, Model.LiveHistory.class);
            // Items of any type other than the two handled here are skipped without notice; both
            // handled kinds delete by the same key, the live's uid.
            for (Object item : mItems) {
                if (item instanceof Model.LiveHistory) {
                    dao.deleteById(((Model.LiveHistory) item).liveUid);
                } else if (item instanceof Model.Live) {
                    dao.deleteById(((Model.Live) item).liveUid);
                }
            }
        } catch (SQLException e) {
            // Rows deleted before the failure stay deleted, and the caller is not told of the
            // error.
            KLog.error(TAG, "remove history", e);
        }
    }
}
