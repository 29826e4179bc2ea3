/*
 * Drives a TV search results screen that switches between a hot-word panel and a tabbed results
 * panel with four tabs: all, live, presenter and game. One shared TvRecyclerLayout, mOtherInfoRv,
 * is reused for every tab. Each tab switch clears the other adapters, resets the list's padding,
 * spacing and column count, and installs that tab's adapter. Focus that rests on a tab for 500 ms
 * clicks it through a debounced main-thread task, and clicks notify a SearchResultListener, whose
 * data comes back through setAllInfoRv, setOtherInfoRv or showMatchRv. A device flag read once at
 * construction selects a special mode that hides the tab strip and shows live results in a
 * three-column grid.
 */
package com.duowan.kiwitv.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.SearchResultAllInfoAdapter;
import com.duowan.kiwitv.adapter.SearchResultDefaultAdapter;
import com.duowan.kiwitv.adapter.SearchResultGameInfoAdapter;
import com.duowan.kiwitv.adapter.SearchResultLiveInfoAdapter;
import com.duowan.kiwitv.adapter.SearchResultPresenterInfoAdapter;
import com.duowan.kiwitv.entity.SearchResultAllEntity;
import com.duowan.player.TVHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener for the four tab views, load listener for both recycler layouts, and
 * no-more listener for the results list. mType must stay one of TAB_ALL to TAB_GAME for its switch
 * statements to match.
 */
public class SearchResultController extends BaseViewController implements View.OnClickListener, TvRecyclerLayout.OnFocusOutListener, TvRecyclerLayout.OnLoadDataListener, TvRecyclerLayout.OnNoMoreListener{

    RelativeLayout mDefaultLayout;
    RelativeLayout mDefaultSpecialLayout;
    LinearLayout mInfoLayout;

    private TvRecyclerLayout mDefaultResultRv;
    private TextView mSearchAllTv;
    private TextView mSearchLiveTv;
    private TextView mSearchPresenterTv;
    private TextView mSearchGameTv;
    private TextView mTitleTv;
    private LinearLayout mNoResultLl;

    private TvRecyclerLayout mOtherInfoRv;

    public static final int TAB_ALL = 0;
    public static final int TAB_LIVE = 1;
    public static final int TAB_PRESENTER = 2;
    public static final int TAB_GAME = 3;
    /**
     * Tab whose adapter and layout are installed now. Only initView, resetLayout and the clickTab
     * methods change it.
     */
    private int mType;
    /**
     * Tab that most recently gained focus, the candidate mChangeTabTask switches to. Its default
     * of 0 equals TAB_ALL.
     */
    private int mUnSureType;
    private SearchResultDefaultAdapter mDefaultResultAdapter;
    private SearchResultAllInfoAdapter mAllInfoAdapter;

    private SearchResultLiveInfoAdapter mLiveInfoAdapter;
    /**
     * Assigned from TVHelper in the constructor and not reassigned anywhere in this class.
     */
    private boolean isSpecialMode = false;

    public boolean isSpecialMode(){
        return isSpecialMode;
    }
    private SearchResultPresenterInfoAdapter mPresenterInfoAdapter;

    private SearchResultGameInfoAdapter mGameInfoAdapter;


    private MultiControllerActivity mActivity;

    private SearchResultListener mSearchResultListener;

    /**
     * The three containers and the mode flag must be set before initView, because it looks up
     * children inside mDefaultLayout and mInfoLayout and branches on isSpecialMode.
     */
    public SearchResultController(MultiControllerActivity activity, View layout) {
        super(activity, layout);
        mDefaultLayout = layout.findViewById(R.id.search_result_default_layout);
        mDefaultSpecialLayout = layout.findViewById(R.id.search_result_default_special_layout);
        mInfoLayout = layout.findViewById(R.id.search_result_info_layout);
        mActivity = activity;
        isSpecialMode = TVHelper.isSpecialModel();
        initView();
    }

    /**
     * Runs 500 ms after a tab gains focus and switches only if some tab still holds focus, so
     * moving down into the list before then skips the switch. Example: focus goes from All
     * (current) to Live and back to All; mUnSureType is TAB_ALL again, so the task finds it equal
     * to mType and does nothing.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            if(mSearchAllTv.hasFocus() || mSearchLiveTv.hasFocus() || mSearchPresenterTv.hasFocus() || mSearchGameTv.hasFocus()){
                if (mType != mUnSureType) {
                    changeTab(mUnSureType);
                }
            }
        }
    };

    /**
     * Goes through performClick so the switch takes the same onClick path as a real press,
     * including the mType guard and the listener notification.
     */
    private void changeTab(int mUnSureSelectedIndex) {
        switch (mUnSureSelectedIndex){
            case TAB_ALL:
                mSearchAllTv.performClick();
                break;
            case TAB_LIVE:
                mSearchLiveTv.performClick();
                break;
            case TAB_PRESENTER:
                mSearchPresenterTv.performClick();
                break;
            case TAB_GAME:
                mSearchGameTv.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_all_tv:
                clickTabAll();
                break;
            case R.id.search_live_tv:
                clickTabLive();
                break;
            case R.id.search_presenter_tv:
                clickTabPresenter();
                break;
            case R.id.search_game_tv:
                clickTabGame();
                break;
        }
    }

    @Override
    public View getNextFocus(int direction) {
        if (direction == View.FOCUS_LEFT) {
            switch (mType) {
                case TAB_ALL:
                    return mSearchAllTv;
                case TAB_LIVE:
                    return mSearchLiveTv;
                case TAB_PRESENTER:
                    return mSearchPresenterTv;
                case TAB_GAME:
                    return mSearchGameTv;
            }
        }
        return null;
    }


    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        if(mSearchResultListener!=null){
            if(mDefaultLayout.getVisibility() == View.VISIBLE){
                if(isRefresh){
                    mSearchResultListener.onRefreshDefaultView();
                }
            }else{
                mSearchResultListener.onLoadData(recyclerLayout, mType, isRefresh);
            }
        }
    }

    public void setOnSearchResultListener(SearchResultListener searchResultListener){
        mSearchResultListener = searchResultListener;
    }

    public void showDefaultLayout() {
        // Acts only when neither default variant is visible. It then shows exactly one of them
        // (the special one in special mode, the plain one otherwise) and hides the results panel.
        if (mDefaultLayout.getVisibility() != View.VISIBLE&&mDefaultSpecialLayout.getVisibility() != View.VISIBLE) {
            mDefaultLayout.setVisibility(isSpecialMode?View.GONE:View.VISIBLE);
            mDefaultSpecialLayout.setVisibility(!isSpecialMode?View.GONE:View.VISIBLE);
            mInfoLayout.setVisibility(View.GONE);
        }
    }

    public void hideDefaultLayout() {
        // Runs if either default variant is anything but GONE, so INVISIBLE also counts. The tab
        // strip inside the results panel is hidden in special mode, where only the live grid is
        // used.
        if (mDefaultLayout.getVisibility() != View.GONE||mDefaultSpecialLayout.getVisibility() != View.GONE) {
            mDefaultLayout.setVisibility(View.GONE);
            mDefaultSpecialLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            if (isSpecialMode) {
                mInfoLayout.findViewById(R.id.search_tab).setVisibility(View.GONE);
            } else {
                mInfoLayout.findViewById(R.id.search_tab).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns to the All tab without calling onChangeTab, after clearing all four result adapters.
     * The grid settings match those in initView for the same mode, and in normal mode the title is
     * also hidden.
     */
    public void resetLayout() {
        mAllInfoAdapter.setItems(null);
        mLiveInfoAdapter.setItems(null);
        mPresenterInfoAdapter.setItems(null);
        mGameInfoAdapter.setItems(null);

        mType = TAB_ALL;
        setTabSelected();
        if (isSpecialMode) {
            // Special mode always shows live results, in a padded three-column grid.
            mOtherInfoRv.setPadding(getDimen(R.dimen.dpw50), getDimen(R.dimen.dph50), getDimen(R.dimen.dpw50), getDimen(R.dimen.dph50));
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(getDimen(R.dimen.dph60));
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(getDimen(R.dimen.dpw35));
            mOtherInfoRv.getRecyclerView().setNumColumns(3);
            mOtherInfoRv.setAdapter(mLiveInfoAdapter, null);
        } else {
            mTitleTv.setVisibility(View.GONE);
            mOtherInfoRv.setPadding(0, 0, 0, 0);
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(0);
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(0);
            mOtherInfoRv.getRecyclerView().setNumColumns(1);
            mOtherInfoRv.setAdapter(mAllInfoAdapter, null);
        }
    }

    public void setHotWord(List<String> hotWordList) {
        mDefaultResultAdapter.setItems(hotWordList);
    }

    public void setAllInfoRv(List<SearchResultAllEntity> allInfoList, final boolean isSelectKeyword) {
        hideNoResultLayout();
        mOtherInfoRv.getRecyclerView().setSelectedPosition(0);
        mAllInfoAdapter.setItems(allInfoList);
        // Focus is requested in a posted runnable because the first row's view exists only after
        // the new items are laid out. If it is still missing then, findViewByPosition returns null
        // and no focus moves.
        mOtherInfoRv.post(new Runnable() {
            @Override
            public void run() {
                if(isSelectKeyword&&mOtherInfoRv.getLayoutManager().findViewByPosition(0)!=null){
                    mOtherInfoRv.getLayoutManager().findViewByPosition(0).requestFocus();
                }
            }
        });
    }

    public void setAllInfoRvEmpty(String keyword) {
        // The keyword is not consulted; an empty All result only swaps the list for the no-result
        // panel.
        showNoResultLayout();
    }

    /**
     * Forwards the page in rsp to the current tab's list: live channels, presenters or games. On
     * TAB_ALL no case matches and rsp is ignored. A refresh first moves the selection back to
     * position 0.
     */
    public void setOtherInfoRv(GetMobilePageInfoRsp rsp, boolean isRefresh, String keyword){
        if(isRefresh){
            getOtherInfoRv().getRecyclerView().setSelectedPosition(0);
        }
        switch (mType){
            case TAB_LIVE:
                setLiveInfoRv(rsp.vGameLiveList, isRefresh, keyword);
                break;
            case TAB_PRESENTER:
                setPresenterInfoRv(rsp.vPresenters, isRefresh, keyword);
                break;
            case TAB_GAME:
                setGameInfoRv(rsp.vGameList, isRefresh, keyword);
                break;
        }
    }

    public void showNoResultLayout() {
        // Swaps the list for the no-result panel. The visibility checks make repeated calls leave
        // views already in that state untouched.
        if (mOtherInfoRv.getVisibility() == View.VISIBLE) {
            mOtherInfoRv.setVisibility(View.GONE);
        }
        if (mNoResultLl.getVisibility() == View.GONE) {
            mNoResultLl.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoResultLayout() {
        if (mOtherInfoRv.getVisibility() == View.GONE) {
            mOtherInfoRv.setVisibility(View.VISIBLE);
        }
        if (mNoResultLl.getVisibility() == View.VISIBLE) {
            mNoResultLl.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a live-channel list under a title chosen by device mode. It follows the same
     * replace-or-append rules as the Live tab and passes no keyword.
     */
    public void showMatchRv(ArrayList<LiveChannelInfo> vGameLiveList,boolean isRefresh) {
        mTitleTv.setVisibility(View.VISIBLE);
        if(TVHelper.isSpecialModel()){
            mTitleTv.setText("    搜索结果");
        }else{
            mTitleTv.setText("    直播");
        }

        setLiveInfoRv(vGameLiveList, isRefresh, null);
    }

    /**
     * A null list changes nothing. A non-empty page replaces the items on refresh and is appended
     * otherwise. An empty page ends paging with SUCESS_LOAD_ALL and, on refresh only, shows the
     * no-result panel. Example: a refresh with 0 channels shows the panel, while a load-more with
     * 0 channels keeps the earlier items visible.
     */
    private void setLiveInfoRv(ArrayList<LiveChannelInfo> vGameLiveList,boolean isRefresh, String keyword){
        if(vGameLiveList!=null){
            if(vGameLiveList.size()>0){
                if(isRefresh){
                    mLiveInfoAdapter.setItems(vGameLiveList);
                }else{
                    mLiveInfoAdapter.addItems(vGameLiveList);
                }
                hideNoResultLayout();
            }else{
                if(isRefresh){
                    showNoResultLayout();
                }
                mOtherInfoRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        }
    }

    /**
     * Same null, empty and append rules as setLiveInfoRv, applied to the presenter adapter.
     */
    private void setPresenterInfoRv(ArrayList<MPresenterInfo> vPresenters,boolean isRefresh, String keyword){
        if(vPresenters!=null){
            if(vPresenters.size()>0){
                if(isRefresh){
                    mPresenterInfoAdapter.setItems(vPresenters);
                }else{
                    mPresenterInfoAdapter.addItems(vPresenters);
                }
                hideNoResultLayout();
            }else{
                if(isRefresh){
                    showNoResultLayout();
                }
                mOtherInfoRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        }
    }

    /**
     * Same null, empty and append rules as setLiveInfoRv, applied to the game adapter.
     */
    private void setGameInfoRv(ArrayList<SSGameInfo> vGameList,boolean isRefresh, String keyword){
        if(vGameList!=null){
            if(vGameList.size()>0){
                if(isRefresh){
                    mGameInfoAdapter.setItems(vGameList);
                }else{
                    mGameInfoAdapter.addItems(vGameList);
                }
                hideNoResultLayout();
            }else{
                if(isRefresh){
                    showNoResultLayout();
                }
                mOtherInfoRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        }
    }
    /**
     * Back moves focus from the list up to the selected tab and is reported as handled with true.
     * Every other key returns false so the caller can process it.
     */
    public boolean onKeyDown(int keyCode) {
        boolean isHandle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (mType) {
                    case TAB_ALL:
                        mSearchAllTv.requestFocus();
                        break;
                    case TAB_LIVE:
                        mSearchLiveTv.requestFocus();
                        break;
                    case TAB_PRESENTER:
                        mSearchPresenterTv.requestFocus();
                        break;
                    case TAB_GAME:
                        mSearchGameTv.requestFocus();
                        break;
                }
                isHandle = true;
                break;
        }
        return isHandle;
    }

    /**
     * True while either default variant is shown, whereas onLoadData checks only mDefaultLayout.
     */
    public boolean isShowDefaultLayout(){
        return mDefaultLayout.getVisibility() == View.VISIBLE || mDefaultSpecialLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        // Drops a pending tab switch so mChangeTabTask cannot click tab views after the controller
        // is torn down.
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        super.onDestroy();
    }

    public TvRecyclerLayout getDefaultResultRv(){
        return mDefaultResultRv;
    }

    /**
     * Returns the same shared list as getOtherInfoRv; the All tab has no list of its own.
     */
    public TvRecyclerLayout getAllInfoRv(){
        return mOtherInfoRv;
    }

    public TvRecyclerLayout getOtherInfoRv(){
        return mOtherInfoRv;
    }

    /**
     * Returns null only if mType holds a value outside the four tab constants.
     */
    public TextView getSelectedTab(){
        switch (mType){
            case TAB_ALL:
                return mSearchAllTv;
            case TAB_LIVE:
                return mSearchLiveTv;
            case TAB_PRESENTER:
                return mSearchPresenterTv;
            case TAB_GAME:
                return mSearchGameTv;
        }
        return null;
    }

    public int getType(){
        return mType;
    }

    /**
     * Hot-word clicks and hot-word refreshes both reach the listener. Only mOtherInfoRv gets the
     * focus-out, focus-border and no-more hooks. In normal mode no padding is set here; tab
     * switches and resetLayout apply it.
     */
    private void initView() {
        mDefaultResultRv = mDefaultLayout.findViewById(R.id.default_result_rv);
        mOtherInfoRv = mInfoLayout.findViewById(R.id.other_info_rv);

        mSearchAllTv = mInfoLayout.findViewById(R.id.search_all_tv);
        mSearchLiveTv = mInfoLayout.findViewById(R.id.search_live_tv);
        mSearchPresenterTv = mInfoLayout.findViewById(R.id.search_presenter_tv);
        mSearchGameTv = mInfoLayout.findViewById(R.id.search_game_tv);
        mTitleTv = mInfoLayout.findViewById(R.id.title_tv);
        mNoResultLl = mInfoLayout.findViewById(R.id.no_result_ll);

        mDefaultResultAdapter = new SearchResultDefaultAdapter(mActivity);
        mDefaultResultRv.setAdapter(mDefaultResultAdapter, mDefaultResultItemClickListener);
        mDefaultResultRv.setOnLoadDataListener(this);

        mAllInfoAdapter = new SearchResultAllInfoAdapter(mActivity);

        mAllInfoAdapter.setOnAllInfoListener(mAllClickListener);

        mLiveInfoAdapter = new SearchResultLiveInfoAdapter(mActivity);

        mPresenterInfoAdapter = new SearchResultPresenterInfoAdapter(mActivity);

        mGameInfoAdapter = new SearchResultGameInfoAdapter(mActivity);

        mSearchAllTv.setOnClickListener(this);
        mSearchLiveTv.setOnClickListener(this);
        mSearchPresenterTv.setOnClickListener(this);
        mSearchGameTv.setOnClickListener(this);

        mSearchAllTv.setOnFocusChangeListener(mOnFocusChangeListener);
        mSearchLiveTv.setOnFocusChangeListener(mOnFocusChangeListener);
        mSearchPresenterTv.setOnFocusChangeListener(mOnFocusChangeListener);
        mSearchGameTv.setOnFocusChangeListener(mOnFocusChangeListener);

        mOtherInfoRv.setOnLoadDataListener(this);
        mOtherInfoRv.setOnFocusOutListener(this);
        mOtherInfoRv.relateFocusBorder(mActivity.getFocusBorder());
        mOtherInfoRv.setOnNoMoreListener(this);

        if (isSpecialMode) {
            mOtherInfoRv.setPadding(getDimen(R.dimen.dpw50), getDimen(R.dimen.dph50), getDimen(R.dimen.dpw50), getDimen(R.dimen.dph50));
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(getDimen(R.dimen.dph60));
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(getDimen(R.dimen.dpw35));
            mOtherInfoRv.getRecyclerView().setNumColumns(3);
            mOtherInfoRv.setAdapter(mLiveInfoAdapter, null);
        } else {
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(0);
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(0);
            mOtherInfoRv.getRecyclerView().setNumColumns(1);
            mOtherInfoRv.setAdapter(mAllInfoAdapter, null);
        }
        // Starts with All both marked and current. mUnSureType also starts at TAB_ALL, so focusing
        // the All tab first schedules nothing.
        mSearchAllTv.setSelected(true);
        mType = TAB_ALL;
    }

    /**
     * Hands the clicked hot word's text to the listener, and does nothing while no listener is
     * set.
     */
    private TvRecyclerLayout.OnItemClickListener<String> mDefaultResultItemClickListener = new TvRecyclerLayout.OnItemClickListener<String>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int itemType, int position, String data, TvRecyclerAdapter.ViewHolder holder) {
                if(mSearchResultListener!=null){
                    mSearchResultListener.onSelectDefaultKeyword(data);
                }
        }
    };

    /**
     * Shortcuts from rows in the All list that switch at once, without the 500 ms focus delay.
     * requestFocus fires the focus listener first, which schedules mChangeTabTask. performClick
     * then sets mType, so the task later finds mType equal to mUnSureType and does nothing.
     */
    private SearchResultAllInfoAdapter.AllClickListener mAllClickListener = new SearchResultAllInfoAdapter.AllClickListener() {
        @Override
        public void clickAllGameView() {
            mSearchGameTv.requestFocus();
            mSearchGameTv.performClick();
        }

        @Override
        public void clickAllPresenterView() {
            mSearchPresenterTv.requestFocus();
            mSearchPresenterTv.performClick();
        }

        @Override
        public void clickAllLiveView() {
            mSearchLiveTv.requestFocus();
            mSearchLiveTv.performClick();
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters; losing it leaves mUnSureType and any pending task alone.
            // Rescheduling cancels the previous post. Example: moving Live, then Presenter, then
            // Game within 500 ms switches once, to Game, 500 ms after the last move.
            if(hasFocus){
                switch (v.getId()) {
                    case R.id.search_all_tv:
                        mUnSureType = TAB_ALL;
                        break;
                    case R.id.search_live_tv:
                        mUnSureType = TAB_LIVE;
                        break;
                    case R.id.search_presenter_tv:
                        mUnSureType = TAB_PRESENTER;
                        break;
                    case R.id.search_game_tv:
                        mUnSureType = TAB_GAME;
                        break;
                }
                // Switch tab only once focus has rested on it for a moment
                if (mType != mUnSureType) {
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
                }
            }
        }
    };

    /**
     * Clears the three adapters it will not show, installs the one-column All list, and tells the
     * listener to load data for the new tab. Clicking the current tab again does nothing.
     */
    private void clickTabAll() {
        if (mType != TAB_ALL) {
            mLiveInfoAdapter.setItems(null);
            mPresenterInfoAdapter.setItems(null);
            mGameInfoAdapter.setItems(null);

            mType = TAB_ALL;
            setTabSelected();
            mTitleTv.setVisibility(View.GONE);
            mOtherInfoRv.setPadding(0, 0, 0, 0);
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(0);
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(0);
            mOtherInfoRv.getRecyclerView().setNumColumns(1);
            mOtherInfoRv.setAdapter(mAllInfoAdapter, null);
            if(mSearchResultListener!=null){
                mSearchResultListener.onChangeTab(mType);
            }
        }
    }

    /**
     * Live results use three columns with vertical spacing only.
     */
    private void clickTabLive() {
        if (mType != TAB_LIVE) {
            mAllInfoAdapter.setItems(null);
            mPresenterInfoAdapter.setItems(null);
            mGameInfoAdapter.setItems(null);

            mType = TAB_LIVE;
            setTabSelected();
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText("直播");
            mOtherInfoRv.setPadding(getDimen(R.dimen.dpw20), getDimen(R.dimen.dph30), getDimen(R.dimen.dpw90), getDimen(R.dimen.dph55));
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(getDimen(R.dimen.dph30));
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(0);
            mOtherInfoRv.getRecyclerView().setNumColumns(3);
            mOtherInfoRv.setAdapter(mLiveInfoAdapter, null);
            if(mSearchResultListener!=null){
                mSearchResultListener.onChangeTab(mType);
            }
        }
    }

    /**
     * Presenters use five columns, with the same padding and vertical spacing as Live.
     */
    private void clickTabPresenter() {
        if (mType != TAB_PRESENTER) {
            mAllInfoAdapter.setItems(null);
            mLiveInfoAdapter.setItems(null);
            mGameInfoAdapter.setItems(null);

            mType = TAB_PRESENTER;
            setTabSelected();
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText("主播");
            mOtherInfoRv.setPadding(getDimen(R.dimen.dpw20), getDimen(R.dimen.dph30), getDimen(R.dimen.dpw90), getDimen(R.dimen.dph55));
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(getDimen(R.dimen.dph30));
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(0);
            mOtherInfoRv.getRecyclerView().setNumColumns(5);
            mOtherInfoRv.setAdapter(mPresenterInfoAdapter, null);
            if(mSearchResultListener!=null){
                mSearchResultListener.onChangeTab(mType);
            }
        }
    }

    /**
     * Games use four columns and are the only tab here with horizontal spacing.
     */
    private void clickTabGame() {
        if (mType != TAB_GAME) {
            mAllInfoAdapter.setItems(null);
            mLiveInfoAdapter.setItems(null);
            mPresenterInfoAdapter.setItems(null);

            mType = TAB_GAME;
            setTabSelected();
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText("游戏");
            mOtherInfoRv.setPadding(getDimen(R.dimen.dpw20), getDimen(R.dimen.dph30), getDimen(R.dimen.dpw90), getDimen(R.dimen.dph55));
            mOtherInfoRv.getRecyclerView().setVerticalSpacing(getDimen(R.dimen.dph30));
            mOtherInfoRv.getRecyclerView().setHorizontalSpacing(getDimen(R.dimen.dpw30));
            mOtherInfoRv.getRecyclerView().setNumColumns(4);
            mOtherInfoRv.setAdapter(mGameInfoAdapter, null);
            if(mSearchResultListener!=null){
                mSearchResultListener.onChangeTab(mType);
            }
        }
    }

    /**
     * Leaves exactly one tab in the selected state, the one matching mType. An out-of-range mType
     * changes none.
     */
    private void setTabSelected() {
        switch (mType) {
            case TAB_ALL:
                mSearchAllTv.setSelected(true);
                mSearchLiveTv.setSelected(false);
                mSearchPresenterTv.setSelected(false);
                mSearchGameTv.setSelected(false);
                break;
            case TAB_LIVE:
                mSearchAllTv.setSelected(false);
                mSearchLiveTv.setSelected(true);
                mSearchPresenterTv.setSelected(false);
                mSearchGameTv.setSelected(false);
                break;
            case TAB_PRESENTER:
                mSearchAllTv.setSelected(false);
                mSearchLiveTv.setSelected(false);
                mSearchPresenterTv.setSelected(true);
                mSearchGameTv.setSelected(false);
                break;
            case TAB_GAME:
                mSearchAllTv.setSelected(false);
                mSearchLiveTv.setSelected(false);
                mSearchPresenterTv.setSelected(false);
                mSearchGameTv.setSelected(true);
                break;
        }
    }

    /**
     * Converts a dimension resource to whole pixels for the current screen density.
     */
    private int getDimen(int Rid) {
        return mActivity.getResources().getDimensionPixelSize(Rid);
    }

    /**
     * Callbacks to the owner of this controller: tab changes, hot-word picks, page loads for a
     * tab, and refresh of the hot-word panel.
     */
    interface SearchResultListener{
        void onChangeTab(int type);

        void onSelectDefaultKeyword(String keyword);

        void onLoadData(TvRecyclerLayout recyclerLayout, int type, boolean isRefresh);

        void onRefreshDefaultView();
    }

    @Override
    public void onNoMore() {
        if(isSpecialMode){
            if(mLiveInfoAdapter==null||mLiveInfoAdapter.getItemCount()>=10){
                TvToast.text("没有更多了");
            }
        }else{
            TvRecyclerAdapter adapter = mOtherInfoRv.getTvRecyclerViewAdapter();
            if(adapter==null||adapter.getItemCount()>6){
                TvToast.text("没有更多了");
            }
        }
    }
}
