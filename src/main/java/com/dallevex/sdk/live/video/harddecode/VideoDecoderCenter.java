/*
 * Routes each video stream's start, codec config, frames and end to one of two decoding paths,
 * picked by a static switch. One path uses per-stream HardDecodeWay objects borrowed from
 * HardDecoderPool and kept in a map keyed by stream id; the other uses the single OMXAgent
 * instance. Every config and frame is also handed to any HYMDataSource registered for the stream
 * and, while dumping is enabled, written to H264Dump. Views can be preset under mic positions 0
 * and 1 and are bound to a stream when a frame carrying that micpos arrives. The switch is read on
 * every call rather than stored per stream, so a stream is expected to run VideoStreamStart,
 * DeliverVideoConfig, repeated DeliverVideoData and VideoStreamEnd under one setting.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.HwCodecConfig;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.YCLightweightVideoView;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.media.OMXAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 硬解管理者，负责具体硬解item调度和管理，上层不用去关心
 *
 * 内部包含两套硬解实现，一套为GPU渲染硬解，另外一套为精简版硬解，默认使用精简版的硬解
 * 另可切换到基于OMXAgent的新解码方式
 *
 * 作用：负责多路流的硬解管理和调度
 */
public class VideoDecoderCenter {

    private static final String TAG = "VideoDecoderCenter";
    // 硬解事件的上报回调
    private static IHardDecRender sAgent;
    /**
     * When true, every stream call goes to OMXAgent and the decoder map is left untouched.
     */
    private static boolean mNewWaySwitcher = false;
    /**
     * Non-null only from setEnableDump(true) until setEnableDump(false) or a failed init; every
     * config header and frame payload is appended to it.
     */
    private static H264Dump sH264Dump;
    //b//streamid和解码器
    private static ConcurrentMap<Long, HardDecodeWay> streamIdDecoderMap = new ConcurrentHashMap<>();
    //b//streamid(或麦位)和view
    private static ConcurrentMap<Long, YCLightweightVideoView> streamIdViewMap = new ConcurrentHashMap<>();

    /**
     * Render notifications collected from the OMX callback and flushed to YCMedia in batches;
     * cleared at OMX stream start and end.
     */
    private static ArrayList<MediaInvoke.VideoRenderNotify> mVideoRenderNotifys = new ArrayList<>();
    /**
     * HYMediaPlayer's data sources by stream id, from their start to their stop; each is handed its
     * stream's config, frames and end as they are delivered here.
     */
    private static ConcurrentMap<Long, HYMDataSource> sDataSources = new ConcurrentHashMap<>();

    /**
     * Keyed by stream id, so a second source with the same id replaces the first in the map.
     */
    static void addDataSource(HYMDataSource dataSource) {
        sDataSources.put(dataSource.getStreamId(), dataSource);
    }

    static void removeDataSource(HYMDataSource dataSource) {
        // The two-argument remove only drops the entry if it still maps to this source, so
        // removing a replaced source leaves the newer one registered.
        sDataSources.remove(dataSource.getStreamId(), dataSource);
    }

    /**
     * Appends the notification, then flushes the whole batch on the first call ever (stamp 0) or
     * once 500 ms have passed since the last flush; e.g. after a flush at 1000 ms, entries at 1200
     * and 1400 wait and an entry at 1500 flushes all three.
     */
    private static void videoRenderNotify(long userGroupId ,long streamId ,long pts ,long renderTimeStamp){
        if(mVideoRenderNotifys != null) {
            mVideoRenderNotifys.add(new MediaInvoke.VideoRenderNotify(userGroupId, streamId, pts, renderTimeStamp));

            long time = System.currentTimeMillis();

            long timeGap = (time - m_lastNotifyRenderStamp);
            if(m_lastNotifyRenderStamp == 0 || timeGap >= kNotifyTimeGap){

                YCMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifys);
                mVideoRenderNotifys.clear();
                m_lastNotifyRenderStamp = time;
            }
        }
    }

    /**
     * Wall-clock time of the last flush in milliseconds; 0 means nothing was flushed yet, which
     * forces an immediate flush.
     */
    static long m_lastNotifyRenderStamp = 0;
    static final long kNotifyTimeGap = 500;
    /**
     * Installed on OMXAgent at stream start and removed at stream end; the render time comes from
     * ChannelSession's tick count, not the wall clock used for batching.
     */
    private static OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback = new OMXAgent.OMXPTSNotifyCallback() {
        @Override
        public void onNotifyRenderPts(long pts,long uid, long streamId) {
            videoRenderNotify(uid,streamId,pts,ChannelSession.getTickCountLong());
        }
    };

    /**
     * 切换到新的解码
     * @param way 使用新的解码传入true否则传入false
     */
    public static void useNewDecoder(boolean way){
        mNewWaySwitcher = way;
    }

    /**
     * Returns null for a stream that was never started on the HardDecodeWay path.
     */
    public static HardDecodeWay getDecoderStaff(long streamId){
        return streamIdDecoderMap.get(streamId);
    }

    /**
     * Stream ids and the preset mic positions 0 and 1 share this one key space.
     */
    public static void Link(long streamId, YCLightweightVideoView view) {
        streamIdViewMap.put(streamId, view);
    }

    public static void Unlink(long streamId) {
        streamIdViewMap.remove(streamId);
    }

    /**
     * 关联view同实播放的流
     * @param streamId 流id
     * @param micpos 麦位，对应的view的位置
     * @return 是否成功
     */
    private static boolean PreLinktoStreamIfNeed(long userGroupId, long streamId, int micpos) {
        // A view already keyed by the stream id counts as linked without relinking; otherwise the
        // view preset under the mic position is tried.
        boolean isok;
        YCLightweightVideoView view = streamIdViewMap.get(streamId);
        if(view == null) {
            view = streamIdViewMap.get((long)micpos);
            if (view != null) {
                // view已释放时不再关联
                if (((YCSpVideoView) view).isReleased()) {
                    YCLog.error(TAG, "prelinktostream ERROR view has been released, userGroupId = " + userGroupId + ", streamId = " + streamId + ", micpos = " + micpos);
                    isok = false;
                } else {
                    ((YCSpVideoView) view).linkToStream(userGroupId, streamId);
                    isok = true;
                    YCLog.info(TAG, "prelinktostream userGroupId = " + userGroupId + ", streamId = " + streamId + ", micpos = " + micpos);
                    // The mic-position slot is consumed once linked, so later frames take the
                    // early stream-id branch or return false; a released view keeps its slot.
                    streamIdViewMap.remove((long) micpos);
                }
            }else{
                isok = false;
            }
        }else{
            isok = true;
        }

        return isok;
    }

    /**
     * 一般在收到streamid的回调使用，优先从池中复用硬解码器
     */
    public static void VideoStreamStart(long userGroupId, long streamId, int micpos) {

        if(!mNewWaySwitcher){
            // Reuses a pooled decoder when one exists, otherwise builds one of the current staff
            // version.
            HardDecodeWay decodeway = HardDecoderPool.BorrowDecoder();
            if(decodeway == null)
                decodeway = GetNewHardDecodeWay();
            decodeway.SetVideoIds(userGroupId, streamId);

            // This entry is what later config, data and end calls look up; without it they log
            // "not found" and drop the work.
            streamIdDecoderMap.put(streamId, decodeway);
            YCLightweightVideoView view = streamIdViewMap.get(streamId);
            if(view != null) {
                // Only a view already keyed by stream id is told here; views preset by mic
                // position are linked later from DeliverVideoData.
                view.HoldDecoderStaff();
            }

            YCLog.info(TAG, "HardDecodeWay count = "+streamIdDecoderMap.size()+", add streamId = " + streamId);
        }else{
            // The agent holds one stream's ids at a time, and any batch left from a previous
            // stream is discarded.
            mVideoRenderNotifys.clear();
            OMXAgent.getInstance().setUserGroupIdAndStreanId(userGroupId,streamId);
            OMXAgent.getInstance().setOMXPTSNotifyCallback(mOMXPTSNotifyCallback);
        }

    }

    /**
     * 处理当前硬解码器配置头，包括初始化解码器（配置头其实也是一帧数据）
     */
    public static void DeliverVideoConfig(long streamId, int codec, byte[] videoHeader, int width, int height) {
        // The data source gets the config whichever decoding path is active.
        HYMDataSource dataSource = sDataSources.get(streamId);
        if (dataSource != null) {
            dataSource.pushVideoConfig(codec, videoHeader, width, height);
        }
        if(VideoDecoderCenter.sH264Dump != null){
            // Init runs on every config; on failure the dump is closed and dropped so frames stop
            // being written, on success the header is written first so the file opens with the
            // config.
            if(!VideoDecoderCenter.sH264Dump.init("VideoDecoderCenter.h264")){
                // dump init fail, do not record dump again!!
                YCLog.error(TAG, "h264 dump init fail!");
                VideoDecoderCenter.sH264Dump.close();
                VideoDecoderCenter.sH264Dump = null;
            }else{
                VideoDecoderCenter.sH264Dump.fillFrame(videoHeader);
            }
        }
        if(!mNewWaySwitcher) {
            if (sAgent != null) {
                // The formatted date only feeds the quality log; the agent receives the raw
                // milliseconds.
                long time = System.currentTimeMillis();
                SimpleDateFormat formatter =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(time);
                String str = formatter.format(curDate);
                YCLog.info("qualityData","VideoConfig time = "+time+", str = "+str);
                sAgent.onVideoConfig(time);
            }

            HardDecodeWay decoderWay = streamIdDecoderMap.get(streamId);
            if (decoderWay != null) {
                String mime = HYMConstant.CODEC_H264_MIME;

                // Codec 1 selects H265; 0 or any other value falls back to H264.
                if (1 == codec) {//if signal H265
                    mime = HYMConstant.CODEC_H265_MIME;
                }
                decoderWay.OnVideoConfig(videoHeader, width, height, mime);
            } else {
                YCLog.error(TAG, "HardDecodeWay with streamId = "+streamId+" not found");
            }
        }else{
            // FourCC "h264"，H265时为"hevc"
            int codecId = HYMConstant.MEDIA_CODEC_H264;
            if (1 == codec) {
                codecId = HYMConstant.MEDIA_CODEC_H265;
            }

            // The OMX decoder is opened for every config with the new size before the header is
            // passed in.
            OMXAgent.getInstance().openVideoDec(codecId,width,height,0);
            OMXAgent.getInstance().setExtraHeader(videoHeader, videoHeader.length);
        }
    }

    /**
     * 当前硬解码器处理视频数据
     * @param timeStamp 时间戳
     * @param payload 数据
     */
    public static void DeliverVideoData(long userGroupId, long streamId, byte[] payload, long timeStamp, int frameType, int codec, int micpos, byte[] sei) {
        // Empty or null payloads are dropped before the data source, dump or decoder see them.
        if (payload == null || payload.length == 0) {
            return;
        }
        HYMDataSource dataSource = sDataSources.get(streamId);
        if (dataSource != null) {
            dataSource.pushVideoFrame(userGroupId, streamId, payload, timeStamp, frameType, codec, micpos, sei);
        }

        if(VideoDecoderCenter.sH264Dump != null){
            VideoDecoderCenter.sH264Dump.fillFrame(payload);
        }

        if(!mNewWaySwitcher) {

            HardDecodeWay decoderWay = streamIdDecoderMap.get(streamId);

            if (decoderWay != null) {
                decoderWay.OnVideoDataArrived(payload, timeStamp);
                //b//按麦位把预设的view关联到流
                PreLinktoStreamIfNeed(userGroupId, streamId, micpos);
            } else {
                YCLog.error(TAG, "HardDecodeWay with streamId = "+streamId+" not found");
            }
        }else{
            // FourCC "h264"，H265时为"hevc"
            int codecId = HYMConstant.MEDIA_CODEC_H264;
            if (1 == codec) {
                codecId = HYMConstant.MEDIA_CODEC_H265;
            }
            // The ids go with each frame so the agent can report rendered pts back through
            // mOMXPTSNotifyCallback.
            OMXAgent.getInstance().decodeVideo(payload, payload.length, timeStamp, frameType, codecId, userGroupId, streamId,sei);
        }
    }

    /**
     * 释放相关硬解码器,并向Pool归还一个新建的硬解码器
     */
    public static void VideoStreamEnd(long streamId) {
        // The data source is told the stream ended but stays registered until removeDataSource is
        // called.
        HYMDataSource dataSource = sDataSources.get(streamId);
        if (dataSource != null) {
            dataSource.videoStreamEnd();
        }
        if(!mNewWaySwitcher) {

            HardDecodeWay way = streamIdDecoderMap.get(streamId);
            if (way != null) {
                // The used decoder is ended and quit, not pooled; the pool instead receives a
                // newly built decoder of the current staff version.
                way.OnStreamEnd();
                way.Quit();
                streamIdDecoderMap.remove(streamId);

                HardDecodeWay decodeway = GetNewHardDecodeWay();
                HardDecoderPool.ReturnDecoder(decodeway);
            } else {
                YCLog.error(TAG, "release fatal error! HardDecodeWay not found, streamId = "+streamId);
            }
            YCLog.info(TAG, "HardDecodeWay count = "+streamIdDecoderMap.size()+", remove streamId = " + streamId);
        }else{
            // Detaching the callback stops further render notifications, and the pending batch is
            // discarded rather than flushed.
            OMXAgent.getInstance().close();
            OMXAgent.getInstance().setOMXPTSNotifyCallback(null);
            mVideoRenderNotifys.clear();
        }
    }

    /**
     * The same agent is also given to HardDecRender, which reports the other IHardDecRender
     * events.
     */
    public static void setAgent(IHardDecRender agent) {
        sAgent = agent;
        HardDecRender.setAgent(agent);
    }

    public static void HardDecodeException() {
        if (sAgent != null) {
            sAgent.onHardDecoderError(true);
        }
    }

    /**
     * On the old path codec 0 checks H264, 1 checks H265 and any other value gives false; the OMX
     * path ignores codec.
     */
    public static boolean IsHardDecoderAvailable(int codec) {
        boolean available = false;
        if(!mNewWaySwitcher) {
            if (1 == codec) {
                available = H265DecRender.IsAvailable();
            } else if (0 == codec) {
                available = H264DecRender.IsAvailable();
            }
        }else{
            available = OMXAgent.getInstance().isAvailable();
        }
        return available;
    }

    public static boolean IsHEVCHardDecoderAvailable(int width, int height, int streamId) {
        // Starts true, so the OMX path always reports available; on the old path a size rejected
        // by HwCodecConfig also flags the stream's decoder for reconfiguration, which
        // IsDecoderNeedReconfig then reports.
        boolean available = true;
        if(!mNewWaySwitcher) {
            available = HwCodecConfig.isHw265DecodeEnabled(width, height);
            if (!available) {
                HardDecodeWay decoderWay = streamIdDecoderMap.get((long) streamId);

                if(decoderWay != null) {
                    decoderWay.SetDecoderNeedReconfigFlag(true);
                }
            }
        }else{
            return available;
        }
        return available;
    }

    public static boolean IsDecoderNeedReconfig(long streamId) {
        // False on the OMX path and for a stream with no decoder.
        boolean bReconfig = false;
        if(!mNewWaySwitcher) {
            HardDecodeWay decoderWay = streamIdDecoderMap.get(streamId);

            if (decoderWay != null) {
                bReconfig = decoderWay.IsDecoderNeedReconfig();
            }
        }else{
            return false;
        }

        return bReconfig;
    }

    public static void PreSetVideoView(YCSpVideoView firstly, YCSpVideoView secondly) {
        // Only YCLightweightVideoView instances are stored; null or another type clears the slot
        // so no stale view is bound later.
        if (firstly != null && firstly instanceof YCLightweightVideoView) {
            VideoDecoderCenter.Link(0, (YCLightweightVideoView) firstly);
            YCLog.info(TAG, "PreSetVideoView 0");
        } else {
            VideoDecoderCenter.Unlink(0);
            YCLog.info(TAG, "PreSetVideoView remove 0");
        }
        if (secondly != null && secondly instanceof YCLightweightVideoView) {
            VideoDecoderCenter.Link(1, (YCLightweightVideoView) secondly);
            YCLog.info(TAG, "PreSetVideoView 1");
        } else {
            VideoDecoderCenter.Unlink(1);
            YCLog.info(TAG, "PreSetVideoView remove 1");
        }
    }

    public static void UnSetVideoView() {
        VideoDecoderCenter.Unlink(0);
        VideoDecoderCenter.Unlink(1);
        YCLog.info(TAG, "UnSetVideoView");
    }

    public enum HardDecoderStaffVersion {
        SIMPLIFIED,
        GPURENDER
    }

    private static HardDecoderStaffVersion currentHardDecoderStaffVersion = HardDecoderStaffVersion.SIMPLIFIED;
    public static void ChooseHardDecoderStaff(HardDecoderStaffVersion hardDecoderStaffVersion) {
        // The pool is emptied first so decoders of the old version are not borrowed again;
        // decoders already in use keep their version.
        HardDecoderPool.Release();
        currentHardDecoderStaffVersion = hardDecoderStaffVersion;
    }

    public static HardDecoderStaffVersion GetCurrentHardDecoderStaffVersion() {
        return currentHardDecoderStaffVersion;
    }

    public static HardDecodeWay GetNewHardDecodeWay(){
        // Any version other than SIMPLIFIED yields the GPU implementation.
        if(currentHardDecoderStaffVersion == HardDecoderStaffVersion.SIMPLIFIED)
            return new HardDecodeWaySimplified();
        else
            return new HardDecodeWayGpu();
    }

    /**
     * for debug
     * @param enable  true:start dump ,false stop dump
     */
    public static void setEnableDump(boolean enable){
        // An existing dump is always closed first, so enabling twice starts a fresh H264Dump.
        if(sH264Dump != null){
            sH264Dump.close();
        }
        if(enable){
            sH264Dump = new H264Dump();
        }else{
            sH264Dump = null;
        }
    }

    public static boolean isEnableDump(){
        return sH264Dump != null;
    }

    /**
     * Event sink set through setAgent; this class itself raises only onVideoConfig and
     * onHardDecoderError.
     */
    public interface IHardDecRender {
        public void onHardDecoderError(boolean fatalSoftDec);

        public void onDecodeCreateBegin(long id);

        public void onDecodeCreateEnd(long id);

        public void onVideoConfig(long time);

        public void onRecvFirstFrame(long id);

        public void onDecodeFristFrameEnd(long id, long frames);

        public void onHasGopData(boolean hasGop);

        public void onAppSetView(long id);
    }
}
