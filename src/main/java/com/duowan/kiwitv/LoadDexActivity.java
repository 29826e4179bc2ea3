/*
 * Gate activity that, below Android 5.0 and on devices for which TvBase.isRtd299xDevice is false,
 * installs secondary dex files with MultiDex on a worker thread before opening MainActivity. On
 * success a per-version preference file records "dexinstalled" under "loaddex".
 * needLoadDexWorkerThread, which MediateActivity also calls, reads that marker to decide whether
 * the work is still needed. The version code comes from the launching intent's extra, falling back
 * to the build's own, and is kept in a static field that the check reads.
 */
package com.duowan.kiwitv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Window;

import com.duowan.TvBase;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.kiwitv.main.MainActivity;

public class LoadDexActivity extends Activity {
    public static String EXTRA_VERSIONCODE = "extra_versioncode";
    /**
     * Static so needLoadDexWorkerThread sees the value set by the last onCreate; before any
     * onCreate it holds the build's version.
     */
    private static int sVersionCode = BuildConfig.VERSION_CODE;
    /**
     * Shared by all instances, so two instances never run MultiDex.install at once.
     */
    private static final Byte[] mLock = new Byte[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.adaptResourceByWidth(getResources(), 1920);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sVersionCode = getVersionCode();

        if (needLoadDexWorkerThread(this)) {
            ThreadUtils.runAsync(new Runnable() {
                @SuppressLint("ApplySharedPref")
                @Override
                public void run() {
                    //在子线程中安装 dex，完成后记录标记
                    synchronized (mLock) {
                        MultiDex.install(LoadDexActivity.this);
                    }
                    // commit blocks until the write is done, so the marker exists before
                    // MainActivity is launched.
                    getSharedPreferences(sVersionCode + "", Context.MODE_MULTI_PROCESS).edit()
                            .putString("loaddex", "dexinstalled").commit();
                    startSplashActivity();
                    LoadDexActivity.this.finish();

                }
            });
        } else {
            startSplashActivity();
            this.finish();
        }
    }

    private void startSplashActivity() {
        Intent localIntent = new Intent();
        localIntent.setComponent(new ComponentName(this, MainActivity.class.getName()));
        KLog.debug("LoadDexActivity", "start launch activity %s ", localIntent);
        startActivity(localIntent);
    }


    /**
     * Ignores back presses so the gate cannot be dismissed partway through.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns true only below Android 5.0, on a device for which isRtd299xDevice is false, when
     * the "loaddex" value for sVersionCode is empty.
     */
    public static boolean needLoadDexWorkerThread(Context context) {

        //5.0 以下且当前版本尚未安装过 dex 时需要加载
        if (!TvBase.isRtd299xDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            android.util.Log.d("LoadDexActivity", "version code=" + sVersionCode);
            if (TextUtils.isEmpty(
                    context.getSharedPreferences(sVersionCode + "", Context.MODE_MULTI_PROCESS).
                            getString("loaddex", ""))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * An intent extra overrides the build version; MediateActivity passes BuildConfig.VERSION_CODE
     * here.
     */
    private int getVersionCode() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_VERSIONCODE)) {
            return intent.getIntExtra(EXTRA_VERSIONCODE, BuildConfig.VERSION_CODE);
        }
        return BuildConfig.VERSION_CODE;
    }
}
