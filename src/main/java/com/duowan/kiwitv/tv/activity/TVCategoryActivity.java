/*
 * Paged category screen whose pager adapter creates one page per twelve categories, resizing when
 * a CategoryCountEvent arrives. Upgrade events are registered by method name in onResume and
 * unregistered in onPause, so onRequestShowUpgradeDialog and onUpgradeIgnore run only while the
 * activity is resumed. onResume may also show a forced-upgrade prompt, and back press opens an
 * exit dialog instead of finishing.
 */
package com.duowan.kiwitv.tv.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.dialog.TVExitDialogFragment;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.util.WeakHashMap;

import ryxq.DialogHelper;
import ryxq.Logger;
import ryxq.Subscribe;
import ryxq.UpgradeHelper;

public class TVCategoryActivity extends TVBaseViewPageActivity {
    /**
     * WeakHashMap holds its keys weakly, so an entry can be dropped once nothing else refers to
     * its Integer key.
     */
    private WeakHashMap<Integer, Fragment> mFragmentMap = new WeakHashMap<Integer, Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initExtras();
    }

    private void initExtras() {

    }


    private void registerUpgradeListeners() {
        Logger.debug("UpgradeDialog", "register");
        // Handlers are bound by name string, so these names must stay in step with the public
        // methods below.
        Event_Axn.RequestShowUpgradeDialog.register(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.register(this, "onUpgradeIgnore");
    }


    private void unregisterUpgradeListeners() {
        Logger.debug("UpgradeDialog", "unregister");
        Event_Axn.RequestShowUpgradeDialog.unregister(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.unregister(this, "onUpgradeIgnore");
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new CategoryPagerAdapter(getSupportFragmentManager());
    }

    @Subscribe
    public void onReceiveTotalPageCount(TVGameInterface.CategoryCountEvent countEvent) {
        Logger.debug(TAG, "method->onReceiveTotalPageCount,countEvent: " + countEvent);
        // 12 items per page
        int pageTotal = (int) Math.ceil(countEvent.count * 1.0F / 12.0F);
        int curPageCount = mHomePageAdapter.getCount();
        // The adapter is reset and pages renotified only when the page count changes.
        if (pageTotal != curPageCount) {
            ((CategoryPagerAdapter) mHomePageAdapter).setPageCount(pageTotal);
            notifyPagesChanged();
        }
    }

    @Override
    protected void onResume() {
        // Registering before super pairs with the unregister in onPause, so the listeners are live
        // only while resumed.
        registerUpgradeListeners();
        super.onResume();
        if (UpgradeHelper.showForceUpgradeIfNeed(this)) {
            Logger.debug("ShowUpgradeDialog", "TVCategoryActivity -> onResume -> KW.showForceUpgradeIfNeed");
        }
    }

    @Override
    protected void onPause() {
        unregisterUpgradeListeners();
        super.onPause();
    }

    public void onRequestShowUpgradeDialog(){
        Logger.debug("ShowUpgradeDialog", "TVCategoryActivity -> onRequestShowUpgradeDialog");
        UpgradeDialog.showInstance(this);
    }

    public void onUpgradeIgnore() {
        // The ignore is recorded only when the upgrade module reports that a forced upgrade is
        // needed.
        if(YService.getInstance().getBizModel(UpgradeModule.class).needForceUpgrade()) {
            UpgradeHelper.markUpgradeIgnored();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with an exit dialog shown under the tag "exitDialog".
        DialogHelper.showDialog(this, new TVExitDialogFragment(), "exitDialog");
    }

    class CategoryPagerAdapter extends FragmentPagerAdapter{
        /**
         * Starts at 1, so one page exists before the first count event arrives.
         */
        private int pageCount = 1;

        public CategoryPagerAdapter(FragmentManager fm){
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment item = mFragmentMap.get(position);
            if(item == null){
                Bundle bundle = new Bundle();
                bundle.putInt("horizontal_extra_space", mHorizontalExtraSpace);
                bundle.putInt("vertical_extra_space", mVerticalExtraSpace);
                bundle.putInt("page_index", position);
                item.setArguments(bundle);
                mFragmentMap.put(position, item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }

}
