/*
 * Runnable behind the search: it first saves the keyword, its search type and the current time as
 * a recent search, then runs the filtered search through DataModel.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.sql.SQLException;

/**
 * DataModel.search: stores the search (its text, kind and time) among the recent searches, then
 * searches with the filter.
 */
public class SearchTask implements Runnable {
    private static final String TAG = "SearchTask";
    private final DataModel mModel;
    private final String mKey;
    private final DataModel.SearchFilter mFilter;
    private final int mType;

    public SearchTask(DataModel model, String key, DataModel.SearchFilter filter, int type) {
        mModel = model;
        mKey = key;
        mFilter = filter;
        mType = type;
    }

    @Override
    public void run() {
        // A failed save is only logged, so the search below still runs.
        try {
            AccountStore.getDao(AppContextHolder.context, Model.Search.class)
                    .createOrUpdate(new Model.Search(mKey, System.currentTimeMillis(), mType));
        } catch (SQLException e) {
            KLog.error(TAG, "store search", e);
        }
        // Runs after the save attempt whatever its outcome, using the same keyword, filter and
        // type.
        DataModel.accessSearchWithFilter(mModel, mKey, mFilter, mType);
    }
}
