/*
 * Placeholder activity that KiwiInstrumentationLike creates in place of the requested one while
 * the dex marker is missing. It starts LoadDexActivity when dex loading is still needed, and it
 * finishes itself in every case.
 */
package com.duowan.kiwitv;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.duowan.ark.ArkUtils;

public class MediateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is copied into the intent under "key_redirect_bundle" and cleared before
        // super.onCreate, so the base activity restores nothing from it.
        if (savedInstanceState != null) {
            Bundle bundle = new Bundle();
            bundle.putAll(savedInstanceState);
            getIntent().putExtra("key_redirect_bundle", bundle);
            savedInstanceState.clear();
        }

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && LoadDexActivity.needLoadDexWorkerThread(this)) {
            startLoadDexActivity();
            finish();
        } else {
            finish();
        }
    }

    private void startLoadDexActivity() {
        try {
            Intent intent = new Intent(this, LoadDexActivity.class);
            intent.putExtra(LoadDexActivity.EXTRA_VERSIONCODE, BuildConfig.VERSION_CODE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            ArkUtils.crashIfDebug(e,"startLoadDexActivity err");
        }
    }
}
