/*
 * Turns numeric media-engine events with serialized payloads into typed notification messages for
 * the rest of the SDK. onMediaEvent switches on the event code and calls one private handler per
 * code. Most handlers build a matching MediaEvent decoder, call unmarshall on the raw bytes, often
 * log the decoded object, copy its fields into a YCMessage object and post it through
 * YCMedia.getInstance().sendMessage under a MsgType. A few handlers do more: onMediaInnerCmd also
 * issues media requests, and onMediaStat routes to a viewer or a publisher path, where the
 * publisher path posts two messages. The only state shared between calls is the static chat-log
 * counter.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Map;

public class ChannelSessionCallbackImp implements IChannelSessionCallback {

    private final static int kMedia2Video = 0;
    private final static int kMedia2Audio = 1;
    private final static int kMedia2Statics = 2;
    private final static int kMedia2Service = 3;
    private final static int kMedia2StaticsS2S = 4; //服务器统计数据

    /**
     * Static, so one counter is shared by every instance of this class; only onChatText reads and
     * increments it, to thin out its log lines.
     */
    private static int mLogTimes = 0;

    /**
     * Single entry point for engine events: evtType picks exactly one handler and evtData is
     * passed on undecoded, so adding a new event needs both a case here and a handler below.
     * Example: code 108 goes to onVideoLinkStatus, which ends by posting an onVideoLinkInfoNotity
     * message.
     */
    @Override
    public void onMediaEvent(int evtType, byte[] evtData) {

        switch (evtType) {
            case 108: {
                onVideoLinkStatus(evtData);
                break;
            }
            case 104: {
                onAudioLinkStatus(evtData);
                break;
            }
            case 117: {
                onVideoRenderStatus(evtData);
                break;
            }
            case 100: {
                onVideoMetaData(evtData);
                break;
            }
            case 101: {
                onNoVideoEvent(evtData);
                break;
            }
            case 102: {
                onDecodeSlowEvent(evtData);
                break;
            }
            case 103: {
                onVideoFrameLossEvent(evtData);
                break;
            }
            // From here most cases have no braces; they behave the same as the braced cases above,
            // each ending with break so no handler falls through into the next.
            case 111:
                onVideoDLLossRate(evtData);
                break;
            case 129:
                onVideoUplinkLossRate(evtData);
                break;
            case 105:
                onAudioStreamStarted(evtData);
                break;
            case 106:
                onAudioStreamStopped(evtData);
                break;
            case 118:
                onVideoStreamStarted(evtData);
                break;
            case 110:
                onVideoStreamClosed(evtData);
                break;
            case 109:
                onVideoStreamArrived(evtData);
                break;
            case 167:
                onVideoStreamRetry(evtData);
                break;
            case 107:
                onAudioVolume(evtData);
                break;
            case 114:
                onVideoCodeRateLevels(evtData);
                break;
            case 115:
                onVideoCodeRateChanged(evtData);
                break;
            case 116:
                onAudioState(evtData);
                break;
            case 119:
                onVideoCodeRateLevelSuggest(evtData);
                break;
            case 147:
                onMediaInnerCmd(evtData);
                break;
            case 128:
                onVideoPublishStatus(evtData);
                break;
            case 149:
                onServerRecordRes(evtData);
                break;
            case 132:
                onAudioPlayStateEvent(evtData);
                break;
            case 133:
                onChatText(evtData);
                break;
            case 144:
                onVideoP2PStat(evtData);
                break;
            case 112:
                onVideoLiveNotify(evtData);
                break;
            case 145:
                onAudioCaptureStatus(evtData);
                break;
            case 160:
                onAudioCaptureVolume(evtData);
                break;
            case 131: {
                onAudioLinkStatics(evtData);
                break;
            }
            case 155:
                onAudioRenderVolume(evtData);
                break;
            case 151:
                onAppUplinkFlow(evtData);
                break;
            case 153:
                onMediaStat(evtData);
                break;
            case 159:
                onVideoPublisherMetaData(evtData);
                break;
            case 162:
                onAudioDiagnoseRes(evtData);
                break;
            // Code 163 is the only case that does not pass evtData on; its handler posts a message
            // with no payload.
            case 163:
                onVideoNoHardDecode();
                break;
            case 165:
                onPlaybackAudioRecord(evtData);
                break;
            case 164:
                onVideoTimeStat(evtData);
                break;
            case 127:
                onMediaSdkReadyEvent(evtData);
                break;
            case 113:
                onMediaToSignal(evtData);
                break;
            case 140:
                onFlvOverHttpStatus(evtData);
                break;
            case 150:
                onVideoDynamicBitrate(evtData);
                break;
            case 166:
                onNoAvailableVP(evtData);
                break;
            case 176:
                onAudioUsbOtgPlug(evtData);
                break;
            case 168:
                onVideoCodeType(evtData);
                break;
            case 169:
                onVideoSendAbnormality(evtData);
                break;
            case 174:
                onAudioHeadsetPlug(evtData);
                break;
            case 175:
                onAudioBluetoothConnect(evtData);
                break;
            case 171:
                onP2PLinkStatus(evtData);
                break;
            case 172:
                onPublishReady(evtData);
                break;
            case 173:
                onSetVpListResult(evtData);
                break;
            // Codes 148 and 152 are listed so they are dropped silently; without these labels they
            // would reach default and log on every occurrence.
            case 148:
            case 152:
                //无需处理
                break;
            // An unknown code is only logged: no message is posted and no exception is thrown, so
            // the engine keeps running.
            default:
                YCLog.info(this, "[HY CallBack] bug! no handler for mediaevent %d", evtType);
        }
    }

    /**
     * Copies each decoded field one-to-one into a VideoP2PStatInfo; the four maps are assigned as
     * the same references rather than rebuilt. Each map's size is logged only when that map is
     * non-null, and a null map reaches the message as null.
     */
    private void onVideoP2PStat(byte[] evtData) {
        MediaEvent.METPerSecVideoP2PStat evtCb = new MediaEvent.METPerSecVideoP2PStat();
        evtCb.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoP2PStat %s", evtCb.toString());

        YCMessage.VideoP2PStatInfo p2PStatInfo = new YCMessage.VideoP2PStatInfo();
        p2PStatInfo.lineId = evtCb.lineId;
        p2PStatInfo.codecType = evtCb.codecType;
        p2PStatInfo.anchorId = evtCb.anchorId;
        p2PStatInfo.appId = evtCb.appId;
        p2PStatInfo.retCode = evtCb.retCode;
        p2PStatInfo.codeRate = evtCb.codeRate;
        p2PStatInfo.hardDecode = evtCb.hardDecode;
        p2PStatInfo.streamId = evtCb.streamId;
        p2PStatInfo.tsdbSumMap = evtCb.tsdbSumMap;
        p2PStatInfo.tsdbCntMap = evtCb.tsdbCntMap;
        p2PStatInfo.statMap = evtCb.statMap;
        p2PStatInfo.tsdbMsgMap = evtCb.tsdbMsgMap;

        // The null checks guard only the size() log calls; they do not change what is posted.
        if (p2PStatInfo.tsdbSumMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbSumMap size:%d", p2PStatInfo.tsdbSumMap.size());
        }
        if (p2PStatInfo.tsdbCntMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbCntMap size:%d", p2PStatInfo.tsdbCntMap.size());
        }
        if (p2PStatInfo.statMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat statMap size:%d", p2PStatInfo.statMap.size());
        }
        if (p2PStatInfo.tsdbMsgMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbMsgMap size:%d", p2PStatInfo.tsdbMsgMap.size());
        }

        // Exactly one onVideoP2PStatNotify message is posted per event, whether or not any map was
        // present.
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoP2PStatNotify, p2PStatInfo);
    }

    //视频信令通道连接回调
    private void onVideoLinkStatus(byte[] evtData) {
        MediaEvent.METVideoLinkStatus evt = new MediaEvent.METVideoLinkStatus();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoLinkStatus %s", evt.toString());
        YCLog.info(this, "[callBack] onVideoLinkStatus after");

        YCMessage.VideoLinkInfo videoLinkInfo = new YCMessage.VideoLinkInfo();
        // Maps the engine's logined value to a small state code: MET_CONNECT gives 0,
        // MET_CONNECTED gives 1, MET_DISCONNECTED gives 2. MET_SERVER_REJECT and any other value
        // both give 3, so a receiver cannot tell a rejection from an unrecognized value.
        if (evt.logined == MediaEvent.MET_CONNECT) {
            videoLinkInfo.state = 0;
        } else if (evt.logined == MediaEvent.MET_CONNECTED) {
            videoLinkInfo.state = 1;
        } else if (evt.logined == MediaEvent.MET_DISCONNECTED) {
            videoLinkInfo.state = 2;
        } else if(evt.logined == MediaEvent.MET_SERVER_REJECT) {
            videoLinkInfo.state = 3;
        } else {
            videoLinkInfo.state = 3;
        }
        videoLinkInfo.appId = evt.appId;
        videoLinkInfo.ip = evt.ip;
        videoLinkInfo.port = evt.port;
        // The raw bytes in evt.data are forwarded as rawData without further decoding.
        videoLinkInfo.rawData = evt.data;
        videoLinkInfo.streamID = evt.streamID;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoLinkInfoNotity, videoLinkInfo);
    }

    //音频信令通道连接回调
    private void onAudioLinkStatus(byte[] evtData) {
        MediaEvent.METAudioLinkStatus evt = new MediaEvent.METAudioLinkStatus();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioLinkStatus %s", evt.toString());

        YCMessage.AudioLinkInfo audioLinkInfo = new YCMessage.AudioLinkInfo();
        // Same mapping as the video link for the first three values, but with no final else: any
        // other logined value leaves state at whatever AudioLinkInfo holds after construction.
        // Unlike the video link, no appId or stream id is copied.
        if (evt.logined == MediaEvent.MET_CONNECT) {
            audioLinkInfo.state = 0;
        } else if (evt.logined == MediaEvent.MET_CONNECTED) {
            audioLinkInfo.state = 1;
        } else if (evt.logined == MediaEvent.MET_DISCONNECTED) {
            audioLinkInfo.state = 2;
        }
        audioLinkInfo.ip = evt.ip;
        audioLinkInfo.port = evt.port;
        audioLinkInfo.rawData = evt.data;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioLinkInfoNotity, audioLinkInfo);
    }

    //视频渲染状态回调
    private void onVideoRenderStatus(byte[] evtData) {
        MediaEvent.METVideoRenderStatus evt = new MediaEvent.METVideoRenderStatus();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoRenderStatus %s", evt.toString());
        // Collapses the engine's render state to a flag: 0 stays 0, and any non-zero value (for
        // example 5 or -1) becomes 1.
        int status = evt.state != 0 ? 1 : 0;

        YCMessage.VideoRenderInfo videoRenderInfo = new YCMessage.VideoRenderInfo(status);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoRenderInfoNotify, videoRenderInfo);
    }

    //视频的metadata回调
    private void onVideoMetaData(byte[] evtData) {
        MediaEvent.METMetaData evt = new MediaEvent.METMetaData();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoMetaData %s", evt.toString());

        YCMessage.VideoMetaInfo videoMetaInfo = new YCMessage.VideoMetaInfo();
        videoMetaInfo.streamId = evt.streamId;
        videoMetaInfo.bitRate = evt.bitRate;
        videoMetaInfo.frameRate = evt.frameRate;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoMetaInfoNotify, videoMetaInfo);
    }

    //无视频的回调
    private void onNoVideoEvent(byte[] evtData) {
        MediaEvent.METNoVideo evt = new MediaEvent.METNoVideo();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onNoVideoEvent %s", evt.toString());

        YCMessage.NoVideoInfo noVideoInfo = new YCMessage.NoVideoInfo();
        noVideoInfo.streamId = evt.streamId;
        noVideoInfo.reason = evt.reason;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onNoVideoNotify, noVideoInfo);
    }

    //视频解码速度回调
    private void onDecodeSlowEvent(byte[] evtData) {
        // No log line here, unlike most handlers; the decoded values go straight into the message.
        MediaEvent.METDecodeSlow evt = new MediaEvent.METDecodeSlow();
        evt.unmarshall(evtData);

        // Six fields are copied: stream id, bit rate, frame rate, decode rate, width and height.
        YCMessage.VideoDecodeSlowInfo videoVideoDecodeSlowInfo = new YCMessage.VideoDecodeSlowInfo();
        videoVideoDecodeSlowInfo.streamId = evt.streamId;
        videoVideoDecodeSlowInfo.bitRate = evt.bitRate;
        videoVideoDecodeSlowInfo.frameRate = evt.frameRate;
        videoVideoDecodeSlowInfo.decodeRate = evt.decodeRate;
        videoVideoDecodeSlowInfo.width = evt.width;
        videoVideoDecodeSlowInfo.height = evt.height;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoDecodeSlowNotify, videoVideoDecodeSlowInfo);
    }

    //视频丢帧回调
    private void onVideoFrameLossEvent(byte[] evtData) {
        MediaEvent.METVideoFrameLoss evt = new MediaEvent.METVideoFrameLoss();
        evt.unmarshall(evtData);

        // Carries the counts needed to judge loss over the reported duration: frames played, lost
        // on the network and discarded.
        YCMessage.VideoFrameLossInfo videVideoFrameLossInfo = new YCMessage.VideoFrameLossInfo();
        videVideoFrameLossInfo.streamId = evt.streamId;
        videVideoFrameLossInfo.duration = evt.duration;
        videVideoFrameLossInfo.frameRate = evt.frameRate;
        videVideoFrameLossInfo.playCnt = evt.playCnt;
        videVideoFrameLossInfo.netLossCnt = evt.netLossCnt;
        videVideoFrameLossInfo.discardCnt = evt.discardCnt;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoFrameLossNotify, videVideoFrameLossInfo);
    }

    //音频状态回调
    private void onAudioPlayStateEvent(byte[] evtData) {
        // The engine's m_u-prefixed fields are copied into the plainly named message fields
        // one-to-one, with no log line.
        MediaEvent.MEAudioPlayStateNotify evt = new MediaEvent.MEAudioPlayStateNotify();
        evt.unmarshall(evtData);

        YCMessage.PlayAudioStateInfo playAudioStateInfo = new YCMessage.PlayAudioStateInfo();
        playAudioStateInfo.speakerUid = evt.m_uSpeakerUid;
        playAudioStateInfo.playFrameCount = evt.m_uPlayFrameCount;
        playAudioStateInfo.lossFrameCount = evt.m_uLossFrameCount;
        playAudioStateInfo.discardFrameCount = evt.m_uDiscardFrameCount;
        playAudioStateInfo.duration = evt.m_uDuration;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onPlayAudioStateNotify, playAudioStateInfo);
    }

    //音频流开始回调
    private void onAudioStreamStarted(byte[] evtData) {
        MediaEvent.METAudioStreamStarted evt = new MediaEvent.METAudioStreamStarted();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioStreamStarted %s", evt.toString());

        // Start and stop share the onAudioSpeakerInfoNotity message type; only the Start or Stop
        // constant passed here tells them apart, along with the speaker uid.
        YCMessage.AudioSpeakerInfo audioSpeakerInfo = new YCMessage.AudioSpeakerInfo(evt.uid, YCMessage.AudioSpeakerInfo.Start);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioSpeakerInfoNotity, audioSpeakerInfo);
    }

    //音频流停止回调
    private void onAudioStreamStopped(byte[] evtData) {
        MediaEvent.METAudioStreamStopped evt = new MediaEvent.METAudioStreamStopped();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioStreamStopped %s", evt.toString());

        YCMessage.AudioSpeakerInfo audioSpeakerInfo = new YCMessage.AudioSpeakerInfo(evt.uid, YCMessage.AudioSpeakerInfo.Stop);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioSpeakerInfoNotity, audioSpeakerInfo);
    }

    //音频解码音量回调
    private void onAudioVolume(byte[] evtData) {
        MediaEvent.METAudioVolume evt = new MediaEvent.METAudioVolume();
        evt.unmarshall(evtData);

        // Volume events are not logged, so this handler adds no log output per event.
        YCMessage.AudioVolumeInfo audioVolumeInfo = new YCMessage.AudioVolumeInfo(evt.uid, evt.volume);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioStreamVolume, audioVolumeInfo);
    }

    //视频流开始回调
    private void onVideoStreamStarted(byte[] evtData) {
        MediaEvent.METVideoStreamStarted evt = new MediaEvent.METVideoStreamStarted();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoStreamStarted %s", evt.toString());

        // Arrived, started, closed and retry all post onVideoStreamInfoNotify and differ only by
        // state: arrived 1, started 2, closed 3, retry 4. A receiver has to switch on state to
        // tell them apart.
        YCMessage.VideoStreamInfo videoStreamInfo = new YCMessage.VideoStreamInfo();
        // This handler reads evt.groupId, while the closed, arrived and retry handlers read
        // evt.userGroupId; all of them fill the same userGroupId field of the message.
        videoStreamInfo.userGroupId = evt.groupId;
        videoStreamInfo.streamId = evt.streamId;
        videoStreamInfo.publishId = evt.publishId;
        videoStreamInfo.sid = evt.sid;
        videoStreamInfo.state = 2;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, videoStreamInfo);
    }

    //视频流关闭回调
    private void onVideoStreamClosed(byte[] evtData) {
        MediaEvent.METVideoStreamClosed evt = new MediaEvent.METVideoStreamClosed();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoStreamClosed %s", evt.toString());

        YCMessage.VideoStreamInfo videoStreamInfo = new YCMessage.VideoStreamInfo();
        videoStreamInfo.userGroupId = evt.userGroupId;
        videoStreamInfo.streamId = evt.streamId;
        videoStreamInfo.publishId = evt.publishId;
        videoStreamInfo.sid = evt.sid;
        videoStreamInfo.state = 3;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, videoStreamInfo);
    }

    //视频到达回调
    private void onVideoStreamArrived(byte[] evtData) {
        // The length is read before decoding, so a null evtData throws here, before unmarshall is
        // reached.
        YCLog.info(this, "[HY CallBack] onVideoStreamArrived %d", evtData.length);
        MediaEvent.METVideoStreamArrived evt = new MediaEvent.METVideoStreamArrived();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoStreamArrived %s", evt.toString());
        YCMessage.VideoStreamInfo videoStreamInfo = new YCMessage.VideoStreamInfo();
        videoStreamInfo.publishId = evt.publishId;
        videoStreamInfo.sid = evt.sid;
        videoStreamInfo.state = 1;
        videoStreamInfo.userGroupId = evt.userGroupId;
        videoStreamInfo.streamId = evt.streamId;
        videoStreamInfo.audoSubscribe = evt.autoSubscribe;
        // Besides the ids, the arrival message carries the subscribe flag and the metaDatas
        // collection as the engine decoded them.
        videoStreamInfo.metaDatas = evt.metaDatas;
        // streamName arrives as bytes and is turned into a String with the platform default
        // charset; when it is null the message's streamName is left unset.
        if (evt.streamName != null) {
            videoStreamInfo.streamName = new String(evt.streamName);
        }
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, videoStreamInfo);
    }

    //发布就绪回调
    private void onPublishReady(byte[] evtData) {
        MediaEvent.METPublishReady evt = new MediaEvent.METPublishReady();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onPublishReady %s", evt.toString());

        YCMessage.PublishReady publishReady = new YCMessage.PublishReady();
        // status and type are copied unchanged; streamName goes through the same null check and
        // byte-to-String step as in onVideoStreamArrived.
        publishReady.status = evt.status;
        publishReady.type = evt.type;
        if (evt.streamName != null) {
            publishReady.streamName = new String(evt.streamName);
        }

        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onPublishReady, publishReady);
    }

    //视频流重试回调
    private void onVideoStreamRetry(byte[] evtData) {
        MediaEvent.METVideoStreamRetry evt = new MediaEvent.METVideoStreamRetry();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoStreamRetry %s", evt.toString());

        YCMessage.VideoStreamInfo videoStreamInfo = new YCMessage.VideoStreamInfo();
        videoStreamInfo.userGroupId = evt.userGroupId;
        videoStreamInfo.streamId = evt.streamId;
        videoStreamInfo.publishId = evt.publishId;
        videoStreamInfo.sid = evt.sid;
        // Same optional byte-to-String step for streamName as in onVideoStreamArrived.
        if (evt.streamName != null) {
            videoStreamInfo.streamName = new String(evt.streamName);
        }
        videoStreamInfo.state = 4;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, videoStreamInfo);
    }

    //视频下行丢包率回调 丢包率的范围为[0..10000]
    private void onVideoDLLossRate(byte[] evtData) {
        MediaEvent.METVideoDLLossRate evt = new MediaEvent.METVideoDLLossRate();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoDLLossRate %s", evt.toString());

        // Dividing by the double 10000.0 keeps the fraction that integer division would drop; the
        // result is narrowed to float. Example: plr 250 gives 0.025f, and plr 10000 gives 1.0f.
        float plr = (float) (evt.plr / 10000.0);
        YCMessage.VideoDownlinkPlrInfo videoDownlinkPlrInfo = new YCMessage.VideoDownlinkPlrInfo(evt.appId, evt.uid, plr);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoDownlinkPlrNotify, videoDownlinkPlrInfo);
    }

    //视频主播状态回调（有视频，only 音频）
    private void onVideoLiveNotify(byte[] evtData) {
        MediaEvent.METVideoLiveNotify evt = new MediaEvent.METVideoLiveNotify();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoLiveNotify %s", evt.toString());

        // Only the exact value 1 counts as true for hasVideo and audioOnly; 0, 2 or any other
        // value gives false.
        YCMessage.VideoliveBroadcastInfo videoliveBroadcastInfo = new YCMessage.VideoliveBroadcastInfo(evt.appId, evt.subSid, evt.hasVideo == 1, evt.audioOnly == 1);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoliveBroadcastNotify, videoliveBroadcastInfo);
    }

    //媒体到信令的消息回调
    private void onMediaToSignal(byte[] evtData) {
        MediaEvent.METMediaToSignal evt = new MediaEvent.METMediaToSignal();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] mediaToSignal %s", evt.toString());

        YCMessage.MediaToSignalInfo mediaToSignalInfo = new YCMessage.MediaToSignalInfo();
        mediaToSignalInfo.module = evt.module;
        mediaToSignalInfo.msgId = evt.msgId;
        // The payload in evt.data is forwarded untouched along with the module and message ids,
        // for whatever consumes onMediaToSignal to interpret.
        mediaToSignalInfo.data = evt.data;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onMediaToSignal, mediaToSignalInfo);
    }

    //视频码率列表回调
    private void onVideoCodeRateLevels(byte[] evtData) {
        MediaEvent.METVideoCodeRateLevels evt = new MediaEvent.METVideoCodeRateLevels();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateLevels %s", evt.toString());

        // Constructor arguments are app id, the list of code rates, then the stream id.
        YCMessage.VideoCodeRateInfo videoCodeRateInfo = new YCMessage.VideoCodeRateInfo(evt.appId, evt.codeRates, evt.streamID);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoCodeRateNotify, videoCodeRateInfo);
    }

    //视频码率变化回调
    private void onVideoCodeRateChanged(byte[] evtData) {
        MediaEvent.METVideoCodeRateChanged evt = new MediaEvent.METVideoCodeRateChanged();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateChanged %s", evt.toString());

        // Arguments are app id, the new code rate, the change result and the stream id, in that
        // order.
        YCMessage.VideoCodeRateChange videoCodeRateChange = new YCMessage.VideoCodeRateChange(evt.appId, evt.codeRate, evt.result, evt.streamID);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoCodeRateChange, videoCodeRateChange);
    }

    //音频通道状态回调
    private void onAudioState(byte[] evtData) {
        MediaEvent.METAudioState evt = new MediaEvent.METAudioState();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioState %s", evt.toString());

        // Channel audio state is reported per sid and subSid pair, with the engine's state value
        // passed through unchanged.
        YCMessage.ChannelAudioStateInfo channelAudioStateInfo = new YCMessage.ChannelAudioStateInfo(evt.sid, evt.subSid, evt.state);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onChannelAudioStateNotify, channelAudioStateInfo);
    }

    //视频码率推荐等级变化回调
    private void onVideoCodeRateLevelSuggest(byte[] evtData) {
        MediaEvent.METCodeRateLevelSuggest evt = new MediaEvent.METCodeRateLevelSuggest();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateLevelSuggest %s", evt.toString());

        // The five decoded values go into the suggestion in the constructor's order: app id,
        // receive count, receive range, rtt, result.
        YCMessage.VideoCodeRateLevelSuggest videoCodeRateLevelSuggest = new YCMessage.VideoCodeRateLevelSuggest(evt.appId, evt.recvNum, evt.recvRange, evt.rtt, evt.result);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoCodeRateLevelSuggest, videoCodeRateLevelSuggest);
    }

    //文字类消息回调，每10次记录一次日志
    private void onChatText(byte[] evtData) {
        MediaEvent.METChatText evt = new MediaEvent.METChatText();
        evt.unmarshall(evtData);
        // The counter is checked before it is incremented, so the 1st, 11th, 21st and so on call
        // logs the item count. Because the counter is static, calls from all instances share one
        // sequence.
        if (mLogTimes % 10 == 0) {
            YCLog.info(this, "[HY CallBack] onSessionText textCnt %d", evt.mTextItems.size());
        }
        mLogTimes++;

        // Posts one onChatTextNotify message per item, in list order; an event with zero items
        // posts nothing. mTextItems is read with size() directly, so it must be non-null after
        // unmarshall.
        for (int i = 0; i < evt.mTextItems.size(); i++) {
            MediaEvent.ChatTextItem mTextItem = evt.mTextItems.get(i);
            YCMessage.ChatText chatText = new YCMessage.ChatText(mTextItem.uid, mTextItem.color, mTextItem.height, mTextItem.text);
            YCMedia.getInstance().sendMessage(YCMessage.MsgType.onChatTextNotify, chatText);
        }
    }

    //音频链路统计回调
    private void onAudioLinkStatics(byte[] evtData) {
        MediaEvent.METAudioLinkStatics evt = new MediaEvent.METAudioLinkStatics();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioLinkStatics %s", evt.toString());

        // Arguments are rtt, uplink sent and received, downlink sent and received, then the link
        // state.
        YCMessage.AudioLinkStatics audioLinkStatics = new YCMessage.AudioLinkStatics(evt.rtt, evt.uplinkSent, evt.uplinkRecv, evt.downlinkSent, evt.downlinkRecv, evt.state);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioLinkStatics, audioLinkStatics);
    }

    //视频发送端的发布状态通知回调
    private void onVideoPublishStatus(byte[] evtData) {
        MediaEvent.METVideoPublishStatus evt = new MediaEvent.METVideoPublishStatus();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoPublishStatus %s", evt.toString());

        // Only the status value is decoded into the message; nothing else from the event is kept.
        YCMessage.VideoPublishStatus publishStatus = new YCMessage.VideoPublishStatus(evt.status);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoPublishStatus, publishStatus);
    }

    //视频上行丢包率回调
    private void onVideoUplinkLossRate(byte[] evtData) {
        MediaEvent.METVideoUplinkLossRate evt = new MediaEvent.METVideoUplinkLossRate();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoUplinkLossRate %s", evt.toString());

        // Unlike the downlink loss rate, lossRate is passed as decoded, without scaling.
        YCMessage.VideoUplinkLossRateInfo videoUplinkLossRateInfo = new YCMessage.VideoUplinkLossRateInfo(evt.lossRate, evt.rtt);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoUplinkLossRateNotify, videoUplinkLossRateInfo);
    }

    //媒体内部命令回调：2为关麦，1为停止云端录制并停止发布
    private void onMediaInnerCmd(byte[] evtData) {
        MediaEvent.METMediaInnerCmd evt = new MediaEvent.METMediaInnerCmd();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onMediaInnerCmd %s", evt.toString());

        // Command 2 only closes the mic; command 1 first stops the server recording and then stops
        // video publishing, in that order. Any other value issues no request.
        if (evt.command == 2) {
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCCloseMic());
        } else if (evt.command == 1) {
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopServerRecord());
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopPublishVideo());
        }
        // The notification is posted for every command value, including ones that triggered no
        // request, and only after any requests were issued.
        YCMessage.MediaInnerCommandInfo mediaInnerCommandInfo = new YCMessage.MediaInnerCommandInfo(evt.command);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onMediaInnerCommandNotify, mediaInnerCommandInfo);
    }

    //音频采集状态回调
    private void onAudioCaptureStatus(byte[] evtData) {
        MediaEvent.METAudioCapture evt = new MediaEvent.METAudioCapture();
        evt.unmarshall(evtData);

        // No log line; the uid and error type go into the message unchanged.
        YCMessage.AudioCaptureErrorInfo audioCaptureErrorInfo = new YCMessage.AudioCaptureErrorInfo(evt.uid, evt.errorType);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioCaptureStatus, audioCaptureErrorInfo);
    }

    //音频采集音量回调
    private void onAudioCaptureVolume(byte[] evtData) {
        MediaEvent.METAudioCaptureVolume evt = new MediaEvent.METAudioCaptureVolume();
        evt.unmarshall(evtData);

        // Capture volume carries only the volume value, with no uid, unlike the render volume
        // below.
        YCMessage.AudioCaptureVolumeInfo audioCaptureVolumeInfo = new YCMessage.AudioCaptureVolumeInfo(evt.volume);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioCaptureVolume, audioCaptureVolumeInfo);
    }


    //音频播放音量回调
    private void onAudioRenderVolume(byte[] evtData) {
        MediaEvent.METAudioRenderVolume evt = new MediaEvent.METAudioRenderVolume();
        evt.unmarshall(evtData);

        // Render volume is reported per uid.
        YCMessage.AudioRenderVolumeInfo audioRenderVolumeInfo = new YCMessage.AudioRenderVolumeInfo(evt.uid, evt.volume);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioRenderVolume, audioRenderVolumeInfo);
    }

    //媒体SDK就绪回调
    private void onMediaSdkReadyEvent(byte[] evtData) {
        MediaEvent.METMediaSdkReady evt = new MediaEvent.METMediaSdkReady();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onMediaSdkReadyEvent %s", evt.toString());
        // The engine's subsid is copied into subSid; sid and state pass through as decoded.
        YCMessage.MediaSdkReadyInfo mediaSdkReadyInfo = new YCMessage.MediaSdkReadyInfo();
        mediaSdkReadyInfo.sid = evt.sid;
        mediaSdkReadyInfo.subSid = evt.subsid;
        mediaSdkReadyInfo.state = evt.state;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onMediaSdkReady, mediaSdkReadyInfo);
    }

    //云端录制返回
    private void onServerRecordRes(byte[] evtData) {
        MediaEvent.METServerRecordRes evt = new MediaEvent.METServerRecordRes();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onServerRecordRes %s", evt.toString());

        YCMessage.ServerRecodRes serverRecodRes = new YCMessage.ServerRecodRes();
        // Only the app, business and program ids are copied from the recording result.
        serverRecodRes.appId = evt.appId;
        serverRecodRes.businessId = evt.businessId;
        serverRecodRes.programId = evt.programId;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onServerRecodRes, serverRecodRes);
    }

    //app上行流量回调
    private void onAppUplinkFlow(byte[] evtData) {
        MediaEvent.METAppUplinkFlow evt = new MediaEvent.METAppUplinkFlow();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAppUplinkFlow %s", evt.toString());

        // The same onAppUplinkFlowNotify message type is also posted by onVideoPublisherStat, so
        // receivers can get uplink flow from either event.
        YCMessage.AppUplinkFlowInfo appUplinkFlowInfo = new YCMessage.AppUplinkFlowInfo(evt.appid, evt.uid, evt.flow, evt.nPublishRate);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAppUplinkFlowNotify, appUplinkFlowInfo);
    }

    //通用媒体数据回调，0为观看端统计，1为发布端统计
    private void onMediaStat(byte[] evtData) {
        MediaEvent.METMediaStat evt = new MediaEvent.METMediaStat();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onMediaStat %s", evt.toString());

        // Any statType other than 0 or 1 is only logged above; no message is posted for it.
        if (evt.statType == 0) {
            // The viewer path receives eight decoded values, while the publisher path receives
            // only uid, statMap and streamMap.
            onVideoViewerStat(evt.uid, evt.statMap, evt.streamMap, evt.streamName, evt.streamHost, evt.m_bitRate, evt.m_streamID, evt.streamUrl);
        } else if (evt.statType == 1) {
            onVideoPublisherStat(evt.uid, evt.statMap, evt.streamMap);
        }
    }

    /**
     * Builds one VideoViewerStatInfo from the decoded values. statMap is assigned as the same
     * reference, and streamMap is rebuilt entry by entry.
     */
    private void onVideoViewerStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap, String streamName, String streamHost, int bitrate, long streamID, String streamUrl) {
        YCMessage.VideoViewerStatInfo videoViewerStatInfo = new YCMessage.VideoViewerStatInfo();
        videoViewerStatInfo.uid = uid;
        videoViewerStatInfo.streamName = streamName;
        videoViewerStatInfo.streamHost = streamHost;
        videoViewerStatInfo.statMap = statMap;
        videoViewerStatInfo.mBitRate = bitrate;
        videoViewerStatInfo.streamID = streamID;
        videoViewerStatInfo.streamUrl = streamUrl;

        // streamMap is iterated directly, so it must be non-null. Each StreamStat is replaced by a
        // new StreamStatInfo holding only its dataMap, keyed by the same stream id; since the
        // source is a Map, no key appears twice.
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamMap.entrySet()) {
            YCMessage.StreamStatInfo streamStatInfo = new YCMessage.StreamStatInfo();
            streamStatInfo.dataMap = entry.getValue().dataMap;
            videoViewerStatInfo.streamMap.put(entry.getKey(), streamStatInfo);
        }
        // Logged after the message is filled, so the log line shows exactly the values that are
        // posted.
        YCLog.info(this, "[HY CallBack] onVideoViewerStat uid %d streamName %s streamHost %s mBitRate %d,streamUrl:%s", videoViewerStatInfo.uid, videoViewerStatInfo.streamName, videoViewerStatInfo.streamHost, videoViewerStatInfo.mBitRate,videoViewerStatInfo.streamUrl);

        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoViewerStatInfo, videoViewerStatInfo);
    }

    /**
     * Posts the publisher stats and then derives an uplink-flow message from three keys of
     * statMap.
     */
    private void onVideoPublisherStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        YCMessage.VideoPublisherStatInfo videoPubliserStatInfo = new YCMessage.VideoPublisherStatInfo();
        videoPubliserStatInfo.uid = uid;
        videoPubliserStatInfo.statMap = statMap;
        // Same per-stream rebuild as in onVideoViewerStat: a new StreamStatInfo per entry,
        // carrying only dataMap, keyed by the same id.
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamMap.entrySet()) {
            YCMessage.StreamStatInfo streamStatInfo = new YCMessage.StreamStatInfo();
            streamStatInfo.dataMap = entry.getValue().dataMap;
            videoPubliserStatInfo.streamMap.put(entry.getKey(), streamStatInfo);
        }

        // Posted before the three keys are read, so the stat message goes out even if the lookups
        // below fail.
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoPublisherStatInfo, videoPubliserStatInfo);

        // Each get returns an Integer that is unboxed into an int. If a key is missing, the null
        // unboxing throws NullPointerException, and the uplink-flow message below is never posted.
        // Example: a statMap without VPSK_PUBLISH_RATE throws at that line.
        int appId = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_APPID);
        int flow = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_UPLINK_FLOW);
        int publishRate = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_PUBLISH_RATE);
        YCLog.info(this, "[HY CallBack] onAppUplinkFlow uid %d appId %d flow %d publishRate %d", uid, appId, flow, publishRate);

        // Argument order matches the one used in onAppUplinkFlow: app id, uid, flow, publish rate.
        YCMessage.AppUplinkFlowInfo appUplinkFlowInfo = new YCMessage.AppUplinkFlowInfo(appId, uid, flow, publishRate);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAppUplinkFlowNotify, appUplinkFlowInfo);
    }

    //视频发送端的metadata回调
    private void onVideoPublisherMetaData(byte[] evtData) {
        MediaEvent.METVideoMetaData evt = new MediaEvent.METVideoMetaData();
        evt.unmarshall(evtData);

        // No log line; the ids and the metaDatas collection are copied as decoded.
        YCMessage.VideoMetaDataInfo videoMetaDataInfo = new YCMessage.VideoMetaDataInfo();
        videoMetaDataInfo.publishId = evt.publishId;
        videoMetaDataInfo.streamId = evt.streamId;
        videoMetaDataInfo.userGroupId = evt.userGroupId;
        videoMetaDataInfo.metaDatas = evt.metaDatas;

        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoMetaDataInfo, videoMetaDataInfo);
    }

    //音频诊断回复
    private void onAudioDiagnoseRes(byte[] evtData) {
        MediaEvent.METAudioDiagnoseRes evt = new MediaEvent.METAudioDiagnoseRes();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioDiagnoseRes %s", evt.toString());

        YCMessage.AudioDiagnoseResInfo audioDiagnoseResInfo = new YCMessage.AudioDiagnoseResInfo();
        // The diagnosis map is forwarded as the same reference, with no per-entry conversion.
        audioDiagnoseResInfo.mapDiagnoseRes = evt.mapDiagnoseRes;

        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioDiagnoseResInfo, audioDiagnoseResInfo);
    }

    //视频不支持硬解
    private void onVideoNoHardDecode() {
        // The payload is null, so receivers of onVideoNoHardDecode must not read fields from it.
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoNoHardDecode, null);
    }

    //回放音频
    private void onPlaybackAudioRecord(byte[] evtData) {
        MediaEvent.METPlaybackAudioRecord evt = new MediaEvent.METPlaybackAudioRecord();
        evt.unmarshall(evtData);

        // Channel count and sample rate are copied along with the data bytes; no log line, as this
        // handler may fire per audio buffer.
        YCMessage.PlaybackAudioRecord audioRecord = new YCMessage.PlaybackAudioRecord();
        audioRecord.channelCount = evt.channelCount;
        audioRecord.sampleRate = evt.sampleRate;
        audioRecord.data = evt.data;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioPlayback, audioRecord);
    }

    //视频打点
    private void onVideoTimeStat(byte[] evtData) {
        // As in onVideoStreamArrived, the raw length is logged before decoding, so a null evtData
        // throws here.
        YCLog.info(this, "[HY CallBack] onVideoTimeStat %d", evtData.length);
        MediaEvent.METVideoTimeStat evt = new MediaEvent.METVideoTimeStat();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoTimeStat %s", evt.toString());

        YCMessage.VideoTimeStatInfo videoTimeStatInfo = new YCMessage.VideoTimeStatInfo();
        // Only uid and the metaDatas collection are carried into the time-stat message.
        videoTimeStatInfo.uid = evt.uid;
        videoTimeStatInfo.metaDatas = evt.metaDatas;

        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoTimeStatNotify, videoTimeStatInfo);
    }

    //动态码率推送
    private void onVideoDynamicBitrate(byte[] evtData) {
        MediaEvent.METDynamicBitRate evt = new MediaEvent.METDynamicBitRate();
        evt.unmarshall(evtData);

        YCLog.info(this, "[HY CallBack] onVideoDynamicBitrate %s", evt.toString());

        YCMessage.DynamicBitrate dynamicBitrate = new YCMessage.DynamicBitrate();
        // appid, uid and bitrate are copied one-to-one into the DynamicBitrate message.
        dynamicBitrate.appid = evt.appid;
        dynamicBitrate.uid = evt.uid;
        dynamicBitrate.bitrate = evt.bitrate;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onDynamicBitrateNotify, dynamicBitrate);
    }

    //无vp可用
    private void onNoAvailableVP(byte[] evtData) {
        MediaEvent.METNoVPEvent evt = new MediaEvent.METNoVPEvent();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] vp-info onNoAvailableVPList %s", evt.toString());

        YCMessage.NoAvailableVP noVP = new YCMessage.NoAvailableVP();
        // The decoded appId goes into the message's appid field; uid, sid and vpType are copied
        // unchanged.
        noVP.appid = evt.appId;
        noVP.uid = evt.uid;
        noVP.sid = evt.sid;
        noVP.vpType = evt.vpType;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onNoAvailableVPInfo, noVP);
    }

    //USB音频设备连接回调
    private void onAudioUsbOtgPlug(byte[] evtData) {
        MediaEvent.METAudioUsbOtgPlug evt = new MediaEvent.METAudioUsbOtgPlug();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioUsbOtgPlug %s", evt.toString());

        // The plug flag is passed as decoded; the headset and Bluetooth handlers below follow the
        // same pattern with their own message types.
        YCMessage.AudioUsbOtgPlug AudioUsbOtgPlug = new YCMessage.AudioUsbOtgPlug(evt.isPlugin);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioUsbOtgPlug, AudioUsbOtgPlug);

    }
    //视频编码类型回调
    private void onVideoCodeType(byte[] evtData) {
        MediaEvent.METVideoCodeType evt = new MediaEvent.METVideoCodeType();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoCodeType %s", evt.toString());
        YCMessage.CodeTypeInfo status = new YCMessage.CodeTypeInfo();
        // The decoded type is stored as codeType together with the uid.
        status.codeType= evt.type;
        status.uid = evt.uid;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVidoeCodeType, status);
    }

    //媒体发送端 发送丢弃占比，发送对异常码率减半占比
    private void onVideoSendAbnormality(byte[] evtData) {
        MediaEvent.METSenAbnormality evt = new MediaEvent.METSenAbnormality();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onVideoSendAbnormality %s", evt.toString());
        // Besides ids and the line and version values, both maps are forwarded as the same
        // references.
        YCMessage.SendAbnormality status = new YCMessage.SendAbnormality();
        status.type= evt.type;
        status.uid = evt.uid;
        status.sid = evt.sid;
        status.lineId = evt.lineId;
        status.tranVersion = evt.tranVersion;
        status.mapSenseAbnormality = evt.mapSenseAbnormality;
        status.mapAdditional = evt.mapAdditional;
        status.streamID = evt.streamID;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoSendAbnormality, status);
    }

    //设备插上或拔出耳机通知
    private void onAudioHeadsetPlug(byte[] evtData) {
        MediaEvent.METAudioHeadsetPlug evt = new MediaEvent.METAudioHeadsetPlug();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioHeadsetPlug %s", evt.toString());

        // Plug state comes from isPlugin, as in the USB handler.
        YCMessage.AudioHeadsetPlug AudioHeadsetPlug = new YCMessage.AudioHeadsetPlug(evt.isPlugin);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioHeadsetPlug, AudioHeadsetPlug);

    }

    //android设备 是否连接蓝牙设备通知
    private void onAudioBluetoothConnect(byte[] evtData) {
        MediaEvent.METAudioBluetoothPlug evt = new MediaEvent.METAudioBluetoothPlug();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onAudioBluetoothConnect %s", evt.toString());

        // This handler also reads isPlugin, here for the Bluetooth connection state.
        YCMessage.AudioBluetoothConnect AudioBluetoothConnect = new YCMessage.AudioBluetoothConnect(evt.isPlugin);
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioBluetoothConnect, AudioBluetoothConnect);

    }

    //P2P/CDN转发链路连接回调
    private void onP2PLinkStatus(byte[] evtData) {
        MediaEvent.METP2PLinkStatus evt = new MediaEvent.METP2PLinkStatus();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onP2PLinkStatus : %s", evt.toString());

        YCMessage.P2PCdnProxyLinkInfo p2PCdnProxyLinkInfo = new YCMessage.P2PCdnProxyLinkInfo();
        p2PCdnProxyLinkInfo.appId = evt.appId;
        p2PCdnProxyLinkInfo.ip = evt.ip;
        p2PCdnProxyLinkInfo.port = evt.port;
        // Unlike onVideoLinkStatus, the engine's logined value is passed through unmapped, so its
        // values follow the engine's codes, not the 0 to 3 scale.
        p2PCdnProxyLinkInfo.state = evt.logined;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onP2PLinkStatusNotify, p2PCdnProxyLinkInfo);
    }

    //setVpList结果回调
    private void onSetVpListResult(byte[] evtData) {
        MediaEvent.METSetVpListResult evt = new MediaEvent.METSetVpListResult();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onSetVpListResult : %s", evt.toString());

        YCMessage.SetVpListResult setVpListResult = new YCMessage.SetVpListResult();
        setVpListResult.status = evt.status;
        setVpListResult.type = evt.type;
        setVpListResult.userGroupId = evt.userGroupId;
        setVpListResult.streamId = evt.streamId;
        // streamName is assigned as decoded, with no null check or byte-to-String step, unlike the
        // stream handlers above.
        setVpListResult.streamName = evt.streamName;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onSetVpListResult, setVpListResult);
    }

    //flv链路连接回调
    private void onFlvOverHttpStatus(byte[] evtData) {
        MediaEvent.METFlvOverHttpLinkStatus evt = new MediaEvent.METFlvOverHttpLinkStatus();
        evt.unmarshall(evtData);
        YCLog.info(this, "[HY CallBack] onFlvOverHttpStatus %s", evt.toString());

        YCMessage.FlvOverHttpLinkStatus status = new YCMessage.FlvOverHttpLinkStatus();
        // Ids, status, uid, HTTP code and address are copied first, then rtt and stream id; all
        // pass through unchanged.
        status.flvId = evt.flvId;
        status.publishId = evt.publishId;
        status.status = evt.status;
        status.uid = evt.uid;
        status.httpCode = evt.httpCode;
        status.addr = evt.addr;

        status.rtt = evt.rtt;
        status.streamId = evt.streamId;
        YCMedia.getInstance().sendMessage(YCMessage.MsgType.onFlvOverHttpLinkStatus, status);
    }

    // HYMedia's form: it hands in its callback frequency control and signal-stream listeners.
    // Stand-in part: no media engine is shipped, so no event is ever throttled or handed to a
    // signal-stream listener; neither is kept.
    public ChannelSessionCallbackImp() {
    }

    /**
     * Package-private, so only code in this package can call it; like the public constructor, it
     * sets nothing, leaving the static log counter as the only state.
     */
    ChannelSessionCallbackImp(CallbackFrequencyControl frequencyControl) {
    }

    /**
     * Only logs the stream id; calling it repeatedly, for any stream id or with a null listener,
     * changes no state and posts no message.
     */
    @Override
    public void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener listener) {
        YCLog.info(this, "[HY CallBack] setSignalStreamReqListener streamId:%d, no media engine", streamId);
    }
}
