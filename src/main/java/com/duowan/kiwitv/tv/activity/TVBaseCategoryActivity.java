/*
 * Shows a category list beside a fragment container and swaps the fragment when the selection
 * changes. onCreate sets the layout, wires the list to CategoryLabelAdapter and
 * CategorySelectListener, reads the starting index from the intent and sets the back title.
 * updateItems fills the list and reapplies the selection. showSelectedPage hides the fragment for
 * mOldSelected and shows or creates the one for mCurSelected. The static accessors let other
 * classes read and write the private selection state, and restoreStatus reapplies that state when
 * a RestoreStatusEvent arrives.
 */
package com.duowan.kiwitv.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.List;

import ryxq.CategoryLabelAdapter;
import ryxq.CategorySelectListener;
import ryxq.Logger;
import ryxq.StatusEvents;
import ryxq.Subscribe;

/**
 * 本类的主要用在直播列表分类的列表的显示，包括实现一级列表的选择以及控制焦点的显示和选择
 */
public abstract class TVBaseCategoryActivity extends BaseBackTVActivity {

    /**
     * Intent extra holding the category index to select first.
     */
    public static final String CATEGORY_INDEX = "category_index";

    private ArrayAdapter<String> mAdapter;

    private ListView mLivingCategory;

    /**
     * Backing list shared with the adapter; updateItems changes it in place, so the adapter keeps
     * the same reference.
     */
    private final List mItems = new ArrayList();

    /**
     * Stays -1 until initLivingCategory runs; with an intent but no extra it becomes 0.
     */
    private int mCurSelected = -1;

    private int mOldSelected = -1;

    /**
     * Last focused list item view; restoreStatus gives it focus again.
     */
    private View itemView = null;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tv_living_category);

        initLivingCategory();

        initBackTitleView();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    private void initLivingCategory() {
        Intent intent = getIntent();
        if (intent != null) {
            mCurSelected = intent.getIntExtra(CATEGORY_INDEX, 0);
        }

        mLivingCategory = (ListView) findViewById(R.id.living_category_lv);
        mLivingCategory.setItemsCanFocus(true);
        mLivingCategory.setOnItemSelectedListener(new CategorySelectListener(this));

        mAdapter = new CategoryLabelAdapter(this, this, R.layout.tv_category_lable, R.id.category_label, mItems);

        mLivingCategory.setAdapter(mAdapter);
    }

    public void updateItems(List<String> items) {
        // A null or empty list keeps the current items, but the selection is still reapplied
        // below.
        if (items != null && items.size() > 0) {
            mItems.clear();
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        }
        mLivingCategory.setSelection(mCurSelected);
    }

    public void showSelectedPage() {
        android.support.v4.app.FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction ft = fmgr.beginTransaction();
        String titlePrefix = getTitlePrefix();
        // Fragments are tagged as prefix plus index, e.g. prefix "live" with mCurSelected 2 and
        // mOldSelected 0 shows or adds "live2" and hides "live0".
        String lastTag = titlePrefix + mCurSelected;
        String hiddenTag = titlePrefix + mOldSelected;

        Fragment currentFragment = fmgr.findFragmentByTag(lastTag);
        Fragment hiddenFragment = fmgr.findFragmentByTag(hiddenTag);
        // If the old and current index are equal, both lookups return the same fragment; it is
        // hidden and then shown in one transaction, so it ends up visible.
        if (hiddenFragment != null) {
            Logger.debug(TAG, "live-info find old Fragment by index:%d, tag:%s", mOldSelected, titlePrefix);
            ft.hide(hiddenFragment);
        }

        if(currentFragment == null){
            // The new fragment gets lastTag, so the next call with this index finds and reuses it
            // instead of creating another.
            currentFragment = createFragment(mCurSelected);
            ft.add(R.id.living_container, currentFragment, lastTag);
        }else{
            onCurrentFragmentFound();

            ft.show(currentFragment);
            Logger.debug(TAG, "live-info find current Fragment by index:%d, tag:%s", mCurSelected, titlePrefix);
        }

        ft.commit();
        Logger.debug(TAG, "live-info active commit, index:%d, tag:%s", mCurSelected, titlePrefix);

    }

    /**
     * Restores the list selection and the focus of the last focused item view.
     */
    @Subscribe
    public void restoreStatus(StatusEvents.RestoreStatusEvent e) {
        // Skips the selection while the list is not yet built or no index has been set.
        if (mLivingCategory != null && mCurSelected != -1) {
            mLivingCategory.setSelection(mCurSelected);
        }
        if(itemView != null) {
            itemView.requestFocus();
            Logger.debug(TAG, "focus-info current focus:" + itemView);
        }
    }

    /**
     * Static setters return the value they store, so callers can use them inside expressions.
     */
    public static int setOldSelected(TVBaseCategoryActivity activity, int oldSelection) {
        activity.mOldSelected = oldSelection;
        return oldSelection;
    }

    public static View getItemView(TVBaseCategoryActivity activity) {
        return activity.itemView;
    }

    public static View setItemView(TVBaseCategoryActivity activity, View itemView) {
        activity.itemView = itemView;
        return itemView;
    }

    public static int getCurSelected(TVBaseCategoryActivity activity) {
        return activity.mCurSelected;
    }

    public static int setCurSelected(TVBaseCategoryActivity activity, int curSelection) {
        activity.mCurSelected = curSelection;
        return curSelection;
    }

    public static AdapterView.OnItemSelectedListener getOnItemSelectedListener(TVBaseCategoryActivity activity) {
        return activity.mOnItemSelectedListener;
    }

    /**
     * get the fragment tag prefix from the sub class
     *
     * @return
     */
    protected abstract String getTitlePrefix();

    /**
     * Called when the current fragment found
     */
    protected abstract void onCurrentFragmentFound();

    /**
     * Called when the current fragment not found
     *
     * @param index the index of the current fragment
     * @return
     */
    protected abstract Fragment createFragment(int index);
}
