package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.channelpage.mediaarea.MediaArea;

/**
 * The media area's bars have shown long enough: they slide out (on the main thread).
 */
public class AutoHideTask implements Runnable {
    private final MediaArea mMediaArea;

    public AutoHideTask(MediaArea mediaArea) {
        mMediaArea = mediaArea;
    }

    @Override
    public void run() {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MediaArea.setDelayHideAccessory(mMediaArea, null);
                if (null != mMediaArea.getView()) {
                    MediaArea.setAccessoryVisible(mMediaArea, false);
                }
            }
        });
    }
}
