/*
 * Hosts the home screen: a bottom tab bar where each tab maps to one fragment, with only the
 * selected fragment shown and the custom action bar set up for that tab. onCreate builds the
 * action bar and tabs, adds or reuses the fragments, and selects the tab the intent asks for. It
 * also starts a worker HandlerThread and registers event listeners, which onDestroy removes. The
 * static helpers that take a Homepage let code outside the class reach the private tab handling.
 * Back presses go first to registered observers, then to a press-again-to-exit check, and queued
 * advertisements are shown as dialogs when handleNewTask runs.
 */
package com.duowan.kiwitv.homepage;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.trivialness.entity.Entity;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.homepage.tab.TabHelper;
import com.duowan.kiwitv.homepage.tab.widget.CustomBar;
import com.duowan.kiwitv.homepage.tab.widget.SplashWidget;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.kiwitv.ui.HintDialog;
import com.duowan.kiwitv.ui.widget.SearchWidget;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ryxq.ExitGuard;
import ryxq.EventBinder;
import ryxq.BeanHandle;
import ryxq.ContentView;
import ryxq.ViewInflater;
import ryxq.AppPreferences;
import ryxq.CollectionUtils;
import ryxq.MiuiUtils;
import ryxq.ModelBinding;
import ryxq.BeanAssets;
import ryxq.BarrageConfig;
import ryxq.SplashStore;
import ryxq.ActivityHelper;
import ryxq.PageNavigator;
import ryxq.HandlerThreadHost;
import ryxq.UnreadInformsHandle;
import ryxq.HotLiveSearchClickListener;
import ryxq.DiscoverySearchClickListener;
import ryxq.DiscoveryTipHandle;
import ryxq.HomepageTabChangeListener;
import ryxq.SearchBoxClickListener;
import ryxq.MiuiDialogConfirmListener;
import ryxq.AdvertisementClickListener;
import ryxq.AdvertisementCloseListener;
import ryxq.AdvertisementDismissListener;
import ryxq.SplashClickListener;
import ryxq.HomepageObservable;
import ryxq.HomepageObserver;
import ryxq.LoginState;

@ContentView(layout = R.layout.activity_homepage, actionBar = true)
public class Homepage extends BaseActivity implements HandlerThreadHost, HomepageObservable {
    /**
     * Intent extra key for the tab index to open at start; onCreate falls back to PagerHotLive and
     * raises negative values to 0.
     */
    public static final String PagerDefault = "pagerDefault";
    public static final String STARTFROMBOX = "enter_from_lolbox";//第三方启动返回键
    public static final int PagerInvalid = -1;
    public static final int PagerHotLive = TabHelper.TabEnum.HotLive.getIndex();
    public static final int PagerLiving = TabHelper.TabEnum.Living.getIndex();
    public static final int PagerDiscovery = TabHelper.TabEnum.Discovery.getIndex();
    public static final int PagerMe = TabHelper.TabEnum.My.getIndex();
    /**
     * Minimum gap between discovery-extra queries triggered by leaving the Discovery tab: 3 * 60 *
     * 1000 = 180000 ms.
     */
    private static final long COOLDOWN = 3 * 60 * 1000;
    /**
     * Window in milliseconds within which a second back press exits the app instead of showing the
     * toast again.
     */
    private final long KWaitTime = 2000;
    /**
     * elapsedRealtime of the last back press that showed the exit toast; 0 until the first such
     * press.
     */
    private long mTouchTime = 0;
    private CustomBar mBottomBar;
    /**
     * Fragments in TabEnum order, so a tab position is also an index into this list, as
     * showFragment relies on.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private BeanHandle mHasUnreadInforms = new UnreadInformsHandle(this);
    private BeanHandle mDiscoveryTip = new DiscoveryTipHandle(this);
    private boolean showMenu = true;
    /**
     * Observers that are asked to consume back presses and are told about tab clicks, in the order
     * they were added.
     */
    private List<HomepageObserver> mObservers = new ArrayList<HomepageObserver>(0);

    /**
     * Tab position recorded by the last onTabChanged call; starts at 0.
     */
    private int mCurrent = 0;
    /**
     * Wall-clock time of the last queryDiscoveryExtra call, set in refreshDataModels and
     * onTabChanged and compared against COOLDOWN.
     */
    private long mLastDiscovery = 0;

    /**
     * Worker thread started in onCreate and quit in onDestroy; other code gets its Looper through
     * getHandlerThreadLooper.
     */
    private HandlerThread mHandlerThread = new HandlerThread("workThread");

    public static CustomBar getBottomBar(Homepage homepage) {
        return homepage.mBottomBar;
    }

    public static void switchFragment(Homepage homepage, int position) {
        homepage.showFragment(position);
    }

    public static void notifyTabChanged(Homepage homepage, int position) {
        homepage.onTabChanged(position);
    }

    public static void refreshActionBar(Homepage homepage, int position) {
        homepage.updateActionBar(position);
    }

    /**
     * Called through mDiscoveryTip when BeanAssets.discoveryTip changes. A tip that arrives while
     * Discovery is already selected is cleared at once. The bar redraws its tip badges in every
     * case.
     */
    public void onDiscoveryTip(Boolean hasTip) {
        if (hasTip && PagerDiscovery == mBottomBar.getCurrentItem()) {
            BeanAssets.discoveryTip.set(false);
        }
        mBottomBar.refreshShowTips();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens a page and reports one or two statistics keys; any other item only
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.account:
                PageNavigator.toAccount(this);
                LoginState.report("10102");
                break;
            case R.id.search:
                PageNavigator.toSearch(this);
                LoginState.report("10101");
                LoginState.report("Click/LiveShowPage/Search");
                break;
            case R.id.setting:
                PageNavigator.toSetting(this);
                LoginState.report("10103");
                break;
            case R.id.qrCodeScan:
                PageNavigator.toQrCodeScan(this);
                LoginState.report("10139");
                LoginState.report("Click/LiveShowPage/Scanner");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disablePermanentMenuKey();
        initActionBar();
        mBottomBar = (CustomBar) findViewById(R.id.custom_bar);
        initBottomBar();

        Intent intent = getIntent();
        if (intent != null) {
            // Example: an intent without the extra opens PagerHotLive, and an extra of
            // PagerInvalid (-1) becomes tab 0.
            int pager = Math.max(0, intent.getIntExtra(PagerDefault, PagerHotLive));
            mBottomBar.selectItem(pager);
        }
        // getHandlerThreadLooper returns null until the thread has been started here.
        startHandlerThread();

        // Paired with the removeListener call in onDestroy; the handle forwards changes of
        // discoveryTip to onDiscoveryTip.
        EventBinder.addListener(this, mDiscoveryTip, BeanAssets.discoveryTip);

        // Registered by method name, so changePage must keep that name; it is unregistered in
        // onDestroy.
        Event_Game.changeHomePage.register(this, "changePage");

        showMiuiSettingDialog();
        showSplash();
        refreshDataModels();

        openSidPage();
        // Set again in onResume from the same intent extra.
        BeanAssets.enterFromLolbox.set(getIntent().getBooleanExtra(STARTFROMBOX, false));
    }

    private void initBottomBar() {
        // Tab items and fragments are both built from this one values() array, so bar index i and
        // mFragments.get(i) are the same tab.
        TabHelper.TabEnum[] tabs = TabHelper.TabEnum.values();

        List<CustomBar.TabItem> tabItem = createTabItems(tabs);
        mBottomBar.init(tabItem);

        addFragments(tabs);

        mBottomBar.setOnTabChangeListener(new HomepageTabChangeListener(this));
    }

    private List<CustomBar.TabItem> createTabItems(TabHelper.TabEnum[] tabs) {
        List<CustomBar.TabItem> tabItems = new ArrayList<CustomBar.TabItem>();

        for (TabHelper.TabEnum tab : tabs) {
            tabItems.add(createTabItem(tab));
        }

        return tabItems;
    }

    /**
     * Looks up each tab's fragment by its class simple name and adds a new one only when none
     * exists, for example when the FragmentManager has restored fragments after the activity was
     * recreated, so no tab gets two fragments.
     */
    private void addFragments(TabHelper.TabEnum[] tabs) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        for (TabHelper.TabEnum tab : tabs) {
            Class fc = tab.getFragmentClass();
            String simpleName = fc.getSimpleName();
            Fragment f = findFragment(simpleName);
            if(f == null){
                f = Fragment.instantiate(this, fc.getName());
                transaction.add(R.id.pages_container, f, simpleName);
            }
            mFragments.add(f);
        }

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private CustomBar.TabItem createTabItem(TabHelper.TabEnum tab) {
        return new CustomBar.TabItem(tab.getTitleRes(), tab.getIconRes());
    }

    private <T extends Fragment> T findFragment(String name) {
        FragmentManager fm = getFragmentManager();
        return (T) fm.findFragmentByTag(name);
    }

    /**
     * Hides every other fragment and shows the one at position in a single transaction. Does
     * nothing while mFragments is empty; position must be a valid index or get throws.
     */
    private void showFragment(int position) {
        if (!CollectionUtils.isEmpty(mFragments)) {
            Fragment shown = mFragments.get(position);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment f : mFragments) {
                if (!f.equals(shown)) {
                    transaction.hide(f);
                }
            }
            transaction.show(shown).commitAllowingStateLoss();
        }
    }

    /**
     * Handler for Event_Game.changeHomePage; the request is ignored while BarrageConfig.locked is
     * true.
     */
    public void changePage(Integer position) {
        if (!BarrageConfig.locked.getValue()) {
            mBottomBar.selectItem(position);
        }
    }

    public int getCurrentItem() {
        return mBottomBar.getCurrentItem();
    }

    /**
     * Replaces the standard bar content with custom_actionbar. The search box's text field is made
     * unfocusable, so a tap reaches SearchBoxClickListener instead of starting text entry.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.custom_actionbar);

            SearchWidget searchWidget = (SearchWidget) actionBar.getCustomView().findViewById(R.id.custom_actionbar_search);
            AutoCompleteTextView editTextView = searchWidget.getEditTextView();
            editTextView.setFocusable(false);
            editTextView.setOnClickListener(new SearchBoxClickListener(this));
        }
    }

    /**
     * Opens a channel page straight away only when the launch intent carries both a sid and a
     * sub-sid; a missing value reads as 0 and skips it.
     */
    private void openSidPage() {
        Intent intent = getIntent();

        long sid = intent.getLongExtra(GameLiveHelper.KEY_SID, 0);
        long subId = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID_V2, 0);
        if (sid != 0 && subId != 0) {
            PageNavigator.toChannel(this, sid, subId);
        }
    }

    /**
     * Show miui setting dialog, once
     */
    private void showMiuiSettingDialog() {
        AppPreferences p = AppPreferences.getInstance(this);
        // The flag is cleared before the MiuiUtils.isMiui() check, so the dialog is considered at
        // most once, whatever the device.
        if (p.getBoolean("need_setting_diaglog", true)) {
            p.setBoolean("need_setting_diaglog", false);
            if (MiuiUtils.isMiui()) {
                final int miuiVer = MiuiUtils.getMiuiVersion();
                HintDialog dialog = new HintDialog(this);
                dialog.setTitle(R.string.dialog_miui_title);
                // Version 6 gets the v6 subtitle and image; any other version gets the v5 ones.
                dialog.setSubTitle(6 == miuiVer ? R.string.dialog_miui_subtitle_v6 : R.string.dialog_miui_subtitle_v5);
                dialog.setCancelable(true);
                dialog.setImage(6 == miuiVer ? R.drawable.icon_miui_v6 : R.drawable.icon_miui_v5);
                dialog.setConfirm(new MiuiDialogConfirmListener(this, miuiVer, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so upgrade requests are only handled while
        // the activity is in the foreground.
        Event_Axn.RequestShowUpgradeDialog.register(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.register(this, "onUpgradeIgnore");
        super.onResume();
        BeanAssets.enterFromLolbox.set(getIntent().getBooleanExtra(STARTFROMBOX, false));
        ActivityHelper.onActivityResume(this);
    }

    @Override
    public void onPause() {
        Event_Axn.RequestShowUpgradeDialog.unregister(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.unregister(this, "onUpgradeIgnore");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopHandlerThread();
        EventBinder.removeListener(this, mDiscoveryTip, BeanAssets.discoveryTip);
        Event_Game.changeHomePage.unregister(this, "changePage");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When launched with STARTFROMBOX, back uses the default behaviour at once and skips the
        // guard, the observers and the exit confirmation.
        if (getIntent().getBooleanExtra(STARTFROMBOX, false)) {
            super.onBackPressed();
            return;
        }
        if (ExitGuard.blocked) {
            return;
        }
        // Stops here if any observer consumed the press.
        if (onHomePageBackPressed()) {
            return;
        }

        // Example: a press at 10000 ms shows the toast and stores 10000. A second press at 11500
        // (gap 1500 < 2000) exits, while one at 12500 would only show the toast again.
        long now = SystemClock.elapsedRealtime();
        if (now - mTouchTime >= KWaitTime) {
            mTouchTime = now;
            Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
        } else {
            ActivityHelper.exitApp();
        }
    }

    public void onRequestShowUpgradeDialog() {
        UpgradeDialog.showInstance(this);
    }

    /**
     * Ignoring an upgrade exits the app when the upgrade module reports that the upgrade is
     * mandatory; otherwise nothing happens.
     */
    public void onUpgradeIgnore() {
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(UpgradeModule.class);
        if (upgradeModule.needForceUpgrade()) {
            ActivityHelper.exitApp();
        }
    }

    /**
     * Sets ViewConfiguration's private sHasPermanentMenuKey to false by reflection, so the
     * framework treats the device as having no hardware menu key and the action bar shows its
     * overflow menu. Any failure, such as the field not existing, is only printed.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addObserver(HomepageObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public boolean onHomePageBackPressed() {
        boolean handle = false;
        for (HomepageObserver observer : mObservers) {
            // onChange() is evaluated before ||, so every observer is called even after one has
            // returned true; the result is true if any of them consumed the press.
            handle = observer.onChange() || handle;
        }
        return handle;
    }

    @Override
    public void removeObserver(HomepageObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onHomePageTabClick(int position) {
        for (HomepageObserver observer : mObservers) {
            observer.onTabClick(position);
        }
    }

    /**
     * Shows a dialog for each queued advertisement, then clears the shared list so the same ads
     * are not shown again.
     */
    @Override
    protected void handleNewTask() {
        super.handleNewTask();
        List<DAModel.Advertisement> advertisements = BeanAssets.advertisements.get();
        for (DAModel.Advertisement advertisement : advertisements) {
            showAdvertisement(advertisement);
        }
        advertisements.clear();
    }

    /**
     * Each ad gets its own dialog; the image click, the close button and the dismiss callback are
     * wired to listeners that receive this dialog.
     */
    private void showAdvertisement(DAModel.Advertisement advertisement) {
        final String url = advertisement.clickUrl;
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Kiwi);

        View rootView = ViewInflater.inflate(this, R.layout.homepage_advertisement);
        AsyncImageView image = (AsyncImageView) rootView.findViewById(R.id.ad_image);
        image.setImageURI(advertisement.imageUrl);
        image.setOnClickListener(new AdvertisementClickListener(this, url, dialog));
        rootView.findViewById(R.id.ad_close).setOnClickListener(new AdvertisementCloseListener(this, dialog));
        dialog.setOnDismissListener(new AdvertisementDismissListener(this));
        dialog.setContentView(rootView);
        dialog.show();
    }

    private void showSplash() {
        // Shows the splash only when BeanAssets.showSplash is set and a stored splash exists that
        // SplashStore does not consider expired by its down_date; the image is decoded from stored
        // bytes on the calling thread.
        if (BeanAssets.showSplash.get()) {
            Entity.Splash splash = SplashStore.getSplash();
            if (splash != null && !SplashStore.isExpired(splash.down_date)) {
                SplashWidget widget = new SplashWidget(this);
                widget.setImage(BitmapFactory.decodeByteArray(splash.imageBytes, 0, splash.imageBytes.length));
                widget.setOnclickListener(new SplashClickListener(this, splash));
                widget.show();
            }
        }
    }

    private void onTabChanged(int position) {
        long now = System.currentTimeMillis();
        // Leaving Discovery queries its extras at most once per COOLDOWN. Example: last query at
        // t=0; leaving at t=100000 gives 100000-180000, not > 0, so no query; leaving at t=200000
        // queries and stores 200000. Entering Discovery never queries.
        if (mCurrent == TabHelper.TabEnum.Discovery.ordinal() && position != TabHelper.TabEnum.Discovery.ordinal() && now - COOLDOWN > mLastDiscovery) {
            ModelBinding.getModel(DataModel.class).queryDiscoveryExtra();
            mLastDiscovery = now;
        }
        mCurrent = position;
    }

    private void refreshDataModels() {
        // History and registration state are refreshed only for a logged-in user.
        if (LoginState.isLoggedIn()) {
            ModelBinding.getModel(DataModel.class).refreshReg();
            ModelBinding.getModel(DataModel.class).refresh("history");
        }
        ModelBinding.getModel(DataModel.class).queryDiscoveryExtra();
        // Recording the time here starts the COOLDOWN window that onTabChanged checks.
        mLastDiscovery = System.currentTimeMillis();
    }

    /**
     * Depends on initActionBar having set the custom view. The hot live and Discovery tabs show a
     * title and a left search button with their own click listener, and the Me tab shows only the
     * title. Any other position, such as Living, leaves the bar unchanged.
     */
    private void updateActionBar(int position) {
        ActionBar actionBar = getActionBar();
        View customView = actionBar.getCustomView();
        ImageView logo = (ImageView) customView.findViewById(R.id.action_bar_logo);
        SearchWidget searchWidget = (SearchWidget) customView.findViewById(R.id.custom_actionbar_search);
        TextView title = (TextView) customView.findViewById(R.id.title);
        ImageView itemRight = (ImageView) customView.findViewById(R.id.action_bar_item);
        ImageView itemLeft = (ImageView) customView.findViewById(R.id.action_bar_item_left);

        if (position == PagerHotLive) {
            logo.setVisibility(View.GONE);
            searchWidget.setVisibility(View.GONE);
            itemRight.setVisibility(View.GONE);

            title.setVisibility(View.VISIBLE);
            itemLeft.setVisibility(View.VISIBLE);

            title.setText(R.string.index);
            itemLeft.setImageResource(R.drawable.state_action_bar_search);

            itemLeft.setOnClickListener(new HotLiveSearchClickListener(this));
        } else if (position == PagerDiscovery) {
            logo.setVisibility(View.GONE);
            searchWidget.setVisibility(View.GONE);
            itemRight.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            itemLeft.setVisibility(View.VISIBLE);
            title.setText(R.string.discovery);

            itemLeft.setImageResource(R.drawable.state_action_bar_search);
            itemLeft.setOnClickListener(new DiscoverySearchClickListener(this));
        } else if (position == PagerMe) {
            logo.setVisibility(View.GONE);
            searchWidget.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);

            itemRight.setVisibility(View.GONE);
            itemLeft.setVisibility(View.GONE);

            title.setText(R.string.my_record);
        }

        customView.invalidate();
    }

    @Override
    public Looper getHandlerThreadLooper() {
        return mHandlerThread.getLooper();
    }

    @Override
    public void startHandlerThread() {
        mHandlerThread.start();
    }

    /**
     * quit drops any messages still queued on the worker thread without handling them.
     */
    @Override
    public void stopHandlerThread() {
        mHandlerThread.quit();
    }
}
