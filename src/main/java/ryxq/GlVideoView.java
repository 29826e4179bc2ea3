package ryxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.util.Image;
import com.duowan.mobile.mediaproxy.glvideo.YGLVideoView;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * OpenGL video view of the older channel page: the media SDK's GL view (through its frame buffer) with the player's scale type and the green-line trim.
 */
public class GlVideoView extends BaseVideoView {
    private static final String TAG = "GlVideoView";

    private YGLVideoView mView;

    public GlVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context, layoutParams);
        createView(context, layoutParams);
        onInit();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onInit() {
        Logger.info(TAG, "video-view init " + mView);
    }

    @Override
    public void onStart() {
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        mView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "video-view destroy " + mView);
    }

    @Override
    public void createView(Context context, ViewGroup.LayoutParams defaultLayoutParams) {
        mView = new YGLVideoView(context);
        mView.setLayoutParams(defaultLayoutParams);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        mediaVideo.addSpVideoView(mView);
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        mediaVideo.removeSpVideoView(mView);
    }

    @Override
    public void attachStream(long userGroupId, long streamId) {
        Logger.info(TAG, "video-view attach stream userGroupId:%d, streamId:%d", userGroupId, streamId);
    }

    @Override
    public void detachStream(long userGroupId, long streamId) {
        Logger.info(TAG, "video-view detach stream userGroupId:%d, streamId:%d", userGroupId, streamId);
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
