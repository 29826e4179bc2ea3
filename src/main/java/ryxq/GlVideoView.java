package ryxq;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.biz.util.Image;
import com.duowan.mobile.mediaproxy.glvideo.YGLVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * OpenGL video view of the older channel page: the media SDK's GL view (through its frame buffer) with the player's scale type and the green-line trim.
 */
public class GlVideoView extends MediaVideoView<YGLVideoView> {
    private static final String TAG = "GlVideoView";

    public GlVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(TAG, context, layoutParams);
    }

    @Override
    protected YGLVideoView newView(Context context) {
        return new YGLVideoView(context);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        mediaVideo.addSpVideoView(mView);
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        mediaVideo.removeSpVideoView(mView);
    }

    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    private float mFixGreenLine = 0f;

    public void setScaleType(Image.ScaleType scaleType) {
        mScaleType = scaleType;
        Logger.info(TAG, "video-view scale type " + scaleType);
    }

    /** Pixels trimmed from the frame's bottom edge, where some decoders leave a green line. */
    public void setFixGreenLine(float pixels) {
        mFixGreenLine = pixels;
    }
}
