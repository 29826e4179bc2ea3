/*
 * Pull-to-refresh list of live channels in the current category, where tapping a row highlights it
 * and switches channel after a delay. List data comes from DataModel through the bound handler and
 * replaces every row. The selected id and the pending switch task are static, so every LiveList
 * and subclass instance shares them. onPause cancels any pending switch and resets the refresh
 * timer.
 */
package com.duowan.kiwitv.channelpage.supernatant.livelist;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.AppDataHolder;
import ryxq.ContentLayout;
import ryxq.DelayChangeChannelTask;
import ryxq.FeatureUtil;
import ryxq.GameItemBinder;
import ryxq.ModelBinding;
import ryxq.PageViewReporter;
import ryxq.RefreshTimer;

@ContentLayout(R.layout.channelpage_live_list_pull_refresh)
public class LiveList extends PullListFragment<Model.Live> {
    /**
     * Delay passed to runAsyncDelayed before a tapped channel is switched to. Two taps on
     * different rows inside this window leave only the last switch pending.
     */
    private static final int KDelayChangeChannel = 2000;
    // 点击item id
    private static long mClickedItemId = -1;
    // 用户点击的item id
    private static long mUserClickedItemId = -1;
    // 用于控制刷新间隔时间
    private static RefreshTimer mRefreshInterval = new RefreshTimer(120000,
            257);

    /**
     * At most one delayed channel switch is pending at a time. It is cancelled by onPause and by
     * the next item click.
     */
    private static Runnable mDelayChangeChannel = null;
    private LiveListListener mLiveListListener = null;

    /**
     * Gets DataModel results for every category, so onDataResult filters them by the category that
     * is current.
     */
    @ModelBinding.Bind(DataModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 12)
        public void onDataResult(DataModel.DataResult<Model.Live> dr) {
            // Results for a category other than the current one are dropped, so a late reply
            // cannot overwrite the list.
            if (AppDataHolder.category.get().equals(dr.type)) {
                // A current category of "-1" counts as invalid. Its list is emptied, and it gets
                // the plain empty message even when the request failed.
                boolean wrongCategory = String.valueOf(-1).equals(AppDataHolder.category.get());
                // Only a failed request for a valid category shows the wrong_list text; success
                // with no items shows live_list_empty_list.
                if (!dr.success && !wrongCategory) {
                    setEmptyResId(R.string.wrong_list);
                } else {
                    setEmptyResId(R.string.live_list_empty_list);
                }
                updateItems(wrongCategory ? null : dr.items, PullFragment.RefreshType.ReplaceAll);
            }
        }
    };

    /**
     * Returns its argument so the caller can store the task and use it in one expression.
     */
    public static Runnable setDelayChangeChannel(Runnable td) {
        mDelayChangeChannel = td;
        return td;
    }

    /**
     * Although this is an instance method, it writes the static selection, so every list instance
     * highlights the new id on its next redraw.
     */
    public void setGameInfo(long clickItemId) {
        mClickedItemId = clickItemId;
    }

    /**
     * Reloads only when the refresh timer reports expiry. Otherwise the rows already loaded stay
     * in place.
     */
    public void refreshIfNeed() {
        if (mRefreshInterval.isExpired()) {
            refreshLiveList();
        }
    }

    public void setLiveListListener(LiveListListener liveListListener) {
        mLiveListListener = liveListListener;
    }

    /**
     * Does nothing before the view exists or after it is gone.
     */
    public void setBackgroundColor(int color) {
        if (null != getView()) {
            getView().setBackgroundColor(color);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is passed as the empty-state icon, and the empty text uses the channel gray.
        setEmptyIcon(-1);
        setEmptyTextColor(getResources().getColor(R.color.channel_text_gray_base));
    }

    @Override
    protected void initEmptyState() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // A selection set through setGameInfo while paused differs from the user's last tap, so
        // the rows are redrawn to move the highlight.
        if (mUserClickedItemId != mClickedItemId) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page cancels a switch that has not fired yet, so no channel change happens
        // after the user has gone.
        if (null != mDelayChangeChannel) {
            KiwiApplication.removeRunAsync(mDelayChangeChannel);
            mDelayChangeChannel = null;
        }
        mRefreshInterval.reset();
    }

    @Override
    protected void onRefresh(PullFragment.RefreshType type) {
        refreshLiveList();
    }

    @Override
    protected int[] getItemLayouts() {
        return new int[]{R.layout.channelpage_live_list_item};
    }

    /**
     * The row whose subSid equals the shared selected id gets the selected background; every other
     * row gets the normal one.
     */
    @Override
    protected void bindItemView(View view, Model.Live liveData) {
        if (null == view || null == liveData) {
            return;
        }
        GameItemBinder.bind(view, liveData);

        // select or not
        view.setBackgroundResource(
                liveData.subSid == mClickedItemId ? R.drawable.background_live_list_item_selected
                        : R.drawable.background_live_list_item);
    }

    @Override
    protected void onItemClick(Model.Live liveData) {
        // Records the tap before comparing, so onResume can later tell a tap from an external
        // setGameInfo call.
        mUserClickedItemId = liveData.subSid;
        // Tapping the row that is already selected shows no toast and does not redraw.
        if (mClickedItemId != liveData.subSid) {
            mClickedItemId = liveData.subSid;
            notifyDataSetChanged();
            FeatureUtil.showToast(R.string.change_channel);
        }

        // 若二次点击切换成另一个频道，则清楚前一个频道的hander任务
        if (null != mDelayChangeChannel) {
            KiwiApplication.removeRunAsync(mDelayChangeChannel);
            mDelayChangeChannel = null;
        }
        boolean isSameId = false;
        // 如果切换的是同一个频道，就不需要delay了
        if (AppDataHolder.channelId.getValue() != (int) liveData.subSid) {
            // subSid is cast to int for the comparison. When it differs from the current channel
            // id, the switch runs after KDelayChangeChannel; tapping the current channel schedules
            // nothing.
            mDelayChangeChannel = new DelayChangeChannelTask(this, liveData);
            KiwiApplication.runAsyncDelayed(mDelayChangeChannel, KDelayChangeChannel);
        } else {
            isSameId = true;
        }
        // The listener is told on every tap, and isSameId tells it whether a switch was scheduled.
        if (mLiveListListener != null) {
            mLiveListListener.onChannelChanged(isSameId);
        }
        Event_Axn.LiveListItemClicked.send();
        PageViewReporter.report("Click/VerticalLive/Live/List");
    }

    /**
     * Lets subclasses read the shared selection when choosing a row's background.
     */
    protected long getClickedItemId() {
        return mClickedItemId;
    }

    private void refreshLiveList() {
        // Asks DataModel for the current category from offset 0. The reply arrives later through
        // mHandler.onDataResult.
        ModelBinding.get(DataModel.class).refresh(AppDataHolder.category.get(), 0);
    }

    public interface LiveListListener {
        void onChannelChanged(boolean isSameId);
    }

}
