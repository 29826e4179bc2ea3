/*
 * Reads the local visit history before any request: a query error or empty history ends load with
 * no request; otherwise the first visit's liveUid is added to the params, and onResult passes
 * response.info on only for code 0 with info present.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.sql.SQLException;
import java.util.List;

/**
 * The room visited last, as the server describes it now: handed on as event 9 (the live); nothing
 * without a visit or an answer.
 */
public class LastHistoryLoader extends DataLoader<Model.LiveData> {
    private static final String TAG = "LastHistoryLoader";

    public LastHistoryLoader() {
        super("lastHistroy", Model.LiveData.class, Urls.LIVE_INFO);
    }

    @Override
    public void load(RequestParams params, boolean force) {
        List<Model.LiveHistory> visits;
        try {
            // The first row returned is taken as the visit to describe.
            visits = HistoryLoader.queryVisits();
        } catch (SQLException e) {
            KLog.error(TAG, "query history", e);
            return;
        }
        if (visits.isEmpty()) {
            return;
        }
        // Null params get fresh ones; given params are changed in place by the liveUid put.
        RequestParams request = params == null ? RequestHelper.newParams() : params;
        request.put("liveUid", String.valueOf(visits.get(0).liveUid));
        // The caller's force argument is not passed on; the load always passes true.
        super.load(request, true);
    }

    @Override
    protected void onResult(RequestParams params, Model.LiveData response) {
        if (response != null && response.code == 0 && response.info != null) {
            notifyEvent(DataModel.Event.EVENT_9, response.info);
        }
    }
}
