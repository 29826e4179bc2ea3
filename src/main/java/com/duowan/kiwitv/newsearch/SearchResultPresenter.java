/*
 * Shows a TV search screen's default content: a recycler list of search-history rows followed by
 * hot-word, game and anchor ranking rows, each section under a title item, or an error panel when
 * loading fails. The constructor inflates the layout, registers for bus events and binds to the
 * search module's history list. Hot-search events fill mResultList through the build methods, and
 * the result is then copied into mLineItems, the list handed to the adapter. History changes
 * rebuild the same sections from the ranking lists kept from the last event, and release undoes
 * the registration and binding.
 */
package com.duowan.kiwitv.newsearch;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.HolderUtilKt;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachHistoryResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.SearchHistoryTitleBindStrategy;
import com.duowan.module.ServiceRepository;
import com.duowan.search.ISearchModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The click, load and no-more callbacks have empty bodies; behaviour comes from the constructor's
 * focus-out listener, the history binder and the two bus subscribers.
 */
public class SearchResultPresenter extends BaseViewController implements View.OnClickListener ,
        TvRecyclerLayout.OnLoadDataListener,TvRecyclerLayout.OnNoMoreListener {

    private final static String TAG = SearchResultPresenter.class.getSimpleName();
    private Activity mActivity;
    private ISearchResult mResultListner;
    private TvRecyclerLayout mDefaultSearchReuslt;
    /**
     * These title instances are appended again on every rebuild; because mResultList is cleared
     * first, each title appears at most once in a built list.
     */
    private SearchHistoryTitleItem mHistoryTitle = new SearchHistoryTitleItem(BaseApp.gContext.getString(R.string.huya_search_history_title)) ;
    private SearchResultTitleItem mHotSearchTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_hot_title),1);
    private SearchResultTitleItem mHotSearchAnchorTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_anchor_title),2);
    private SearchResultTitleItem mHotSearchGameTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_game_title),3);
    /**
     * Ranking lists from the latest hot-search event, kept so updateHistoryResult can rebuild
     * every section when only history changes; they are null until an event supplies them.
     */
    private List<SearchRankWordInfo> mHotInfos ;
    private List<SearchRankWordInfo> mHotArchorInfos ;
    private List<SearchRankWordInfo> mHotGameInfos;
    private BaseListAdapter mDefaultSearchReusltAdapter;
    /**
     * Row caps: history and hot words are cut to 10 entries, anchors and games to 15, and each row
     * holds up to five, so 10 words give two rows and 15 anchors give three.
     */
    private final static int HOT_WORD_MAX = 10 ;
    private final static int HOT_ARCHOR_MAX = 15;
    private View mSearchResultContainer;
    private LinearLayout mErrorContainer;
    /**
     * Lets the history binder skip rebuilding on its first callback; later callbacks rebuild the
     * list.
     */
    private boolean mIsFirst = true;
    private GridLayoutManager mLayoutManager;
    /**
     * mResultList is the scratch list the build methods append to; mLineItems is the list given to
     * the adapter, refilled from mResultList after each build.
     */
    private final List<AbstractLineItem> mLineItems = new ArrayList<AbstractLineItem>();
    private final List<AbstractLineItem> mResultList = new ArrayList<AbstractLineItem>();
    /**
     * Receives the result string carried by each search-result bus event.
     */
    interface ISearchResult {
        void onClickResult(String result);
        }

    public SearchResultPresenter(MultiControllerActivity activity, ViewGroup uiViewContainer, ISearchResult listner) {
        super(activity, uiViewContainer);
        ArkUtils.register(this);
        mIsFirst = true ;
        mResultListner = listner ;
        mActivity = activity ;
        // Inflated without a parent and attached to uiViewContainer only after the network branch
        // has set the list's and error panel's visibility.
        mSearchResultContainer = LayoutInflater.from(activity).inflate(R.layout.huya_new_search_result_layout,null,false);
        mDefaultSearchReuslt  = (TvRecyclerLayout) mSearchResultContainer.findViewById(R.id.search_result_content);
        mErrorContainer = mSearchResultContainer.findViewById(R.id.search_result_error_content);
        TextView emptyText = mSearchResultContainer.findViewById(R.id.empty_tips);
        emptyText.setText(BaseApp.gContext.getString(R.string.huya_search_errro_tips));

        // With no network, init is skipped, so the adapter stays null until a successful
        // hot-search event creates it.
        if(NetworkUtil.isNetworkAvailable(activity)){
            mDefaultSearchReuslt.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);
            init();
        }else{
            showException();
        }
        uiViewContainer.addView(mSearchResultContainer);
        bindData();
        // The listener changes focusability of the history title's delete view and always returns
        // null, leaving the choice of the next focused view to the layout manager.
        mDefaultSearchReuslt.getLayoutManager().setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                SearchHistoryTitleBindStrategy strategy = HolderUtilKt.getSearchHistoryTitleBindStrategy();
                if(strategy != null){
                    SerachHistoryResultTitleViewHolder holder = strategy.getHolder();
                    if(holder != null){
                        // Moving left makes the delete view unfocusable so focus does not land on
                        // it; moving up makes it focusable and gives it focus directly.
                        if(direction == View.FOCUS_LEFT){
                            strategy.getHolder().mDeletView.setFocusable(false);
                        }else if(direction == View.FOCUS_UP){
                            strategy.getHolder().mDeletView.setFocusable(true);
                            strategy.getHolder().mDeletView.requestFocus();
                        }
                    }
                }
                return null ;
            }
        });
    }

    private void bindData() {
        // Bound with this presenter as the key, which release later uses to unbind.
        ISearchModule searchModule = ServiceRepository.instance().getService(ISearchModule.class);
        searchModule.bindHistoryResultList(this, new ViewBinder<SearchResultPresenter, ArrayList<SearchRankWordInfo>>() {
            @Override
            public boolean bindView(SearchResultPresenter searchReultPresenter, ArrayList<SearchRankWordInfo> searchRankWordInfos) {
                // The first delivered callback only clears mIsFirst; each later one rebuilds all
                // sections, so a history change updates the list without a new hot-search request.
                if(mIsFirst == false) {
                    updateHistoryResult();
                }
                if(mIsFirst == true){
                    mIsFirst = false ;
                }
                return true;
            }
        });

    }

    private void init(){
        // Creates the adapter, shows the loading state and gives the adapter mLineItems, which is
        // still empty until the first hot-search event fills it.
        mDefaultSearchReusltAdapter  = new BaseListAdapter(mActivity);
        mDefaultSearchReuslt.setAdapter(mDefaultSearchReusltAdapter,null);
        mDefaultSearchReuslt.showLoading();
        setLineItems(mLineItems);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean refresh) {
    }

    @Override
    public void onNoMore() {

    }

    /**
     * Pairs with the constructor's ArkUtils.register and bindData; without it the presenter keeps
     * receiving bus events and history callbacks.
     */
    public void release(){
        ArkUtils.unregister(this);
        ServiceRepository.instance().getService(ISearchModule.class).unBindHistoryResultList(this);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetSearchResult(IDataModule.SearchResult event) {
        // The listener can be null, in which case the event is ignored.
        if(mResultListner != null){
            mResultListner.onClickResult(event.mResult);
        }

    }

    /**
     * Requires a non-null adapter; later refreshes clear and refill mLineItems in place and call
     * notifyDataSetChanged instead of calling this again.
     */
    public void setLineItems(List<AbstractLineItem> lineItems){
        mDefaultSearchReusltAdapter.setData(lineItems, false);
    }

    /**
     * Type 0 builds hot words, 1 anchors and 2 games; any other value adds nothing, and
     * mResultList is returned in every case.
     */
    private List<AbstractLineItem> buildHotRearch(List<SearchRankWordInfo> infos,int type){
        switch (type){
            case 0:
                buildHotWord(infos);

                break;
            case 1:
                buidldHotAnchor(infos);
                break;
            case 2:
                buildHotGame(infos);
                break;
        }

        return mResultList ;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseSearchEvent(IDataModule.HotSearchEvent event) {
        // Builds sections in the order hot words, games, anchors, appending to mResultList after
        // clearing it first; updateHistoryResult keeps this same order.
        if(event.isSuccess) {
            // Clearing first keeps repeated events from stacking duplicate sections.
            mResultList.clear();
            buildHotRearch(event.allRankList,0);
            buildHotRearch(event.gameRankList,2);
            buildHotRearch(event.archorRankList,1);
            List<AbstractLineItem> resultItem = mResultList;
            // Ends the loading state shown by init before the adapter is refreshed.
            mDefaultSearchReuslt.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
            mLineItems.clear();
            mLineItems.addAll(resultItem);
            // Reached when the constructor skipped init for lack of network: the adapter is
            // created here and the list is shown in place of the error panel.
            if(mDefaultSearchReusltAdapter == null){
                mDefaultSearchReusltAdapter  = new BaseListAdapter(mActivity);
                mDefaultSearchReuslt.setAdapter(mDefaultSearchReusltAdapter,null);
                setLineItems(mLineItems);
                mDefaultSearchReuslt.setVisibility(View.VISIBLE);
                mErrorContainer.setVisibility(View.GONE);
            }

            mDefaultSearchReusltAdapter.notifyDataSetChanged();
        }else{
            // A failed event replaces the list with the error panel; the previous rows stay in the
            // adapter.
            showException();

        }

    }

    private List<AbstractLineItem> buildHotWord(List<SearchRankWordInfo> infos) {
        mHotInfos = infos ;
        ISearchModule searchModule = ServiceRepository.instance().getService(ISearchModule.class);
        // The history section is added whenever the module reports history, even if the hot-word
        // list is null or empty.
        if(searchModule.isHaveHistoryResult()){//塞入标题和历史记录的条目
            // The list's top padding depends on the history section: dph30 with history, dph50
            // without.
            mDefaultSearchReuslt.setPadding(0, (int) BaseApp.gContext.getResources().getDimension(R.dimen.dph30),0,0);
            List<SearchResultHotWordItem> searchHistoryList = new ArrayList<SearchResultHotWordItem>();
            List<SearchRankWordInfo> historyInfo = searchModule.getHistoryResult() ;
            List<SearchRankWordInfo> historyInfos ;
            // subList gives a view of the first 10 entries of the module's list, not a separate
            // copy.
            if(historyInfo.size() > HOT_WORD_MAX){
                historyInfos = historyInfo.subList(0,HOT_WORD_MAX) ;
            }else{
                historyInfos = historyInfo ;
            }
            // Splits entries into rows of five, the inner loop stopping at the end; 7 history
            // entries give one row of 5 and one row of 2.
            for (int i = 0;i<historyInfos.size();i = i+5){
                List<SearchRankWordInfo> contents = new ArrayList<>();
                // The row item is built before its contents list is filled; the loop below adds
                // entries to that same list.
                SearchResultHotWordItem historyResult = new SearchResultHotWordItem(contents, 121);
                for(int j = 0;j<5;j++){
                    if(historyInfos.size() > i+j) {
                        contents.add(historyInfos.get(i + j));
                    }else{
                        break;
                    }
                }
                searchHistoryList.add(historyResult);
            }
            mResultList.add(mHistoryTitle);
            mResultList.addAll(searchHistoryList);
        }else{
            mDefaultSearchReuslt.setPadding(0, (int) BaseApp.gContext.getResources().getDimension(R.dimen.dph50),0,0);
        }

        // Returns after the history section, so with no hot words the list holds only history, if
        // any.
        if (null == infos || infos.size() == 0) {
            KLog.error(TAG, "error infos size is 0");
            return mResultList;
        }

        List<SearchResultHotWordItem> searchResultHotWordList = new ArrayList<>();
        List<SearchRankWordInfo> tempInfos ;
        if(infos.size() > HOT_WORD_MAX){
            tempInfos = infos.subList(0,HOT_WORD_MAX) ;
        }else{
            tempInfos = infos ;
        }
        for (int i = 0;i<tempInfos.size();i = i+5) {

            List<SearchRankWordInfo> contents = new ArrayList<>();
            SearchResultHotWordItem livingSubscribeItem = new SearchResultHotWordItem(contents, 114);
            for(int j = 0;j<5;j++){
                if(tempInfos.size() > i+j) {
                    contents.add(tempInfos.get(i + j));
                }else{
                    break;
                }
            }
            searchResultHotWordList.add(livingSubscribeItem);
        }
        // The hot-word title is added only when at least one row was built.
        if(searchResultHotWordList.size() > 0) {
            mResultList.add(mHotSearchTitle);
        }
        mResultList.addAll(searchResultHotWordList);

        return mResultList;
    }

    /**
     * An empty or null list returns early, before mHotArchorInfos is set, so the previous anchor
     * list stays stored and no anchor title is added.
     */
    private List<AbstractLineItem> buidldHotAnchor(List<SearchRankWordInfo> infos){

        if (null == infos || infos.size() == 0) {
            KLog.error(TAG, "error infos size is 0");
            return mResultList;
        }
        mHotArchorInfos = infos ;
        List<SearchResultHotWordItem> searchResultHotWordList = new ArrayList<>();
        List<SearchRankWordInfo> tempInfos ;
        if(infos.size() > HOT_ARCHOR_MAX){
            tempInfos = infos.subList(0,HOT_ARCHOR_MAX) ;
        }else{
            tempInfos = infos ;
        }
        for (int i = 0;i<tempInfos.size();i = i+5) {
            List<SearchRankWordInfo> contents = new ArrayList<>();
            SearchResultHotWordItem livingSubscribeItem = new SearchResultHotWordItem(contents, 115);
            for(int j = 0;j<5;j++){
                if(tempInfos.size() > i+j) {
                    contents.add(tempInfos.get(i + j));
                }else{
                    break;
                }
            }
            searchResultHotWordList.add(livingSubscribeItem);
        }
        if(searchResultHotWordList.size() > 0) {
            mResultList.add(mHotSearchAnchorTitle);
        }
        mResultList.addAll(searchResultHotWordList);

        return mResultList;
    }

    /**
     * Games share the 15-entry cap with anchors; as with anchors, an empty or null list returns
     * before mHotGameInfos is set.
     */
    private List<AbstractLineItem> buildHotGame(List<SearchRankWordInfo> infos){

        if (null == infos || infos.size() == 0) {
            KLog.error(TAG, "error infos size is 0");
            return mResultList;
        }
        mHotGameInfos = infos ;
        List<SearchResultHotWordItem> searchResultHotWordList = new ArrayList<>();
        List<SearchRankWordInfo> tempInfos ;
        if(infos.size() > HOT_ARCHOR_MAX){
            tempInfos = infos.subList(0,HOT_ARCHOR_MAX) ;
        }else{
            tempInfos = infos ;
        }
        for (int i = 0;i<tempInfos.size();i = i+5) {
            List<SearchRankWordInfo> contents = new ArrayList<>();
            SearchResultHotWordItem livingSubscribeItem = new SearchResultHotWordItem(contents, 116);
            for(int j = 0;j<5;j++){
                if(tempInfos.size() > i+j) {
                    contents.add(tempInfos.get(i + j));
                }else{
                    break;
                }
            }
            searchResultHotWordList.add(livingSubscribeItem);
        }
        if(searchResultHotWordList.size() > 0) {
            mResultList.add(mHotSearchGameTitle);
        }
        mResultList.addAll(searchResultHotWordList);
        return mResultList ;
    }

    public void updateHistoryResult(){
        // Rebuilds from the stored lists in the order hot words, games, anchors. If no hot-search
        // event has arrived yet, those lists are null, so only the history section is built.
        mResultList.clear();
        buildHotWord(mHotInfos);
        buildHotGame(mHotGameInfos);
        // Every build method returns mResultList itself, so resultItem is the fully built list.
        List<AbstractLineItem> resultItem = buidldHotAnchor(mHotArchorInfos);
        mDefaultSearchReuslt.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
        mLineItems.clear();
        KLog.info(TAG, "updateHistoryResult ="+resultItem.size());
        mLineItems.addAll(resultItem);
        // Creates the adapter if needed but leaves the visibility of the list and error panel
        // unchanged.
        if(mDefaultSearchReusltAdapter == null){
            mDefaultSearchReusltAdapter  = new BaseListAdapter(mActivity);
            mDefaultSearchReuslt.setAdapter(mDefaultSearchReusltAdapter,null);
            setLineItems(mLineItems);
        }
        mDefaultSearchReusltAdapter.notifyDataSetChanged();

    }

    /**
     * Rechecks the network when called: with no network it shows the network error, otherwise the
     * empty error. Both hide the list and show the error panel holding the tip text set in the
     * constructor.
     */
    private void showException() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            showNetWorkError();
        } else {
            showEmptyError();
        }
    }

    private void showNetWorkError() {
        mDefaultSearchReuslt.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }


    private void showEmptyError() {

        mDefaultSearchReuslt.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Changes only the list's visibility; the error panel keeps its current state.
     */
    public void setSearchResultVisible(boolean visible){
        if(mDefaultSearchReuslt != null){
            mDefaultSearchReuslt.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
}
