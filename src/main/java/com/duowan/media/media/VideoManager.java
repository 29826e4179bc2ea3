/*
 * Turns SDK video and audio notifications into render-channel state and monitoring data. The
 * constructor registers a message handler on its own thread with the SDK proxy, plus an OMX
 * decoder monitor callback. A stream arrival creates a render channel in the pool, links the
 * stream and subscribes when a player has connected. Start, stop and no-video messages update
 * channel state, and a stop removes the channel and unsubscribes it. The pool is shared with
 * player connect and disconnect calls, and in both paths only the call that removes a channel
 * unsubscribes it.
 */
package com.duowan.media.media;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.MathUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.media.api.IMediaModuleListener;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.media.api.IVideoInfo;
import com.duowan.media.media.model.VideoInfo;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IVideoManagerListener;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderChannel;
import com.dallevex.sdk.live.video.media.media.proxy.RenderChannelPool;

import java.util.List;

public class VideoManager implements IVideoManagerListener {
    private static String TAG = "[KWMediaModule]VideoMsg";
    private IMediaModuleListener mMediaModuleListener;
    private IMediaVideoAction mMediaVideoAction;
    private IMediaConfig mMediaConfig;
    private RenderChannelPool mRenderChannelPool;
    private VideoInfo mVideoInfo;
    /**
     * Same sizes as the literals onVideoStreamArrived uses to spot link-mic streams: 176 or 180
     * wide by 320 high.
     */
    public static final int LOW_WIDTH = 176;
    public static final int LOW_HEIGHT = 320;
    public static final int FIX_IOS_LOW_WIDTH = 180;

    /**
     * Runs on the thread created in watchMedia, so every notification handler below runs there,
     * one message at a time. It returns true for every message, including unmatched types, which
     * fall through with no action.
     */
    private class MediaMsgHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case YCMessage.MsgType.onVideoLinkInfoNotity: {
                    // instanceof is false for null, so a null obj never reaches
                    // onVideoLinkInfoNotify from here.
                    if (msg.obj instanceof YCMessage.VideoLinkInfo) {
                        onVideoLinkInfoNotify((YCMessage.VideoLinkInfo) msg.obj);
                    } else {
                        KLog.error(TAG, "msg.obj is not instanceof MediaVideoMsg.VideoLinkInfo");
                    }
                    break;
                }
                case YCMessage.MsgType.onVideoStreamInfoNotify: {
                    // Unlike the link-info case, the cast is unchecked, so obj must be a
                    // VideoStreamInfo with a non-null metaDatas map.
                    YCMessage.VideoStreamInfo videoStreamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                    // 忽略副麦的视频流
                    if (videoStreamInfo.metaDatas.containsKey((short) YCMessage.VideoMetaDataKey.MSG_SECOND_MIC_FLAG) &&
                            videoStreamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MSG_SECOND_MIC_FLAG).intValue() == 1) {
                        KLog.info(TAG, "secondMic stream arrived, return");
                        break;
                    }
                    // Reached when the second-mic flag is absent or set to anything other than 1.
                    onVideoStreamInfoNotify(videoStreamInfo);
                    break;
                }
                case YCMessage.MsgType.onVideoMetaInfoNotify: {
                    YCMessage.VideoMetaInfo videoMetaInfo = (YCMessage.VideoMetaInfo) msg.obj;
                    KLog.debug(TAG, "fps notify: (stream, bitRate, fps) = (%d, %d, %d)", videoMetaInfo.streamId,
                            videoMetaInfo.bitRate, videoMetaInfo.frameRate);
                    // Only the frame rate is kept; bit rate and stream id are just logged. The
                    // latest message wins, whichever stream it is for.
                    mVideoInfo.setFps(videoMetaInfo.frameRate);
                    break;
                }
                case YCMessage.MsgType.onNoVideoNotify: {
                    if (msg.obj instanceof YCMessage.NoVideoInfo) {
                        onNoVideoNotify((YCMessage.NoVideoInfo) msg.obj);
                    } else {
                        KLog.error(TAG, "msg.obj is not instanceof mediaVideoMsg.NoVideoInfo");
                    }
                    break;
                }
                case YCMessage.MsgType.onVideoliveBroadcastNotify: {
                    onVideoLiveBroadcastNotify((YCMessage.VideoliveBroadcastInfo) msg.obj);
                    break;
                }
                case YCMessage.MsgType.onAudioSpeakerInfoNotity: {
                    YCMessage.AudioSpeakerInfo info = (YCMessage.AudioSpeakerInfo) msg.obj;
                    // Only the speaker's Stop state changes the audio state. Every other state is ignored.
                    if (info.state == YCMessage.AudioSpeakerInfo.Stop) {
                        MediaState.AudioState audioState = new MediaState.AudioState(MediaState.AudioState.AUDIO_STOP);
                        // When built by MediaModule, this listener is that module, which caches
                        // the state for getAudioState.
                        mMediaModuleListener.onAudioStateChanged(audioState);
                    }
                    break;
                }
                case YCMessage.MsgType.onAudioStreamVolume: {
                    // Any volume message counts as audio arriving; obj is not read.
                    MediaState.AudioState audioState = new MediaState.AudioState(MediaState.AudioState.AUDIO_ARRIVE);
                    mMediaModuleListener.onAudioStateChanged(audioState);
                    break;
                }
            }
            return true;
        }
    }

    public VideoManager(IMediaModuleListener mediaModuleListener, IMediaVideoAction mIMediaVideoAction, IMediaConfig mediaConfig) {
        mMediaModuleListener = mediaModuleListener;
        mRenderChannelPool = new RenderChannelPool();
        // Shared singleton, also returned by getVideoInfo, so fps and stream updates made here
        // show to every holder.
        mVideoInfo = VideoInfo.getInstance();
        mMediaVideoAction = mIMediaVideoAction;
        mMediaConfig = mediaConfig;
        // Fields are assigned before the handler is registered, so a message handled at once finds
        // the pool, info and config already set.
        watchMedia();
        watchOMXMonitorNotify();
    }

    @Override
    public void switchDecodeWay(boolean enableHardDecode,VideoUri videoUri) {
        mMediaVideoAction.switchDecodeWay(enableHardDecode, videoUri);
    }

    @Override
    public synchronized void subscribeVideoIfNeed(RenderChannel channel) {
        try {
            YCLog.info(TAG, "isConnected is " + channel.isConnected() + ",videoStream is "+channel.mVideoStream);
            if (channel.isConnected() && channel.mVideoStream != null) {
                YCLog.info(TAG, "subscribeVideoIfNeed");
                YYVideoStream videoStream = (YYVideoStream) channel.mVideoStream;
                mMediaVideoAction.startVideo(videoStream.mUserGroupId, videoStream.mStreamId);
            }
        } catch (Exception e) {
            YCLog.error(TAG, e);
        }
    }

    @Override
    public synchronized void unsubscribeVideoIfNeed(RenderChannel channel) {
        // Needs the stream still linked; with none, no stop is sent. Unlike subscribe, exceptions
        // here propagate to the caller.
        if (channel.mVideoStream != null) {
            YYVideoStream videoStream = (YYVideoStream) channel.mVideoStream;
            YCLog.info(TAG, "unsubscribeVideo %d", videoStream.mStreamId);
            mMediaVideoAction.stopVideo(videoStream.mUserGroupId, videoStream.mStreamId);
        }
    }

    /**
     * Forwards each OMX decoder timing point to the video load stats as a named metric. Render end
     * also records the frame index, and SEI frames are ignored.
     */
    private void watchOMXMonitorNotify() {
        //监控视频打点
        OMXAgent.getInstance().setOMXMonitorCallback(new OMXAgent.OMXMonitorCallback() {
            @Override
            public void onOpenOMXDecoder(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("OpenOMXDecoder", time);
            }
            @Override
            public void onCreateDecoderStart(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("CreateDecoderStart", time);
            }
            @Override
            public void onCreateDecoderFinish(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("CreateDecoderFinish", time);
            }
            @Override
            public void onSetupSurface(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("SetupSurface", time);
            }
            @Override
            public void onSetupFrameHeader(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("SetupFrameHeader", time);
            }
            @Override
            public void onConfigueDecoderStart(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("ConfigueDecoderStart", time);
            }
            @Override
            public void onRenderFrameSei(byte[] sei, int videoWidth, int videoHeight, int xoff, int yoff) {
            }
            @Override
            public void onOMXRenderBegin(long time) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("OMXRenderBegin", time);
            }
            @Override
            public void onOMXRenderEnd(int frameNum, long time) {
                // The frame index is recorded before the render-end time.
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onCurrFrameIdx(frameNum);
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onRenderEnd(time);
            }
        });
    }

    private void watchMedia() {
        // Each VideoManager gets its own handler thread, and the proxy delivers media messages to
        // MediaMsgHandler on it.
        MediaVideoProxy.getInstance().addMsgHandler(ThreadUtils.newThreadHandler("VideoManager", new MediaMsgHandler()));
    }

    @Override
    public void onFirstFrameRenderEnd(long firstFrameRenderEndTime) {
        // The end time is not passed on; only the decode-mode report is sent.
        onFirstFrameRender();
    }

    @Override
    public void onRenderFrameSei(byte[] sei, int videoWidth, int videoHeight, int xoff, int yoff) {
    }

    @Override
    public RenderChannel connect(VideoUri uri) {
        // Marks the pool's channel for this uri as connected, which is the flag
        // subscribeVideoIfNeed checks. connect itself does not subscribe.
        RenderChannel channel = mRenderChannelPool.createRenderChannelByUri(uri);
        channel.setConnected(true);
        return channel;
    }

    @Override
    public void disconnect(VideoUri uri) {
        RenderChannel channel = mRenderChannelPool.getRenderChannel(uri.getId());
        if (channel != null) {
            // Set before removal, so a subscribe check running at the same time treats the channel
            // as not connected.
            channel.setConnected(false);
            // Only the call that removes the channel unsubscribes. A stop message and a disconnect
            // for the same channel therefore send stopVideo once between them.
            if (mRenderChannelPool.removeRenderChannel(uri.getId())) {
                unsubscribeVideoIfNeed(channel);
            }
            // The render agent is unlinked even if the channel was already removed elsewhere.
            channel.unlinkRenderAgent();
        }
    }

    private void onFirstFrameRender() {
        KLog.info(TAG, "onFirstFrameRender");
        String deviceModel = "HY";
        // Reports "HY/hardware" when OMXConfig's switch is on, otherwise "HY/software".
        String livePlayerOptions = String.format("%s/%s", deviceModel, OMXConfig.isSwitchOn() ?
                "hardware" : "software");
        KLog.info(TAG, "report livePlayerOptions: %s", livePlayerOptions);
        Report.event("play/live/options", livePlayerOptions);
    }

    private void onVideoLinkInfoNotify(YCMessage.VideoLinkInfo vi) {
        if (vi == null) {
            KLog.warn(TAG, "VideoLinkInfo: info is null");
            return;
        }
        // ip is logged as unsigned, so an address with the top bit set prints as a positive
        // number.
        KLog.info(TAG, "VideoLinkInfo: (state, appid, ip, port) = (%d, %d, %d, %d)",
                vi.state, vi.appId, MathUtils.getUnsignedInt(vi.ip), vi.port);
    }

    private void onVideoStreamInfoNotify(YCMessage.VideoStreamInfo vsi) {
        // States other than Arrive, Start and Stop are ignored.
        switch (vsi.state) {
            case YCMessage.VideoStreamInfo.Arrive:
                onVideoStreamArrived(vsi);
                break;
            case YCMessage.VideoStreamInfo.Start:
                onVideoStreamStart(vsi);
                break;
            case YCMessage.VideoStreamInfo.Stop:
                onVideoStreamStop(vsi);
                break;
            default:
                break;
        }
    }

    private void onNoVideoNotify(YCMessage.NoVideoInfo ni) {
        // Only logged; no channel state changes.
        KLog.info(TAG, "onNoVideoNotify streamId=%d, reason=%d", ni.streamId, ni.reason);
        KLog.info(TAG, "no video notify streamId %d reason %d", ni.streamId, ni.reason);
    }

    private void onVideoStreamArrived(YCMessage.VideoStreamInfo vsi) {
        boolean isLinkMicStream = false;
        IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        // 当前清晰度
        int bitRate = multiLineModule.getCurrentBitrate();
        // A current bitrate of 0 falls back to the original bitrate for the line info below.
        if (bitRate == 0) {
            bitRate = multiLineModule.getOriginalBitrate();
        }
        int lifId = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentLineIndex();
        //视频的分辨率
        int videoHeight = 0;
        int videoWidth = 0;
        try {
            if (vsi.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
                // Resolution is packed into one int: the low 16 bits hold the height and the high
                // 16 bits the width. For 0x050002D0 the height is 0x02D0 = 720 and the width is
                // 0x0500 = 1280. A missing key leaves both at 0.
                videoHeight = vsi.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION).intValue() & 0xFFFF;
            }
            if (vsi.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
                videoWidth = (vsi.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION).intValue() >> 16) & 0xFFFF;
            }
        } catch (Exception e) {
            // On failure, width and height stay 0. That can't match the link-mic sizes, so the
            // stream is handled as a main stream.
            KLog.error(TAG, e);
        }
        KLog.info(TAG, "onVideoStreamArrived publishId= %d, streamId=%s, state=%d, width=%d, height=%d",
                vsi.publishId, vsi.streamId, vsi.state, videoWidth, videoHeight);
        // For example 180x320 matches but 320x180 does not. A matching stream gets no stats, no
        // channel and no subscription.
        if ((videoWidth == 176 || videoWidth == 180) && videoHeight == 320) {
            isLinkMicStream = true; // 连麦流
        }

        if (isLinkMicStream == false) {
            IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
            monitorCenter.getVideoLoadStat().onVideoStreamArrive();
            // The decode mode is read from the config at arrival. With soft decode the
            // render-begin point is stamped here; with hard decode, render timing comes from the
            // OMX callbacks.
            monitorCenter.getVideoLoadStat().setDecodeInfo(mMediaConfig.isEnableHardDecode());
            monitorCenter.getVideoLoadStat().setVideoInfo(videoWidth, videoHeight);
            monitorCenter.getVideoLoadStat().setLineInfo(lifId, bitRate);
            boolean isMobileLive = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom();
            monitorCenter.getVideoLoadStat().isMobileLiveRoom(isMobileLive);
            //监控视频打点
            if (!mMediaConfig.isEnableHardDecode()) {
                //软解
                monitorCenter.getVideoLoadStat().onRenderBegin();
            }
            // The stream is built using the proxy's isHuyaLine flag, the same flag start and stop
            // use to pick their pool key.
            YYVideoStream videoStream = new YYVideoStream(vsi, MediaVideoProxy.getInstance().isHuyaLine());
            KLog.info(TAG, "Video stream arrived notify:%s", videoStream);
            // The latest arrival replaces the stream held in the shared VideoInfo.
            mVideoInfo.setVideoStream(videoStream);
            RenderChannel channel = mRenderChannelPool.createRenderChannelByVideoStream(videoStream);
            channel.linkVideoStream(videoStream);
            // The stream is linked and marked arrived before subscribing, because
            // subscribeVideoIfNeed needs a linked stream. It subscribes now only if a player has
            // already connected this channel.
            channel.setVideoState(new MediaState.VideoState(MediaState.VideoState.VideoArrive));
            subscribeVideoIfNeed(channel);
        }
    }

    private void onVideoStreamStart(YCMessage.VideoStreamInfo vsi) {
        KLog.info(TAG, "onVideoStreamStart publishId= %d, streamId=%s", vsi.publishId, vsi.streamId);
        KLog.info(TAG, "Video stream start notify %d,publishId %d", vsi.streamId, vsi.publishId);
        // Builds the pool key from the user group id plus the publish id when isHuyaLine is true,
        // or the stream id otherwise.
        long realStreamId = YYVideoStream.realStreamId(vsi.userGroupId, MediaVideoProxy.getInstance().isHuyaLine() ? vsi.publishId : vsi.streamId);
        RenderChannel renderChannel = mRenderChannelPool.getRenderChannel(realStreamId);
        // A start for a key with no channel is ignored.
        if (renderChannel != null) {
            renderChannel.setVideoState(new MediaState.VideoState(MediaState.VideoState.VideoStart));
        }
    }

    private void onVideoStreamStop(YCMessage.VideoStreamInfo vsi) {
        KLog.info(TAG, "onVideoStreamStop publishId= %d, streamId=%s", vsi.publishId, vsi.streamId);
        KLog.info(TAG, "Video stream stop notify %d,publishId %d", vsi.streamId, vsi.publishId);
        long realStreamId = YYVideoStream.realStreamId(vsi.userGroupId, MediaVideoProxy.getInstance().isHuyaLine() ? vsi.publishId : vsi.streamId);
        RenderChannel channel = mRenderChannelPool.getRenderChannel(realStreamId);
        // Ignores the stop when no channel has this key, or when the channel's linked stream has a
        // different raw stream id. A stop for another stream under the same key leaves the channel
        // alone.
        if (channel == null || !(vsi.streamId == channel.getStreamIdFromStream())) {
            return;
        }
        channel.setVideoState(new MediaState.VideoState(MediaState.VideoState.VideoStop));
        // Unsubscribes only if this call removed the channel, matching disconnect. The stream is
        // unlinked after that, because unsubscribing needs it.
        if (mRenderChannelPool.removeRenderChannel(realStreamId)) {
            unsubscribeVideoIfNeed(channel);
        }
        channel.unlinkVideoStream();
    }

    private void onVideoLiveBroadcastNotify(YCMessage.VideoliveBroadcastInfo vlbi) {
        KLog.info(TAG, "video broad cast " + vlbi.hasVideo + " appId " + vlbi.appId + "subId " + vlbi.subSid);
        // When hasVideo is false, every channel on this sub id is marked NoVideo. When it is true,
        // or no channel matches, nothing changes.
        List<RenderChannel> channels = mRenderChannelPool.getRenderChannelsBySubId(vlbi.subSid);
        for (int i = 0; i < channels.size(); i++) {
            RenderChannel channel = channels.get(i);
            if (!vlbi.hasVideo) {
                channel.setVideoState(new MediaState.VideoState(MediaState.VideoState.NoVideo));
            }
        }
    }

    /**
     * Returns the shared VideoInfo singleton holding the latest fps and arrived stream.
     */
    public IVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

}
