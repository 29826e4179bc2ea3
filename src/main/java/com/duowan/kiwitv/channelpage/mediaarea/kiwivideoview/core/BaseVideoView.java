/*
 * Base for the render views: it binds to the protocol layer's IMediaVideo, configures it once at
 * construction and tracks at most one current video stream. start() registers a main-looper
 * message handler and event subscriptions before calling onStart(), and stop() undoes them and
 * tears the stream down in a fixed order. Stream, render, link and broadcast messages arrive
 * through the static forward methods. These reach private handlers that attach or detach the
 * stream through the abstract hooks and publish progress via updateStatus. The current group and
 * stream ids and a playing flag are mirrored into the shared LoginState.
 */
package com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.report.Report;
import com.norletix.video.MediaVideoMsg.NoVideoInfo;
import com.norletix.video.MediaVideoMsg.VideoLinkInfo;
import com.norletix.video.MediaVideoMsg.VideoRenderInfo;
import com.norletix.video.MediaVideoMsg.VideoStreamInfo;
import com.norletix.video.MediaVideoMsg.VideoliveBroadcastInfo;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import ryxq.HardDecodeConfig;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.ScreenSize;
import ryxq.VideoMsgHandler;
import ryxq.VideoView;

public abstract class BaseVideoView extends VideoStatus implements VideoView {

    public static final String TAG2 = BaseVideoView.class.getName();

    // models
    private IMediaVideo mediaVideo = null;
    private Handler msgHandler = null;
    /**
     * Null when no stream is attached; clearStream() nulls it together with the LoginState ids.
     */
    private VideoStreamInfo currentStreamInfo = null;

    // conditions
    private boolean started = false;

    /**
     * setup() runs here, so the media object exists before any start or stop call.
     */
    public BaseVideoView(Context context, ViewGroup.LayoutParams layoutParams) {
        setup(context, layoutParams);
    }

    @Override
    public void start() {

        Logger.info(TAG2, "video-view start");
        started = true;

        // addMsgHandler before onStart
        mediaVideo.addMsgHandler(msgHandler);
        // Subscriptions name handler methods by string, so these must match the public methods
        // below, and stop() disconnects the same four names.
        Event_Game.MultiRateDefinitionChanged.connect(this, "onMultiRateDefinitionChanged", true);
        Event_Biz.SessionEvent.connect(this, "onSessionEvent", true);
        Event_Biz.ChangeSubChannel.connect(this, "onChangeSubChannel", true);
        Event_Biz.LeaveChannel.connect(this, "onLeaveChannel", true);

        onStart();

    }

    /**
     * Teardown order: if a stream is current, stop its video and detach it, then detach media,
     * leave, clear the bookkeeping and reset status to DEFAULT without notifying the listener.
     */
    @Override
    public void stop() {

        Logger.info(TAG2, "video-view stop");
        started = false;

        // removeMsgHandler before onStop
        mediaVideo.removeMsgHandler(msgHandler);
        Event_Game.MultiRateDefinitionChanged.disconnect(this, "onMultiRateDefinitionChanged");
        Event_Biz.SessionEvent.disconnect(this, "onSessionEvent");
        Event_Biz.ChangeSubChannel.disconnect(this, "onChangeSubChannel");
        Event_Biz.LeaveChannel.disconnect(this, "onLeaveChannel");

        onStop();

        if (currentStreamInfo != null) {
            mediaVideo.stopVideo(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
            detachStream(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
        }
        // detachMedia runs even when no stream is current, so it can be reached without a prior
        // attachMedia.
        detachMedia(mediaVideo);

        mediaVideo.leave();

        clearStream();

        resetStatus();

    }

    /**
     * Runs stop() only if started, then onDestroy(), and drops the media reference, so it is the
     * last call on the view.
     */
    @Override
    public void destroy() {

        Logger.info(TAG2, "video-view destroy");

        if (started) {
            stop();
        }

        onDestroy();

        mediaVideo = null;

    }


    /**
     * Only forgets the current stream; video is not stopped here, so the next Arrive for any
     * stream id is treated as new and skips the recycling branch in onStreamArrived.
     */
    public void onMultiRateDefinitionChanged(Integer type, Boolean remember) {

        clearStream();

    }

    /**
     * Codes 1, 4 and 5 stop and detach the current stream and leave the media session, code 2 only
     * forgets the stream, and any other code is ignored; status is unchanged in every case.
     */
    public void onSessionEvent(Integer event) {
        switch (event) {
            case 1:
            case 4:
            case 5:
                if (currentStreamInfo != null) {
                    mediaVideo.stopVideo(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
                    detachStream(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
                }
                mediaVideo.leave();
                clearStream();
                break;
            case 2:
                clearStream();
                break;
        }

    }

    public void onChangeSubChannel(Integer sid) {

        Logger.info(TAG2, "video-view onChangeSubChannel");
        clearStream();

    }

    /**
     * Unlike a sub-channel change, leaving also resets status to DEFAULT silently, so the next
     * update notifies the listener with DEFAULT as the old status.
     */
    public void onLeaveChannel() {
        clearStream();
        resetStatus();
    }

    /**
     * Messages delivered to msgHandler are handled on the main thread because of the main Looper.
     * The hard-decode switch and ScreenSize availability go as 1 or 0 under numeric keys in one
     * setConfigs call; the flag is read only here, so a later HardDecodeConfig change reaches the
     * media layer only through a new view.
     */
    private void setup(Context context, ViewGroup.LayoutParams defaultLayoutParams) {

        mediaVideo = IProtoMgr.instance().getMedia();

        boolean isSwitchOn = HardDecodeConfig.isHardDecodeOn();
        Logger.info(TAG2, "video-view yysdk-config new mCallback, isSwitchOn:" + isSwitchOn);
        msgHandler = new VideoMsgHandler(this, Looper.getMainLooper());

        Map<Integer, Integer> config = new HashMap<>();
        config.put(302, isSwitchOn ? 1 : 0);
        config.put(351,
                ScreenSize.getState().isAvailable() ? 1 : 0);
        mediaVideo.setConfigs(10057, config);

    }

    /**
     * Only Arrive, Start and Stop are routed; any other state is ignored. Start and Stop also set
     * LoginState.videoPlaying.
     */
    private void dispatchStreamState(VideoStreamInfo streamInfo) {

        switch (streamInfo.state) {
            case VideoStreamInfo.Arrive:
                onStreamArrived(streamInfo);
                break;
            case VideoStreamInfo.Start:
                LoginState.videoPlaying.set(true);
                onStreamStarted(streamInfo);
                break;
            case VideoStreamInfo.Stop:
                LoginState.videoPlaying.set(false);
                onStreamStopped(streamInfo);
                break;
        }
    }

    private void onNoVideoInfo(NoVideoInfo noVideo) {
        Logger.info(TAG2, "video-view no video notify streamId:%d reason:%d", noVideo.streamId, noVideo.reason);
    }

    /**
     * Only Start and Stop render states change status; others are dropped.
     */
    private void onRenderInfo(VideoRenderInfo renderInfo) {
        if (renderInfo.state == VideoRenderInfo.Start) {
            Logger.debug(TAG2, "video-view render start");
            updateStatus(Status.RENDER_START);

        } else if (VideoRenderInfo.Stop == renderInfo.state) {
            Logger.debug(TAG2, "video-view render stop");
            updateStatus(Status.RENDER_STOP);

        }
    }

    private void onBroadcastInfo(VideoliveBroadcastInfo broadcastInfo) {
        Logger.info(TAG2, "video-view broad cast, hasVideo:%b, appid:%d", broadcastInfo.hasVideo, broadcastInfo.appId);
        // hasVideo is a flag in the built message: without video NO_VIDEO, with video LOADING.
        if (!broadcastInfo.hasVideo) {
            updateStatus(Status.NO_VIDEO);
        } else {
            updateStatus(Status.LOADING);
        }

    }

    /**
     * Only logs; the ip is formatted through toInetAddress.
     */
    private void onLinkInfo(VideoLinkInfo linkInfo) {
        String ipString = toInetAddress(linkInfo.ip);
        Logger.info(TAG2, "video-view link, state:%d, appid:%d, ip:%s, port:%d", linkInfo.state, linkInfo.appId, ipString, linkInfo.port);
    }

    /**
     * Example: with stream 7 current, another Arrive for 7 just reports PLAYING again; an Arrive
     * for 9 stops video on 7, detaches it and the media, then attaches 9 and the media, starts
     * video and reports LOADING. With no current stream the recycling step is skipped.
     */
    private void onStreamArrived(VideoStreamInfo streamInfo) {

        Logger.info(TAG2, "video-view stream arrived notify");

        // check null exception
        if (streamInfo == null || mediaVideo == null || getView() == null) {
            Logger.error(TAG2, "video-view onVideoStreamArrived null pointer:" + (mediaVideo == null || getView() == null));
            return;
        }

        // same stream again, keep playing it
        if (currentStreamInfo != null && currentStreamInfo.streamId == streamInfo.streamId) {
            Logger.warn(TAG2, "video-view stream notify same streamid:" + currentStreamInfo.streamId);
            updateStatus(Status.PLAYING);
            return;
        }

        // cut to this from no-stream or other-stream
        if (currentStreamInfo == null) {
            Logger.info(TAG2, "video-view onStreamArrived null current-stream and new-userGroupId:%d, new-streamId:%d", streamInfo.userGroupId, streamInfo.streamId);
        } else {
            Logger.info(TAG2, "video-view onStreamArrived current-userGroupId:%d, current-userGroupId:%d, new-userGroupId:%d, new-streamId:%d",
                    currentStreamInfo.userGroupId, currentStreamInfo.streamId, streamInfo.userGroupId, streamInfo.streamId);
        }

        // recycle last stream and start current stream, if no last stream, ignore
        if (currentStreamInfo != null && currentStreamInfo.streamId != streamInfo.streamId) {
            mediaVideo.stopVideo(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
            detachStream(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
            detachMedia(mediaVideo);
        }

        currentStreamInfo = streamInfo;

        // Ids are stored in LoginState before attaching; clearStream resets them.
        LoginState.userGroupId.set(currentStreamInfo.userGroupId);
        LoginState.streamId.set(currentStreamInfo.streamId);

        // attachStream precedes attachMedia and startVideo, mirroring the
        // detachStream-then-detachMedia order used on teardown.
        attachStream(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
        attachMedia(mediaVideo);
        mediaVideo.startVideo(currentStreamInfo.userGroupId, currentStreamInfo.streamId);
        updateStatus(Status.LOADING);

    }

    /**
     * Stops for a stream other than the current one, or with none current, are ignored. A matching
     * stop detaches only the stream, reports STOP and forgets it; stopVideo and detachMedia are
     * not called here.
     */
    private void onStreamStopped(VideoStreamInfo streamInfo) {

        if (currentStreamInfo == null) {
            Logger.info(TAG2, "video-view stop notify userGroupId:%d, streamId:%d", streamInfo.userGroupId, streamInfo.streamId);
            Logger.info(TAG2, "video-view stop notify but current stream null");
        } else {
            Logger.info(TAG2, "video-view stop notify userGroupId:%d, streamId:%d, currentStreamId:%d",
                    streamInfo.userGroupId, streamInfo.streamId, currentStreamInfo.streamId);
        }

        // compare, if stream equal, detach stream
        if (currentStreamInfo == null || currentStreamInfo.streamId != streamInfo.streamId) {
            return;
        }

        detachStream(streamInfo.userGroupId, streamInfo.streamId);
        updateStatus(Status.STOP);
        clearStream();

    }

    private void onStreamStarted(VideoStreamInfo streamInfo) {

        // Load time is measured from LoginState.loadStartTime and reported only when strictly
        // between 0 and 40000 ms; a start 3500 ms after loading began reports 3500, while zero,
        // negative or 40 s and longer are dropped.
        int costMs = (int) (System.currentTimeMillis() - LoginState.loadStartTime.get());
        if (costMs > 0 && costMs < 40 * 1000) {
            Report.reportCount("media_video_load_time_cost_v2", costMs);
        }

        Logger.info(TAG2, "video-view start notify userGroupId:%d, streamId:%d", streamInfo.userGroupId, streamInfo.streamId);
        updateStatus(Status.PLAYING);

    }

    /**
     * Leaves status and the attached media untouched.
     */
    private void clearStream() {
        Logger.info(TAG2, "video-view clearStream");
        currentStreamInfo = null;
        LoginState.userGroupId.reset();
        LoginState.streamId.reset();
    }

    /**
     * Big-endian split: the highest byte becomes the first octet, so 0xC0A80001 gives 192, 168, 0,
     * 1.
     */
    public byte[] toIpByteArray(int ip) {    // network byte order (Big-Endian)

        byte[] b = new byte[4];
        b[0] = (byte) (ip >>> 24);
        b[1] = (byte) (ip >>> 16);
        b[2] = (byte) (ip >>> 8);
        b[3] = (byte) ip;

        return b;
    }

    public String toInetAddress(int ip) {
        String address = "ip-convert-exception";
        try {
            InetAddress addr = InetAddress.getByAddress(toIpByteArray(ip));
            address = addr.toString();
        } catch (UnknownHostException e) {
            return address;
        }
        return address;
    }


    /**
     * These static entry points let another class route a parsed message into the private handler
     * of a given view.
     */
    public static void forwardNoVideo(BaseVideoView videoView, NoVideoInfo noVideoInfo) {
        videoView.onNoVideoInfo(noVideoInfo);
    }

    public static void forwardLinkInfo(BaseVideoView videoView, VideoLinkInfo linkInfo) {
        videoView.onLinkInfo(linkInfo);
    }

    public static void forwardRenderInfo(BaseVideoView videoView, VideoRenderInfo renderInfo) {
        videoView.onRenderInfo(renderInfo);
    }

    public static void forwardStreamInfo(BaseVideoView videoView, VideoStreamInfo streamInfo) {
        videoView.dispatchStreamState(streamInfo);
    }

    public static void forwardBroadcastInfo(BaseVideoView videoView, VideoliveBroadcastInfo broadcastInfo) {
        videoView.onBroadcastInfo(broadcastInfo);
    }

    /**
     * onStart runs after the subscriptions are made, onStop before the stream teardown, and
     * onDestroy after any needed stop.
     */
    public abstract void onInit();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void createView(Context context, ViewGroup.LayoutParams defaultLayoutParams);

    /**
     * Hooks are called in pairs: attachStream then attachMedia when a stream arrives, detachStream
     * then detachMedia when it is replaced or on stop.
     */
    public abstract void attachMedia(IMediaVideo mediaVideo);

    public abstract void attachStream(long userGroupId, long streamId);

    public abstract void detachMedia(IMediaVideo mediaVideo);

    public abstract void detachStream(long userGroupId, long streamId);

}
