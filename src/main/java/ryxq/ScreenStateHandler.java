package ryxq;

import com.duowan.lolbox.dwlolboxsdk.microvideo.BoxMicroVideoListFragment;

/**
 * Pauses the micro video list's playing video when the screen goes off.
 */
public class ScreenStateHandler {
    private final BoxMicroVideoListFragment mFragment;

    public ScreenStateHandler(BoxMicroVideoListFragment fragment) {
        mFragment = fragment;
    }

    public void onScreenOff() {
        if (mFragment.mMicroVideoListAdapter != null) {
            mFragment.mMicroVideoListAdapter.pauseVideo();
        }
    }

    public void onScreenOn() {
    }
}
