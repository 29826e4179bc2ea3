/*
 * Shows a three-tab live category screen. onCreate fills the tab titles, attaches a
 * CategorySelectedListener and shows the selected page. createFragment then builds a
 * TVLivingCategoryFragment for each tab, with a LIVING_TAG argument looked up in TAG_ID by tab
 * index. The activity also supplies the root view that grid fragments ask for through
 * HttpRootViewProvider.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVLivingCategoryFragment;
import com.duowan.kiwitv.tv.fragment.TVLoadMoreGridViewFragment;
import com.duowan.sdk.report.Report;

import java.util.ArrayList;
import java.util.List;

import ryxq.CategorySelectedListener;
import ryxq.Logger;

public class TVLivingCategoryActivity extends TVBaseCategoryActivity implements TVLoadMoreGridViewFragment.HttpRootViewProvider {

    public static final String LIVING_TAG = "living_tag";
    /**
     * Maps tab index to tag value, 0→0, 1→3 and 2→6; an index outside 0–2 throws
     * ArrayIndexOutOfBoundsException in createFragment.
     */
    private final int[] TAG_ID = {0, 3, 6};
    private ViewGroup mHttpViewRoot;

    /**
     * Static so that code outside this class can report a label click.
     */
    public static void reportLabelClick(TVLivingCategoryActivity activity, int position) {
        activity.reportEntranceLabel(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<String>();
        titles.add(getResources().getString(R.string.living_all_game));
        titles.add(getResources().getString(R.string.living_star));
        titles.add(getResources().getString(R.string.living_beauty));
        setOnItemSelectedListener(new CategorySelectedListener(this));
        updateItems(titles);
        showSelectedPage();
    }

    private void reportEntranceLabel(int position) {
        // Positions 0–2 map to Label1 through Label3; any other position is only logged.
        switch (position) {
            case 0:
                Report.event("Click/Live/Entrance/Label1");
                break;
            case 1:
                Report.event("Click/Live/Entrance/Label2");
                break;
            case 2:
                Report.event("Click/Live/Entrance/Label3");
                break;
            default:
                Logger.error(TAG, "%d position is error");
                break;
        }
    }

    @Override
    protected String getTitlePrefix() {
        return "living_category_";
    }

    @Override
    protected Fragment createFragment(int selectedPage) {
        Logger.info(TAG, "live-info create TVLivingCategoryFragment by index:%d, tag:%s", selectedPage, getTitlePrefix());
        Fragment fragment = new TVLivingCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(LIVING_TAG, TAG_ID[selectedPage]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCurrentFragmentFound() {

    }

    @Override
    public ViewGroup createHttpRootView() {
        // Looked up once and cached for later calls.
        if (null == mHttpViewRoot) {
            mHttpViewRoot = (ViewGroup) findViewById(R.id.activity_control_fl);
        }
        return mHttpViewRoot;
    }
}
