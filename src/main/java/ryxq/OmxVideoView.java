package ryxq;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.mobile.mediaproxy.YVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * Hard-decode video view of the older channel page: a surface the media SDK decodes into, laid out by the player for the frame's aspect.
 */
public class OmxVideoView extends MediaVideoView<YVideoView> {
    public OmxVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
        super("OmxVideoView", context, layoutParams);
    }

    @Override
    protected YVideoView newView(Context context) {
        return new YVideoView(context);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        mediaVideo.addVideoView(mView);
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        mediaVideo.removeVideoView(mView);
    }
}
