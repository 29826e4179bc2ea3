/*
 * Shows game categories as a tab strip over a pager, with one page per game type, and can swap
 * that pager for a search result grid or a no-match message. onViewCreated reads the game types
 * once and wires the tabs, the pager and the adapter. search filters all games by name and shows
 * either the grid or the message, and showGamePager switches back. The root height fixed in
 * onCreateView is also how far the fragment slides in its enter and exit animations.
 */
package com.duowan.kiwitv.homepage.tab.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.duowan.biz.game.model.Game;
import com.duowan.biz.game.model.GameType;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseFragment;
import com.duowan.kiwitv.ui.BaseViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import common.BaseListAdapter;
import common.CategoryPageChangeListener;
import common.ContentLayout;
import common.FragmentAnimatorListener;
import common.GameManager;
import common.GameSearchAdapter;
import common.GameSearchItemClickListener;
import ryxq.PageViewReporter;

/**
 * search and showGamePager do nothing until onViewCreated has assigned all four views, because
 * both check areViewsReady first.
 */
@ContentLayout(layout = R.layout.homepage_game_container_fragment)
public class GameContainerFragment extends BaseFragment {

    /**
     * Static accessor for the list read in onViewCreated, which is null before then. The pager
     * adapter takes its count, titles and type identifiers from it.
     */
    public static   List<GameType>   getGameTypes(GameContainerFragment gameContainerFragment) {
        return gameContainerFragment.mGameTypes;
    }

    /**
     * The fragment stores one of these and returns it from getAnimStateListener. None of these
     * methods is called inside this class.
     */
    public        interface          AnimStateListener {

        void onAnimationStart();

        void onAnimationEnd(boolean isShowAnim);

        void onAnimationCancel();
    }

    public static AnimStateListener  getAnimStateListener(GameContainerFragment gameContainerFragment) {
        return gameContainerFragment.mAnimStateListener;
    }

    /**
     * Root height in pixels, set in onCreateView and reused as the slide distance of both
     * animations. It is zero until onCreateView runs.
     */
    private int                     mViewHeight;

    private List<GameType>          mGameTypes;

    private PagerSlidingTabStrip    mTabs;
    private GridView                mGameGrid;
    private BaseViewPager           mGamePager;
    private TextView                mEmpty;

    private GamePagerAdapter        mAdapter;

    private AnimStateListener       mAnimStateListener;

    /**
     * One listener built with this fragment, attached to every animator set that onCreateAnimator
     * returns.
     */
    private Animator.AnimatorListener mListener = new FragmentAnimatorListener(this);

    public void setAnimStateListener(AnimStateListener listener) {
        mAnimStateListener = listener;
    }

    /**
     * The listener is held only in a field, not in the fragment's arguments bundle.
     */
    public static GameContainerFragment newInstance(AnimStateListener listener) {
        GameContainerFragment fragment = new GameContainerFragment();
        fragment.setAnimStateListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The height is the top strip plus three and a half item rows, truncated to int. For
        // example, a 40 px strip and 100 px rows give 40 + 350 = 390.
        mViewHeight =
                (int) (getResources().getDimensionPixelSize(R.dimen.hot_live_top_strip_height)
                        + getResources().getDimensionPixelSize(
                        R.dimen.category_favorite_item_height) * 3.5);

        // Replaces the root's layout params so the view is full width and exactly mViewHeight
        // tall, whatever the container asked for.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        mViewHeight));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter built next copies its titles from this list at construction.
        mGameTypes = GameManager.getInstance().getGameTypes();

        mAdapter = new GamePagerAdapter();

        mGameGrid = (GridView) view.findViewById(R.id.game_grid);
        mEmpty = (TextView) view.findViewById(R.id.empty);
        mGamePager = (BaseViewPager) view.findViewById(R.id.game_pager);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.game_tabs);

        // The strip installs itself as the pager's listener in setViewPager and forwards page
        // events to the listener given here. That is why this listener is set on the strip and not
        // on the pager.
        mTabs.setOnPageChangeListener(new CategoryPageChangeListener(this));
        mGamePager.setAdapter(mAdapter);
        mTabs.setViewPager(mGamePager);
        mTabs.setTextColorResource(R.color.state_text_game_tab);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports only the first category, and only when the pager is on page zero and at least
        // one type exists.
        if (mGamePager.getCurrentItem() == 0 && mGameTypes.size() > 0) {
            PageViewReporter.report("PageView/CategoryPage/RecommendClass",
                                    "pageview_" + mGameTypes.get(0).name);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

        // Both animators target this fragment by property name. Entering slides down from one view
        // height above while fading in, and leaving reverses both.
        ObjectAnimator translate, alpha;
        if (enter) {
            translate = ObjectAnimator.ofFloat(this,
                                               View.TRANSLATION_Y.getName(),
                                               new float[]{mViewHeight * (-1), 0});
            alpha = ObjectAnimator.ofFloat(this, View.ALPHA.getName(), new float[]{0, 1});
        } else {
            translate = ObjectAnimator.ofFloat(this,
                                               View.TRANSLATION_Y.getName(),
                                               new float[]{0, mViewHeight * (-1)});
            alpha = ObjectAnimator.ofFloat(this, View.ALPHA.getName(), new float[]{1, 0});
        }

        AnimatorSet set = new AnimatorSet();
        set.play(translate).with(alpha);
        // Entering lasts 500 ms and leaving 300 ms. For example, with mViewHeight 390 the exit
        // moves translationY from 0 to -390 in 300 ms.
        set.setDuration(enter ? 500 : 300).addListener(mListener);
        return set;
    }

    public void search(String keyword) {
        // A null or empty keyword is ignored, so whichever of the pager, grid or message is
        // showing stays as it is.
        if (TextUtils.isEmpty(keyword)) return;

        List<Game> results = new ArrayList<Game>();
        List<Game> all     = GameManager.getInstance().getAllGames();
        for (Game game : all) {
            // This is a case-sensitive substring match over every game, kept in the manager's
            // order. For example, "ra" matches "Tetra" but not "RACE".
            if (game.name.contains(keyword)) {
                results.add(game);
            }
        }

        if (results.size() > 0) {
            showSearchResults(results);
        } else {
            showEmptyResult(keyword);
        }
    }

    private void showSearchResults(List<Game> results) {
        if (areViewsReady()) {
            // A new adapter is made for each search, and results is passed both to the constructor
            // and to setData.
            BaseListAdapter<Game> adapter = new GameSearchAdapter(this,
                                                                  getActivity(),
                                                                  new int[]{R.layout.game_item},
                                                                  results);
            adapter.setData(results);

            mGameGrid.setAdapter(adapter);
            // The click listener is built with this search's adapter, so it refers to this
            // search's results.
            mGameGrid.setOnItemClickListener(new GameSearchItemClickListener(this, adapter));

            // Only the grid stays visible. The tabs, pager and message are set to GONE, so they
            // take no layout space.
            mGameGrid.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.GONE);
            mGamePager.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmptyResult(String keyword) {
        if (areViewsReady()) {
            // The keyword is formatted into the game_can_not_find string resource.
            mEmpty.setText(getActivity().getString(R.string.game_can_not_find, keyword));
            mEmpty.setVisibility(View.VISIBLE);

            mGameGrid.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            mGamePager.setVisibility(View.GONE);
        }
    }

    /**
     * Brings back the tabs and pager after a search. The last search adapter stays attached to the
     * hidden grid.
     */
    public void showGamePager() {
        if (areViewsReady()) {
            mEmpty.setVisibility(View.GONE);

            mGameGrid.setVisibility(View.GONE);
            mTabs.setVisibility(View.VISIBLE);
            mGamePager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only once onViewCreated has assigned all four views.
     */
    private boolean areViewsReady() {
        return mEmpty != null && mGameGrid != null && mTabs != null && mGamePager != null;
    }

    /**
     * Pages are GameViews created lazily, one per game type, and held through weak references.
     * destroyItem never removes a view, so a page stays in the container and is returned from the
     * cache while its reference still resolves.
     */
    class GamePagerAdapter extends PagerAdapter {

        /**
         * Holds one slot per game type, filled with null in the constructor so that
         * instantiateItem can call set by position.
         */
        private List  <WeakReference<GameView>> cachedViews = new ArrayList<WeakReference<GameView>>();

        /**
         * Titles are copied once at construction and indexed like the game types.
         */
        private List<CharSequence> pageTitles = new ArrayList<CharSequence>();

        @Override
        public int getCount() {
            // The count reads the list size on each call. pageTitles and cachedViews keep the size
            // seen in the constructor.
            return GameContainerFragment.getGameTypes(GameContainerFragment.this).size();
        }

        public GamePagerAdapter() {
            int pageCount = GameContainerFragment.getGameTypes(GameContainerFragment.this).size();
            for (int i = 0; i < pageCount; i++) {
                pageTitles.add(
                        GameContainerFragment.getGameTypes(GameContainerFragment.this).get(i).name);
                // add(i, null) appends here because i always equals the current size. This gives
                // each later set call a slot to fill.
                cachedViews.add(i, null);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached view is returned only while its slot exists and its referent has not been
            // collected. It is not added to the container again.
            if (cachedViews.size() > position) {
                WeakReference<GameView> weakView = cachedViews.get(position);
                if (weakView != null) {
                    GameView view = weakView.get();
                    if (view != null) {
                        return view;
                    }
                }
            }

            String typeId = GameContainerFragment.getGameTypes(GameContainerFragment.this).get(
                    position).identifier;
            GameView gameView = new GameView(getActivity());
            // A type whose identifier is "0" gets the FAVORITE content type, and every other
            // identifier gets COMMON.
            gameView.onInstantiate(typeId,
                                   typeId.equals("0")
                                   ? GameView.Type.FAVORITE
                                   : GameView.Type.COMMON);
            container.addView(gameView);

            // Replaces this position's reference so the next instantiateItem call for the position
            // finds this view.
            cachedViews.set(position, new WeakReference<GameView>(gameView));
            return gameView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as instantiateItem returns it.
            return object == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
