/*
 * Turns media SDK messages and the module's own operation codes into short text notes for a weakly
 * held listener, and records announced video streams in a set shared with MultiMicModule. Each
 * case in handleMessage casts msg.obj to the info type for that message, builds a text and passes
 * it to sendYCMsg, which drops the text when no listener is set or the listener has been
 * collected. A stream-info message instead adds an entry to the shared set, unless one with the
 * same stream name is already there, so that MultiMicModule can later find the ids it needs to
 * stop that stream. Any exception thrown while handling is caught and reported as text too.
 */
package com.duowan.biz.secondmicrophone;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.YCMessage;

import java.lang.ref.WeakReference;
import java.util.Set;

class MediaHandler extends Handler {

    private final static String TAG = "SecondMicrophoneModule_MediaHandler";

    /**
     * Held weakly, so registering a listener does not keep it alive. setycMsgListener may replace
     * it or be given null.
     */
    private WeakReference<MultiMicModule.YCMsgListener> mListener;

    /**
     * The same set instance that MultiMicModule owns. This handler only adds to it; entries are
     * removed in MultiMicModule.
     */
    private final Set<MultiMicModule.StreamTmpInfo> mStreamInfoSet;

    public MediaHandler(@NonNull Set<MultiMicModule.StreamTmpInfo> streamInfoSet) {
        mStreamInfoSet = streamInfoSet;
    }

    void setycMsgListener(MultiMicModule.YCMsgListener listener) {
        mListener = new WeakReference<>(listener);
    }

    private MultiMicModule.YCMsgListener getListener() {
        return mListener == null ? null : mListener.get();
    }

    @Override
    public void handleMessage(Message msg) {
        // A failure here, such as a ClassCastException when msg.obj is not of the expected type,
        // is turned into a text note instead of escaping from handleMessage.
        try {
            switch (msg.what) {
            case MultiMicModule.Operation.MSG_GET_TOKEN_FAILED:
                sendYCMsg("获取token失败");
                break;
            case MultiMicModule.Operation.MSG_SEND_SINGAL_FAILED:
                sendYCMsg("发送信号量失败");
                break;
            case YCMessage.MsgType.onVideoLinkInfoNotity: {
                YCMessage.VideoLinkInfo videoLinkInfo = (YCMessage.VideoLinkInfo) msg.obj;
                sendYCMsg("视频服务器连接状态：" + videoLinkInfo.state);
                break;
            }
            case YCMessage.MsgType.onVideoDownlinkPlrNotify: {
                YCMessage.VideoDownlinkPlrInfo videoDownlinkPlrInfo = (YCMessage.VideoDownlinkPlrInfo) msg.obj;
                sendYCMsg("视频下载链路的丢包率" + videoDownlinkPlrInfo.plr);
                // 返回的是下行的丢包率
                break;
            }
            case YCMessage.MsgType.onVideoliveBroadcastNotify: {
                YCMessage.VideoliveBroadcastInfo videoliveBroadcastInfo = (YCMessage.VideoliveBroadcastInfo) msg.obj;
                sendYCMsg("刚登录的一刻是否有视频流：" + videoliveBroadcastInfo.hasVideo);
                break;
            }
            case YCMessage.MsgType.onVideoStreamInfoNotify: {
                YCMessage.VideoStreamInfo videoStreamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                // Notices with a null or empty stream name are ignored, so this path never stores
                // an entry without a name.
                if (!TextUtils.isEmpty(videoStreamInfo.streamName)) {
                    // The publish id goes into the userId field, which setUserInfo later compares
                    // with a presenter uid.
                    MultiMicModule.StreamTmpInfo streamTmpInfo = new MultiMicModule.StreamTmpInfo(videoStreamInfo.streamName,
                            videoStreamInfo.publishId, videoStreamInfo.streamId, videoStreamInfo.userGroupId);
                    // StreamTmpInfo does not override equals or hashCode, so the set alone would
                    // keep two entries for the same name. This scan by name stops that. Example:
                    // two notices for "s1" with different stream ids leave only the first entry.
                    boolean isNeedAdd = true;
                    for (MultiMicModule.StreamTmpInfo tmpInfo : mStreamInfoSet) {
                        if (tmpInfo.streamName != null && tmpInfo.streamName.equals(streamTmpInfo.streamName))
                            isNeedAdd = false;
                    }
                    if (isNeedAdd) {
                        mStreamInfoSet.add(streamTmpInfo);
                    }
                    KLog.error(TAG, "onVideoStreamInfoNotify:" + mStreamInfoSet);
                }
                break;
            }
            case YCMessage.MsgType.onAudioLinkInfoNotity: {
                YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
                sendYCMsg("音频服务器连接状态：" + audioLinkInfo.state);
                break;
            }
            case YCMessage.MsgType.onAudioStreamVolume:
                sendYCMsg("说话者声音的大小");
                break;
            case YCMessage.MsgType.onAudioSpeakerInfoNotity:
                sendYCMsg("有人开始或停止说话");
                break;
            case YCMessage.MsgType.onChatTextNotify:
                sendYCMsg("公屏消息");
                break;
            case YCMessage.MsgType.onVideoNoHardDecode:
                sendYCMsg("视频无硬解");
                break;
            case YCMessage.MsgType.onAudioPlayback:
                sendYCMsg("捕获音频");
                break;

            }
        } catch (Throwable e) {
            sendYCMsg("异常：" + e.toString());
        }
    }

    /**
     * Reads the weak reference on each call, because it can be cleared at any time. When no
     * listener is available, the text is dropped.
     */
    private void sendYCMsg(String info) {
        MultiMicModule.YCMsgListener listener = getListener();
        if (listener != null) {
            listener.onReceiveMsg(info);
        }
    }
}
