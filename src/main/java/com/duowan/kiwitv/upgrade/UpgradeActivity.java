package com.duowan.kiwitv.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

/**
 * The older Application's upgrade prompt when no screen of its own is on top: the new version and
 * its notes; upgrade downloads and installs it, later skips this version.
 */
public class UpgradeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p5_upgrade_activity);
        final UpgradeModule module = YService.getInstance().getBizModel(UpgradeModule.class);
        ((TextView) findViewById(R.id.p5_upgrade_version)).setText(getString(R.string.p5_upgrade_new_version, module.getRecentVersion()));
        ((TextView) findViewById(R.id.p5_upgrade_note)).setText(module.getPatchNote());
        findViewById(R.id.p5_upgrade_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                module.downLoadAndInstall();
                finish();
            }
        });
        findViewById(R.id.p5_upgrade_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                module.ignore();
                finish();
            }
        });
    }
}
