/*
 * A GLSurfaceView holding one VideoStatus object, which other code reads through getVideoStatus
 * and updates through the static setters.
 */
package ryxq;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.VideoStatus;

/**
 * GL surface of the older channel page's video area, keeping the render status that its render
 * handler (videoview.GLVideoView$1) records.
 */
public class GLVideoRenderView extends GLSurfaceView {
    private static final String TAG = "GLVideoRenderView";

    /**
     * An empty anonymous subclass, so VideoStatus behaves exactly as its own code defines.
     */
    private final VideoStatus mStatus = new VideoStatus() {
    };

    public GLVideoRenderView(Context context) {
        super(context);
    }

    public VideoStatus getVideoStatus() {
        return mStatus;
    }

    /**
     * Start and stop give the same TAG, so their logs share one tag.
     */
    public static String tagForRenderStart() {
        return TAG;
    }

    public static String tagForRenderStop() {
        return TAG;
    }

    /**
     * Start and stop both just pass the status to updateStatus and differ only in name.
     */
    public static void setRenderStartStatus(GLVideoRenderView view, VideoStatus.Status status) {
        view.mStatus.updateStatus(status);
    }

    public static void setRenderStopStatus(GLVideoRenderView view, VideoStatus.Status status) {
        view.mStatus.updateStatus(status);
    }
}
