package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.Setting;

/**
 * The settings screen's "clear cache?" alert: the positive button clears the cache and hides its size.
 */
public class ClearCacheListener implements DialogInterface.OnClickListener {
    private final Setting mSetting;

    public ClearCacheListener(Setting setting) {
        mSetting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Setting.invokeClearCache(mSetting);
            Setting.getCacheSizeView(mSetting).setVisibility(View.GONE);
        }
    }
}
