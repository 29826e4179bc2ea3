/*
 * One loading step of the recommend tab, for its banner. execute subscribes the handler to
 * DataModel events, then asks the model to refresh "banner". On its first event-20 answer the
 * handler unsubscribes itself and passes the banner, or null, to BannerLoadCallback together with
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
 * Asks DataModel for the home banner (event 20) and hands the answer, or null, to its callback.
 */
public class LoadBannerTask extends AsyncLoadTask {
    private final RecommendFragment mFragment;
    private final BannerLoadCallback mCallback;

    private final CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = DataModel.Event.EVENT_20)
        public void onBanner(boolean success, Model.Banner banner) {
            EventNotifyCenter.remove(this);
            // A failed answer, a null banner and a banner with no elements all count as no banner,
            // so the callback receives null.
            mCallback.onLoaded(LoadBannerTask.this,
                    success && banner != null && banner.data != null && !banner.data.isEmpty() ? banner : null);
        }
    };

    public LoadBannerTask(RecommendFragment fragment, BannerLoadCallback callback) {
        mFragment = fragment;
        mCallback = callback;
    }

    @Override
    public void execute() {
        // Subscribed before the refresh is asked for, so an answer that comes back at once is
        // still heard.
        EventNotifyCenter.add(DataModel.class, mHandler);
        ModelBinding.getModel(DataModel.class).refresh("banner");
    }
}
