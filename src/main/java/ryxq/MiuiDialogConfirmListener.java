/*
 * Opens MIUI's app permission editor for this package, then closes the hint dialog. Version 6
 * targets the security center's activity and every other version the settings package's class; a
 * failed start is only logged.
 */
package ryxq;

import android.content.Intent;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.homepage.Homepage;
import com.duowan.kiwitv.ui.HintDialog;

/**
 * The MIUI hint's confirm: opens MIUI's permission page for this app (V5 and V6 name it
 * differently) and closes the hint.
 */
public class MiuiDialogConfirmListener implements View.OnClickListener {
    private final Homepage mHomepage;
    private final int mVersion;
    private final HintDialog mDialog;

    public MiuiDialogConfirmListener(Homepage homepage, int version, HintDialog dialog) {
        mHomepage = homepage;
        mVersion = version;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // Only exactly 6 picks the security center; 5, 7 or 0 all take the settings class.
        if (mVersion == 6) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        } else {
            intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
        }
        intent.putExtra("extra_pkgname", mHomepage.getPackageName());
        try {
            mHomepage.startActivity(intent);
        } catch (Exception e) {
            KLog.info("Homepage", "no MIUI permission page: %s", e.toString());
        }
        // The dialog is dismissed after the start attempt whether or not it worked, so the hint
        // does not stay open.
        mDialog.dismiss();
    }
}
