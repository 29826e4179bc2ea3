package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.mediaarea.VideoPlayer;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.VideoStatus;

/**
 * A video view's status changes, handed on to the channel page as VideoPlayStateChanged.
 */
public class StatusListener implements VideoStatus.OnVideoStatusChangedListener {
    private final VideoPlayer.VideoViewHolder mHolder;

    public StatusListener(VideoPlayer.VideoViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public void onStatusChanged(VideoStatus.Status oldStatus, VideoStatus.Status newStatus) {
        Logger.info("KiwiVideoView", "video-player - status " + oldStatus + " -> " + newStatus + " " + mHolder);
        Event_Axn.VideoPlayStateChanged.send(oldStatus, newStatus);
    }
}
