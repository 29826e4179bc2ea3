package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.biz.dynamicActivity.ReportManager;
import com.norletix.video.MediaVideoMsg;

/**
 * The media SDK's video stream messages (102): a stream that starts (2) or stops (3) puts the
 * report manager in or out of the channel.
 */
public class MediaMessageHandler extends Handler {
    private static final int VIDEO_STREAM_INFO = 102;
    private final ReportManager mManager;

    public MediaMessageHandler(ReportManager manager) {
        super(Looper.getMainLooper());
        mManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == VIDEO_STREAM_INFO && msg.obj instanceof MediaVideoMsg.VideoStreamInfo) {
            ReportManager.dispatchChannelState(mManager, ((MediaVideoMsg.VideoStreamInfo) msg.obj).state);
        }
    }
}
