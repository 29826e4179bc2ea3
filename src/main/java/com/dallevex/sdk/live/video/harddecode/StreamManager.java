/*
 * Forwards stream status notifications from HYMedia for a single stream id to a
 * StreamManagerListener. A main-looper handler is registered with HYMedia on construction and
 * removed by release. The handler casts each message's payload according to its what code, drops
 * statuses for other stream ids and maps status codes to listener calls, so the callbacks run on
 * the main thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMessage;

public class StreamManager {

    private long mStreamId = 0;

    private StreamManagerListener mStreamManagerListener;

    public StreamManager(StreamManagerListener streamManagerListener, long streamId) {
        mStreamManagerListener = streamManagerListener;
        mStreamId = streamId;
        // mUIHandler is set by a field initializer, so it is already built when the constructor
        // body registers it.
        HYMedia.getInstance().addMsgHandler(mUIHandler);
    }

    public void release(){
        // After this, messages from HYMedia no longer reach this handler or the listener.
        HYMedia.getInstance().removeMsgHandler(mUIHandler);
    }

    /**
     * The payload type depends on the what code: 706 carries a video status and 707 an audio
     * status; every other code is ignored.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 706: {
                    YCMessage.VodVideoStreamStatus vodVideoStreamStatus = (YCMessage.VodVideoStreamStatus) msg.obj;
                    onVideoStreamInfoNotify(vodVideoStreamStatus);
                    break;
                }
                case 707: {
                    YCMessage.VodAudioStreamStatus vodAudioStreamStatus = (YCMessage.VodAudioStreamStatus) msg.obj;
                    onAudioStreamInfoNotify(vodAudioStreamStatus);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void onVideoStreamInfoNotify(YCMessage.VodVideoStreamStatus playerVideoStreamStatus) {
        // Only this manager's stream is reported; statuses for other stream ids are dropped.
        if (mStreamId != playerVideoStreamStatus.streamId) {
            return;
        }

        // Status values other than 1 and 2 are ignored; a video start passes the stream and group
        // ids to the listener.
        switch (playerVideoStreamStatus.status) {
            case 1://start
                mStreamManagerListener.videoStreamArrived(playerVideoStreamStatus.streamId, playerVideoStreamStatus.groupId);
                break;
            case 2://stop
                mStreamManagerListener.videoStreamStop();
                break;
            default:
                break;

        }
    }

    private void onAudioStreamInfoNotify(YCMessage.VodAudioStreamStatus playerAudioStreamStatus) {
        if (mStreamId != playerAudioStreamStatus.streamId) {
            return;
        }

        // Audio uses 0 for start, unlike video's 1; any other value, including 1, is ignored.
        switch (playerAudioStreamStatus.status) {
            case 0://开始说话
                mStreamManagerListener.audioStreamStart(playerAudioStreamStatus.streamId,playerAudioStreamStatus.uid);
                break;
            case 2://停止说话
                mStreamManagerListener.audioStreamStop(playerAudioStreamStatus.streamId,playerAudioStreamStatus.uid);
                break;
           default:
                break;
        }
    }

    /**
     * 媒资库音视频流状态回调
     */
    public interface StreamManagerListener {
            void audioStreamStart(long streamId, long uid);

            void audioStreamStop(long streamId, long uid);

            void videoStreamArrived(long streamId, long groupId);

            void videoStreamStop();

            void videoStreamStart();
    }

}
