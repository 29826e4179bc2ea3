/*
 * Shows the settings screen: two toggles saved in SettingStore, share, rate and feedback entries,
 * an upgrade row, and a cache size label with a clear action. onCreate fills the version label and
 * the upgrade row once. onResume recomputes the cache size and the login-dependent rows each time
 * the screen comes back. mHandler keeps the notifications row in step with login changes while the
 * screen is open. Clearing starts only from the confirmation dialog: its ClearCacheListener
 * receives this activity and reaches the private clearCache and the size label through the two
 * static accessors.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.io.File;

import ryxq.ClearCacheListener;
import ryxq.ContentView;
import ryxq.DialogHelper;
import ryxq.FileUtil;
import ryxq.FeatureUtil;
import ryxq.LazyView;
import ryxq.LoginState;
import ryxq.ModelBinding;
import ryxq.PageNavigator;
import ryxq.PageViewReporter;
import ryxq.SettingStore;
import ryxq.UpgradeHelper;
import ryxq.UrlConstants;
import ryxq.VersionUtil;

@ContentView(R.layout.activity_setting)
public class Setting extends BaseActivity {

    private LazyView<TextView> mCacheSize;
    private LazyView<Button> mGuess;
    private LazyView<TextView> mVersion;
    private Dialog mShareDialog;

    /**
     * Bound to LoginBizModel. Message 0 shows the notifications row and message 2 hides it, so the
     * row follows login changes while the screen is open, not only on resume.
     */
    @ModelBinding.Bind(LoginBizModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 0)
        public void onLoginSuccess() {
            mNotifications.setVisibility(View.VISIBLE);
        }

        @EventNotifyCenter.MessageHandler(message = 2)
        public void onLogOut() {
            mNotifications.setVisibility(View.GONE);
        }
    };

    LazyView<Button> mNotifications;

    private LazyView<TextView> mFindVersion;

    /**
     * Static bridge so ClearCacheListener, a separate class, can run the private clearCache after
     * the user confirms the dialog.
     */
    public static void invokeClearCache(Setting setting) {
        setting.clearCache();
    }

    public static LazyView getCacheSizeView(Setting setting) {
        return setting.mCacheSize;
    }

    /**
     * Flips the tapped view's selected state and persists it under "show_notice". onResume reads
     * the same key with a default of true, so a user who never toggled it sees the row selected.
     */
    public void onNotificationsClick(View view) {
        boolean selected = !view.isSelected();
        view.setSelected(selected);
        SettingStore.getInstance(BaseApp.gContext).put("show_notice", selected);
        FeatureUtil.showToast(selected ? R.string.open_inform : R.string.close_inform);
        PageViewReporter.report("Click/My/Set/SubsribeSwitch", "on");
    }

    /**
     * Same pattern as the notifications toggle, under the "show_guess" key, also defaulting to
     * true in onResume.
     */
    public void onGuessClick(View view) {
        boolean selected = !view.isSelected();
        view.setSelected(selected);
        SettingStore.getInstance(BaseApp.gContext).put("show_guess", selected);
        FeatureUtil.showToast(selected ? R.string.open_guess : R.string.close_guess);
        PageViewReporter.report("Click/My/Set/GuessSwitch", "on");
    }

    public void onInviteClick(View view) {
        // The share dialog is created on the first tap and reused after that; the isShowing check
        // keeps repeated taps from calling show on a dialog already on screen.
        if (mShareDialog == null) {
            mShareDialog = DialogHelper.createShareDialog(this);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
        PageViewReporter.report("Click/My/Set/InviteFriends");
    }

    public void onGradeClick(View view) {
        FeatureUtil.rateApp(this);
        PageViewReporter.report("Click/My/Set/Appraisal");
    }

    public void onFeedbackClick(View view) {
        PageNavigator.openWeb(this, UrlConstants.FEEDBACK_URL, "1",getString(R.string.faq));
        PageViewReporter.report("faq10160");
        PageViewReporter.report("Click/My/Set/Help");
    }

    /**
     * onCreate sets the selected state of mFindVersion. Selected means an upgrade is available, so
     * the tap resets UpgradeHelper and opens the upgrade dialog; otherwise the version info page
     * opens.
     */
    public void onFindVersionClick(View view) {
        if (!mFindVersion.get().isSelected()) {
            PageNavigator.openVersionInfo(this);
        } else {
            UpgradeHelper.reset();
            UpgradeDialog.showInstance(this);
        }
        PageViewReporter.report("Click/My/Set/VersionInformation");
    }

    /**
     * Only asks for confirmation; the deletion itself runs from ClearCacheListener.
     */
    public void onClearCacheClick(View view) {
        new KiwiAlert.Builder(this).message(
                R.string.clearcache_dialog_test).
                positive(R.string.clearcache).negative(R.string.clearcache_dialog_cancel).
                listener(new ClearCacheListener(this)).show();
        PageViewReporter.report("cleancache","clean");
    }

    /**
     * Counts files in the same three places that getCacheSize measures; the parent of getCacheDir
     * is the app's data directory, which holds the "cache" and "files" folders.
     */
    private int countCacheFiles() {
        int count = 0;
        File cacheDir = getCacheDir();
        File appCacheDir = cacheDir.getParentFile();
        count += FileUtil.countFiles(new File(appCacheDir, "cache"));
        count += FileUtil.countFiles(new File(appCacheDir, "files"));
        // getExternalCacheDir exists only from API level 8 (FROYO), so older devices count
        // internal folders only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File externalDir = this.getExternalCacheDir();
            count += FileUtil.countFiles(externalDir);
        }
        return count;
    }

    /**
     * Adds up the sizes of the internal cache folder, the files folder and the external cache. For
     * example, 1,000,000 + 500,000 + 0 bytes gives 1,500,000, which onResume formats for the
     * label.
     */
    private long getCacheSize() {
        long size = 0;
        File cacheDir = getCacheDir();
        File appCacheDir = cacheDir.getParentFile();
        size += FileUtil.sizeOf(new File(appCacheDir, "cache"));
        size += FileUtil.sizeOf(new File(appCacheDir, "files"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File externalDir = this.getExternalCacheDir();
            size += FileUtil.sizeOf(externalDir);
        }
        return size;
    }

    /**
     * Deletes the set that getCacheSize measures, plus the WebView databases. Folder deletion is
     * skipped entirely when getCacheDir is null or does not exist.
     */
    private void clearCache() {
        File cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            File appCacheDir = new File(cacheDir.getParent());
            if (appCacheDir.exists()) {
                clearCacheDirs(appCacheDir);
            }
        }
        // deleteDatabase removes the named files from the app's database folder; the -shm and -wal
        // names are SQLite's write-ahead-log companion files, so each database is removed along
        // with its journal files.
        deleteDatabase("webview.db");
        deleteDatabase("webview.db-shm");
        deleteDatabase("webview.db-wal");
        deleteDatabase("webviewCache.db");
        deleteDatabase("webviewCache.db-shm");
        deleteDatabase("webviewCache.db-wal");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File externalCache = this.getExternalCacheDir();
            FileUtil.deleteFile(externalCache);
        }
    }

    /**
     * Deletes only entries named exactly "cache" or "files" under the app directory; every other
     * entry there is left untouched.
     */
    private void clearCacheDirs(File appCacheDir) {
        String[] isAppCacheDir = appCacheDir.list();
        for (String item : isAppCacheDir) {
            if (item.equals("cache") || item.equals("files")) {
                File cacheDir = new File(appCacheDir, item);
                FileUtil.deleteFile(cacheDir);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when no download is in progress; during a download the upgrade row keeps the
        // text and selected state from the layout.
        mVersion.get().setText(VersionUtil.getVersionName(this));

        UpgradeModule upgradeModule = YService.getInstance().getBizModel(UpgradeModule.class);
        if (!upgradeModule.isDownLoading()) {
            if (upgradeModule.needUpgrade()) {
                // The recent version name from UpgradeModule is inserted into the find_version
                // format string, and the row is marked selected so that onFindVersionClick opens
                // the upgrade dialog.
                mFindVersion.get().setText(getString(R.string.find_version, upgradeModule.getRecentVersion()));
                mFindVersion.get().setSelected(true);
            } else {
                mFindVersion.get().setText(R.string.latest_version);
                mFindVersion.get().setSelected(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        long total = getCacheSize();
        // With a total of zero, the label's visibility and text are left as they were.
        if (total != 0) {
            mCacheSize.get().setVisibility(View.VISIBLE);
            mCacheSize.get().setText(FileUtil.formatSize(total));
        }

        // Both toggle rows appear only for a logged-in user and show their stored states; when
        // logged out, both are removed from the layout.
        if (LoginState.isLoggedIn()) {
            mNotifications.setVisibility(View.VISIBLE);
            boolean show = SettingStore.getInstance(BaseApp.gContext).get("show_notice", true);
            mNotifications.setSelected(show);
            mGuess.setVisibility(View.VISIBLE);
            boolean guess = SettingStore.getInstance(BaseApp.gContext).get("show_guess", true);
            mGuess.setSelected(guess);
        } else {
            mNotifications.setVisibility(View.GONE);
            mGuess.setVisibility(View.GONE);
        }
    }
}
