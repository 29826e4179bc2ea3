/*
 * Shows the about-version screen: the version name, with the version code appended in debug
 * builds, a license link, and an update button whose visibility comes from
 * FeatureConfig.showUpdate. UpdateClickListener reaches the protected checkUpgrade through
 * invokeCheckUpgrade. checkUpgrade shows a toast while a download is running; if an upgrade is
 * needed, it resets UpgradeHelper and shows the upgrade dialog; otherwise it shows an up-to-date
 * toast.
 */
package com.duowan.kiwitv.simpleactivity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

import ryxq.BuildInfo;
import ryxq.ContentView;
import ryxq.FeatureConfig;
import ryxq.LazyView;
import ryxq.Logger;
import ryxq.PageNavigator;
import ryxq.ToastUtil;
import ryxq.UpdateClickListener;
import ryxq.UpgradeHelper;
import ryxq.VersionUtil;

@ContentView(R.layout.activity_version)
public class Version extends BaseActivity {

    private static final String KNewBuild = "https://builds.example/mobile/kiwi/android";
    private static final String KSnapShot = "-SNAPSHOT";

    public LazyView<Button> mUpdate;

    public LazyView<TextView> mVersion;

    public static void invokeCheckUpgrade(Version instance) {
        instance.checkUpgrade();
    }

    public void onLicenseClick(View view) {
        PageNavigator.openLicense(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        mUpdate.get().setVisibility(FeatureConfig.showUpdate ? View.VISIBLE : View.INVISIBLE);
        String ver = getString(R.string.format_version, VersionUtil.getVersionName(this));
        // In debug builds, the version code is appended after a dash to the formatted name; for
        // example, code 45 adds "-45". If the lookup fails, the error is logged and the label
        // keeps the name only.
        if (BuildInfo.debug) {
            try {
                PackageManager pm = this.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
                String verCode = "-" + packageInfo.versionCode;
                ver = ver + verCode;
            } catch (Exception e) {
                Logger.error(this, "get version code fail: %s", e);
            }
        }
        mVersion.get().setText(ver);

        mUpdate.setOnClickListener(new UpdateClickListener(this));
    }

    protected void checkUpgrade() {
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(UpgradeModule.class);
        // A running download is checked first, so needUpgrade is not consulted while a package is
        // downloading.
        if (upgradeModule.isDownLoading()) {
            ToastUtil.show(R.string.downing_package);
        } else if (upgradeModule.needUpgrade()) {
            UpgradeHelper.reset();
            UpgradeDialog.showInstance(this);
        } else {
            ToastUtil.show(R.string.update_recent);
        }
    }
}
