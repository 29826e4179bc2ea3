package ryxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;

/**
 * A video view of the older channel page over one of the media SDK's views: made in the
 * constructor, shown on start, hidden on stop; subclasses say which view and how media attaches.
 */
public abstract class MediaVideoView<V extends View> extends BaseVideoView {
    private final String mTag;

    protected V mView;

    protected MediaVideoView(String tag, Context context, ViewGroup.LayoutParams layoutParams) {
        super(context, layoutParams);
        mTag = tag;
        createView(context, layoutParams);
        onInit();
    }

    /** The media SDK's view this video view shows. */
    protected abstract V newView(Context context);

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onInit() {
        Logger.info(mTag, "video-view init " + mView);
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
        Logger.info(mTag, "video-view destroy " + mView);
    }

    @Override
    public void createView(Context context, ViewGroup.LayoutParams defaultLayoutParams) {
        mView = newView(context);
        mView.setLayoutParams(defaultLayoutParams);
    }

    @Override
    public void attachStream(long userGroupId, long streamId) {
        Logger.info(mTag, "video-view attach stream userGroupId:%d, streamId:%d", userGroupId, streamId);
    }

    @Override
    public void detachStream(long userGroupId, long streamId) {
        Logger.info(mTag, "video-view detach stream userGroupId:%d, streamId:%d", userGroupId, streamId);
    }
}
