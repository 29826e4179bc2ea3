/*
 * Shows the games of one category chosen by an intent extra, with a search entry that opens the
 * search screen. The "常用" category loads the user's favourite games through a WUP request, and any
 * other category is built on a pool thread from the cached category data and delivered back on the
 * main thread through EventBus. Either result fills the adapter, ends loading and focuses the
 * first item, and clicking a game reports it and opens that game's category detail.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.CategoryMainAdapter;
import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.kiwitv.base.app.BaseActivity;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.proto.ProGetMUserFavorSection;
import com.duowan.kiwitv.base.proto.ProGetMyAllCategoryGame;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.event.GetCategoryDataResponse;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.WupResponse;
import com.duowan.lang.wup.WupResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类主界面
 */
public class CategoryMainActivity extends BaseActivity
        implements TvRecyclerLayout.OnItemClickListener<GameFixInfo>, View.OnClickListener
{
    /**
     * Intent extra holding the category name to show; an empty or missing value closes the screen
     * at once.
     */
    public static final String EXTRA_CATEGORY_MAIN = "category_main";
    /**
     * Category name that switches loading to the favourites request and reporting to the
     * favourites event names.
     */
    public static final String COMMON_USE = "常用";

    @BindView(R.id.category_title_tv)
    TextView mTitleTv;

    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;

    @BindView(R.id.category_main_rv)
    TvRecyclerLayout mContentRv;

    private CategoryMainAdapter mAdapter;

    private String mCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView and EventBus registration, so a finished instance never
        // binds views or registers.
        mCategory = getIntent().getStringExtra(EXTRA_CATEGORY_MAIN);
        if (TextUtils.isEmpty(mCategory)) {
            finish();
            return;
        }
        setContentView(R.layout.huya_category_main_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        getData();
    }

    private void initView() {
        mContentRv.relateFocusBorder(getFocusBorder());
        mTitleTv.setText(mCategory);
        mAdapter = new CategoryMainAdapter(this);
        mContentRv.setAdapter(mAdapter, this);
        mSearchLl.setOnClickListener(this);
    }

    private void getData() {
        mContentRv.showLoading();
        if (mCategory.equals(COMMON_USE)) {
            newCall(new ProGetMUserFavorSection());
        } else {
            // The "全部分类" category is looked up in the cache under "其它"; mCategory is overwritten,
            // so the title set earlier still shows the original name.
            if (mCategory.equals("全部分类")) {//特殊处理一下
                mCategory = "其它";
            }
            // The instance hash code travels with the request so only this screen accepts the
            // reply.
            getCategoryData(this.hashCode(), mCategory);
        }
    }

    /**
     * Only the favourites request is issued through newCall here, so the result is read as
     * ProGetMUserFavorSection's list.
     */
    @WupResponse
    public void onWupResponse(WupResult wupResult) {
        List<GameFixInfo> rsp = wupResult.getResult(ProGetMUserFavorSection.class);
        ModuleManager.get(ReportModule.class).onReportEvent("PageView/CommonGamePage", "首页", "首页/分类/主分类");
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        mAdapter.setItems(rsp);
        mContentRv.requestItemFocus(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCategoryDataResponse(GetCategoryDataResponse response) {
        // Every open CategoryMainActivity receives each GetCategoryDataResponse; the hash
        // comparison discards replies meant for another instance.
        if (this.hashCode() == response.context) {
            mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            mAdapter.setItems(response.data);
            mContentRv.requestItemFocus(0);
        }
    }

    /**
     * 每次都从缓存中读取,在线程池中解析后通过EventBus返回结果
     */
    private void getCategoryData(final int context, final String category) {
        // Every failure path still posts a response with null data, so the waiting screen always
        // gets a reply to end its loading state.
        TaskExecutor.runInPoolThread(new Runnable()
        {
            @Override
            public void run() {
                GetMyAllCategoryGameRsp rsp = ProGetMyAllCategoryGame.getAllCategoryGameFromCache();
                CategoryInfo tempCategoryInfo = null;
                if (rsp == null || rsp.vCategoryInfo == null || rsp.tAllGameMd5Info == null
                        || rsp.tAllGameMd5Info.tMapGameFixInfo == null
                        || rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo == null) {
                    EventBus.getDefault().post(new GetCategoryDataResponse(context, null));
                    return;
                }

                // The first category whose name equals the requested one is used.
                for (CategoryInfo categoryInfo : rsp.vCategoryInfo) {
                    if (category.equals(categoryInfo.sCategoryName)) {
                        tempCategoryInfo = categoryInfo;
                        break;
                    }
                }
                if (tempCategoryInfo == null || tempCategoryInfo.vCategoryGameList == null) {
                    EventBus.getDefault().post(new GetCategoryDataResponse(context, null));
                    return;
                }
                Map<Integer, GameFixInfo> gameInfoMap = rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
                List<GameFixInfo> gameInfoList = new ArrayList<>();
                // Keeps the category's game order, looking each id up in the cached game map and
                // silently skipping ids with no entry.
                for (GameChangeInfo gameChangeInfo : tempCategoryInfo.vCategoryGameList) {
                    GameFixInfo gameInfo = gameInfoMap.get(gameChangeInfo.iGameId);
                    if (gameInfo != null) {
                        gameInfoList.add(gameInfo);
                    }
                }
                EventBus.getDefault().post(new GetCategoryDataResponse(context, gameInfoList));
            }
        });
    }

    @Override
    public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int adapterPosition,
                            GameFixInfo data, TvRecyclerAdapter.ViewHolder vh) {
        // The click is reported under the favourites or the category-page event name depending on
        // which list is shown.
        if (mCategory.equals(COMMON_USE)) {
            ModuleManager.get(ReportModule.class).onReportValue("Click/CommonGame/Category",
                    data.sGameFullName, "首页", "首页/分类/主分类");
        }else {
            ModuleManager.get(ReportModule.class).onReportValue("Click/CategaryPage/Category",
                    data.sGameFullName, "首页", "首页/分类/主分类");
        }
        ActivityNavigation.toCategoryDetail(this, data, "首页/分类/主分类");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no later category reply reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_ll:
                ModuleManager.get(ReportModule.class).onReportEvent("Click/Home/Search", "首页",
                        "首页/分类/具体分类");
                ActivityNavigation.toSearch(this);
                break;
        }
    }
}
