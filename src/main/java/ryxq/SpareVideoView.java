package ryxq;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.mobile.mediaproxy.YTXVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * Spare video view of the older channel page: a texture view the media SDK's surface video view stands beside; it takes no frames of its own.
 */
public class SpareVideoView extends MediaVideoView<YTXVideoView> {
    private static final String TAG = "SpareVideoView";

    public SpareVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(TAG, context, layoutParams);
    }

    @Override
    protected YTXVideoView newView(Context context) {
        return new YTXVideoView(context);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        Logger.info(TAG, "video-view spare, no media attached");
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        Logger.info(TAG, "video-view spare, no media detached");
    }
}
