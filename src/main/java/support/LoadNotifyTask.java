/*
 * One loading step of the recommend tab, for its notices. execute subscribes the handler to
 * DataModel events, then asks the model to refresh "notify". On its first event-21 answer the
 * handler unsubscribes itself and passes the notice, or null, to NotifyLoadCallback together with
 * this task, so the fragment can drop the task from those running.
 */
package support;

import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import common.ModelBinding;

/**
 * Asks DataModel for the hot-live notices (event 21) and hands the answer, or null, to its callback.
 */
public class LoadNotifyTask extends AsyncLoadTask {
    private final RecommendFragment mFragment;
    private final NotifyLoadCallback mCallback;

    private final CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = DataModel.Event.EVENT_21)
        public void onNotify(boolean success, Model.Notify notify) {
            EventNotifyCenter.remove(this);
            // A failed answer, a null notice and a notice with no elements all count as none, so
            // bindNotify is only reached with at least one element.
            mCallback.onLoaded(LoadNotifyTask.this,
                    success && notify != null && notify.data != null && !notify.data.isEmpty() ? notify : null);
        }
    };

    public LoadNotifyTask(RecommendFragment fragment, NotifyLoadCallback callback) {
        mFragment = fragment;
        mCallback = callback;
    }

    @Override
    public void execute() {
        // Subscribed before the refresh is asked for, so an answer that comes back at once is
        // still heard.
        EventNotifyCenter.add(DataModel.class, mHandler);
        ModelBinding.getModel(DataModel.class).refresh("notify");
    }
}
