/*
 * Shows game listings under three tabs (all, network, single) once two server requests, the
 * category list and the all-games list, have both answered. Each request clears its finish flag
 * when sent and its @Subscribe result handler sets it back, so updateItemsWhenReady builds the
 * tabs only after the second answer. Tab positions map through GAME_INDEX_SET to the index handed
 * to each TVGameCategoryFragment. A network status change, connected in onCreate and disconnected
 * in onDestroy, re-requests both lists when the cached data is incomplete.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.MGameInfo;
import com.duowan.ark.def.Event;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVGameCategoryFragment;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;
import com.duowan.sdk.report.Report;

import java.util.ArrayList;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.CollectionUtils;
import ryxq.EventSubscriber;
import ryxq.GameProtocol;
import ryxq.GameRequests;
import ryxq.Logger;
import ryxq.Subscribe;

public class TVGameCategoryActivity extends TVBaseCategoryActivity {
    public static final String GAME_CATEGORY_INDEX = "game_category_index";
    public static final int ALL_GAME = -1;
    public static final int COMMON_GAME = 0;
    public static final int NETWORK_GAME = 1;
    public static final int SINGLE_GAME = 2;
    public static final int MOBILE_GAME = 3;
    private TVHttpViewManager mTVHttpViewManager;

    /**
     * True means no request of that kind is outstanding; the flags start true and turn false when
     * a request is sent.
     */
    private boolean finishCategoryRequest = true;
    private boolean finishAllGameRequest = true;

    /**
     * Tab position to category index: 0 gives ALL_GAME (-1), 1 gives NETWORK_GAME (1), 2 gives
     * SINGLE_GAME (2); COMMON_GAME and MOBILE_GAME have no tab.
     */
    public final int[] GAME_INDEX_SET = {ALL_GAME, NETWORK_GAME, SINGLE_GAME};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTVHttpViewManager = TVHttpViewManager.create(this, (ViewGroup) findViewById(R.id.activity_control_fl));
        Event.NetworkStatusChanged.connect(this, "onNetworkStatusChanged");
        // Both requests go out at start with the loading view shown; updateItemsWhenReady switches
        // to the result view.
        requestCategories(false);
        requestAllGames(false);
        mTVHttpViewManager.showLoading(false);

        getSupportFragmentManager().beginTransaction().attach(new Fragment()).commit();

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                reportLabelClick(pos);
            }
        });
    }

    /**
     * Reports a label event for tab positions 0 to 2; any other position reports nothing.
     */
    private void reportLabelClick(int pos) {
        switch (pos) {
            case 0:
                Report.reportEvent("Click/Game/Label1");
                break;
            case 1:
                Report.reportEvent("Click/Game/Label2");
                break;
            case 2:
                Report.reportEvent("Click/Game/Label3");
                break;
        }

    }

    @EventSubscriber(event = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(Boolean isNetAvailable) {
        onCurrentFragmentFound();
    }

    /**
     * Returns true only when GameLiveDataCenter holds a non-empty category list and a non-empty
     * all-games list; a null instance counts as no data.
     */
    private boolean initLivingCategory() {
        boolean result = true;
        boolean hasCategoryData = false;
        boolean hasAllGames = false;
        List<CategoryInfo> listCategory = null;
        List<MGameInfo> listMGameInfo = null;
        GameLiveDataCenter manager = GameLiveDataCenter.getInstance();

        if (manager != null) {
            listCategory = manager.getCategoryInfos();
            listMGameInfo = manager.getAllGames();
        }

        if (!CollectionUtils.isEmpty(listCategory)) {
            hasCategoryData = true;
        }
        if (!CollectionUtils.isEmpty(listMGameInfo)) {
            hasAllGames = true;
        }
        Logger.info(TAG, "hasCategoryInfos: " + hasCategoryData + " hasAllGames: " + hasAllGames);
        if (!hasCategoryData || !hasAllGames) {
            result = false;
        }
        return result;
    }

    private void requestAllGames(boolean show) {

        GameRequests.AllGameRequest req = new GameRequests.AllGameRequest(1);
        req.offset = 0;
        ActivityTracker.send(req);
        finishAllGameRequest = false;
    }

    private void requestCategories(boolean show) {

        // Sends the stored sAllCategoryGameMd5 value along with the request.
        GameRequests.CategoryGameRequest req = new GameRequests.CategoryGameRequest(GameLiveDataCenter.sAllCategoryGameMd5.get());
        ActivityTracker.send(req);
        finishCategoryRequest = false;
    }

    @Subscribe
    public void onAllGameResult(GameProtocol.AllGameResult response) {
        finishAllGameRequest = true;
        updateItemsWhenReady();
    }

    @Subscribe
    public void onCategoryGameResult(GameProtocol.CategoryGameResult categoryReponse) {
        finishCategoryRequest = true;
        updateItemsWhenReady();
    }

    private void updateItemsWhenReady() {

        // Waits for both flags; e.g. if the category answer comes first, this returns without work
        // and the all-games answer triggers the build.
        if(finishAllGameRequest && finishCategoryRequest) {
            // have game and category data
            boolean hasData = initLivingCategory();
            // The three labels follow GAME_INDEX_SET order, and the tabs are built even when
            // hasData is false, in which case showResult receives false.
            List<String> items = new ArrayList<String>();
            items.add(getResources().getString(R.string.all_games));
            items.add(getResources().getString(R.string.network_games));
            items.add(getResources().getString(R.string.single_games));
            updateItems(items);
            showSelectedPage();
            mTVHttpViewManager.showResult(hasData);
        }
    }

    @Override
    protected String getTitlePrefix() {
        return "game_category_";
    }

    @Override
    protected Fragment createFragment(int pos) {
        Logger.info(TAG, "live-info create TVGameCategoryFragment by index:%d, tag:%s", pos, getTitlePrefix());

        Fragment gameCategoryFragment = new TVGameCategoryFragment();
        Bundle bundle = new Bundle();
        // pos must be 0 to 2, the indices of GAME_INDEX_SET.
        int index = GAME_INDEX_SET[pos];
        bundle.putInt(GAME_CATEGORY_INDEX, index);
        gameCategoryFragment.setArguments(bundle);
        return gameCategoryFragment;
    }

    @Override
    protected void onCurrentFragmentFound() {
        // Does nothing while the network is down; when it is up and either cached list is empty,
        // re-sends both requests and shows loading.
        if(ActivityTracker.isNetworkAvailable()) {
            boolean hasData = initLivingCategory();
            if (!hasData) {
                requestCategories(hasData);
                requestAllGames(hasData);
                mTVHttpViewManager.showLoading(false);
            }
        }
    }

    public void showHttpResultView(boolean success) {
        mTVHttpViewManager.showResult(success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.NetworkStatusChanged.disconnect(this, "onNetworkStatusChanged");
    }

}
