package ryxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.mediaproxy.YTXVideoView;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * Spare video view of the older channel page: a texture view the media SDK's surface video view stands beside; it takes no frames of its own.
 */
public class SpareVideoView extends BaseVideoView {
    private static final String TAG = "SpareVideoView";

    private YTXVideoView mView;

    public SpareVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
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
        mView = new YTXVideoView(context);
        mView.setLayoutParams(defaultLayoutParams);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        Logger.info(TAG, "video-view spare, no media attached");
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        Logger.info(TAG, "video-view spare, no media detached");
    }

    @Override
    public void attachStream(long userGroupId, long streamId) {
        Logger.info(TAG, "video-view attach stream userGroupId:%d, streamId:%d", userGroupId, streamId);
    }

    @Override
    public void detachStream(long userGroupId, long streamId) {
        Logger.info(TAG, "video-view detach stream userGroupId:%d, streamId:%d", userGroupId, streamId);
    }
}
