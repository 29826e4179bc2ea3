/*
 * Dispatches messages arriving on the given looper to one video view. The message's object type
 * picks the matching BaseVideoView forwarder: stream, render, broadcast, link or no-video info.
 */
package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.norletix.video.MediaVideoMsg;

/**
 * The media SDK's video messages for one video view, handed on by their kind.
 */
public class VideoMsgHandler extends Handler {
    private final BaseVideoView mVideoView;

    /**
     * The looper decides which thread handleMessage runs on, so each forwarder is called on that
     * thread.
     */
    public VideoMsgHandler(BaseVideoView videoView, Looper looper) {
        super(looper);
        mVideoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        // The kind is taken from the class of msg.obj, not from msg.what; a null object or an
        // object of any other type is dropped without effect.
        if (obj instanceof MediaVideoMsg.VideoStreamInfo) {
            BaseVideoView.forwardStreamInfo(mVideoView, (MediaVideoMsg.VideoStreamInfo) obj);
        } else if (obj instanceof MediaVideoMsg.VideoRenderInfo) {
            BaseVideoView.forwardRenderInfo(mVideoView, (MediaVideoMsg.VideoRenderInfo) obj);
        } else if (obj instanceof MediaVideoMsg.VideoliveBroadcastInfo) {
            BaseVideoView.forwardBroadcastInfo(mVideoView, (MediaVideoMsg.VideoliveBroadcastInfo) obj);
        } else if (obj instanceof MediaVideoMsg.VideoLinkInfo) {
            BaseVideoView.forwardLinkInfo(mVideoView, (MediaVideoMsg.VideoLinkInfo) obj);
        } else if (obj instanceof MediaVideoMsg.NoVideoInfo) {
            BaseVideoView.forwardNoVideo(mVideoView, (MediaVideoMsg.NoVideoInfo) obj);
        }
    }
}
