/*
 * A Handler that turns media SDK messages into status text for a weakly held listener, and records
 * preview streams into a set shared with SecondMicrophoneModule. Messages are dispatched on their
 * what code. Most codes only forward fixed text or text built from a payload field, while code 102
 * adds a stream entry unless the set already has one with that name. Any Throwable raised while
 * handling is caught and forwarded as text.
 */
package com.duowan.kiwitv.base.module.secondmicrophone;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.YCMessage;

import java.lang.ref.WeakReference;
import java.util.Set;

class MediaHandler extends Handler {
    private static final String TAG = "SecondMicrophoneModule_MediaHandler";
    /**
     * Weak, so this handler does not keep the listener alive; once it is collected, status text is
     * dropped.
     */
    private WeakReference<SecondMicrophoneModule.YCMsgListener> mListener;
    /**
     * The same set instance the module owns; the module reads entries from it and removes them.
     */
    private final Set<SecondMicrophoneModule.StreamTmpInfo> mStreamInfoSet;

    public MediaHandler(@NonNull Set<SecondMicrophoneModule.StreamTmpInfo> streamInfoSet) {
        mStreamInfoSet = streamInfoSet;
    }

    void setycMsgListener(SecondMicrophoneModule.YCMsgListener ycMsgListener) {
        // Passing null wraps null, so getListener returns null and delivery stops.
        this.mListener = new WeakReference<SecondMicrophoneModule.YCMsgListener>(ycMsgListener);
    }

    private SecondMicrophoneModule.YCMsgListener getListener() {
        return mListener == null ? null : mListener.get();
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 101: {
                    //视频服务器连接状态
                    YCMessage.VideoLinkInfo videoLinkInfo = (YCMessage.VideoLinkInfo) msg.obj;
                    sendYCMsg("视频服务器连接状态：" + videoLinkInfo.state);
                    break;
                }
                case 102: {
                    //预览流名称
                    YCMessage.VideoStreamInfo videoStreamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                    // Streams with a null or empty name are ignored and never enter the set.
                    if (!TextUtils.isEmpty(videoStreamInfo.streamName)) {
                        SecondMicrophoneModule.StreamTmpInfo tmpInfo = new SecondMicrophoneModule.StreamTmpInfo(
                                videoStreamInfo.streamName, videoStreamInfo.publishId,
                                videoStreamInfo.streamId,
                                videoStreamInfo.userGroupId);
                        // StreamTmpInfo does not override equals, so add alone would keep
                        // duplicates; this scan decides by name. For example, a second notice for
                        // stream "a" with a new id leaves the first entry in place.
                        boolean needAdd = true;
                        for (SecondMicrophoneModule.StreamTmpInfo info : mStreamInfoSet) {
                            if (info.streamName != null && info.streamName.equals(tmpInfo.streamName)) {
                                needAdd = false;
                            }
                        }
                        if (needAdd) {
                            mStreamInfoSet.add(tmpInfo);
                        }
                        KLog.error(TAG, "onVideoStreamInfoNotify:" + mStreamInfoSet);
                    }
                    break;
                }
                // These two cases use the module's Operation constants, 3 and 4, rather than
                // literal codes.
                case SecondMicrophoneModule.Operation.MSG_GET_TOKEN_FAILED:
                    //获取Token注册失败
                    sendYCMsg("获取token失败");
                    break;
                case SecondMicrophoneModule.Operation.MSG_SEND_SINGAL_FAILED:
                    sendYCMsg("发送信号量失败");
                    break;
                case 104: {
                    YCMessage.VideoDownlinkPlrInfo videoDownlinkPlrInfo = (YCMessage.VideoDownlinkPlrInfo) msg.obj;
                    sendYCMsg("视频下载链路的丢包率" + videoDownlinkPlrInfo.plr);
                    break;
                }
                case 201: {
                    YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
                    sendYCMsg("音频服务器连接状态：" + audioLinkInfo.state);
                    break;
                }
                case 400:
                    //视频无硬解
                    sendYCMsg("视频无硬解");
                    break;
                case 105: {
                    //视频流信息
                    YCMessage.VideoliveBroadcastInfo videoliveBroadcastInfo = (YCMessage.VideoliveBroadcastInfo) msg.obj;
                    sendYCMsg("刚登录的一刻是否有视频流：" + videoliveBroadcastInfo.hasVideo);
                    break;
                }
                case 403:
                    //捕获音频
                    sendYCMsg("捕获音频");
                    break;
                case 204:
                    //说话者声音的大小
                    sendYCMsg("说话者声音的大小");
                    break;
                case 202:
                    //有人开始或停止说话
                    sendYCMsg("有人开始或停止说话");
                    break;
                case 304: {
                    //公屏消息
                    sendYCMsg("公屏消息");
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable t) {
            // Also covers a ClassCastException or NullPointerException from a missing or mistyped
            // msg.obj, which is reported as text instead of escaping the handler.
            sendYCMsg("异常：" + t.toString());
        }
    }

    private void sendYCMsg(String msg) {
        // With no listener set, or once it has been collected, the text is discarded.
        SecondMicrophoneModule.YCMsgListener listener = getListener();
        if (listener != null) {
            listener.onReceiveMsg(msg);
        }
    }
}
