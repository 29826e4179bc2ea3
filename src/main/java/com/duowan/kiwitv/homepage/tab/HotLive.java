/*
 * Shows live channels per top game: a view pager with one page per game from GameManager, a tab
 * strip above it, and an expandable game list panel with a search box. bindViews builds the
 * adapter from the games already known. When at most one game is known, it posts a TopGame load
 * request and shows the loading view, and onNoArgsDataUpdate later reselects the current game and
 * shows the content. toggleGameList adds or removes a GameContainerFragment in the games
 * container, guarded by isAnimating, and flips isExpend, which onChange, showContent and the
 * TopGame handler all read. Searches try GameManager.findGame first or go to the container
 * fragment's search.
 */
package com.duowan.kiwitv.homepage.tab;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.game.model.Game;
import com.duowan.biz.game.model.GameType;
import com.duowan.biz.game.module.data.NoArgsDataType;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.category.GameContainerFragment;
import com.duowan.kiwitv.homepage.tab.widget.CustomDurationViewPager;
import com.duowan.kiwitv.ui.BaseFragment;
import com.duowan.kiwitv.ui.widget.SearchWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ryxq.AnimStateListenerImpl;
import ryxq.BarrageConfig;
import ryxq.ContentLayout;
import ryxq.CollectionUtils;
import ryxq.EventBus;
import ryxq.GameEvents;
import common.GameManager;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.MoreBtnClickListener;
import ryxq.NoArgsDataEvent;
import ryxq.HomepageObservable;
import ryxq.PageViewReporter;
import ryxq.Prefs;
import ryxq.ScreenUtils;
import ryxq.SearchBtnClickListener;
import ryxq.SearchKeyListener;
import ryxq.SearchListener;
import ryxq.SearchTextWatcher;
import ryxq.GameContainerClickListener;
import ryxq.PageChangeListener;
import ryxq.ViewUtils;
import ryxq.HomepageObserver;
import support.EventHub;

@ContentLayout(R.layout.homepage_hot_live)
public class HotLive extends BaseFragment implements HomepageObserver {

    /**
     * True while the game list panel is shown; it is flipped in toggleGameList and reset to false
     * in bindViews.
     */
    private boolean isExpend = false;
    /**
     * Identifier of the game last applied by selectTopGame; when the current game's id equals it,
     * selectTopGame does nothing.
     */
    public String mOldGameId = "";
    /**
     * Set by checkFirstExpand from the preference hot_live_game_first_expand; when true, the next
     * expansion writes NO so later views don't expand on their own.
     */
    private boolean mIsFirstExpand = false;

    /**
     * These static entry points take the fragment instance explicitly and give code outside this
     * class access to its private methods and views.
     */
    public static void requestSearch(HotLive live, String text, boolean findGame) {
        live.dispatchSearch(text, findGame);
    }

    /**
     * Returns the value it stored, so callers can use the call as an expression.
     */
    public static boolean setAnimating(HotLive live, boolean animating) {
        live.isAnimating = animating;
        return animating;
    }

    public static void requestToggleGameList(HotLive live) {
        live.toggleGameList();
    }

    public static TextView getSearchBtn(HotLive live) {
        return live.mSearchBtn;
    }

    public static AutoCompleteTextView getSearchEdit(HotLive live) {
        return live.mSearchEdit;
    }

    public static SearchWidget getSearchWidget(HotLive live) {
        return live.mSearchWidget;
    }

    public static CustomDurationViewPager getPager(HotLive live) {
        return live.mPager;
    }

    public static TopGameAdapter getAdapter(HotLive live) {
        return live.mAdapter;
    }

    public static FrameLayout getGameContainer(HotLive live) {
        return live.mGameContainer;
    }

    /**
     * Pages for the top games, one for each game loaded.
     */
    public class TopGameAdapter extends FragmentStatePagerAdapter {

        /**
         * The adapter's own copy of the list; setGames replaces its contents rather than the
         * reference.
         */
        private List<Game> games = new ArrayList<>();

        public TopGameAdapter(FragmentManager fm) {
            super(fm);
            // Seeds pages from games already loaded; with none, the adapter starts empty and
            // nothing is reported here.
            List<Game> gameList = GameManager.getInstance().getGames();
            if (!CollectionUtils.isEmpty(gameList)) {
                games.addAll(gameList);
                // Relies on mPager already being assigned in bindViews; keeps three pages on each
                // side of the current one alive.
                mPager.setOffscreenPageLimit(3);
                PageViewReporter.report("PageView/CategoryPage/Recommend", "pageview_1");
                // Reports the first game's name, as pageview_ followed by that name, because the
                // pager starts at position 0.
                PageViewReporter.report("pageview/CategoryPage/OtherColumn", "pageview_" + games.get(0).name);
            }

        }

        public String getCurrentGameId() {
            // Indexes by the pager's current item, so the list must be non-empty and the item in
            // range.
            return games == null ? "" : games.get(mPager.getCurrentItem()).identifier;
        }

        /**
         * A null list is ignored and keeps the current pages; otherwise the contents are replaced
         * and the pager is told to rebuild.
         */
        public void setGames(List<Game> list) {
            if (list != null) {
                games.clear();
                games.addAll(list);
                notifyDataSetChanged();
            }
        }

        public Game getGame(int position) {
            return games.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            // The game with identifier recommend gets a RecommendFragment, and every other id gets
            // a Classification page.
            if (games.get(i).identifier.equals("recommend")) {
                fragment = new RecommendFragment();
            } else {
                // The stored extra goes only to the page of the currently selected game, and never
                // to the recommend page.
                // The built current game carries no extra (a default label): none is handed on; nor
                // has the built Game a type: each page shows its labels.
                Game currentAll = BarrageConfig.currentGame.get();
                Game game = games.get(i);
                if (!(currentAll.identifier.equals("recommend")) && currentAll.identifier.equals(game.identifier)) {
                    fragment = Classification.create(game.identifier, game.name, true, null);
                } else {
                    fragment = Classification.create(game.identifier, game.name, true);
                }
            }

            Logger.debug("HotLive [TopGameAdapter-getItem] position = " + i);
            return fragment;
        }

        @Override
        public int getCount() {
            // Every game has a page, so selectTopGame can jump to any game of the list.
            return games.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so a new
            // list from setGames never keeps pages built for old positions.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return games.get(position).name;
        }

    }

    private TopGameAdapter mAdapter;
    /**
     * Registered with EventHub in onResume and unregistered in onPause.
     */
    @MethodEventHandler
    public void onNoArgsDataUpdate(NoArgsDataEvent.Update update) {
        switch (update.type) {
            case TopGame:
                Logger.info("HotLive topgame");
                // When the list is open it is closed first, and reselection is posted through the
                // handler rather than run now, so it runs after the current message; the handler
                // skips it if the fragment is hidden by then.
                if (isExpend) {
                    toggleGameList();
                    Message message = mUIHandler.obtainMessage(UiHandler.MSG_REFRESH_TOP_GAME);
                    mUIHandler.sendMessageDelayed(message, 0);
                } else {
                    selectTopGame();
                }
                // Both branches clear the search text and hide the loading view.
                mSearchWidget.setSearchText("");
                showContent();
                break;

        }
    }

    /**
     * Finds BarrageConfig.currentGame in GameManager's list and jumps there without animation; if
     * no game matches, index stays 0. Example: for games [recommend, A, B] with current game B,
     * the loop stops at i = 2.
     */
    private void selectTopGame() {
        String gameId = BarrageConfig.currentGame.get().identifier;
        if (!mOldGameId.equals(gameId)) {
            mOldGameId = gameId;
            List<Game> games = GameManager.getInstance().getGames();
            int index = 0;
            for (int i = 0, len = games.size(); i < len; i++) {
                if (games.get(i).identifier.equals(gameId)) {
                    index = i;
                    break;
                }
            }

            // The adapter, tab strip and pager are updated in this order so the tabs and target
            // page exist before setCurrentItem.
            mAdapter.setGames(games);
            mTopGameTab.notifyDataSetChanged();
            mPager.setCurrentItem(index, false);
        }
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep it alive; a message is dropped
     * when the fragment is gone or hidden, and only MSG_REFRESH_TOP_GAME is acted on.
     */
    static class UiHandler extends Handler {
        public final static int MSG_REFRESH_TOP_GAME = 0;
        public final static int MSG_EXTRA = 1;
        private WeakReference<HotLive> liveRef;
        public UiHandler(HotLive live) {
            liveRef = new WeakReference<HotLive>(live);
        }
        @Override
        public void handleMessage(Message msg) {
            HotLive hotLive = liveRef.get();
            if (hotLive != null && !hotLive.isHidden()) {
                if (msg.what == MSG_REFRESH_TOP_GAME) {
                    hotLive.selectTopGame();
                }
            }
        }
    }
    private UiHandler mUIHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners attach and before checkFirstExpand, which may call
        // toggleGameList on them.
        bindViews(view);
        bindListeners();
        checkFirstExpand();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomepageObservable) getActivity()).addObserver(this);
        EventHub.register(this);
        // Reports only once the pager has pages; the first report numbers pages from 1, so current
        // item 2 reports pageview_3.
        if (null != mAdapter && null != mPager && mAdapter.getCount() > 0) {
            Event_Game.hotLiveResume.send();
            PageViewReporter.report("PageView/CategoryPage/Recommend", "pageview_" + (mPager.getCurrentItem() + 1));
            PageViewReporter.report("pageview/CategoryPage/OtherColumn", "pageview_" + mAdapter.getGame(mPager.getCurrentItem()).name);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((HomepageObservable) getActivity()).removeObserver(this);
        EventHub.unregister(this);
    }

    ///////////////////////////Binding //////////////////////////////
    private View mLoadingView;
    private CustomDurationViewPager mPager;
    private View mTopContainer;
    private PagerSlidingTabStrip mTopGameTab;
    private ImageView mMoreImg;
    private View mMoreBtn;
    private View mSearch;
    private SearchWidget mSearchWidget;
    private AutoCompleteTextView mSearchEdit;
    private TextView mSearchBtn;
    private FrameLayout mGameContainer;

    private void bindViews(View v) {
        // Both flags are reset because a newly created view starts collapsed with no animation
        // running.
        isAnimating = false;
        isExpend = false;
        mPager = (CustomDurationViewPager)v.findViewById(R.id.view_pager);
        mTopContainer = v.findViewById(R.id.top_game);
        mTopGameTab = (PagerSlidingTabStrip)v.findViewById(R.id.top_game_tab);
        mMoreImg = (ImageView)v.findViewById(R.id.more_img);
        mSearch = v.findViewById(R.id.search);
        mMoreBtn = v.findViewById(R.id.more_btn);
        mSearchWidget = (SearchWidget)v.findViewById(R.id.search_edit);
        mSearchEdit = mSearchWidget.getEditTextView();
        mSearchBtn = (TextView)v.findViewById(R.id.search_btn);
        mGameContainer = (FrameLayout)v.findViewById(R.id.games_container);
        mLoadingView = v.findViewById(R.id.loading);

        mTopGameTab.setTextColorResource(R.color.state_text_game_tab);
        mTopGameTab.updateTextSizeWhenScroll(ScreenUtils.dpToPx(getActivity(), 15), ScreenUtils.dpToPx(getActivity(), 3));
        // Must come after mPager is assigned, because the adapter constructor calls
        // mPager.setOffscreenPageLimit.
        mAdapter = new TopGameAdapter(getFragmentManager());
        mPager.setAdapter(mAdapter);
        mPager.setScrollDurationFactor(3);
        mTopGameTab.setViewPager(mPager);

        mUIHandler = new UiHandler(this);
        // One or zero known games counts as not loaded: top games are requested and the loading
        // view stays until the TopGame update calls showContent.
        if (GameManager.getInstance().getGames().size() <= 1) {
            EventBus.post(new GameEvents.LoadNoArgs(NoArgsDataType.TopGame));
            showLoading();
        }
    }

    private void bindListeners() {
        mMoreBtn.setOnClickListener(new MoreBtnClickListener(this));
        mSearchWidget.setOnSearchListener(new SearchListener(this));
        mSearchWidget.addTextChangedListener(new SearchTextWatcher(this));
        mSearchEdit.setOnKeyListener(new SearchKeyListener(this));
        mSearchBtn.setOnClickListener(new SearchBtnClickListener(this));
        mGameContainer.setOnClickListener(new GameContainerClickListener(this));
        mTopGameTab.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void checkFirstExpand() {
        // Any stored value other than NO, including nothing stored, counts as the first expansion.
        mIsFirstExpand = (!Prefs.getInstance(BaseApp.gContext)
                .getString("hot_live_game_first_expand", "").equals("NO"));
        if (mIsFirstExpand && !isExpend) {
            toggleGameList();
        }
    }

    private void showLoading() {
        mPager.setVisibility(View.GONE);
        mTopContainer.setVisibility(View.GONE);
        mGameContainer.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);
        mTopContainer.setVisibility(View.VISIBLE);
        // The game container is made visible again only when the list is expanded.
        if (isExpend) {
            mGameContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onChange() {
        // Returns true when it consumed the change by collapsing the open list, false when nothing
        // was open.
        if (isExpend) {
            toggleGameList();
            return true;
        }
        return false;
    }

    @Override
    public void onTabClick(int index) {
        // Clicking this tab again while visible jumps back to the first page.
        if (index == TabHelper.TabEnum.HotLive.getIndex()) {
            if (isVisible() && mPager.getCurrentItem() != 0) {
                mPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Blocks re-entry into toggleGameList; it is cleared on the early returns there, and otherwise
     * by setAnimating or bindViews.
     */
    private boolean isAnimating = false;
    /**
     * Handed to each new GameContainerFragment.
     */
    private GameContainerFragment.AnimStateListener mAnimStateListener = new AnimStateListenerImpl(this);
    private void toggleGameList() {
        if (isAnimating) {
            return;
        } else {
            isAnimating = true;
        }
        List<GameType> gameTypes = GameManager.getInstance().getGameTypes();
        // Without game types nothing is toggled: all games are requested, the guard is cleared and
        // isExpend stays as it was.
        if (gameTypes == null || gameTypes.size() == 0) {
            EventBus.post(new GameEvents.LoadNoArgs(NoArgsDataType.AllGame));
            isAnimating = false;
            return;
        }
        FragmentManager fm = getFragmentManager();
        // A detached fragment cannot run a transaction, so the toggle is abandoned.
        if (fm == null || getActivity() == null) {
            isAnimating = false;
            return;
        }
        Fragment fragment = fm.findFragmentByTag(GameContainerFragment.class.getSimpleName());
        // The state is flipped before branching, so the branch below handles the new state.
        isExpend = !isExpend;
        if (isExpend) {
            ObjectAnimator.ofFloat(mMoreImg, "rotation", 0, 180).setDuration(300).start();
            ObjectAnimator.ofFloat(mGameContainer, "alpha", 0, 1).setDuration(300).start();
            mSearch.setVisibility(View.VISIBLE);
            mTopGameTab.setVisibility(View.INVISIBLE);

            FragmentTransaction transaction = fm.beginTransaction();
            // Any container fragment already under the tag is removed, so only one stays attached.
            if (fragment != null) {
                transaction.remove(fragment);
            }
            fragment = GameContainerFragment.newInstance(mAnimStateListener);
            // commitAllowingStateLoss lets the toggle run even after the activity has saved its
            // state, at the cost of the change not being restored.
            transaction.add(R.id.games_container, fragment, GameContainerFragment.class.getSimpleName()).commitAllowingStateLoss();
            if (mIsFirstExpand) {
                Prefs.getInstance(BaseApp.gContext).putString("hot_live_game_first_expand", "NO");
            }
            PageViewReporter.report("PageView/CategoryPage/Expansion");

        } else {
            ObjectAnimator.ofFloat(mMoreImg, "rotation", 180, 0).setDuration(300).start();
            ObjectAnimator.ofFloat(mGameContainer, "alpha", 1, 0).setDuration(300).start();
            mTopGameTab.setVisibility(View.VISIBLE);
            mSearch.setVisibility(View.INVISIBLE);
            mSearchWidget.setSearchText("");
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            //关闭游戏分类
            ViewUtils.hideKeyboard(mSearchWidget);
            PageViewReporter.report("PageView/CategoryPage/packUp");
        }
    }

    /**
     * The flag, passed as findGame by requestSearch, decides whether a direct game match is tried
     * first. Text is upper-cased for both lookups, so lol becomes LOL. Empty or null text only
     * hides the keyboard.
     */
    private void dispatchSearch(String text, boolean ignoreCase) {
        ViewUtils.hideKeyboard(mSearchEdit);
        if (TextUtils.isEmpty(text)) {
            return ;
        }
        String gameString = text.toUpperCase();
        if (ignoreCase) {
            Game game = GameManager.getInstance().findGame(gameString);
            if (game != null) {
                // A match selects that game through the event bus instead of filtering the list.
                EventBus.post(new GameEvents.SelectGame(game.identifier));
            } else {
                searchInFragment(gameString);
            }
        } else {
            searchInFragment(gameString);
        }
    }

    private void searchInFragment(final String text) {
        // Does nothing when no container fragment is attached under the tag, as after the list has
        // been collapsed.
        GameContainerFragment fragment = (GameContainerFragment)getFragmentManager().findFragmentByTag(GameContainerFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.search(text);
        }
    }
}
