package ryxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.mediaproxy.YVideoView;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.yyproto.outlet.IMediaVideo;

/**
 * Hard-decode video view of the older channel page: a surface the media SDK decodes into, laid out by the player for the frame's aspect.
 */
public class OmxVideoView extends BaseVideoView {
    private static final String TAG = "OmxVideoView";

    private YVideoView mView;

    public OmxVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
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
        mView = new YVideoView(context);
        mView.setLayoutParams(defaultLayoutParams);
    }

    @Override
    public void attachMedia(IMediaVideo mediaVideo) {
        mediaVideo.addVideoView(mView);
    }

    @Override
    public void detachMedia(IMediaVideo mediaVideo) {
        mediaVideo.removeVideoView(mView);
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
