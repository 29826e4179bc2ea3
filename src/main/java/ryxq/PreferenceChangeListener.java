package ryxq;

import android.content.SharedPreferences;

import com.duowan.biz.pushmsg.service.KiwiPushService;

/**
 * A push mask written to the settings by someone else than the service goes to the push server.
 */
public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String KEY_MASK = "push_mask";
    private final KiwiPushService mService;
    private int mLastMask = Integer.MIN_VALUE;

    public PreferenceChangeListener(KiwiPushService service) {
        mService = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (!KEY_MASK.equals(key)) {
            return;
        }
        int mask = preferences.getInt(KEY_MASK, 0);
        if (mask != mLastMask) {
            mLastMask = mask;
            KiwiPushService.setPushMaskFor(mService, mask);
        }
    }
}
