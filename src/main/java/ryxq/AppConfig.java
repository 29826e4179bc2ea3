package ryxq;

import android.app.Application;

import com.duowan.ark.ArkValue;

/**
 * The older classes' build settings: debug and test flags, channel and client type, taken from
 * the app's values (ArkValue); and the video renderer's choices.
 */
public class AppConfig {
    public static final String CLIENT_TYPE = "adr_tv";
    public static final Application context = ArkValue.gContext;
    public static final boolean DEBUG = ArkValue.debuggable();
    public static final boolean debug = DEBUG;
    public static final boolean isDebug = DEBUG;
    public static final boolean testEnv = ArkValue.isTestEnv();
    public static final boolean isTest = testEnv;
    public static final String channel = ArkValue.channelName();
    private static final AppConfig sInstance = new AppConfig();

    public static AppConfig getInstance() {
        return sInstance;
    }

    public boolean isOpenGlEnabled() {
        return !DecodeSetting.isHardDecode();
    }

    /** Whether the GPU converts the decoded frames' colour format: with hard decoding only. */
    public boolean isGpuFormatConvert() {
        return DecodeSetting.isHardDecode();
    }
}
