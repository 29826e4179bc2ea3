/*
 * Runs a TV user center screen with a column of six tab layouts and a content area that holds one
 * fragment per tab. When a tab gains focus, a delayed task on the main handler switches tabs. That
 * task adds the tab's fragment under its tab key the first time, shows it on later visits, and
 * hides every other tab's fragment in the same transaction. The EXTRA_TAB intent extra picks the
 * tab that gets focus at creation and on new intents. While the screen is resumed, a binding shows
 * or hides an update pointer from the stored upgrade info. Key events are blocked during login,
 * and otherwise go first to the visible account or update fragment.
 */
package com.duowan.kiwitv.user;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.upgrade.NewUpgradeDialog;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.module.ServiceRepository;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserCenterActivity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {
    public static final String CALLER = "caller";
    /**
     * Intent extra key whose value should be one of the TAB_ constants; a missing or unknown value
     * leaves focus on the first tab.
     */
    public static final String EXTRA_TAB = "extra_tab";
    public static final String KEY_DEFINE_CHANNEL = "define_channel";
    /**
     * Each tab key also serves as the fragment tag in the fragment manager and as the key in
     * mFragmentAddFlagMap.
     */
    public static final String TAB_SUBSCRIBE_ANCHOR = "tab_subscribe_anchor";
    public static final String TAB_WATCH_HISTORY = "tab_watch_history";
    public static final String TAB_FEEDBACK = "tab_feedback";
    public static final String TAB_ACCOUNT = "tab_account";
    public static final String TAB_SETTING = "tab_setting";
    public static final String TAB_UPDATE_APP = "tab_update_app";
    /**
     * The one pending delayed tab switch; each new selection cancels the previous one, so only the
     * most recent request runs.
     */
    private Runnable mSelectTabTask;

    /**
     * Links a tab key to its layout; selected records whose fragment the last switch showed, and
     * is used to restore icon and text state on blur and to return focus on back.
     */
    private static class TabItem {
        final String tab;
        final LinearLayout layout;
        boolean selected;

        TabItem(String tab, LinearLayout layout) {
            this.tab = tab;
            this.layout = layout;
        }
    }

    /**
     * Order matters: index 0 is the default focus target, and its layout gets the FOCUS_UP setup
     * in onCreate.
     */
    private List<TabItem> mTabItems = new LinkedList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(ILoginModel.LoginOut event) {
        // Moves focus to the account tab whenever this event arrives on the main thread.
        findView(R.id.tab_account_ll).requestFocus();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_user_center_activity);
        fixStatusBar();
        initTabItems();
        FocusUtils.setNextFocus(mTabItems.get(0).layout, 0, View.FOCUS_UP);
        // A null extra matches no tab, because equals(null) is false, so the first tab is focused.
        selectTabByFocus(getIntent().getStringExtra(EXTRA_TAB));
        // Registers for events so onLoginSuccess is delivered; onDestroy unregisters.
        ArkUtils.register(this);

        // Asks for an upgrade check only when no upgrade info is stored yet.
        if (UpgradeProperties.S_UPGRADE_INFO.get() == null) {
            ServiceRepository.instance().getService(INewUpgradeModule.class).checkUpgradeInfo(false);
        }
    }

    private void fixStatusBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag: it is reset before the dialog opens, so a set flag shows the dialog on
        // one resume only.
        if (UpgradeProperties.SHOW_UPGRADE_DIALOG.get()) {
            UpgradeProperties.SHOW_UPGRADE_DIALOG.reset();
            NewUpgradeDialog.showInstance(this);
        }
        // Bound here and unbound in onPause, so the update pointer follows the stored upgrade info
        // only while the screen is resumed.
        BindUtil.bindingView(this, UpgradeProperties.S_UPGRADE_INFO, new ViewBinder<UserCenterActivity, GetMobileUpdateInfoRsp>() {
            @Override
            public boolean bindView(UserCenterActivity activity, GetMobileUpdateInfoRsp rsp) {
                // A null response counts as no update and hides the pointer.
                boolean needUpgrade = rsp != null && rsp.getIIsUpdate() == 1; //1代表是有新版本，0代表是没有新版本；
                if (needUpgrade) {
                    UserCenterActivity.this.findView(R.id.update_pointer).setVisibility(View.VISIBLE);
                } else {
                    UserCenterActivity.this.findView(R.id.update_pointer).setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        BindUtil.unbinding(this, UpgradeProperties.S_UPGRADE_INFO);
    }


    private void initTabItems() {
        mTabItems.add(new TabItem(TAB_SUBSCRIBE_ANCHOR, (LinearLayout) findView(R.id.tab_subscribe_anchor_ll)));
        mTabItems.add(new TabItem(TAB_WATCH_HISTORY, (LinearLayout) findView(R.id.tab_watch_history_ll)));
        mTabItems.add(new TabItem(TAB_FEEDBACK, (LinearLayout) findView(R.id.tab_feedback_ll)));
        mTabItems.add(new TabItem(TAB_ACCOUNT, (LinearLayout) findView(R.id.tab_account_ll)));
        mTabItems.add(new TabItem(TAB_SETTING, (LinearLayout) findView(R.id.tab_setting_ll)));
        mTabItems.add(new TabItem(TAB_UPDATE_APP, (LinearLayout) findView(R.id.tab_update_app_ll)));
        // The tag lets the shared click and focus listeners find the TabItem from the view alone.
        for (TabItem item : mTabItems) {
            item.layout.setOnClickListener(this);
            item.layout.setOnFocusChangeListener(this);
            item.layout.setTag(R.id.user_center_tab_item, item);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        selectTabByFocus(intent.getStringExtra(EXTRA_TAB));
    }

    @Override
    public void onFocusChange(View view, final boolean hasFocus) {
        Object o = view.getTag(R.id.user_center_tab_item);
        if (o instanceof TabItem) {
            // Any focus change on a tab clears the click counter used by the update-tab build
            // toast.
            mUpdateTabClickCount = 0;
            final TabItem item = (TabItem) o;
            final ImageView tabIv = (ImageView) ((ViewGroup) view).getChildAt(0);
            final TextView tabTv = (TextView) ((ViewGroup) view).getChildAt(1);
            if (hasFocus) {
                tabIv.setSelected(true);
                tabTv.setSelected(true);

                // The first focus gain after creation switches after 5 ms. Later gains wait 400
                // ms, and each new focus cancels the pending task, so quickly moving across tabs
                // only loads the tab where focus stays.
                selectTab(item.tab, mFlag ? 400 : 5);
                mFlag = true;
            } else {
                // On blur, the icon and text show whether the tab is really displayed, and any
                // pending switch is cancelled.
                tabIv.setSelected(item.selected);
                tabTv.setSelected(item.selected);
                if(mSelectTabTask != null) {
                    BaseApp.gMainHandler.removeCallbacks(mSelectTabTask);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Object o = view.getTag(R.id.user_center_tab_item);
        if (o instanceof TabItem) {
            ((TabItem) o).layout.requestFocus();
            selectTab(((TabItem) o).tab, 5);
            if (TAB_UPDATE_APP.equals(((TabItem) o).tab)) {
                mUpdateTabClickCount++;
                // The tenth click in a row on the update tab shows a build info toast, and so does
                // every further click until a tab's focus changes.
                if (mUpdateTabClickCount >= 10) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CommonUtils.getVersionName()).append(" ");
                    // Snapshot builds also add the version code; if that lookup fails, the error
                    // is logged and the toast is built without it.
                    if (ArkValue.isSnapshot()) {
                        try {
                            sb.append("-").append(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                        } catch (Exception e) {
                            KLog.error(this, "get version code fail: %s", e);
                        }
                    }
                    sb.append(Integer.toString(ArkValue.hotfixVersion())).append(" ")
                            .append(CommonUtils.getMarketChannel()).append(" ");
                    sb.append(Build.VERSION.SDK_INT).append(" ")
                            .append(Build.MODEL.toLowerCase()).append(" ");
                    TvToast.bottomText(sb.toString());
                }
            }
        }
    }

    /**
     * Only hands the matching layout, or the first one, to showFocusBorder; it does not switch
     * tabs itself.
     */
    private void selectTabByFocus(String tab) {
        View tabLayout = mTabItems.get(0).layout;
        for (TabItem item : mTabItems) {
            if (item.tab.equals(tab)) {
                tabLayout = item.layout;
                break;
            }
        }
        showFocusBorder(tabLayout);
    }

    /**
     * Marks tabs whose fragment has already been added to a transaction, so a tag lookup that
     * still finds nothing does not lead to a second add.
     */
    private Map<String, Boolean> mFragmentAddFlagMap = new HashMap<>();
    /**
     * False until the first tab focus gain; it selects the short first delay in onFocusChange.
     */
    private boolean mFlag = false;
    private int mUpdateTabClickCount = 0;

    /**
     * Cancels any earlier pending switch, then posts this one on the main handler after
     * delayMillis.
     */
    private void selectTab(final String selectTab, long delayMillis) {
        if(mSelectTabTask != null) {
            BaseApp.gMainHandler.removeCallbacks(mSelectTabTask);
        }
        mSelectTabTask = new Runnable() {
            @Override
            public void run() {
                selectTabInside(selectTab);
            }
        };
        BaseApp.gMainHandler.postDelayed(mSelectTabTask, delayMillis);
    }

    private void selectTabInside(String selectTab) {
        // The posted task can run after the activity is finishing or destroyed, so it exits early
        // there.
        if(isActivityDestroyed() || isFinishing()) {
            return;
        }

        // Unknown keys fall back to watch history, unlike selectTabByFocus, which falls back to
        // the first tab.
        String tab = UserCenterActivity.TAB_WATCH_HISTORY;
        for (TabItem item : mTabItems) {
            if (item.tab.equals(selectTab)) {
                tab = selectTab;
                break;
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        // A single pass marks the chosen tab as selected and adds or shows its fragment, while
        // every other tab is unmarked and its fragment hidden.
        for (TabItem item : mTabItems) {
            fragment = getSupportFragmentManager().findFragmentByTag(item.tab);
            if (item.tab.equals(tab)) {
                item.layout.setSelected(true);
                item.selected = true;
                if (fragment == null) {
                    Boolean flag = mFragmentAddFlagMap.get(tab);
                    // Example: the account fragment was added but the tag lookup still returns
                    // null. The flag is true, so the method returns without committing, and hide
                    // calls made so far for earlier tabs are dropped.
                    if (flag != null && flag) {
                        return;
                    } else {
                        if (TAB_WATCH_HISTORY.equals(tab)) {
                            fragment = new UserTabWatchHistoryFragment();
                        } else if (TAB_FEEDBACK.equals(tab)) {
                            fragment = new UserTabFeedbackFragment();
                        } else if (TAB_ACCOUNT.equals(tab)) {
                            fragment = new UserTabAccountFragment();
                        } else if (TAB_UPDATE_APP.equals(tab)) {
                            Report.event("Click/VersionInf");
                            fragment = new UserTabUpdateAppFragment();
                        } else if (TAB_SETTING.equals(tab)) {
                            fragment = new UserTabNewSettingFragment();
                        } else {
                            fragment = new UserTabSubscribeFragment();
                        }
                        mFragmentAddFlagMap.put(tab, true);
                        ft.add(R.id.content_fl, fragment, tab);
                    }
                } else {
                    ft.show(fragment);
                }
            } else {
                item.layout.setSelected(false);
                item.selected = false;
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
        }
        if(!isActivityDestroyed() && !isFinishing()) {
            // Allowing state loss avoids an exception when the task commits after the state has
            // been saved; such a change may be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when a tab layout has focus. Otherwise focus is sent back to
        // the selected tab, and if no tab is selected nothing happens.
        boolean hasFocus = false;
        UserCenterActivity.TabItem selected = null;
        for (UserCenterActivity.TabItem item : mTabItems) {
            if (item.selected) {
                selected = item;
            }
            if (item.layout.hasFocus()) {
                hasFocus = true;
            }
        }
        if (hasFocus) {
            super.onBackPressed();
        } else if(selected != null) {
            showFocusBorder(selected.layout);
        }
    }


    @Override
    protected void onDestroy() {
        // Removes a pending switch so it cannot run after destruction.
        if (mSelectTabTask != null) {
            BaseApp.gMainHandler.removeCallbacks(mSelectTabTask);
        }
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KLog.info("UserCenterActivity", "dispatchKeyEvent=" + event.getKeyCode());
        // While the login module reports Logining, every key event is consumed with a toast and
        // goes no further.
        boolean result = false;
        ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
        if (loginModule.getLoginState() == ILoginModel.LoginState.Logining) {
            TvToast.text("登录中，请稍后");
            return true;
        }

        //是否在账号管理里
        if (getAccountFragment() != null && getAccountFragment().isVisible()
                && ((UserTabAccountFragment) getAccountFragment()).onKeyDispatch(event)) {
            result = true;
        } else if (getUpdateAppFragment() != null && getUpdateAppFragment().isVisible()
                && ((UserTabUpdateAppFragment) getUpdateAppFragment()).onKeyDispatch(event)){
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Found by tag; this returns null until the account tab has been opened once.
     */
    public Fragment getAccountFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAB_ACCOUNT);
    }

    public Fragment getUpdateAppFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAB_UPDATE_APP);
    }
}
