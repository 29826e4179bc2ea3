package ryxq;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.mobile.mediaproxy.YVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * Soft-decode video view of the older channel page without OpenGL: a surface the media SDK draws frames on.
 */
public class CanvasVideoView extends MediaVideoView<YVideoView> {
    public CanvasVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
        super("CanvasVideoView", context, layoutParams);
    }

    @Override
    protected YVideoView newView(Context context) {
        return new YVideoView(context);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        mediaVideo.addSpVideoView(mView);
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        mediaVideo.removeSpVideoView(mView);
    }
}
