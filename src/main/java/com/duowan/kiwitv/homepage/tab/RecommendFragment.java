/*
 * Builds the recommend tab's list and shows a "last live" panel and dynamic ads around it.
 * initData queues only the load tasks whose data is missing, and a pull refresh queues all three.
 * Pending tasks live in mTasks, and onUiDataReady rebuilds the list only once mTasks is empty.
 * buildLiveList flattens banner, notify and each recommend type's live items into mLive, then the
 * adapter base renders them via getItemType and bindItemView. State saved in onSaveInstanceState
 * is restored before initData, so restored data skips its load task.
 */
package com.duowan.kiwitv.homepage.tab;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.model.RecommendType;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.widget.BannerView;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import support.AdClickListener;
import support.AdCloseListener;
import support.AppStatus;
import support.AsyncLoadTask;
import support.BannerLoadCallback;
import support.CloseLastLiveListener;
import common.CollectionUtils;
import common.ContentLayout;
import support.DynamicAds;
import support.GameItemBinder;
import common.GameManager;
import support.LastLiveClickListener;
import ryxq.LazyView;
import support.LiveRoomLauncher;
import support.LivesLoadCallback;
import support.LoadBannerTask;
import support.LoadLivesTask;
import support.LoadNotifyTask;
import support.Logger;
import common.ModelBinding;
import support.NotifyCloseListener;
import support.NotifyLoadCallback;
import support.RecommendScrollListener;
import support.RecommendUtils;
import support.RefreshDataRunnable;
import ryxq.PageViewReporter;

@ContentLayout(value = R.layout.homepage_recommend)
public class RecommendFragment extends BaseLazyLoadFragment{
    /**
     * Bundle keys shared by onSaveInstanceState and restoreSavedData; each field must be written
     * and read under the same key.
     */
    private static final String SAVE_STATE_BANNER = "save_state_banner";
    private static final String SAVE_STATE_NOTIFY = "save_state_notify";
    private static final String SAVE_STATE_RECOMMEND_TYPES = "save_state_recommend_types";
    private static final String SAVE_STATE_RECOMMEND_LIVE_MAP = "save_state_recommend_live_map";
    /**
     * Read by restoreScrollPosition as the first visible position and its top offset; nothing in
     * this class writes them.
     */
    public int mScrollPos;
    public int mScrollTop;
    /**
     * A null banner or notify is left out of the list and makes startLoadTasks(false) queue its
     * load task.
     */
    public Model.Banner mBanner = null;
    public Model.Notify mNotify = null;
    /**
     * Flat adapter data, cleared and refilled in place by buildLiveList, so the same list instance
     * is handed to setItems and refreshItems each time.
     */
    private List<Object> mLive = new ArrayList<Object>();

    private BannerView mBannerView = null;

    /**
     * Event handlers bound through DataModel that fill the last-live panel.
     */
    @ModelBinding.Bind(value = DataModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 9)
        public void onLastLive(Model.Live lastLive) {
            mLastLiveLayout.get().setTag(lastLive);

            mName.get().setText(lastLive.liveNick);
            mStartTime.get().setText(lastLive.getStartTime());
            mLookerCount.get().setText(String.valueOf(lastLive.users));

            if (mBAdLayout.getVisibility() == View.GONE) {
                mLastLiveLayout.get().setVisibility(View.VISIBLE);
            }
        }

        @EventNotifyCenter.MessageHandler(message = 10)
        public void onRegStatesClear() {
            notifyDataSetChanged();
        }

        @EventNotifyCenter.MessageHandler(message = 12)
        public void onDataResult(DataModel.DataResult<Model.Reg> result) {
            if ("randomLive".equals(result.type)) {
                List<Model.Reg> regs = result.items;
                if (regs != null && regs.size() > 0) {
                    Model.Reg reg = regs.get(new Random().nextInt(regs.size()));
                    mLastLiveLayout.get().setTag(reg);

                    mName.get().setText(reg.name);
                    mStartTime.get().setText(reg.getStartTime());
                    mLookerCount.get().setText(String.valueOf(reg.users));

                    if (mBAdLayout.getVisibility() == View.GONE) {
                        mLastLiveLayout.get().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Pending load tasks; add, remove and clear are synchronized, and an empty list means loading
     * has finished.
     */
    private List<AsyncLoadTask> mTasks = new ArrayList<AsyncLoadTask>();
    /**
     * Task objects are fields reused across loads, which is why addTask skips one already queued.
     */
    private LoadBannerTask mBannerTask = new LoadBannerTask(this, new BannerLoadCallback(this));
    private LoadNotifyTask mNotifyTask = new LoadNotifyTask(this, new NotifyLoadCallback(this));
    public List<RecommendType> mRecommendTypes;
    /**
     * Keyed by RecommendType.identifier. Display order comes from mRecommendTypes, not from this map's
     * insertion order.
     */
    public Map<String, List<Object>> mRecommendLiveMap = new LinkedHashMap<String, List<Object>>();
    private LoadLivesTask mLoadLivesTask = new LoadLivesTask(this, new LivesLoadCallback(this));
    /**
     * Set by startTasks and cleared by realRefreshData; while true, refreshLives rebuilds mLive
     * but pushes it to the adapter only when forced.
     */
    private boolean isRefreshing = false;

    // Marker item appended after the recommend lists; rendered with the divider layout.
    static class DividerItem {
        private DividerItem() {
        }
    }


    public void sendRefreshDataMsg() {
        Logger.debug("data load chain---[sendRefreshDataMsg]");
        // What message 0 triggers is decided by the handler behind mUIHandler.
        mUIHandler.obtainMessage(0).sendToTarget();
    }


    /**
     * Index 0 reports a page view and starts banner auto-scroll, any other index stops it; before
     * a banner is bound nothing happens.
     */
    public void onTabChange(Integer index) {
        if (mBannerView != null) {
            if (index == 0) {
                Report.event("pageview/LiveShowPage", "pageview/LiveShowPage");
                mBannerView.startAuto();
            } else {
                mBannerView.stopAuto();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyResId(R.string.wrong_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered by method name, so renaming onTabChange breaks delivery; onDestroyView
        // unregisters it.
        Event_Game.homePageChangeTab.register(this, "onTabChange");
        initListeners();
        Report.event("pageview/LiveShowPage", "pageview/LiveShowPage");
        // Must run before initData so startLoadTasks(false) sees restored fields and skips their
        // loads.
        restoreSavedData(savedInstanceState);
        initData();
    }

    private void restoreSavedData(Bundle savedInstanceState) {
        Logger.debug("data load chain---[restoreSavedData] savedInstanceState = " + savedInstanceState);
        // A null bundle, as on first creation, keeps the field defaults.
        if (savedInstanceState != null) {
            mBanner = (Model.Banner) savedInstanceState.getSerializable(SAVE_STATE_BANNER);
            mNotify = (Model.Notify) savedInstanceState.getSerializable(SAVE_STATE_NOTIFY);
            mRecommendTypes = savedInstanceState.getParcelableArrayList(SAVE_STATE_RECOMMEND_TYPES);
            mRecommendLiveMap = ((SerializableMap) savedInstanceState.getSerializable(SAVE_STATE_RECOMMEND_LIVE_MAP)).getMap();
        }
    }

    /**
     * Registered by this method name in onResume and unregistered in onPause.
     */
    public void HotLiveResume() {
        notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("xyz RecommendFragment onResume");
        if (mBannerView != null) {
            mBannerView.startAuto();
        }
        // Hides the last-live panel and restores placeholder texts each resume, until a handler
        // fills it again.
        resetDefaultViews();
        // The static flag makes the random-live request run at most once while the flag stays
        // true.
        if (!AppStatus.randomLiveRefreshed) {
            AppStatus.randomLiveRefreshed = true;
            ModelBinding.get(DataModel.class).refreshRadom();
        }
        Event_Game.hotLiveResume.register(this, "HotLiveResume");
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onPause() {
        Logger.debug("xyz RecommendFragment onPause");
        mLastLiveLayout.setVisibility(View.GONE);
        super.onPause();
        if (mBannerView != null) {
            mBannerView.stopAuto();
        }
        Event_Game.hotLiveResume.unregister(this, "HotLiveResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SAVE_STATE_BANNER, mBanner);
        outState.putSerializable(SAVE_STATE_NOTIFY, mNotify);
        // The types list is converted to an ArrayList because putParcelableArrayList needs one.
        outState.putParcelableArrayList(SAVE_STATE_RECOMMEND_TYPES, RecommendUtils.toArrayList(mRecommendTypes));
        // Wrapping the map gives putSerializable a Serializable value; restoreSavedData unwraps it
        // with getMap.
        outState.putSerializable(SAVE_STATE_RECOMMEND_LIVE_MAP, new SerializableMap(mRecommendLiveMap));
        Logger.debug("xyz RecommendFragment onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        Logger.debug("xyz RecommendFragment onDestroyView");
        super.onDestroyView();
        Event_Game.homePageChangeTab.unregister(this, "onTabChange");
    }

    private LazyView<ImageButton> mClose;

    public LazyView<RelativeLayout> mLastLiveLayout;

    private LazyView<FrameLayout> mRbAdLayout;

    LazyView<FrameLayout> mBAdLayout;

    LazyView<TextView> mName;

    LazyView<TextView> mStartTime;

    LazyView<TextView> mLookerCount;

    private void resetDefaultViews() {

        mLastLiveLayout.get().setVisibility(View.GONE);

        mName.get().setText(R.string.defaule_channel_name);
        mLookerCount.get().setText(R.string.default_looker_count);
        mStartTime.get().setText(R.string.default_start_time);

    }

    public void refreshRecommendLivesById(String id) {
        // Used by the Exchange action: an unknown id or an empty live list from GameManager leaves
        // the map and list unchanged.
        RecommendType recommendType = findRecommendType(id);
        if (recommendType != null) {
            List<Live> originalLiveList = GameManager.getInstance().getLives(id);
            if (originalLiveList == null || originalLiveList.size() == 0) {
            } else {
                List<Object> list = RecommendUtils.buildLiveItems(recommendType, originalLiveList);
                // Replaces only this type's entry; refreshLives(true) pushes the new list even if
                // a load is in progress.
                mRecommendLiveMap.put(recommendType.identifier, list);
                refreshLives(true);
            }
        }
    }

    private synchronized void addTask(AsyncLoadTask task) {
        if (!mTasks.contains(task)) {
            mTasks.add(task);
        }
    }

    public synchronized void removeTask(AsyncLoadTask task) {
        mTasks.remove(task);
    }

    private synchronized void clearTasks() {
        if (!CollectionUtils.isEmpty(mTasks)) {
            mTasks.clear();
        }
    }

    private boolean isRecommendDataEmpty() {
        // Null types, a null map or an empty map all count as empty, so the lives task is queued.
        return mRecommendTypes == null || mRecommendLiveMap == null || mRecommendLiveMap.isEmpty();
    }

    private boolean isNotifyEmpty() {
        return mNotify == null;
    }

    private boolean isBannerEmpty() {
        return mBanner == null;
    }

    @Override
    public void initData() {
        Logger.debug("data load chain---[initData] this:" + this);
        // With every field restored, no task is queued and the list is built by posting
        // RefreshDataRunnable instead.
        startLoadTasks(false);
        if (!hasNoTasks()) {
            Logger.debug("data load chain---[initData] tasks is not empty");
            startTasks();
        } else {
            postDataLoad();
        }
    }

    private void postDataLoad() {
        mUIHandler.post(new RefreshDataRunnable(this));
    }

    private void startLoadTasks(boolean isRefresh) {
        // Clearing first drops tasks left from an earlier load; isRefresh forces all three tasks.
        clearTasks();
        if (isRefresh || isBannerEmpty()) {
            addTask(mBannerTask);
        }
        if (isRefresh || isNotifyEmpty()) {
            addTask(mNotifyTask);
        }
        if (isRefresh || isRecommendDataEmpty()) {
            // prepare gets true on the initial load and false on a pull refresh.
            addTask(mLoadLivesTask.prepare(!isRefresh));
        }
    }

    private void startTasks() {
        // Set before any task runs so refreshLives holds back partial updates until
        // realRefreshData.
        isRefreshing = true;
        for (AsyncLoadTask task : mTasks) {
            task.execute();
        }
    }

    @Override
    protected void onUiDataReady() {
        Logger.debug("data load chain---[refreshData] mTasks.isEmpty() = " + hasNoTasks());
        // Called while tasks are still pending, it does nothing, so the list is built once all
        // loads are done.
        if (hasNoTasks()) {
            realRefreshData();
        }
    }

    private boolean hasNoTasks() {
        return mTasks.isEmpty();
    }

    public void realRefreshData() {
        Logger.debug("data load chain---[realRefreshData]");

        buildLiveList();
        // setItems replaces the adapter data; refreshLives uses refreshItems and then restores the
        // scroll position.
        setItems(mLive);

        isRefreshing = false;
    }

    private RecommendType findRecommendType(String id) {
        // Linear search by identifier; returns null for a null or empty types list or no match.
        if (mRecommendTypes == null || mRecommendTypes.size() == 0) {
            return null;
        }
        for (RecommendType theRecommendType : mRecommendTypes) {
            if (theRecommendType.identifier.equals(id)) {
                return theRecommendType;
            }
        }
        return null;

    }

    private void refreshLives(boolean isRefresh) {
        buildLiveList();
        if (isRefresh || !isRefreshing) {
            refreshItems(mLive);
            restoreScrollPosition();
        }
    }

    /**
     * Notify and banner are both inserted at index 0, so the banner ends first. With types A (2
     * items), B (empty), C (1 item): [banner, notify, A1, A2, C1, divider]. The divider is added
     * only when mRecommendTypes is not null.
     */
    private void buildLiveList() {
        Logger.debug("data load chain---[setData] mNotify = " + mNotify + "|||" + "mBanner = " + mBanner + "|||" + "mRecommendTypes = " + mRecommendTypes);
        mLive.clear();
        if (mNotify != null) {
            mLive.add(0, mNotify);
        }
        if (mBanner != null) {
            mLive.add(0, mBanner);
        }
        if (mRecommendTypes != null) {
            int listSize = mRecommendTypes.size();
            for (int count = 0; count < listSize; count++) {
                List<Object> liveList = mRecommendLiveMap.get(mRecommendTypes.get(count).identifier);
                // A type with no lives is skipped. Later types with lives still follow.
                if (liveList == null || liveList.size() == 0) {
                    continue;
                }
                mLive.addAll(liveList);
            }
            mLive.add(new DividerItem());
        }
    }

    @Override
    protected void startRefresh(PullFragment.RefreshType type) {
        // A pull refresh reloads all three sources regardless of what is already held.
        startLoadTasks(true);
        startTasks();
    }

    @Override
    protected int[] getItemLayoutIds() {
        // Array order defines the type indexes returned by getItemType: label 0, divider 1, live
        // pair 2, banner 3, notify 4.
        return new int[]{R.layout.homepage_recommend_label, R.layout
                .homepage_divider, R.layout.homepage_live_pair, R.layout.homepage_hot_live_banner_item, R.layout.homepage_hot_live_notify};
    }


    @Override
    protected void bindItemView(View itemView, Object data) {
        if (data instanceof Model.Banner) {
            // When a different view becomes the banner, the old one's auto-scroll is stopped so
            // only the latest view scrolls.
            if (((mBannerView != itemView) && (mBannerView != null))) {
                mBannerView.stopAuto();
            }
            mBannerView = (BannerView) itemView;
            GameItemBinder.bindBanner(getActivity(), itemView, ((Model.Banner) data), null);
        } else if (data instanceof Model.Notify) {
            GameItemBinder.bindNotify(itemView, (Model.Notify) data, new NotifyCloseListener(this));
        } else if (data instanceof RecommendType) {
            GameItemBinder.bindRecommendType(itemView, (RecommendType) data, new WeakReference<RecommendFragment>(this));
        } else if (data instanceof List) {
            List<Object> dataList = (List<Object>) data;
            // Only a non-empty list whose first element is a Live is bound as a live pair; other
            // lists are left unbound.
            if (!dataList.isEmpty() && dataList.get(0) instanceof Live) {
                GameItemBinder.bindLivePair(itemView, (List<Live>) data);
            }
        }
    }

    public void closeNotify() {
        // After removal mNotify is null, so a later startLoadTasks(false) queues the notify task
        // again.
        ModelBinding.get(DataModel.class).closedNotify(mNotify);
        removeItem(mNotify);
        mNotify = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onItemClick(Object data) {

        // The checks are separate ifs, so Live and RecommendType items are handled even after an
        // earlier branch; a Notify click uses the first element of its data list.
        if (data instanceof Model.Live) {
            LiveRoomLauncher.start(getActivity(), (Model.Live) data, "hot");
        } else if (data instanceof Pair) {
            Pair<Integer, String> pair = (Pair<Integer, String>) data;
            LiveRoomLauncher.start(getActivity(), pair.second, String.valueOf(pair.first), false);
            Report.event("10107");
        } else if (data instanceof Model.Notify) {
            RecommendUtils.openNotify(getActivity(), ((Model.Notify) data).data.get(0));
            Report.event("notify_page_click", "notify_page_click");
            Report.event("Click/LiveShowPage/Bulletin", "click_id_" + ((Model.Notify) data).data.get(0).id);
        }
        if (data instanceof Live) {
            Toast.makeText(getActivity(), "Live", Toast.LENGTH_SHORT).show();
        }
        if (data instanceof RecommendType) {
            RecommendType recommendType = (RecommendType) data;
            // Exchange swaps in fresh lives for that type in place; BannerAction opens the type's
            // target.
            if (recommendType.actionType == RecommendType.ActionType.Exchange) {
                PageViewReporter.report("Click/LiveShowPage/CustomList/AnotherGroup", recommendType.title);
                refreshRecommendLivesById(recommendType.identifier);
            } else if (recommendType.actionType == RecommendType.ActionType.BannerAction) {
                RecommendUtils.openRecommendAction(getActivity(), recommendType.target, recommendType.title);
            }
        }
    }


    // Item types are indexes into getItemLayoutIds().
    @Override
    protected int getItemType(int pos) {
        // Items of no known class fall back to type 0, the label layout.
        int type = 0;
        Object item = getItem(pos);
        if (item instanceof RecommendType) {
            type = 0;
        } else if (item instanceof List) {
            type = 2;
        } else if (item instanceof Model.Banner) {
            type = 3;
        } else if (item instanceof Model.Notify) {
            type = 4;
        } else if (item instanceof DividerItem) {
            type = 1;
        }
        return type;
    }

    private void initListeners() {
        // mLastLiveLayout's click listener reads the item stored as the panel's tag by the event
        // handlers.
        mClose.setOnClickListener(new CloseLastLiveListener(this));
        mLastLiveLayout.setOnClickListener(new LastLiveClickListener(this));
        ((AbsListView) mPullView.get().getRefreshableView()).setOnScrollListener(new RecommendScrollListener(this));
    }

    private void restoreScrollPosition() {
        // Reapplies the saved position after refreshItems so a partial refresh does not jump the
        // list.
        mPullView.get().getRefreshableView().setSelectionFromTop(mScrollPos, mScrollTop);
    }

    @Override
    public void onDynamicActivityGot() {
        super.onDynamicActivityGot();
        // Each ad is consumed once it is taken, then bound; the bottom ad also hides the last-live
        // panel, which the event handlers then keep hidden.
        DAModel.Advertisement rightBottomAd = DynamicAds.RIGHT_BOTTOM.get();
        if (rightBottomAd != null) {
            DynamicAds.RIGHT_BOTTOM.consume();
            bindAdLayout(mRbAdLayout.get(), rightBottomAd);
        }
        DAModel.Advertisement liveAd = DynamicAds.BOTTOM.get();
        if (liveAd != null) {
            DynamicAds.BOTTOM.consume();
            bindAdLayout(mBAdLayout.get(), liveAd);
            mLastLiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the ad image, wires click and close listeners to the layout, then makes it visible.
     */
    private void bindAdLayout(final FrameLayout adLayout, final DAModel.Advertisement ad) {

        AsyncImageView adImage = ((AsyncImageView) adLayout.findViewById(R.id.ad_image));
        adImage.setImageURI(ad.imageUrl);

        final String clickUrl = ad.clickUrl;
        adLayout.setOnClickListener(new AdClickListener(this, clickUrl, adLayout));

        adLayout.findViewById(R.id.ad_close).setOnClickListener(new AdCloseListener(this, adLayout));

        adLayout.setVisibility(View.VISIBLE);
    }

}
