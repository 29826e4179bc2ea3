/*
 * Runs a search screen where the action-bar SearchWidget, history chips and recommendation chips
 * all lead to performSearch, which hands the text to SearchFragment. The fragment's refresh asks
 * DataModel to search with its own filter. DataModel answers over EventNotifyCenter: message 4
 * reaches both handlers, the fragment filling its list and the activity switching between results,
 * empty text, history and the no-network view. Successful replies are applied only when their key
 * and filter match the fragment's current ones. Messages 8, 29 and 13 deliver history,
 * recommendations and cache data.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwi.base.SearchNative;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.kiwitv.ui.widget.FlowLayout;
import com.duowan.kiwitv.ui.widget.SearchWidget;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ryxq.CollectionUtils;
import ryxq.ContentLayout;
import ryxq.ContentView;
import ryxq.GameItemBinder;
import ryxq.HistoryClickListener;
import ryxq.HistoryComparator;
import ryxq.LazyView;
import ryxq.LiveNavigator;
import ryxq.LoginState;
import ryxq.ModelBinding;
import ryxq.ScreenUtils;
import ryxq.SearchInitRunnable;
import ryxq.SearchListener;

@ContentView(R.layout.activity_search)
public class Search extends BaseActivity {
    /**
     * Search types passed through SearchFragment.search to DataModel.search; SearchAnchor and
     * SearchSVideo always use LIKE_SEARCH.
     */
    public static final int LIKE_SEARCH = 0;
    public static final int ACCURATE_SEARCH = 1;

    @ContentLayout(R.id.search)
    SearchFragment mSearchFragment;

    private LazyView<View> mSearchTitle;
    LazyView<FlowLayout> mHistoryLayout;
    LazyView<View> mSearchRecommendTitle;
    LazyView<FlowLayout> mRecommendLayout;
    private LazyView<TextView> mSearchEmptyText;
    private LazyView<LinearLayout> mSearchLayout;
    private LazyView<View> mNoNetworkLayout;
    private SearchWidget mSearchWidget;

    @ModelBinding.Bind(value = DataModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 8)
        public void onDataGame(List<Model.Search> datas) {
            // An empty or null list leaves the previous chips in place, and the visibility call
            // below follows whatever children remain.
            if (!CollectionUtils.isEmpty(datas)) {
                mHistoryLayout.get().removeAllViews();

                // The first four in arrival order are kept and only then sorted, e.g. six entries
                // become entries 0 to 3 reordered by HistoryComparator.
                if (datas.size() > 4) {
                    datas = datas.subList(0, 4);
                }

                Collections.sort(datas, new HistoryComparator(this));

                for (Model.Search data : datas) {
                    if (data != null) {
                        // Null entries are skipped, so fewer than four chips may appear.
                        mHistoryLayout.get().addView(createHistoryItem(data.text, data.type, "from_history"));
                    }
                }
            }

            setHistoryVisible(mHistoryLayout.get().getChildCount() != 0);
        }

        @EventNotifyCenter.MessageHandler(message = 29)
        public void onDataRecommend(Model.SearchRecommend datas) {
            // Only the title's visibility is set here, not the layout's; each chip gets type 1,
            // the value of ACCURATE_SEARCH, and event "from_recommend".
            if (null != datas && null != datas.data) {
                Model.SearchRecommendData data = datas.data;
                mSearchRecommendTitle.setVisibility(View.VISIBLE);
                mRecommendLayout.get().removeAllViews();
                if (!CollectionUtils.isEmpty(data.djs)) {
                    for (String name : data.djs) {
                        mRecommendLayout.get().addView(createHistoryItem(name, 1, "from_recommend"));
                    }
                }
            }
        }

        @EventNotifyCenter.MessageHandler(message = 4)
        @SuppressWarnings("unused")
        public void onDataGame(boolean success, String key, List<Object> value, DataModel.SearchFilter filter) {
            // A failed reply shows the no-network view whatever its key; a successful one counts
            // only if it matches the fragment's current text and filter.
            if (success) {
                String searchText = mSearchFragment.getSearchText();
                DataModel.SearchFilter searchFilter = mSearchFragment.getSearchFilter();
                if (!TextUtils.isEmpty(searchText) && searchText.equals(key) && searchFilter != null
                        && searchFilter.equals(filter)) {
                    setNoNetworkVisible(false);
                    updateResultVisibility(CollectionUtils.isEmpty(value));
                }
            } else {
                showNoNetwork();
            }
        }

        @EventNotifyCenter.MessageHandler(message = 13)
        @SuppressWarnings("unused")
        public void onDataCache(List<String> caches) {
            // The cached strings are handed straight to SearchNative.
            SearchNative.setCacheData(caches);
        }

    };

    // Static entry points used by the search listeners.
    public static void performSearch(Search search, String text, int type) {
        search.performSearch(text, type);
    }

    public static SearchWidget getSearchWidget(Search search) {
        return search.mSearchWidget;
    }

    public static boolean isEmptyResultShown(Search search) {
        return search.isEmptyResultShown();
    }

    public static void showSearchHistory(Search search) {
        search.showSearchHistory();
    }

    final void setHistoryVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mSearchTitle.setVisibility(visibility);
        mHistoryLayout.setVisibility(visibility);
    }

    private void setRecommendVisible(boolean b) {
        int v = b ? View.VISIBLE : View.GONE;
        mSearchRecommendTitle.setVisibility(v);
        mRecommendLayout.setVisibility(v);
    }

    private void setEmptyResultVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mSearchEmptyText.setVisibility(visibility);
        // The text is rebuilt even when hiding, from the fragment's current search text, which is
        // "" after setClearState.
        mSearchEmptyText.get().setText(getString(R.string.search_empty_result, mSearchFragment.getSearchText()));
    }

    final void showNoNetwork() {
        setNoNetworkVisible(true);
        // The search layout is hidden too, leaving the no-network view in its place.
        setSearchLayoutVisible(false);
    }

    final void setNoNetworkVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mNoNetworkLayout.get().setVisibility(visibility);
    }

    private boolean isEmptyResultShown() {
        // Returns false while the field is still null instead of throwing.
        return mSearchEmptyText != null && mSearchEmptyText.get().getVisibility() == View.VISIBLE;
    }

    private void setSearchLayoutVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mSearchLayout.setVisibility(visibility);
    }

    // Nothing else sets this field, so it takes the model here.
    private DataModel mDataModel = ModelBinding.getModel(DataModel.class);

    /**
     * One chip per history or recommendation entry; the click listener gets this activity with the
     * text, search type and tracking event name.
     */
    private TextView createHistoryItem(String text, final int type, final String event) {
        TextView historyContent = (TextView) getLayoutInflater().inflate(R.layout.search_history_item, null);
        historyContent.setText(text);
        historyContent.setOnClickListener(new HistoryClickListener(this, text, type, event));
        return historyContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests cache and recommendation data from DataModel, whose replies reach the handler
        // above; SearchInitRunnable is handed to KiwiApplication.runAsync.
        initActionBar();
        mDataModel.refresh("searchCache");
        mDataModel.refresh("searchRecommend");
        KiwiApplication.runAsync(new SearchInitRunnable(this));
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        // A value of 0 with this mask clears home-as-up, home, title and logo, leaving only the
        // custom view.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_search);

        mSearchWidget = (SearchWidget) actionBar.getCustomView().findViewById(R.id.search_widget);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Hides the back logo when 82dp or less remains beside a 250dp block; at density 1 a 320px
        // screen gives 320 - 250 = 70 and hides it, while 360px gives 110 and keeps it.
        if(metrics.widthPixels -  ScreenUtils.dpToPx(this,250) <= ScreenUtils.dpToPx(this,41)*2){
            actionBar.getCustomView().findViewById(R.id.back_logo).setVisibility(View.GONE);
        }

        mSearchWidget.setOnSearchListener(new SearchListener(this));
        mSearchWidget.editRequestFocus();
    }

    public void search(View v) {
        mSearchWidget.search(0);
        LoginState.trackEvent("search_start_search", "from_btn");
    }

    /**
     * With no results the search layout and empty text show and history hides; with results both
     * hide and history shows.
     */
    private void updateResultVisibility(boolean noResult) {
        setSearchLayoutVisible(noResult);
        setEmptyResultVisible(noResult);
        setHistoryVisible(!noResult);
    }

    private void showSearchHistory() {
        // setClearState blanks the fragment's text, so the next message-4 reply empties the list
        // and the activity handler stops matching replies.
        mSearchFragment.setClearState(true);
        setEmptyResultVisible(false);
        setHistoryVisible(true);
        setSearchLayoutVisible(true);
        setNoNetworkVisible(false);
        mDataModel.refreshSearchHistory();
    }

    private void performSearch(String text, int type) {
        // Null or whitespace-only text is ignored; otherwise the trimmed text is echoed to the
        // widget and both layouts stay hidden until a reply arrives.
        if (text != null) {
            text = text.trim();
        }
        if (!TextUtils.isEmpty(text)) {
            mSearchWidget.setSearchText(text);
            setSearchLayoutVisible(false);
            setNoNetworkVisible(false);
            mSearchFragment.search(text, type);
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Result row types; the ordinal serves as view type and as index into getItemLayoutIds, so
     * both stay aligned whatever the order, and Live and SVideo remain distinct types despite
     * sharing a layout.
     */
    enum ItemType {
        Game(R.layout.search_game_three),
        Live(R.layout.homepage_live_pair),
        Title(R.layout.search_label),
        Anchor(R.layout.search_anchor_item),
        SVideo(R.layout.homepage_live_pair),
        Divider(R.layout.homepage_divider),;
        private int layoutId;

        ItemType(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getLayoutId() {
            return layoutId;
        }
    }

    @ContentLayout(R.layout.pull_list_fragment)
    @SuppressWarnings("unused")
    public static class SearchFragment extends PullListFragment<Object> {
        String mSearchText;
        DataModel.SearchFilter mFilter;
        /**
         * isClear, set by setClearState and reset by search, makes replies empty the list instead
         * of filling it.
         */
        boolean isClear = false;
        private int mSearchType;

        @ModelBinding.Bind(value = DataModel.class)
        private CallbackHandler mHandler = new CallbackHandler() {
            @EventNotifyCenter.MessageHandler(message = 4)
            public void onDataGame(boolean success, String key, List<Object> value, DataModel.SearchFilter filter) {
                // While cleared, any reply empties the list; otherwise it is shown only if key and
                // filter match, and the success is tracked.
                if (isClear) {
                    setItems(new ArrayList<Object>());
                } else if (!TextUtils.isEmpty(mSearchText) && mSearchText.equals(key) && mFilter != null && mFilter.equals(filter)) {
                    setItems(value);
                    LoginState.trackEvent("Sucess/Search", "content:" + mSearchText);
                }
            }
        };

        public void setClearState(boolean clear) {
            isClear = clear;
            mSearchText = "";
        }

        public void search(String text, int type) {
            isClear = false;
            mSearchText = text;
            mSearchType = type;
            // refresh leads to startRefresh, which sends the query.
            mPullView.setVisibility(View.GONE);
            refresh();
        }

        public String getSearchText() {
            return mSearchText;
        }

        public DataModel.SearchFilter getSearchFilter() {
            return mFilter;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setEmptyResId(R.string.empty_search);
            // One enabled filter per fragment is reused for every query, and replies are compared
            // against it.
            mFilter = new DataModel.SearchFilter();
            mFilter.setEnabled(true);
        }

        @Override
        protected void startRefresh(PullFragment.RefreshType refreshType) {
            // Empty text, including the "" from setClearState, sends no query.
            if (!TextUtils.isEmpty(mSearchText)) {
                ModelBinding.getModel(DataModel.class).search(mSearchText, mFilter, mSearchType);
            }
        }

        @Override
        protected int[] getItemLayoutIds() {
            ItemType itemTypes[] = ItemType.values();
            int layoutIds[] = new int[itemTypes.length];
            for (int i = 0; i < itemTypes.length; i++) {
                layoutIds[i] = itemTypes[i].getLayoutId();
            }
            return layoutIds;
        }

        @Override
        protected void bindItem(View view, Object object) {
            // Divider rows, and anything getItemType can't classify, bind nothing.
            switch (getItemType(object)) {
                case Game:
                    GameItemBinder.bindGames(view, (List<Object>) object);
                    break;

                case Live:
                    GameItemBinder.bindLives(view, (List<Object>) object);
                    break;

                case Anchor:
                    GameItemBinder.bindAnchors(view, (List<Object>) object);
                    break;

                case SVideo:
                    GameItemBinder.bindSVideos(view, (List<Object>) object);
                    break;

                case Title:
                    GameItemBinder.bindTitle(view, (Model.SearchTitle) object, mSearchText);
                    break;

                default:
                    break;
            }
        }

        @Override
        protected void onItemClick(Object object) {
            if (object instanceof Model.Live) {
                LiveNavigator.openLive(getActivity(), (Model.Live) object, "search");
            }
        }

        @Override
        protected int getItemViewType(int position) {
            return getItemType(getItem(position)).ordinal();
        }

        private ItemType getItemType(Object o) {
            // A non-empty List is typed by its first element and a SearchTitle becomes Title; all
            // else, including an empty list, is Divider, e.g. a list starting with a Model.Anchor
            // gives Anchor.
            ItemType itemType = ItemType.Divider;
            if (o instanceof List) {
                List<?> list = (List<?>) o;
                if (list.size() > 0) {
                    Object one = list.get(0);
                    if (one instanceof Model.Game) {
                        itemType = ItemType.Game;
                    } else if (one instanceof Model.Live) {
                        itemType = ItemType.Live;
                    } else if (one instanceof Model.Anchor) {
                        itemType = ItemType.Anchor;
                    } else if (one instanceof Model.VideoShowItem) {
                        itemType = ItemType.SVideo;
                    }
                }
            } else if (o instanceof Model.SearchTitle) {
                itemType = ItemType.Title;
            }
            return itemType;
        }
    }
}
