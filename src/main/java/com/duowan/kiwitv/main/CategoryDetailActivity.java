/*
 * Shows the live list for one game category, reached either by an Intent carrying a game id or a
 * GameFixInfo parcelable, or by the "category" router path. onCreate resolves the id to a
 * GameFixInfo from the data module's database map and finishes at once if none is found. Otherwise
 * it starts a top-bar controller and adds a GameLivesFragment. The controller is ended in
 * onDestroy, and its null check covers the early-finish path where it was never created.
 */
package com.duowan.kiwitv.main;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.gamelist.GameLivesFragment;
import com.duowan.kiwitv.upgrade.NewUpgradeDialog;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.CategoryTopLayoutController;
import com.duowan.module.ServiceRepository;
import com.dallevex.router.annotation.Router;

import java.util.Map;

public class CategoryDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_new_category_detail_activity);
        // The resolved info is needed by both the top bar and the fragment, so nothing else is set
        // up until it is non-null.
        mGameFixInfo = getGameModule(getIntent());
        if (mGameFixInfo == null) {
            KLog.debug(TAG, "GameFixInfo is null ");
            finish();
        } else {
            mTopLayoutController = new CategoryTopLayoutController(this);
            mTopLayoutController.start();
            mTopLayoutController.updateNavIfNeed(mGameFixInfo);
            // After recreation the fragment manager restores the fragment itself; adding it again
            // would stack a second copy in the same container.
            if (savedInstanceState == null) {
                initView();
            }
        }
    }

    /**
     * An explicit int id wins; the parcelable is consulted only when the id is negative or absent.
     * Only the parcelable's iGameId is used, and the object itself is discarded. Example: an
     * Intent with gameId 5 and any parcelable looks up 5, while one with no id and a parcelable
     * whose iGameId is 7 looks up 7. With neither, -1 is looked up.
     */
    private GameFixInfo getGameModule(Intent intent) {
        GameFixInfo info = null;
        int gameId = intent.getIntExtra(EXTRA_GAME_ID, -1);
        if (gameId < 0) {
            Parcelable parcelable = intent.getParcelableExtra(EXTRA_GAMEFIXINFO);
            if (parcelable instanceof GameFixInfo) {
                KLog.debug(TAG, "get Parcelable GameFixInfo is null ");
                gameId = ((GameFixInfo) parcelable).iGameId;
            }
        }
        IDataModule iDataModule = ServiceRepository.instance().getService(IDataModule.class);
        Map<Integer, GameFixInfo> gameFixInfoMap = iDataModule.getGameFixInfoMapFormDB();
        // A null map makes size() throw NullPointerException, which is caught so the method
        // returns null and onCreate finishes the activity. An id missing from a non-null map
        // simply returns null from get.
        try {
            KLog.debug(TAG, "gameFixInfoMap size %d request id %d ", gameFixInfoMap.size(), gameId);
            info = gameFixInfoMap.get(gameId);
        } catch (NullPointerException e) {
            KLog.error(TAG, "GameFixInfoMapFormDB could not find game id %d ", gameId);
        }
        return info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the dialog is shown, so each time it is set the dialog appears
        // on only one resume.
        if (UpgradeProperties.SHOW_UPGRADE_DIALOG.get()) {
            UpgradeProperties.SHOW_UPGRADE_DIALOG.reset();
            NewUpgradeDialog.showInstance(this);
        }

        Report.event("PageView/LiveListPage");
        HuyaReportHelper.enterPage("品类");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTopLayoutController != null) {
            mTopLayoutController.end();
        }
        super.onDestroy();
    }


    /**
     * Adds the fragment into category_detail_fl, passing the category padding and the top search
     * layout id.
     */
    private void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        GameLivesFragment fragment = GameLivesFragment.getFragment(mGameFixInfo, GameLivesFragment.CATEGORY_PADDING, R.id.top_search_layout);
        ft.add(R.id.category_detail_fl, fragment);
        ft.commit();
    }

    @Override
    public boolean enableFocusBorder() {
        return false;
    }

    /**
     * Router entry for the "category" path. Nothing happens when category_id is absent or empty. A
     * non-numeric value parses to 0, which is then treated as a valid id, so "category_id=abc"
     * opens category 0 rather than being rejected.
     */
    @Router(path = "category")
    public static void toCategory(Uri uri) {
        String gameId = uri.getQueryParameter("category_id");
        if (!TextUtils.isEmpty(gameId)) {
            int _gameId = DecimalUtils.safelyParseInt(gameId, 0);
            Intent intentParam = new Intent();
            intentParam.putExtra(CategoryDetailActivity.EXTRA_GAME_ID, _gameId);
            intentParam.setComponent(new ComponentName(BaseApp.gContext, CategoryDetailActivity.class));
            KLog.debug("TRANSFER", "transfer to category %d", _gameId);
            // Navigation goes through ActivityNavigation.determineNaviMain with the original uri,
            // using the application context rather than an activity.
            ActivityNavigation.determineNaviMain(BaseApp.gContext, intentParam, uri);
        }
    }

    private static final String TAG = "CategoryDetailActivity";
    /**
     * Uses the same "gameId" string as GameLiveHelper.KEY_GAME_ID.
     */
    public static final String EXTRA_GAME_ID = "gameId";
    public static final String EXTRA_GAMEFIXINFO = "gameFixInfo";
    private GameFixInfo mGameFixInfo;
    private CategoryTopLayoutController mTopLayoutController;
}
