/*
 * Builds the watch history list. load reads the stored visits newest first and asks the server
 * which of those rooms are live. onResult then puts the matching live in place of each visit,
 * using the visits saved by the latest load, which the two methods share under the object's lock.
 * The result goes out as event 3.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch history: the rooms visited (newest first, from the local table), each shown as its
 * live when the server says it is live now, else as the stored visit. Handed on as event 3
 * (items, success); without the server's answer every visit shows as stored.
 */
public class HistoryLoader extends DataLoader<Model.HistoryLiveData> {
    private static final String TAG = "HistoryLoader";
    private List<Model.LiveHistory> mVisits = new ArrayList<Model.LiveHistory>();

    public HistoryLoader() {
        super("history", Model.HistoryLiveData.class, Urls.LIVE_STATUS);
    }

    /** The stored visits, newest first. */
    static List<Model.LiveHistory> queryVisits() throws SQLException {
        // Sorted by visitTime descending, so the list order is the order the cards are shown in.
        return AccountStore.getDao(AppContextHolder.context, Model.LiveHistory.class).queryBuilder()
                .orderBy("visitTime", false).query();
    }

    @Override
    public void load(RequestParams params, boolean force) {
        List<Model.LiveHistory> visits;
        try {
            visits = queryVisits();
        } catch (SQLException e) {
            KLog.error(TAG, "query history", e);
            // A failed query reports an empty list with success false, and no request is sent.
            notifyEvent(DataModel.Event.EVENT_3, new ArrayList<Object>(), false);
            return;
        }
        if (visits.isEmpty()) {
            // With no visits there is nothing to ask the server, so an empty list is reported as a
            // success at once.
            notifyEvent(DataModel.Event.EVENT_3, new ArrayList<Object>(), true);
            return;
        }
        StringBuilder uids = new StringBuilder();
        for (Model.LiveHistory visit : visits) {
            // Joins the uids with commas in visit order; for example, 12, 34 and 56 give
            // "12,34,56".
            uids.append(uids.length() > 0 ? "," : "").append(visit.liveUid);
        }
        RequestParams request = params == null ? RequestHelper.newParams() : params;
        request.put("uids", uids.toString());
        synchronized (this) {
            // Saved under the lock for onResult, which reads the latest list; a later load
            // replaces it.
            mVisits = visits;
        }
        // force is always passed as true, whatever the caller gave.
        super.load(request, true);
    }

    @Override
    protected void onResult(RequestParams params, Model.HistoryLiveData response) {
        List<Model.LiveHistory> visits;
        synchronized (this) {
            visits = mVisits;
        }
        // A nonzero code or missing data leaves lives empty, so every visit then shows as stored.
        List<Model.Live> lives = response != null && response.code == 0 && response.data != null
                && response.data.zbliveinfo != null ? response.data.zbliveinfo : new ArrayList<Model.Live>();
        List<Object> items = new ArrayList<Object>();
        for (Model.LiveHistory visit : visits) {
            Object item = visit;
            for (Model.Live live : lives) {
                if (live.liveUid == visit.liveUid) {
                    item = live;
                    break;
                }
            }
            items.add(item);
        }
        notifyEvent(DataModel.Event.EVENT_3, items, true);
    }
}
