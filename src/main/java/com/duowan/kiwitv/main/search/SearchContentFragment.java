/*
 * Shows search results for one keyword through three focus areas: a left vertical list of
 * suggested keywords, a row of five category tabs, and a result grid. SearchContentPresenter
 * drives all three and calls back into the public show, set and add methods. The keyword comes in
 * through the "keyWord" argument. On the first resume after the view is built, the presenter is
 * asked for keyword data. Later content is requested when a keyword is clicked, or when focus
 * rests on a category tab for 500 ms. Most of the remaining code routes D-pad and back-key focus
 * between the areas and the refresh button, using the selected category tab as shared state.
 */
package com.duowan.kiwitv.main.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.PresenterWrapperFragment;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.newsearch.NewSearchActivity;

import java.util.ArrayList;

/**
 * The fragment is itself the focus listener for the five category tabs, which drives the 500 ms
 * debounce. It is also the back-key handler that walks focus outward one area at a time.
 */
public class SearchContentFragment extends PresenterWrapperFragment<SearchContentPresenter> implements View.OnFocusChangeListener, OnBackKeyHandler {

    /**
     * Adapter for the result grid; it is created in onInitView, so every method that touches it
     * needs the view to exist first.
     */
    private BaseListAdapter mContentAdapter;

    private VerticalGridView mTabLayout;
    private TvRecyclerLayout mContentLayout;

    private SearchTabAdapter mTabAdapter;

    private TextView mAllTab, mLivingTab, mAnthorTab, mGameTab, mVideoTab;
    private TextView mRefreshView;

    /**
     * Compared with each clicked keyword in mKeyWordListener to choose which report event is sent.
     */
    private String mOriginWord; //搜索词

    /**
     * Last category tab that gained focus; mDelayRunnable reads it 500 ms later to check that
     * focus is still there.
     */
    private View mUnsureView;//选择的item，用来判断是否一直选择

    /**
     * Row spacing shared by every multi-column layout in showSecondLoading. It is resolved once,
     * through the application context, so it does not depend on the fragment being attached.
     */
    private int mCommonVerticalSpace;

    public SearchContentFragment() {
        mCommonVerticalSpace = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph40);
    }

    /**
     * Instances should be created here, because onCreate reads the keyword back from this
     * arguments bundle under the same "keyWord" key.
     */
    public static SearchContentFragment getFragment(String key) {
        SearchContentFragment searchFramet = new SearchContentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("keyWord", key);
        searchFramet.setArguments(bundle);

        return searchFramet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOriginWord = getArguments().getString("keyWord");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the arguments, but onCreate reads only getArguments(), not the
        // saved state.
        outState.putString("keyWord", mOriginWord);
    }

    /**
     * Reset to true in onInitView, so each newly built view triggers exactly one requestTabData in
     * onResume.
     */
    private boolean isFirst = true; //搜索详情页，只在首次加载的时候才会加载sug

    /**
     * Handles a click in the left keyword list: the category resets to the all tab and content is
     * requested for that keyword. If the keyword equals mOriginWord the event is
     * "click/search/keywords_all", otherwise "click/search/association". For example, with a
     * search for "abc", clicking "abc" reports keywords_all and clicking "abcd" reports
     * association.
     */
    private KeyWordClickListener mKeyWordListener = new KeyWordClickListener() {
        @Override
        public void click(String keyword) {
            resetSelected();
            mAllTab.setSelected(true);

            mPresenter.requestContent(keyword);

            if(mOriginWord != null) {
                Report.event(mOriginWord.equals(keyword) ? "click/search/keywords_all" : "click/search/association");
            }
        }
    };

    /**
     * Attached to every keyword row; gaining focus there plays the activity's enterAnim, and
     * losing focus does nothing here.
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
                Activity activity = getActivity();
                if(activity != null && activity instanceof NewSearchActivity) {
                    ((NewSearchActivity) activity).enterAnim();

                }
            }
        }
    };

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view may be rebuilt while the fragment instance survives, so the flag is re-armed
        // here rather than only at construction.
        isFirst = true;

        View view = inflater.inflate(R.layout.search_content_fragment, null);

        mTabLayout = (VerticalGridView) view.findViewById(R.id.search_guess_tab);
        //设置左侧焦点偏移
        GridLayoutManager tabLayoutManager = mTabLayout.getLayoutManager();
        tabLayoutManager.setFocusOutAllowed(true, false, true, false);
        // Decides where focus goes when it leaves the keyword list. Going right, it goes to the
        // refresh button after a failed load, to the selected category tab when the grid is empty,
        // and otherwise to the grid after recording history. Going left, it runs the back-key
        // chain, which moves focus itself, so null is returned.
        tabLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                View targetView = null;
                switch (direction) {
                    case View.FOCUS_RIGHT:
                        if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                            targetView = mRefreshView;
                        } else {
                            //如果列表没有数据，让选中的类型获得焦点
                            if(mContentAdapter.getItemCount() <=0) {
                                // If no category tab is selected, findSelectCategoryBarView
                                // returns a new View that is not in the layout.
                                targetView = findSelectCategoryBarView();
                            } else {
                                mPresenter.addHistory();
                                targetView = mContentLayout; //让列表获得焦点
                            }
                        }
                        break;
                    case View.FOCUS_LEFT:
                        onHandleBackKey();
                        break;
                }
                return targetView;
            }
        });

        mContentLayout = (TvRecyclerLayout) view.findViewById(R.id.search_content_list);

        // The refresh button sits inside the content layout's own view tree, so it is looked up
        // there and not in the fragment root.
        mRefreshView = (TextView) mContentLayout.findViewById(R.id.load_refresh_tv);

        //设置右侧焦点偏移
        GridLayoutManager contentLayoutManager = mContentLayout.getLayoutManager();
        contentLayoutManager.setFocusOutAllowed(true, true, false, false);
        // Leaving the grid to the left returns to the keyword list, and leaving upward returns to
        // the selected category tab; other directions return null.
        contentLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                View targetView = null;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        targetView = mTabLayout;
                        break;
                    case View.FOCUS_UP:
                        targetView = findSelectCategoryBarView();
                        break;
                }
                return targetView;
            }
        });

        mContentAdapter = new BaseListAdapter(getActivity());
        mContentLayout.setAdapter(mContentAdapter, null);
        mContentLayout.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener() {
            @Override
            public void onLoadData(TvRecyclerLayout layout, boolean isFirstPage) {
                // Only later pages are fetched on scroll. First pages come from
                // requestContent(keyword) or from the tab debounce calling requestContent(true).
                if (!isFirstPage) {
                    mPresenter.requestContent(isFirstPage);
                }
            }
        });

        // Starts empty; setDataToTab and addDataToTab fill it once the presenter has tab data.
        mTabAdapter = new SearchTabAdapter(new ArrayList<String>(), mKeyWordListener, mFocusChangeListener);
        mTabLayout.setAdapter(mTabAdapter);

        mAllTab = (TextView) view.findViewById(R.id.search_all_tab);
        mAllTab.setOnFocusChangeListener(this);
        mLivingTab = (TextView) view.findViewById(R.id.search_living_tab);
        mLivingTab.setOnFocusChangeListener(this);
        mAnthorTab = (TextView) view.findViewById(R.id.search_anthor_tab);
        mAnthorTab.setOnFocusChangeListener(this);
        mGameTab = (TextView) view.findViewById(R.id.search_game_tab);
        mGameTab.setOnFocusChangeListener(this);
        mVideoTab = (TextView) view.findViewById(R.id.search_video_tab);
        mVideoTab.setOnFocusChangeListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per built view, so coming back to a resumed fragment does not fetch the
        // keywords again.
        if(isFirst) {
            isFirst = false;

            getPresenter().requestTabData(mOriginWord);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DOWN from a category tab goes to the grid when it has items, recording history, or to
        // the refresh button when the last load failed. The key is consumed even when neither
        // applies, so focus stays on the tab.
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if(categoryBarHasFocus()) {
                if(mContentAdapter != null && mContentAdapter.getItemCount() > 0) {
                    mContentLayout.requestFocus();

                    getPresenter().addHistory();
                } else { //焦点移到刷新按钮上
                    if(mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                        mRefreshView.requestFocus();
                    }
                }
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // From the refresh button, UP goes back to the selected category tab and LEFT goes to
            // the keyword list; other keys fall through to super.
            if(mRefreshView != null && mRefreshView.hasFocus()) {
                findSelectCategoryBarView().requestFocus();
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if(mRefreshView != null && mRefreshView.hasFocus()) {
                mTabLayout.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示第一次进入加载中，显示搜索中
     */
    public void showFirstLoading() {
        //清空数据，显示加载中
        mContentAdapter.removeAll();
        // The grid is cleared before the loading view shows, so old results never appear under the
        // spinner.
        mContentAdapter.notifyDataSetChanged();

        mContentLayout.showLoading();
    }

    public void stopFirstLoading() {

    }

    /**
     * 显示在点击平行tab的时候，显示加载中，显示加载中。。。
     */
    public void showSecondLoading(int id) {
        // Reshapes the grid for the chosen category. The all tab uses one column with no row
        // spacing. The living and video tabs use 4 columns, and the anthor and game tabs use 6,
        // each with its own side padding and column spacing. An unknown id keeps the previous
        // shape but still clears and shows loading.
        VerticalGridView recyclerView = mContentLayout.getRecyclerView();
        // Scrolls back to the top so results for the new category start at the first row.
        recyclerView.scrollToPosition(0);//滚动到顶部
        switch (id) {
            case R.id.search_all_tab:
                recyclerView.setNumColumns(1);
                recyclerView.setVerticalSpacing(0);
                recyclerView.setPadding(0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), 0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_living_tab:
                recyclerView.setNumColumns(4);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw48));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw53), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_anthor_tab:
                recyclerView.setNumColumns(6);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw96));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw130), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_game_tab:
                recyclerView.setNumColumns(6);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw56));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_video_tab:
                recyclerView.setNumColumns(4);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw48));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw53), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
        }

        //清空数据，显示加载中
        mContentAdapter.removeAll();
        // RecyclerView throws if an adapter notify happens while it is computing a layout, so in
        // that case the notify is posted to the main thread instead.
        if (mContentLayout.getRecyclerView().isComputingLayout()) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mContentAdapter.notifyDataSetChanged();
        }

        mContentLayout.showLoading();

    }

    public void stopSecondLoading() {

    }

    /**
     * 垂直类别tab重置，默认是【全部】
     */
    public void resetVerticalTab() {
        // resetSelected clears all five tabs, so after this call exactly one tab, the all tab, is
        // selected.
        resetSelected();
        mAllTab.setSelected(true);
    }

    public void addDataToTab(ArrayList<String> dataList) {
        // A null or empty list is ignored by the adapter.
        mTabAdapter.addItems(dataList);
    }

    public void setDataToTab(ArrayList<String> dataList) {
        // A null or empty list leaves the old keywords and selection in place.
        mTabAdapter.setItems(dataList);

        //如果结果区域有焦点，让左侧tab列表获得焦点
        ViewGroup group = (ViewGroup) (getActivity().findViewById(R.id.search_result_container));
        // If focus was inside the activity's result container, it moves to the keyword list after
        // the replacement. This needs the fragment to be attached, since getActivity() is
        // dereferenced.
        if(group != null && group.hasFocus()) {
            mTabLayout.requestFocus();
        }
    }

    public void setContentLayoutState(TvRecyclerLayout.ResponseStatus state) {
        // The status set here is what the focus code later compares with FAIL to send focus to the
        // refresh button.
        mContentLayout.finishLoad(state);
    }

    public void addDataToContent(ArrayList<AbstractLineItem> items, boolean isAll) {
        if(isAll) {
            // When isAll is true, the items go through addAll with true; otherwise they are
            // appended and the new total count is logged.
            mContentAdapter.addAll(items, true);
        } else {
            mContentAdapter.addItems(items);
            KLog.info(SearchContentFragment.class, mContentAdapter.getItemCount() + "");
        }
    }

    /**
     * Debounce for the category tabs. It runs 500 ms after a tab gains focus, and only if that tab
     * still has focus and is not already selected. It then makes that tab the only selected one
     * and requests the first page. For example, moving focus across the all, living and game tabs
     * within 500 ms loads only the game tab.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // The isSelected check keeps focus returning to the current tab from reloading it.
            if(!mUnsureView.isSelected() && mUnsureView.hasFocus()) {
                resetSelected();
                mUnsureView.setSelected(true);

                mPresenter.requestContent(true);
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            switch (v.getId()) {
                case R.id.search_all_tab:
                case R.id.search_living_tab:
                case R.id.search_anthor_tab:
                case R.id.search_game_tab:
                case R.id.search_video_tab:
                    mUnsureView = v;
                    // The pending run is removed first, so only the most recently focused tab
                    // counts.
                    BaseApp.removeRunOnMainThread(mDelayRunnable);
                    BaseApp.runOnMainThreadDelayed(mDelayRunnable, 500);
                    break;
            }
        }
    }

    /**
     * Callers select one tab right after this call, which keeps at most one tab selected.
     */
    private void resetSelected() {
        mAllTab.setSelected(false);
        mLivingTab.setSelected(false);
        mAnthorTab.setSelected(false);
        mGameTab.setSelected(false);
        mVideoTab.setSelected(false);
    }

    @Override
    protected SearchContentPresenter createPresenter() {
        return new SearchContentPresenter(this);
    }

    public SearchContentPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Back-key chain that moves focus outward: grid to selected tab, tab to keyword list, keyword
     * list to the activity's delete-all button with leaveAnim. It returns true whenever one of
     * these areas had focus, even if the activity is not a NewSearchActivity. It returns false
     * otherwise so the caller can handle the key.
     */
    @Override
    public boolean onHandleBackKey() {
        if(mContentLayout.hasFocus()) {
            categoryBarRequestFocus();
            return true;
        } else if(categoryBarHasFocus()) {
            mTabLayout.requestFocus();
            return true;
        } else if(mTabLayout.hasFocus()) {
            Activity activity = getActivity();
            if(activity instanceof NewSearchActivity) {
                ((NewSearchActivity) activity).leaveAnim();

                View delAllBtn = activity.findViewById(R.id.delete_all_fl);
                if(delAllBtn != null) {
                    delAllBtn.requestFocus();
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Checks the tabs in order mAllTab, mLivingTab, mAnthorTab, mGameTab, mVideoTab and returns
     * the first selected one. If none is selected it returns a new View that is not in the layout.
     */
    public View findSelectCategoryBarView() {
        return mAllTab.isSelected() ? mAllTab : mLivingTab.isSelected() ? mLivingTab : mAnthorTab.isSelected() ? mAnthorTab : mGameTab.isSelected() ? mGameTab : mVideoTab.isSelected() ? mVideoTab : new View(getActivity());
    }

    /**
     * Uses the same order as findSelectCategoryBarView, but does nothing when no tab is selected.
     */
    private void categoryBarRequestFocus() {
        if (mAllTab.isSelected()) mAllTab.requestFocus();
        else if (mLivingTab.isSelected()) mLivingTab.requestFocus();
        else if (mAnthorTab.isSelected()) mAnthorTab.requestFocus();
        else if (mGameTab.isSelected()) mGameTab.requestFocus();
        else if (mVideoTab.isSelected()) mVideoTab.requestFocus();
    }

    /**
     * True if any of the five category tabs holds focus; onKeyDown and onHandleBackKey branch on
     * this.
     */
    public boolean categoryBarHasFocus() {
        return mAllTab.hasFocus() || mLivingTab.hasFocus() || mAnthorTab.hasFocus() || mGameTab.hasFocus() || mVideoTab.hasFocus();
    }

    public void showSecondError() {
        // Reports only a toast; the grid state is left as it is.
        TvToast.text("加载失败");
    }

    /**
     * Adapter for the left keyword list. The row at mSelectedPosition is drawn bold and selected.
     * A click forwards the keyword to the KeyWordClickListener only when it is a different row,
     * then moves the selection.
     */
    static class SearchTabAdapter extends RecyclerView.Adapter<SearchTabViewHolder> {

        private ArrayList<String> mList;
        private KeyWordClickListener mKeyWordListener;
        private View.OnFocusChangeListener mFocusChangeListener;

        /**
         * Defaults to 0, so the first keyword appears selected until a click moves it; setItems
         * resets it to 0.
         */
        private int mSelectedPosition = 0;

        SearchTabAdapter(ArrayList<String> list, KeyWordClickListener listener, View.OnFocusChangeListener focusChangeListener) {
            mList = list;
            mKeyWordListener = listener;
            mFocusChangeListener = focusChangeListener;
        }

        public
        final void addItems(ArrayList<String> items) {
            if(items != null && !items.isEmpty()) {
                // New rows are inserted after the old ones; for example, 3 existing rows plus 2
                // new ones gives notifyItemRangeInserted(3, 2).
                final int startPosition = mList.size();
                mList.addAll(items);
                notifyItemRangeInserted(startPosition, items.size());
            }
        }

        public
        final void setItems(ArrayList<String> items) {
            if(items != null && !items.isEmpty()) {
                // The selection resets to the first row because the list it pointed into is being
                // replaced.
                mSelectedPosition = 0;
                mList.clear();
                mList.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public SearchTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tab_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final SearchTabViewHolder holder, final int position) {
            final String mContent = mList.get(position);
            TextPaint tp = holder.mTabTv.getPaint();
            // Fake bold marks the selected keyword alongside setSelected, without needing a bold
            // typeface.
            tp.setFakeBoldText(position == mSelectedPosition);
            holder.mTabTv.setText(mContent);
            holder.mTabTv.setSelected(position == mSelectedPosition);

            holder.mTabTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // A focused row scrolls long keywords as a marquee and an unfocused one
                        // ends in an ellipsis. The event is then forwarded to the fragment's
                        // listener for enterAnim.
                        holder.mTabTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        holder.mTabTv.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    mFocusChangeListener.onFocusChange(view, hasFocus);
                }
            });

            holder.mTabTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; clicking the already selected keyword
                    // only calls setSelectedPosition, which changes nothing.
                    if(mSelectedPosition != position) {
                        mKeyWordListener.click(mList.get(position));
                    }
                    setSelectedPosition(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void setSelectedPosition(int position) {
            // Both the old and the new rows are notified so both rebind their bold and selected
            // state; for example, moving from 0 to 2 rebinds rows 0 and 2.
            if(mSelectedPosition != position) {
                notifyItemChanged(mSelectedPosition);
                mSelectedPosition = position;
                notifyItemChanged(mSelectedPosition);
            }
        }
    }

    static class SearchTabViewHolder extends RecyclerView.ViewHolder {
        TextView mTabTv;

        SearchTabViewHolder(View itemView) {
            super(itemView);
            // Caches the row's TextView so onBindViewHolder does not search for it on each bind.
            mTabTv = (TextView) itemView.findViewById(R.id.search_tab_content);
        }
    }
}
