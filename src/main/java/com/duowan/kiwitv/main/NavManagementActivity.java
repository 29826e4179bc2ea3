/*
 * Lets the user build a list of at most ten shown navigation categories by picking from a grid of
 * all games. The shown list starts as a snapshot of the home module's user game list. The grid is
 * filled from the cached category response, using the games of the category named "其它" resolved
 * through the response's id-to-game map, with the shown games moved to the front. Grid clicks
 * toggle a game in the shown list and rebuild the grid. Shown-list clicks move an item to the
 * front. The restore button swaps in the server defaults. While the custom-nav preference is set,
 * onPause saves the shown list and pushes it to the home module.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.CustomNavModule;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.AllGameNavAdapter;
import com.duowan.kiwitv.adapter.ShowNavAdapter;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.dallevex.sdk.live.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavManagementActivity extends BaseActivity {

    private static final String TAG = NavManagementActivity.class.getSimpleName();
    private ShowNavAdapter mShowNavAdapter;
    private AllGameNavAdapter mAllGameNavAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Set to true after every grid toggle and back to false after a restore.
     */
    private boolean isChangeNav = false;
    /**
     * Snapshot of the user game list taken in onCreate; it seeds the shown list in resetNavList
     * and is reapplied by resetDefault.
     */
    private List<GameFixInfo> mPreShowNavList;
    private View mRestoreNav;
    private View mEmptyView;
    private View mNavSearchView;

    /**
     * Cap on the shown list: grid clicks past it only show a toast, and restore truncates the
     * defaults to this many.
     */
    private static final int NUMBER_OF_CATEGORIES = 10;

    TvRecyclerLayout mShowNavGv;
    TvRecyclerLayout mAllGameNavRv;
    /**
     * Time of the last back press that moved focus to the shown list; a second back press within
     * 3000 ms of it finishes the activity.
     */
    private long mLastPressBackKeyTime = 0;

    /**
     * Toggles the clicked grid game in the shown list, then rebuilds the grid so that shown games
     * lead and the selection marks match.
     */
    private TvRecyclerLayout.OnItemClickListener<GameFixInfo> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<GameFixInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, GameFixInfo item, TvRecyclerAdapter.ViewHolder holder) {
            //判断是否显示过，过去就删除，没显示就插入
            int selectedIndex = -1;
            // Membership is matched on iGameId only; the first matching index is removed.
            List<GameFixInfo> showList = mShowNavAdapter.getItems();
            for (int i = 0; i < showList.size(); i++) {
                GameFixInfo showInfo = showList.get(i);
                if (showInfo.iGameId == item.iGameId) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex != -1) {
                mShowNavAdapter.remove(selectedIndex);
                Report.event("click/navset");
                Report.event("click/navmangement", "remove");
                // Removing the last item swaps the empty shown list for the empty view.
                if ( mShowNavAdapter.getItemCount()==0){
                    mShowNavGv.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {

                // Checked before inserting: with 10 shown items, an 11th click only toasts and
                // returns, leaving the grid order and the preference untouched.
                if ( mShowNavAdapter.getItemCount()>= NUMBER_OF_CATEGORIES){
                    TvToast.bottomText(BaseApp.gContext.getString(R.string.more_than_added_Amount));
                    return ;
                }
                mShowNavAdapter.insert(item);
                Report.event("click/navset");
                Report.event("click/navmangement", "add");
                // Undoes the empty-state swap when the first item is added back.
                if ( mShowNavGv.getVisibility()== (View.GONE)){
                    mShowNavGv.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            isChangeNav = true;
            PreferenceUtils.setIsCustomNav(true);
            // A copy is passed because reorderByNavigationWhenOperation removes entries from the
            // list it is given.
            List<GameFixInfo> tempList = new ArrayList<>(mAllGameNavAdapter.getItems());
            initRv(reorderByNavigationWhenOperation(tempList));
            PreferenceUtils.setIsCustomNav(true);
        }
    };

    /**
     * Moves the clicked shown item to the front, matching on sGameFullName.
     */
    private TvRecyclerLayout.OnItemClickListener<GameFixInfo> mShowNavClickListener
            = new TvRecyclerLayout.OnItemClickListener<GameFixInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, GameFixInfo item, TvRecyclerAdapter.ViewHolder holder) {
            final String tab = item.sGameFullName;
            int index = 0;
            // The search starts at 1 because an item at index 0 is already first; for example,
            // clicking the third item finds index 2 and calls bringToFrist(2), while clicking the
            // first item leaves index 0 and does nothing.
            for (int i = 1; i < mShowNavAdapter.getItems().size(); i++) {
                if (mShowNavAdapter.getItems().get(i).sGameFullName.equals(tab)) {
                    index = i;
                    break;
                }
            }

            if (index != 0) {
                PreferenceUtils.setIsCustomNav(true);
                mShowNavAdapter.bringToFrist(index);
                Report.event("click/navmangement", "order");
                Report.event("click/navset");
            }
        }
    };

    /**
     * A refresh of the all-games grid reloads the categories from the network; non-refresh loads
     * are ignored.
     */
    private TvRecyclerLayout.OnLoadDataListener mOnLoadDataListener = new TvRecyclerLayout.OnLoadDataListener() {
        @Override
        public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
            if (isRefresh) {
                mAllGameNavRv.showLoading();
                refreshCategoryFromNet();
            }
        }
    };

    /**
     * The shown list has no paging, so its load callback only logs the item count.
     */
    private TvRecyclerLayout.OnLoadDataListener mOnLoadNavDataListener = new TvRecyclerLayout.OnLoadDataListener() {
        @Override
        public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
            KLog.info(TAG, "onLoadData    =" + mShowNavAdapter.getItemCount());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_new_nav_management_activity);
        mShowNavGv = (TvRecyclerLayout) findViewById(R.id.show_nav_gv);
        mAllGameNavRv = (TvRecyclerLayout) findViewById(R.id.all_game_nav_rv);
        mRestoreNav = findViewById(R.id.restore_navigation);
        mEmptyView = findViewById(R.id.nav_empty_view);
        mNavSearchView = findViewById(R.id.nav_search_layout);
        mPreShowNavList = ServiceRepository.instance().getService(IHomeModule.class).getUserGameList();
        initView();
        resetNavList();
        // Posted so the notify runs on the main thread after onCreate has returned and the adapter
        // is attached.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mShowNavAdapter.notifyDataSetChanged();
            }
        });
        // Fills the grid from the memory cache first; a missing cache goes through the same
        // failure path as a bad response.
        sendGetAllCategoryRequest();
        initRestoreNavClickListener();
        mNavSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigation.toSearch(NavManagementActivity.this);
                Report.event("click/navmangement/search");
            }
        });
        ServiceRepository.instance().getService(IHomeModule.class).getServiceRecommendWitoutUid();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Report.event("pageview/navmangement");
    }

    @Override
    protected void onPause() {
        // Save must come before getCustomNavList is read, so the home module receives the list
        // just saved.
        if (PreferenceUtils.getIsCustomNav()) {
            List<GameFixInfo> showList = mShowNavAdapter.getItems();
            ServiceRepository.instance().getService(CustomNavModule.class).saveCustomNav(showList);
            ServiceRepository.instance().getService(IHomeModule.class).upDateUserGameList(ServiceRepository.instance().getService(CustomNavModule.class).getCustomNavList());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PreferenceUtils.getIsCustomNav()) {
            Report.event("change/navset");
        }
    }

    /**
     * Each missing or empty layer of the response ends the load with FAIL and offers a retry
     * dialog. Note that SUCESS_LOAD_ALL is reported before the category search, so a response
     * lacking the named category reports SUCESS_LOAD_ALL and then FAIL.
     */
    public void setCategoryResult(GetMyAllCategoryGameRsp rsp) {
        if (rsp == null || rsp.tAllGameMd5Info == null || rsp.vCategoryInfo == null || rsp.vCategoryInfo.size() == 0) {
            mAllGameNavRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
            showNetworkErrorDialog();
            return;
        }
        if (rsp.tAllGameMd5Info.tMapGameFixInfo == null || rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo == null || rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo.size() == 0) {
            mAllGameNavRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
            showNetworkErrorDialog();
            return;
        }
        mAllGameNavRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        CategoryInfo allGameInfo = null;
        //find all category
        for (CategoryInfo categoryInfo : rsp.vCategoryInfo) {
            // Only the first category whose name equals this exact label is used.
            if ("其它".equals(categoryInfo.sCategoryName)) {
                allGameInfo = categoryInfo;
                break;
            }
        }

        if (allGameInfo == null) {
            mAllGameNavRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
            showNetworkErrorDialog();
            return;
        }

        Map<Integer, GameFixInfo> allMap = rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
        List<GameFixInfo> allGameList = new ArrayList<>();
        // Ids missing from the map are skipped, so the grid can hold fewer games than the category
        // lists.
        for (GameChangeInfo gameChangeInfo : allGameInfo.vCategoryGameList) {
            GameFixInfo gameFixInfo = allMap.get(gameChangeInfo.iGameId);
            if (gameFixInfo != null) {
                allGameList.add(gameFixInfo);
            }
        }
        List<GameFixInfo> resultList = reorderByNavigation(allGameList, mShowNavAdapter.getItems());
        initRv(resultList);

    }

    /**
     * Returns removeList followed by the games of allGameList whose full name is not in
     * removeList. For example, all [A,B,C] with remove [B] gives [B,A,C]. If no name matches, it
     * returns allGameList alone and the removeList items are not added: remove [D] gives [A,B,C].
     * The allGameList argument is modified.
     */
    private List<GameFixInfo> reorderByNavigation(List<GameFixInfo> allGameList, List<GameFixInfo> removeList) {
        List<GameFixInfo> resultList = new ArrayList<>(removeList);
        KLog.info(TAG, "before reorderByNavigation allGameList size =%d ,resultList size=%d", allGameList.size(), resultList.size());
        List<GameFixInfo> removeTargets = new ArrayList<>(removeList.size());
        boolean hasRemove = false;
        Iterator<GameFixInfo> iter = allGameList.iterator();
        while (iter.hasNext()) {
            GameFixInfo item = iter.next();
            for (int index = 0; index < resultList.size(); index++) {
                if (item.sGameFullName.equals(resultList.get(index).sGameFullName)) {
                    KLog.info(TAG, "remove name =" + item.sGameFullName);
                    removeTargets.add(item);
                    hasRemove = true;
                }
            }
        }
        // removeAll drops every entry equal to a collected target, according to GameFixInfo's
        // equals.
        allGameList.removeAll(removeTargets);
        KLog.info(TAG, "after reorderByNavigation allGameList size =%d,result size =%d hasRemove =%b", allGameList.size(), resultList.size(), hasRemove);

        if (hasRemove) {
            resultList.addAll(allGameList);
        } else {
            resultList = allGameList;
        }
        return resultList;
    }

    /**
     * Same ordering as reorderByNavigation, but the leading items are the adapter's current shown
     * list, and matches are removed from the argument through the iterator, which stops at the
     * first name match.
     */
    private List<GameFixInfo> reorderByNavigationWhenOperation(List<GameFixInfo> allGameList) {
        List<GameFixInfo> resultList = new ArrayList<>(mShowNavAdapter.getItems());
        KLog.info(TAG, "before reorderByNavigationWhenOperation allGameList size =%d ,resultList size=%d", allGameList.size(), resultList.size());
        boolean hasRemove = false;
        Iterator<GameFixInfo> iter = allGameList.iterator();
        while (iter.hasNext()) {
            GameFixInfo item = iter.next();
            for (int index = 0; index < resultList.size(); index++) {
                if (item.sGameFullName.equals(resultList.get(index).sGameFullName)) {
                    KLog.info(TAG, "remove name =" + item.sGameFullName);
                    iter.remove();
                    hasRemove = true;
                    break;
                }
            }
        }
        KLog.info(TAG, "after reorderByNavigationWhenOperation allGameList size =%d,result size =%d hasRemove =%b", allGameList.size(), resultList.size(), hasRemove);
        if (hasRemove) {
            resultList.addAll(allGameList);
        } else {
            resultList = allGameList;
        }
        return resultList;
    }

    /**
     * Shown only while the activity is started and not finishing or destroyed; the left button
     * puts the grid back into loading and refetches.
     */
    private void showNetworkErrorDialog() {
        if (!isActivityDestroyed() && !isFinishing() && isActivityStarted()) {
            new TvAlertDialog(NavManagementActivity.this, TvAlertDialog.AlertType.NETWORK_ERROR)
                    .setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog dialog, View view, int which) {
                            mAllGameNavRv.showLoading();
                            refreshCategoryFromNet();
                        }
                    }).show();
        }
    }

    /**
     * On error, falls back to the memory cache; if that cache is also empty, setCategoryResult
     * shows the error dialog again, offering another retry.
     */
    private void refreshCategoryFromNet() {
        ServiceRepository.instance().getService(IDataModule.class).getMyAllCategoryGame(new BaseModule.AsyncCallBack<GetMyAllCategoryGameRsp>() {
            @Override
            public void onResponse(GetMyAllCategoryGameRsp getMyAllCategoryGameRsp, Object extra) {
                setCategoryResult(getMyAllCategoryGameRsp);
            }

            @Override
            public void onError(int errorCode, String exception, boolean fromCache) {
                setCategoryResult(ServiceRepository.instance().getService(IDataModule.class).getMyAllCategoryGameFromMemoryCache());
            }
        });
    }

    /**
     * Back handling: at t=0 with focus in the grid, focus jumps to the first shown item and t is
     * recorded; a back press at t=2000 finishes the activity; at t=3500 the shown list already
     * holds focus, so the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandleByMe = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currTime = System.currentTimeMillis();
            if (currTime - mLastPressBackKeyTime < 3000) {
                finish();
            } else {
                if (!mShowNavGv.getLayoutManager().hasFocus() && mShowNavAdapter.getItemCount() > 0) {
                    mLastPressBackKeyTime = currTime;
                    backToNav();
                } else {
                    isHandleByMe = super.onKeyDown(keyCode, event);
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // With an empty shown list, pressing up from a grid position below 5 sends focus to
            // the restore button; otherwise the default handling runs.
            if (mShowNavAdapter.getItemCount() == 0 && mAllGameNavAdapter.getFocusPosition() < 5) {
                mRestoreNav.requestFocus();
            } else {
                isHandleByMe = super.onKeyDown(keyCode, event);
            }
        } else {
            isHandleByMe = super.onKeyDown(keyCode, event);
        }

        return isHandleByMe;
    }

    private void backToNav() {
        // getChildAt(0) is the first laid-out child and is null when nothing is laid out yet, so
        // no focus moves.
        if (mShowNavGv.getLayoutManager().getChildAt(0) != null) {
            mShowNavGv.getLayoutManager().getChildAt(0).requestFocus();
        }
    }

    /**
     * The shown adapter is created first because the grid's click handling and ordering read it.
     */
    private void initView() {
        initShowNavAdapter();
        mAllGameNavAdapter = new AllGameNavAdapter(this);
        mAllGameNavRv.setAdapter(mAllGameNavAdapter, mOnItemClickListener);
        mAllGameNavRv.setOnLoadDataListener(mOnLoadDataListener);
    }

    private void initShowNavAdapter() {
        mLayoutManager = mShowNavGv.getLayoutManager();
        mLayoutManager.setFocusScrollStrategy(1);
        mLayoutManager.setFocusOutAllowed(false, true, false, true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mShowNavAdapter = new ShowNavAdapter(this);
        mShowNavGv.getRecyclerView().setHasFixedSize(false);
        mShowNavGv.setAdapter(mShowNavAdapter, mShowNavClickListener);
        mShowNavGv.setOnLoadDataListener(mOnLoadNavDataListener);
    }

    /**
     * An empty snapshot leaves the adapter unset and shows the empty view instead.
     */
    private void resetNavList() {
        if (mPreShowNavList.size() > 0) {
            mShowNavAdapter.setItems(mPreShowNavList);
        } else {
            mShowNavGv.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void sendGetAllCategoryRequest() {
        mAllGameNavRv.showLoading();
        setCategoryResult(ServiceRepository.instance().getService(IDataModule.class).getMyAllCategoryGameFromMemoryCache());
    }

    /**
     * Replaces the grid items, then recomputes which grid positions are marked as shown.
     */
    private void initRv(List<GameFixInfo> allGameList) {

        mAllGameNavAdapter.setItems(allGameList);

        resetSelectedPosition();
    }


    /**
     * Builds an array parallel to the shown list that holds the grid index of each shown game,
     * matched on both iGameId and full name, or -1 if the game is absent. For example, shown [X,Y]
     * against grid [Y,Z,X] gives [2,0].
     */
    private void resetSelectedPosition() {
        List<GameFixInfo> showList = mShowNavAdapter.getItems();
        List<GameFixInfo> allGameList = mAllGameNavAdapter.getItems();
        int[] selectedPosition = new int[showList.size()];
        for (int i = 0; i < selectedPosition.length; i++) {
            selectedPosition[i] = -1;
        }

        for (int i = 0; i < showList.size(); i++) {
            GameFixInfo showFixInfo = showList.get(i);
            for (int pos = 0; pos < allGameList.size(); pos++) {
                GameFixInfo fixInfo = allGameList.get(pos);
                if (fixInfo.iGameId == showFixInfo.iGameId && fixInfo.sGameFullName.equals(showFixInfo.sGameFullName)) {
                    selectedPosition[i] = pos;
                    break;
                }
            }
        }

        mAllGameNavAdapter.setSelectedPosition(selectedPosition);

    }

    /**
     * Reapplies the onCreate snapshot to the shown list and refreshes the grid marks; a full
     * notify is issued only when the list was empty.
     */
    private void resetDefault() {
        if (mShowNavAdapter.getItemCount() == 0) {
            mShowNavAdapter.setItems(mPreShowNavList);
            mShowNavAdapter.notifyDataSetChanged();

        } else {
            mShowNavAdapter.setItems(mPreShowNavList);

        }

        resetSelectedPosition();
    }

    /**
     * Restore does nothing but toast if the shown list already equals the defaults. Otherwise it
     * installs up to ten server defaults, reorders the grid around them, and pushes them to the
     * home module. An empty default list changes nothing, but the reset event and the unhiding of
     * the shown list still happen.
     */
    private void initRestoreNavClickListener() {
        if (mRestoreNav != null) {
            mRestoreNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDefaultNav(mShowNavAdapter.getItems())) {
                        TvToast.bottomText(BaseApp.gContext.getString(R.string.nav_default_tips));
                    } else {
                        KLog.info(TAG, "restroreNav");
                        List<GameFixInfo> serverRecommedList = ServiceRepository.instance().getService(IHomeModule.class).getDefaultGameList();
                        if (!FP.empty(serverRecommedList)) {
                            KLog.info(TAG, "restroreNav serverRecommedList size =" + serverRecommedList.size());
                            List<GameFixInfo> tempGamelist = new ArrayList<>();
                            // For example, 14 defaults give the first 10; 6 defaults are all used.
                            if (serverRecommedList.size() > NUMBER_OF_CATEGORIES) {
                                tempGamelist.addAll(serverRecommedList.subList(0, NUMBER_OF_CATEGORIES));
                            } else {
                                tempGamelist.addAll(serverRecommedList);
                            }
                            mShowNavAdapter.setItems(tempGamelist);

                            // A copy is taken because reorderByNavigation removes matched games
                            // from its first argument.
                            List<GameFixInfo> allGameList = new ArrayList<>();
                            allGameList.addAll(mAllGameNavAdapter.getItems());
                            initRv(reorderByNavigation(allGameList, tempGamelist));

                            List<GameFixInfo> showList = mShowNavAdapter.getItems();
                            ServiceRepository.instance().getService(IHomeModule.class).upDateUserGameList(showList);
                            isChangeNav = false;
                            PreferenceUtils.setIsCustomNav(true);
                        }
                        Report.event("click/reset");
                        if ( mShowNavGv.getVisibility()== (View.GONE)){
                            mShowNavGv.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    /**
     * Default means the same size as the first NUMBER_OF_CATEGORIES defaults and the same iGameId
     * at every index, so order matters. Two empty lists count as default.
     */
    private boolean isDefaultNav(List<GameFixInfo> showNavList) {
        boolean isDefault = false;
        List<GameFixInfo> defalultList = ServiceRepository.instance().getService(IHomeModule.class).getDefaultGameList();
        // With 14 defaults, defaultSize is 10, so only a 10-item list is compared, against the
        // first 10 defaults.
        int defaultSize = Math.min(defalultList.size(), NUMBER_OF_CATEGORIES);
        if (showNavList.size() == defaultSize) {
            isDefault = true;
            for (int index = 0; index < showNavList.size(); index++) {
                if (defalultList.get(index).iGameId != showNavList.get(index).iGameId) {
                    isDefault = false;
                    break;
                }
            }
        }
        return isDefault;
    }


}
