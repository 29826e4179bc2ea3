/*
 * Fetches the user's game categories through a request built with a cache-then-network policy and
 * turns the response into up to five category cards on a TV recycler layout, each holding its top
 * five game infos. getData starts a request, and onWupResponse checks the result and passes valid
 * data to setCategoryUI. setCategoryUI uses getGameInfoTop5 to pick each card's games. The mIsShow
 * flag is shared by these methods: once a non-empty list is shown, later responses are ignored and
 * unhiding no longer reloads. Key and focus callbacks show a navigation hint toast, remembered in
 * preferences so each trigger fires once.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.CategoryListAdapter;
import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.kiwitv.base.app.BaseFragment;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.proto.ProGetMyAllCategoryGame;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.base.widget.TvToast;
import com.duowan.kiwitv.entity.MainCategoryEntity;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.WupResponse;
import com.duowan.lang.wup.WupResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainTabCategoryFragment extends BaseFragment implements TvRecyclerLayout.OnLoadDataListener, TvRecyclerLayout.OnFocusOutListener {

    /**
     * Becomes true only when setCategoryUI shows at least one card, and no shown code resets it.
     */
    private boolean mIsShow = false;
    private TvRecyclerLayout mCategoryRv;
    private CategoryListAdapter mAdapter;
    /**
     * The names and mCategoryIcons are parallel arrays, so index i of one matches index i of the
     * other, and this order is the order the cards appear in.
     */
    private String[] mCategoryNames = { "其它", "网游竞技", "单机热游", "娱乐综艺", "手游休闲" };
    private Integer[] mCategoryIcons = { R.mipmap.huya_category_all_bg, R.mipmap.huya_category_web_game_bg,
            R.mipmap.huya_category_single_game_bg, R.mipmap.huya_category_entertainment_bg, R.mipmap.huya_category_mobile_game_bg};
    /**
     * Start time of the latest request, in milliseconds; used for the load-time report and the
     * three-minute reload check.
     */
    private long mLastGetDadaTime;



    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCategoryRv = (TvRecyclerLayout) inflater.inflate(R.layout.huya_main_tab_category_fragment, null);
        mAdapter = new CategoryListAdapter(this);
        mCategoryRv.setAdapter(mAdapter, null);
        mCategoryRv.setOnLoadDataListener(this);
        mCategoryRv.setOnFocusOutListener(this);

        getData();
        ModuleManager.get(ReportModule.class).onReportEvent("PageView/CategoryPage", "首页", "首页/分类");
        mCategoryRv.relateFocusBorder(getFocusBorder());
        return mCategoryRv;
    }

    private void getData() {
        // The time is stored before the request is sent, so the reported elapsed time covers the
        // full round trip.
        mLastGetDadaTime = System.currentTimeMillis();
        mCategoryRv.showLoading();
        newCall(CachePolicy.CACHE_NET, null, new ProGetMyAllCategoryGame());

    }

    @WupResponse
    public void onWupResponse(WupResult result) {
        // Once a list is shown, every later result is dropped; for example, a valid cache result
        // that builds cards causes the network result that follows to be ignored.
        if(!mIsShow){
            GetMyAllCategoryGameRsp rsp = result.getResult(ProGetMyAllCategoryGame.class);
            // An invalid cache result does nothing, so the loading state stays until another
            // result arrives.
            if (result.getDataFrom() == DataFrom.Cache) {
                if (isVailResponse(rsp)) {
                    mCategoryRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    setCategoryUI(rsp);
                }

            } else {
                // With no network the status is set without looking at the response body.
                if (result.getResponseCode() == ResponseCode.ERR_NET_NULL) {
                    mCategoryRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    if (isVailResponse(rsp)) {
                        long currTime = System.currentTimeMillis();
                        // Only network results that pass validation report their load time.
                        ModuleManager.get(ReportModule.class).onReportValue("Time/GameList", String.valueOf(currTime - mLastGetDadaTime));
                        mCategoryRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                        setCategoryUI(rsp);
                    } else {
                        mCategoryRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                    }

                }
            }
        }

    }

    private void setCategoryUI(GetMyAllCategoryGameRsp rsp) {
        // isVailResponse has already checked that these fields are non-null and non-empty.
        ArrayList<CategoryInfo> categoryInfos = rsp.vCategoryInfo;
        Map<Integer, GameFixInfo> gameInfoMap = rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;

        List<MainCategoryEntity> mainCategoryEntities = new LinkedList<>();
        MainCategoryEntity allCategoryEntity = null;

        // The loop runs once per entry in mCategoryNames. Cards follow that fixed order rather
        // than the server's order, and server categories whose names are not in the list are
        // dropped.
        for (int i = 0; i < 5; i++) {
            CategoryInfo categoryInfo = null;
            for (CategoryInfo tmp : categoryInfos) {
                // Only the first category with this name and a non-empty game list is used; later
                // duplicates are ignored.
                if (tmp != null && tmp.vCategoryGameList != null && tmp.vCategoryGameList.size() != 0 && mCategoryNames[i].equals(tmp.sCategoryName)) {
                    categoryInfo = tmp;
                    break;
                }
            }

            if (categoryInfo != null) {
                MainCategoryEntity entity = new MainCategoryEntity();
                entity.gameIds = categoryInfo.vCategoryGameList;
                // Only the first name in the list matches here, so the catch-all card is renamed
                // and kept so its games can be excluded from the other cards.
                if (categoryInfo.sCategoryName.equals("其它")) {
                    entity.name = "全部分类";
                    allCategoryEntity = entity;
                } else {
                    entity.name = categoryInfo.sCategoryName;
                }
                entity.iconId = mCategoryIcons[i];
                entity.gameCount = categoryInfo.vCategoryGameList.size();
                mainCategoryEntities.add(entity);

            }
        }
        // The catch-all card picks first, and every other card skips the games it took. Example:
        // if the catch-all gets ids 1 to 5 and a card's list is [3,7,1,8], that card gets the
        // infos for 7 and 8.
        List<GameFixInfo> excludeGameInfos = null;
        if (allCategoryEntity != null) {
            excludeGameInfos = getGameInfoTop5(allCategoryEntity.gameIds, null, gameInfoMap);
            allCategoryEntity.top5GameInfos = excludeGameInfos;
        }

        for (MainCategoryEntity tmp : mainCategoryEntities) {
            // This is an identity comparison, which is enough because allCategoryEntity is one of
            // the objects in the list.
            if (tmp != allCategoryEntity) {
                tmp.top5GameInfos = getGameInfoTop5(tmp.gameIds, excludeGameInfos, gameInfoMap);
            }
        }

        mAdapter.setItems(mainCategoryEntities);
        // An empty result still clears the adapter but leaves mIsShow false, so later responses
        // are still handled and unhiding can reload.
        if (mainCategoryEntities.size() > 0) {
            mIsShow = true;
        }
    }


    // Picks up to five known games from gameIds, skipping any already in excludeGameInfos.
    private List<GameFixInfo> getGameInfoTop5(List<GameChangeInfo> gameIds, List<GameFixInfo> excludeGameInfos, Map<Integer, GameFixInfo> gameInfoMap) {
        // Ids missing from gameInfoMap are skipped without using a slot, so the list can hold
        // fewer than five entries, or none.
        List<GameFixInfo> result = new ArrayList<>(5);

        int topIndex = 0;
        for (GameChangeInfo gameId : gameIds) {
            if (topIndex < 5) {
                if (gameId != null) {
                    boolean exclude = false;
                    if (excludeGameInfos != null) {
                        for (GameFixInfo excludeGameInfo : excludeGameInfos) {
                            // Matching is by game id alone, and the check scans the whole exclude
                            // list (at most five entries) for each candidate.
                            if (gameId.iGameId == excludeGameInfo.iGameId) {
                                exclude = true;
                                break;
                            }
                        }
                    }
                    if (!exclude) {
                        GameFixInfo gameInfo = gameInfoMap.get(gameId.iGameId);
                        if (gameInfo != null) {
                            result.add(gameInfo);
                            topIndex++;
                        }
                    }
                }
            } else {
                break;
            }
        }
        return result;
    }


    private boolean isVailResponse(GetMyAllCategoryGameRsp rsp) {
        // A response is valid only when it has at least one category and a non-empty game info
        // map, so setCategoryUI can read these fields without null checks.
        return rsp != null && rsp.tAllGameMd5Info != null && rsp.vCategoryInfo != null
                && rsp.vCategoryInfo.size() != 0 && rsp.tAllGameMd5Info.tMapGameFixInfo != null
                && rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo != null && rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo.size() != 0;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, nothing has been shown yet, and more
        // than 180000 ms (3*60*1000) have passed since the last request started.
        if (!hidden && !mIsShow) {
            long currTimestamp = System.currentTimeMillis();
            if (currTimestamp - mLastGetDadaTime > (3*60*1000)) {
                getData();
            }
        }
    }

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        // Only a refresh reloads, because a successful load always reports everything as loaded.
        if (isRefresh) {
            getData();
        }
    }

    @Override
    public View getNextFocus(int direction) {
        // Moving focus up shows the hint the first time only, because the flag is saved as false
        // afterwards. The method returns null in every case, so it never names a target view.
        if(direction == View.FOCUS_UP){
            Boolean isFirstUp = PreferenceUtils.getFirstToTab(CATEGORYFRAGMENT_FIRST_UPTOTAB,true);
            if (isFirstUp){
                showBackToast();
                PreferenceUtils.setFirstToTab(CATEGORYFRAGMENT_FIRST_UPTOTAB,false);
            }
        }
        return null;
    }




    private void showBackToast(){
        TvToast.text("点击1次返回键，快速回到导航",Toast.LENGTH_LONG);
    }

    private static final String CATEGORYFRAGMENT_FIRST_UPTOTAB = "categoryfragment_first_uptotab";
    private static final String CATEGORYFRAGMENT_FIRST_DOWNTOTAB = "categoryfragment_first_downtotab";

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the down key shows the same hint once, and only when cards are present. It
        // uses its own preference key, so the up and down triggers can each show the hint once.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mAdapter.getItemCount() >0){
            Boolean isFirstDown = PreferenceUtils.getFirstToTab(CATEGORYFRAGMENT_FIRST_DOWNTOTAB, true);
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isFirstDown) {
                showBackToast();
                PreferenceUtils.setFirstToTab(CATEGORYFRAGMENT_FIRST_DOWNTOTAB,false);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
