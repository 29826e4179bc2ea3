/*
 * Reads and writes the hard-decode choice, its enabled switch and the decode-tips flag in
 * PreferenceStore under fixed keys. The enabled switch gates the others: isHardDecode and
 * isHardDecodeSupported are false whenever it is off, whatever the stored choice or the device's
 * codecs.
 */
package ryxq;

import android.media.MediaCodecList;

import com.duowan.ark.app.BaseApp;

/**
 * The hard-decode choice of the older live screens, kept in PreferenceStore.
 */
public class DecodeSetting {
    private static final String KEY_HARD = "hard_decode";
    private static final String KEY_HARD_ENABLED = "hard_decode_enabled";
    private static final String KEY_TIPS = "decode_tips";

    /**
     * True only when the switch is on and the user's choice (default false) is set; turning the
     * switch off hides the stored choice without erasing it, so the choice comes back when the
     * switch is turned on again.
     */
    public static boolean isHardDecode() {
        return isHardDecodeEnabled() && PreferenceStore.getInstance(BaseApp.gContext).getBoolean(KEY_HARD, false);
    }

    public static void setHardDecode(boolean hard) {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(KEY_HARD, hard);
    }

    public static boolean isHardDecodeEnabled() {
        return PreferenceStore.getInstance(BaseApp.gContext).getBoolean(KEY_HARD_ENABLED, true);
    }

    /** Turned off when the device's decoder fails. */
    public static void setHardDecodeEnabled(boolean enabled) {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(KEY_HARD_ENABLED, enabled);
    }

    /**
     * Any regular codec listed by the device counts as support; the MediaCodecList(int)
     * constructor needs API 21.
     */
    public static boolean isHardDecodeSupported() {
        return isHardDecodeEnabled() && new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos().length > 0;
    }

    public static boolean isDecodeTipsEnabled() {
        return PreferenceStore.getInstance(BaseApp.gContext).getBoolean(KEY_TIPS, true);
    }
}
