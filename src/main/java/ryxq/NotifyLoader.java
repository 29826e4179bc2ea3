/*
 * Loads the hot-live notices and removes the ones the user has closed, whose ids are kept in
 * preferences. It then sends event 21 with the success flag and the response.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The hot-live notices less those the user closed (DataModel.closedNotify): handed on as event 21
 * (success, the notices).
 */
public class NotifyLoader extends DataLoader<Model.Notify> {

    public NotifyLoader() {
        super("notify", Model.Notify.class, Urls.NOTIFY);
    }

    @Override
    protected void onResult(RequestParams params, Model.Notify response) {
        // The call counts as a success only when a response came back with code 0.
        boolean success = response != null && response.code == 0;
        if (success && response.data != null) {
            // When the preference is missing, the empty set is used and no notice is removed.
            Set<String> closed = PreferenceStore.of(AppContextHolder.context).getStringSet("hot_live_notify_closed", new HashSet<String>());
            // Removing through the iterator avoids a ConcurrentModificationException. Null entries
            // are removed too. For example, the data [a, null, b] with the closed set {b} becomes
            // [a].
            for (Iterator<Model.NotifyElement> it = response.data.iterator(); it.hasNext(); ) {
                Model.NotifyElement element = it.next();
                if (element == null || closed.contains(element.id)) {
                    it.remove();
                }
            }
        }
        // The event is sent even on failure, and the response may then be null.
        notifyEvent(DataModel.Event.EVENT_21, success, response);
    }
}
