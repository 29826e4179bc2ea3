/*
 * Logs named points in the video playback lifecycle as warnings, each written as the tag followed
 * by the point name in square brackets, e.g. "MediaMonitor:[RenderStart]".
 */
package com.duowan.media.media.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.media.media.model.VideoInfo;

public class MediaMonitor {
    private static final String TAG = "MediaMonitor";
    public enum Point {
        JoinChannel,
        VideoStreamArrive,//视频流到来
        LinkDecoder,
        RenderStart,
        RenderStop,
        PlayEnd,
        UnlinkDecoder,
        LeaveChannel,
    }

    public static void piling(Point point) {
        KLog.warn(String.format("%s:[%s]", TAG, point));
    }

    public static void notifyVideoStatus(int videoTimeOut) {
        VideoInfo instance = VideoInfo.getInstance();
        instance.getVideoStream();
    }
}
