/*
 * Runs the anti-cheat hint's timeline on the main looper. A show message makes the hint visible
 * and queues a hide 5000 ms later; the hide makes it gone and queues a 1003 message for the media
 * area's filter duration. The 1003 message does nothing when it is handled; it only sits in the
 * queue for that time.
 */
package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duowan.kiwitv.channelpage.mediaarea.MediaArea;

/**
 * The media area's anti-cheat hint: shown (1001), hidden after a while (1002), then no new hint
 * during the filter time (1003).
 */
public class MediaAreaHandler extends Handler {
    private static final int MSG_SHOW_CHEAT = 1001;
    private static final int MSG_HIDE_CHEAT = 1002;
    private static final int MSG_FAKE_DELAY = 1003;
    private static final long SHOW_TIME = 5000;

    private final MediaArea mMediaArea;

    public MediaAreaHandler(MediaArea mediaArea) {
        super(Looper.getMainLooper());
        mMediaArea = mediaArea;
    }

    @Override
    public void handleMessage(Message msg) {
        // The hint is looked up on every message and may be null. The next message is queued
        // either way, so the sequence runs to its end even without a view.
        LazyView hint = MediaArea.getAntiCheatHint(mMediaArea);
        switch (msg.what) {
            case MSG_SHOW_CHEAT:
                if (null != hint) {
                    hint.setVisibility(View.VISIBLE);
                }
                sendEmptyMessageDelayed(MSG_HIDE_CHEAT, SHOW_TIME);
                break;
            case MSG_HIDE_CHEAT:
                if (null != hint) {
                    hint.setVisibility(View.GONE);
                }
                sendEmptyMessageDelayed(MSG_FAKE_DELAY, MediaArea.getDurationFilterNextCheat(mMediaArea));
                break;
            default:
                break;
        }
    }
}
