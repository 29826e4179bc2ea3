/*
 * Shows one game's live rooms as a pull-to-refresh list made of an optional banner row, an
 * optional label grid and rows of two rooms each. Data comes from the GameManager cache or, on a
 * miss, from requests posted to EventHub. Replies return through onBanner, onLiveUpdate and
 * onLableUpdate. Each request is guarded by a Clock that marks it timed out after TIMEOUT, so late
 * replies are ignored. On a full load the banner reply and the live reply each send
 * MSG_REFRESH_UI, and onUiDataReady draws the list only on the second one.
 */
package com.duowan.kiwitv.homepage.tab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.game.model.GameLabel;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.model.LiveData;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.widget.BannerView;
import com.duowan.kiwitv.ui.widget.NoScrollGridView;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;
import common.ContentLayout;
import support.EventHub;
import support.GameEvents;
import support.GameItemBinder;
import common.GameManager;
import support.InitDataTask;
import support.LabelClickListener;
import support.LabelTimeoutCallback;
import support.LiveTimeoutCallback;
import support.Logger;
import ryxq.MethodEventHandler;
import common.ModelBinding;
import support.ParcelUtils;
import support.RequestEvents;
import support.StringUtils;

/**
 * 某个游戏下直播间的分类展示
 *
 */
@MethodEventHandler(priority = 1)
@ContentLayout(layout = R.layout.homepage_pull_list_fragment)
public class Classification extends BaseLazyLoadFragment {
    /**
     * Argument keys written by create and read in onCreateView and selectDefaultLabel.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_GAME_NAME = "game_name";
    public static final String KEY_DEFAULT_LABEL = "default_label";
    public static final String KEY_NEED_CLASSIFICATION  ="classification";

    /**
     * Keys for onSaveInstanceState and restoreState. The game id is saved so a bundle from another
     * game is rejected.
     */
    private static final String SAVE_STATE_GAME_ID = "save_state_game_id";
    private static final String SAVE_STATE_GAME_NAME = "save_state_game_name";
    private static final String SAVE_STATE_BANNER = "save_state_banner";
    private static final String SAVE_STATE_LABELS = "save_state_labels";
    private static final String SAVE_STATE_LIVEDATA = "save_state_livedata";
    private static final String SAVE_STATE_CURRENT = "save_state_current";

    String mGameId;
    private String mGameName;
    /** 当前选中的标签 */
    private GameLabel mCurrent;
    private List<GameLabel> mLabels;
    Model.Banner mBanner;
    private LiveData mLiveData;

    /**
     * Zero-based page of live data; load-more raises it, and a failed load-more lowers it again.
     */
    private int mPage;

    /**
     * Request timeout in milliseconds (6 seconds), used for both clocks.
     */
    public final long TIMEOUT = 6000L;
    private Clock mClockForLable;
    private Clock mClockForLive;

    /**
     * When false the label grid is skipped and live data is fetched for the whole game.
     */
    private boolean mHasClass = true;

    /**
     * 监听逻辑层回调
     */
    @ModelBinding.Bind(model = DataModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 33)
        public void onBanner(boolean succ, Model.Banner banner, String mGameId){
            // Replies for other games are ignored; matching ones always send a refresh message, so
            // the two-step counter still moves when the banner fails. A non-empty banner replaces
            // mBanner, an empty one clears it, and a failure keeps the previous value.
            if(Classification.this.mGameId.equals(mGameId)) {
                if(succ && banner != null){
                    if(banner.data != null && !banner.data.isEmpty()){
                        mBanner = banner;
                    }else{
                        mBanner = null;
                    }
                }
                Logger.debug("dev Classification onBanner");
                mUIHandler.obtainMessage(UIHandler.MSG_REFRESH_UI).sendToTarget();
            }
        }

    };

    /**
     * 用于刷新UI，只有数据完全就绪时才更新UI；
     */
    private int mRefreshCount=0;

    /**
     * Static entry points that let other classes reach the private handlers below.
     */
    public static void dispatchSwitchLabel(Classification classification, GameLabel label) {
        classification.switchLabel(label);
    }

    public static void dispatchLiveFailure(Classification classification) {
        classification.handleLiveFailure();
    }

    public static void dispatchLabelFailure(Classification classification) {
        classification.handleLabelFailure();
    }

    public static void dispatchRealRefreshData(Classification classification) {
        classification.realRefreshData();
    }

    /**
     * 启动页面加载数据
     */
    @Override
    public void initData() {
        Logger.debug("data load chain---[initData] this:"+this);
        // Only a missing or empty live list triggers a network load; otherwise the cached fields
        // are drawn again on the UI thread.
        if(needLoadData()) {
            Logger.debug("data load chain---[initData] load data from net this:"+this);
            /** 从网络请求获取数据之后会有相关的通知调用到onUiDataReady()方法 */
            startInitLoad();
        } else {
            /** 再次从缓存读取数据 */
            mUIHandler.post(new InitDataTask(this));
        }
    }

    public boolean needLoadData(){
        boolean needLoadData = false;

        // Null data, a null list and an empty list all count as nothing loaded.
        if(mLiveData == null || mLiveData.liveList == null || CollectionUtils.isEmpty(mLiveData.liveList)) {
            needLoadData = true;
        }

        return needLoadData;
    }


    /**
     * 初始加载：有缓存时直接刷新UI，否则请求数据
     */
    private void startInitLoad(){
        Logger.debug("Classification [init]");
        // Resetting the counter means the next two refresh messages, one from the banner and one
        // from the live data, draw the list.
        mRefreshCount = 0;
        mPage = 0;
        /**
         * 刷新广告条
         */
        ModelBinding.get(DataModel.class).queryBanner(mGameId);
        if(mHasClass) {

            mLabels = GameManager.getInstance().getLabels(mGameId);
            if (mLabels != null && !mLabels.isEmpty()) {
                // Picks mCurrent, so the cache lookup below can use its identifier.
                selectDefaultLabel(mLabels);

                mLiveData = GameManager.getInstance().getLiveData(mGameId, mCurrent.identifier, mPage);
                if (mLiveData == null || mLiveData.liveList == null || mLiveData.liveList.isEmpty()) {
                    /** 没有缓存，请求拉取数据 */
                    mClockForLive.start(Clock.State.REPLACE);
                    EventHub.post(new RequestEvents.LiveRequest(mGameId, mCurrent.identifier, mPage));
                } else {
                    // A cache hit still goes through the counter, pairing with the banner reply.
                    mUIHandler.obtainMessage(UIHandler.MSG_REFRESH_UI).sendToTarget();
                }
            } else {
                // No cached labels: request them, and onLableUpdate then chains the live request.
                mClockForLable.start(Clock.State.REPLACE);
                EventHub.post(new RequestEvents.LabelRequest(mGameId));
            }
        } else {

            mLiveData = GameManager.getInstance().getLiveData(mGameId, mPage);
            if(mLiveData == null || mLiveData.liveList == null || mLiveData.liveList.isEmpty()){
                mClockForLive.start(Clock.State.REPLACE);
                EventHub.post(new RequestEvents.LiveRequest(mGameId, mPage));
            }else{
                // Called directly instead of through the UI handler, so it counts as one of the
                // two refresh steps.
                this.onUiDataReady();
            }
        }

    }

    /**
     * 在UI线程中执行的操作，可以影响UI层的元素的直接操作以及回调相关的数据处理；
     */
    @Override
    protected void onUiDataReady() {
        mRefreshCount++;
        /**
         * 广告条和直播数据都准备好时才正式刷新UI
         */
        if(mRefreshCount == 2) {
           realRefreshData();
        }
    }

    /**
     * Builds rows in view-type order: banner, then the label list as a single item, then the room
     * pairs. With no rooms the list is cleared instead, so banner and labels are not shown alone.
     */
    private void realRefreshData() {
        List<Object> data = new ArrayList<Object>();

        if(mBanner != null){
            data.add(mBanner);
        }
        if(mLabels != null){
            data.add(mLabels);
        }
        // 获得房间列表数据
        data.addAll(toPairs(mLiveData));
        if(mLiveData!=null) {
            setIncreasable(mLiveData.hasMore);
        }
        if(mLiveData == null || mLiveData.liveList == null || mLiveData.liveList.isEmpty()) {
            Logger.debug("dev realRefreshData mLiveData or other is null");
            refreshList((List<Object>) null, PullFragment.RefreshType.ReplaceAll);

        }else{
            showList(data);
        }
    }

    /**
     * Groups rooms two per row. Example with 5 rooms: the loop yields [0,1] and [2,3], stops at
     * i=4 because 4 > 3, then the tail check adds [4]. An even count leaves no tail.
     */
    private List<List<Live>> toPairs(LiveData liveData) {
        List<List<Live>> result = new ArrayList<List<Live>>();
        if (liveData == null || liveData.liveList == null || liveData.liveList.isEmpty()){
            return result;
        }
        int i = 0;
        for(; i <= liveData.liveList.size() - 2; i += 2){
            List<Live> pair = new ArrayList<Live>();
            pair.addAll(liveData.liveList.subList(i, i + 2));
            result.add(pair);
        }
        if(i < liveData.liveList.size()){
            int endIndex = liveData.liveList.size();
            List<Live> lastPair = new ArrayList<Live>();
            lastPair.addAll(liveData.liveList.subList(endIndex - 1, endIndex));
            result.add(lastPair);
        }
        return result;
    }

    public static Classification create(String gameId ,String gameName, boolean hasClass){
        return create(gameId ,gameName, hasClass, null);
    }

    /**
     * Returns null when gameId or gameName is empty. The default label is stored only when
     * non-empty.
     */
    public static Classification create(String gameId, String gameName, boolean hasClass, String defaultLabel){
        Classification classification = null;
        if(!StringUtils.isEmpty(gameId) && !StringUtils.isEmpty(gameName)){
            classification = new Classification();
            Bundle b = new Bundle();
            b.putString(KEY_ID, gameId);
            b.putString(KEY_GAME_NAME,gameName);
            b.putBoolean(KEY_NEED_CLASSIFICATION, hasClass);
            if(!StringUtils.isEmpty(defaultLabel)){
                b.putString(KEY_DEFAULT_LABEL, defaultLabel);
            }
            classification.setArguments(b);
        }
        return classification;
    }

    @MethodEventHandler
    public void onLiveUpdate(GameEvents.LiveUpdateEvent event) {
        // Ignores replies for other games and any reply that arrived after the live clock timed
        // out.
        if(event.gameId.equals(String.valueOf(mGameId)) && !this.mClockForLive.isTimedOut()) {
            this.mClockForLive.cancel();
            LiveData liveData;
            // Without labels, or before one is chosen, the whole-game cache is read.
            if(mCurrent==null || !mHasClass) {

                liveData = GameManager.getInstance().getLiveData(String.valueOf(mGameId), mPage);
            } else {

                liveData = GameManager.getInstance().getLiveData(String.valueOf(mGameId),
                        mCurrent.identifier, mPage);
            }
            // A missing list shows the error text; an empty but present list shows the
            // empty-classification text.
            if (liveData == null || null == liveData.liveList){
                Logger.debug("dev---onLiveUpdate liveData == null || null == liveData.liveList");
                setEmptyResId(R.string.wrong_list);
            } else {
                setEmptyResId(R.string.classification_empty_list);
            }
            setIncreasable(liveData != null && liveData.hasMore);

            // REPLACE counts toward the two-step first draw, OTHER follows a label switch and
            // redraws at once, and LOAD_MORE appends the new page's pairs.
            if (Clock.State.REPLACE == mClockForLive.getState()) {
                mLiveData = liveData;
                mUIHandler.obtainMessage(UIHandler.MSG_REFRESH_UI).sendToTarget();
            } else if(Clock.State.OTHER == mClockForLive.getState()){
                mLiveData = liveData;
                realRefreshData();
            } else {
                Logger.debug("dev---onLiveUpdate endRefresh liveData == null is "+(liveData == null));
                if(liveData != null){
                    Logger.debug("dev---onLiveUpdate endRefresh liveData.liveList == null is "+
                            (liveData.liveList == null));
                    if(liveData.liveList != null){
                        Logger.debug("dev---onLiveUpdate endRefresh liveData.liveList.size = " + liveData.liveList.size());
                    }
                }
                refreshList(toPairs(liveData), PullFragment.RefreshType.LoadMore);
            }
        }
    }

    private void handleLiveFailure(){
        // On a failed load-more the page is stepped back, so the next load-more asks for the same
        // page again; other failures clear the list and show the error text.
        if (Clock.State.LOAD_MORE != mClockForLive.getState()) {
            setEmptyResId(R.string.wrong_list);
            refreshList((List<Object>)null, PullFragment.RefreshType.ReplaceAll);
        } else {
            mPage --;
            refreshList((List<Object>)null, PullFragment.RefreshType.LoadMore);
        }
    }

    /**
     * Registered by this name in onResume and unregistered in onPause.
     */
    public void HotLiveResume(){
        notifyDataSetChanged();
    }

    @MethodEventHandler
    public void onLableUpdate(GameEvents.LabelUpdateEvent event) {
        // Same game and timeout filter as onLiveUpdate, applied to the label clock.
        if(event.gameId.equals(String.valueOf(mGameId)) && !this.mClockForLable.isTimedOut()) {
            this.mClockForLable.cancel();
            mLabels = GameManager.getInstance().getLabels(String.valueOf(mGameId));

            if (mLabels != null && !mLabels.isEmpty()) {
                if (mCurrent != null) {
                    boolean exists = false;
                    /** 当前标签可能已被删除，此时选中第一个标签 */
                    for (GameLabel label : mLabels) {
                        // Keeps the selection by identifier but swaps in the fresh label object.
                        // With duplicate identifiers the last match wins, since the loop does not
                        // break.
                        if (label.identifier.equals(mCurrent.identifier)) {
                            mCurrent = label;
                            mCurrent.selected = true;
                            exists = true;
                        }
                    }
                    if (!exists) {
                        mCurrent = mLabels.get(0);
                        mCurrent.selected = true;
                    }
                } else {
                    selectDefaultLabel(mLabels);
                }
            }
            // Still null only when no labels came back, which is treated as a failure.
            if (mCurrent == null) {
                handleLabelFailure();
                return;
            }
            // Labels alone draw nothing; the list is drawn when the live reply for the selected
            // label arrives.
            mPage = 0;
            mClockForLive.start(Clock.State.REPLACE);
            EventHub.post(new RequestEvents.LiveRequest(String.valueOf(mGameId), mCurrent.identifier, mPage));
        }
    }

    private void handleLabelFailure(){
        setEmptyResId(R.string.wrong_list);
        refreshList((List<Object>)null, PullFragment.RefreshType.ReplaceAll);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the loaded data so restoreState can skip a reload.
        outState.putSerializable(SAVE_STATE_BANNER, mBanner);
        outState.putParcelableArrayList(SAVE_STATE_LABELS, ParcelUtils.toParcelableList(mLabels));
        outState.putSerializable(SAVE_STATE_LIVEDATA, mLiveData);
        outState.putString(SAVE_STATE_GAME_ID, mGameId);
        outState.putString(SAVE_STATE_GAME_NAME, mGameName);
        outState.putParcelable(SAVE_STATE_CURRENT, mCurrent);
        super.onSaveInstanceState(outState);
        Logger.debug("dev [onSaveInstanceState]");
    }

    private void restoreState(Bundle savedInstanceState){
        Logger.debug("Classification [onActivityCreated] savedInstanceState = null is "+
                (savedInstanceState == null));
        try {
            if (savedInstanceState != null) {
                // A bundle saved for another game is ignored.
                if(!mGameId.equals(savedInstanceState.getString(SAVE_STATE_GAME_ID))){
                    return;
                }
                mGameName = savedInstanceState.getString(SAVE_STATE_GAME_NAME);
                mBanner = (Model.Banner) savedInstanceState.getSerializable(SAVE_STATE_BANNER);
                mLabels = savedInstanceState.getParcelableArrayList(SAVE_STATE_LABELS);
                mLiveData = (LiveData) savedInstanceState.getSerializable(SAVE_STATE_LIVEDATA);
                mCurrent = (GameLabel) savedInstanceState.getParcelable(SAVE_STATE_CURRENT);
                // Restored non-empty live data is kept as is. In every path the finally block
                // still schedules the shared load runnable.
                if(mLiveData != null && mLiveData.liveList != null && !mLiveData.liveList.isEmpty()){
                    Logger.debug("dev [onActivityCreated] -- initData from savedInstanceState");
                    return;
                }
            }
        }finally{
            reNotifyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops pending timeouts so no timeout callback runs after the view is gone; also undoes
        // the EventHub registration from onCreateView.
        mClockForLive.cancel();
        mClockForLable.cancel();
        EventHub.unregister(this);
        super.onDestroyView();
        Logger.debug("dev Classification onDestroyView id="+mGameId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("dev Classification onResume id="+mGameId);
        // Banner auto-scroll runs only while resumed; onPause stops it.
        if(mBannerView != null){
            mBannerView.startAuto();
        }
        Event_Game.hotLiveResume.register(this,"HotLiveResume");
    }

    @Override
    public void onPause() {
        Logger.debug("dev Classification onPause id="+mGameId);
        Event_Game.hotLiveResume.unregister(this,"HotLiveResume");
        super.onPause();
        if(mBannerView != null){
            mBannerView.stopAuto();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // Without arguments it falls back to game "1", name "None" and labels enabled.
        mGameId = arg == null ? "1" : getArguments().getString(KEY_ID,"1");
        mGameName = arg == null ? "None" : getArguments().getString(KEY_GAME_NAME,"None");
        mHasClass = arg == null ? true : getArguments().getBoolean(KEY_NEED_CLASSIFICATION,true);
        // Clocks are built here, before onViewCreated calls initData, which may start them. Their
        // handlers bind to this thread's looper.
        mClockForLive = new Clock(TIMEOUT, new LiveTimeoutCallback(this));
        mClockForLable = new Clock(TIMEOUT, new LabelTimeoutCallback(this));
        Logger.debug("Classification [onCreateView] id = "+mGameId+
                " savedInstanceState = null is "+
                (savedInstanceState == null));

        EventHub.register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 这里直接调用initData();
         */
        initData();
    }

    @Override
    protected int[] getItemLayoutIds() {
        // Order must match getItemViewType: 0 banner, 1 label grid, 2 room pair.
        return new int[] {
                R.layout.homepage_hot_live_banner_item,
                R.layout.homepage_classification_lable,
                R.layout.homepage_live_pair
        };
    }

    @Override
    protected int getItemViewType(int position) {
        Object item = getItem(position);
        if(item instanceof Model.Banner) {
            return 0;
        } else if(item instanceof List) {
            // An empty list falls back to type 0, the banner layout.
            if(((List) item).isEmpty()) {
                return 0;
            }
            if(((List) item).get(0) instanceof GameLabel) {
                return 1;
            }
            return 2;
        }

        return 0;
    }


    private BannerView mBannerView = null;

    @Override
    protected void bindItemView(final View convertView, Object item) {
        if(item instanceof Model.Banner) {
            // When a different view now holds the banner, the old one's auto-scroll is stopped
            // before it is replaced.
            if(mBannerView != convertView) {
                if(mBannerView != null){
                    mBannerView.stopAuto();
                }
            }
            mBannerView = (BannerView) convertView;
            GameItemBinder.bindBanner(getActivity(), convertView, (Model.Banner) item, mCurrent);

        } else if(item instanceof List && !((List) item).isEmpty()) {
            if(((List) item).get(0) instanceof GameLabel) {
                GameItemBinder.bindLabels(convertView, (List) item, new LabelGridAdapter());
            } else {
                GameItemBinder.bindLives(convertView, (List) item, false, mGameName);
                //隐藏游戏类型
                convertView.findViewById(R.id.live_a).findViewById(R.id.game_name).setVisibility(View.GONE);
                convertView.findViewById(R.id.live_b).findViewById(R.id.game_name).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds each label cell with a LabelClickListener that can reach this fragment through
     * getClassification.
     */
    public class LabelGridAdapter extends NoScrollGridView.ItemAdapter {
        LabelGridAdapter() {
            super(Classification.this.getActivity());
        }

        public Classification getClassification() {
            return Classification.this;
        }

        @Override
        public void bindView(View convertView, Object item) {
            if(item instanceof GameLabel) {
                GameLabel labelItem = (GameLabel) item;
                GameItemBinder.bindLabel(convertView, labelItem, new LabelClickListener(this,labelItem));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.homepage_classification_lable_item;
        }
    }

    @Override
    protected void onItemClick(Object item) {

    }

    @Override
    protected void startRefresh(PullFragment.RefreshType type) {
        Logger.info("classification startRefresh id = " + mGameId);

        // Pull-to-refresh resets page and counter and reloads the banner plus labels, or plus live
        // data directly when labels are off.
        if(type == PullFragment.RefreshType.ReplaceAll){
            mRefreshCount = 0;
            mPage = 0;

            ModelBinding.get(DataModel.class).queryBanner(mGameId);

            if(mHasClass) {
                mClockForLable.start(Clock.State.REPLACE);
                EventHub.post(new RequestEvents.LabelRequest(mGameId));
            } else {
                mClockForLive.start(Clock.State.REPLACE);
                EventHub.post(new RequestEvents.LiveRequest(mGameId,mPage));
            }
        }else{
            // Load-more needs mCurrent when labels are on; a failure undoes this increment in
            // handleLiveFailure.
            mPage ++;
            mClockForLive.start(Clock.State.LOAD_MORE);

            //刷新直播
            if(mHasClass) {
                EventHub.post(new RequestEvents.LiveRequest(mGameId, mCurrent.identifier, mPage));
            } else {
                EventHub.post(new RequestEvents.LiveRequest(mGameId,mPage));
            }

        }
    }


    private void selectDefaultLabel(List<GameLabel> labels){
        // Reads the default label from the arguments. If none matches, an mCurrent that is already
        // set is kept; otherwise the first label is used, so labels must be non-empty.
        String label = getArguments().getString(KEY_DEFAULT_LABEL);
        if(!StringUtils.isEmpty(label)){
            for(GameLabel l: labels){
                if(l.identifier.equals(label)){
                    mCurrent = l;
                    break;
                }
            }
        }

        if(mCurrent == null) {
            mCurrent = labels.get(0);
        }

        mCurrent.selected = true;
    }

    private void switchLabel(GameLabel current) {
        mCurrent = current;
        mPage = 0;

        mLiveData = GameManager.getInstance().getLiveData(mGameId, mCurrent.identifier, mPage);
        // A cached list, even an empty one, is drawn at once; otherwise the OTHER state makes
        // onLiveUpdate redraw directly, bypassing the counter.
        if(mLiveData != null && mLiveData.liveList != null){
                realRefreshData();
        } else {
            mClockForLive.start(Clock.State.OTHER);
            EventHub.post(new RequestEvents.LiveRequest(mGameId, mCurrent.identifier, mPage));
        }
    }


    @Override
    protected void onReset() {

    }

    /**
     * 请求超时计时器，超时后回调 TimeoutCallback
     */
    public static class Clock implements Runnable {

        public interface TimeoutCallback {
            void onTimeout();
        }

        /**
         * Tells onLiveUpdate and handleLiveFailure which kind of request the reply belongs to.
         */
        enum State {
            REPLACE,
            LOAD_MORE,
            OTHER
        }

        private Handler handler;
        private long delayMillis;
        private TimeoutCallback callback;
        /**
         * Set by run and cleared only by start, so after a timeout, replies are ignored until the
         * next request.
         */
        private boolean timedOut = false;
        private State state;

        public Clock(long delayMillis, TimeoutCallback callback) {
            this.handler = new Handler();
            this.delayMillis = delayMillis;
            this.callback = callback;
        }

        @Override
        public void run() {
            timedOut = true;
            if (callback != null) {
                callback.onTimeout();
            }
        }

        public State getState() {
            return state;
        }

        /**
         * Restarting clears any pending timeout first, so only the latest request's timer can
         * fire.
         */
        public void start(State state) {
            this.state = state;
            timedOut = false;
            handler.removeCallbacks(this);
            handler.postDelayed(this, delayMillis);
        }

        /**
         * Removes the pending timeout but leaves timedOut and state unchanged.
         */
        public void cancel() {
            handler.removeCallbacks(this);
        }

        public boolean isTimedOut() {
            return timedOut;
        }
    }

}
