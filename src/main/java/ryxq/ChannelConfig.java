package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * The older channel page's own settings, kept in PreferenceStore: whether the video frame
 * information (debug) is shown.
 */
public class ChannelConfig {
    private static final String KEY_FRAME_INFO = "video_frame_info_visible";

    public static boolean isVideoFrameInfoVisible() {
        return PreferenceStore.getInstance(BaseApp.gContext).getBoolean(KEY_FRAME_INFO, false);
    }

    public static void setVideoFrameInfoVisible(boolean visible) {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(KEY_FRAME_INFO, visible);
    }
}
