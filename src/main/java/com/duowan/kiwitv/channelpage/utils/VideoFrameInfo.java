/*
 * Fragment that shows live video diagnostics from the media layer as lines of text, one TextView
 * per kind of statistic. While resumed it registers a main-looper Handler with the IMediaVideo
 * interface and removes it on pause, so updates arrive only between onResume and onPause. The
 * Handler picks a show method by the payload type of each message; that method prefixes a label
 * string resource and sets the text. Visibility starts from ChannelConfig and the
 * VideoFrameInfoVisible event toggles it.
 */
package com.duowan.kiwitv.channelpage.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.norletix.video.MediaVideoMsg;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import java.util.Map;

import ryxq.BoundView;
import ryxq.ChannelConfig;
import ryxq.AxnEventHandler;
import ryxq.FragmentLayout;
import ryxq.Logger;

@FragmentLayout(value = R.layout.channelpage_video_frame_info)
public class VideoFrameInfo extends KiwiFragment {
    private static final String TAG = "VideoFrameInfo";
    private BoundView<TextView> mFpsInfo;
    private BoundView<TextView> mRateChangeInfo;
    private BoundView<TextView> mNoVideoInfo;
    private BoundView<TextView> mFrameLossInfo;
    private BoundView<TextView> mDecodeInfo;
    private BoundView<TextView> mRateInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE rather than GONE, so the hidden panel keeps its place in the layout.
        view.setVisibility(ChannelConfig.isVideoFrameInfoVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (media != null) {
            // Removal needs the same Handler instance that onResume added, which is why it is a
            // final field.
            media.removeMsgHandler(mFrameInfoHandler);
        } else {
            Logger.error(TAG, "get null media video interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (media != null) {
            media.addMsgHandler(mFrameInfoHandler);
        } else {
            Logger.error(TAG, "get null media video interface");
        }
    }

    private void showRateInfo(MediaVideoMsg.VideoCodeRateInfo info) {
        String result = getString(R.string.frame_rate_info) + "appId: " + info.appid + " rate list: ";
        // Only the keys of codeRateList are shown, joined by spaces; the values are not printed.
        for (Object rate: info.codeRateList.entrySet()) {
            result += " " + ((Map.Entry<?, ?>) rate).getKey();
        }
        mRateInfo.get().setText(result);
    }

    private void showDecodeInfo(MediaVideoMsg.DecodeSlowInfo info) {
        String result = getString(R.string.frame_decode_info) + String.format(
                "streamId: %d bitRate: %d frameRate: %d decodeRate: %d",
                info.streamId, info.bitRate, info.frameRate, info.decodeRate);
        mDecodeInfo.get().setText(result);
    }

    private void showFrameLossInfo(MediaVideoMsg.VideoFrameLossInfo info) {
        String result = getString(R.string.frame_loss_info) + String.format(
                "playCount: %d netLossCnt: %d discardCnt: %d total: %d",
                info.playCnt, info.netLossCnt, info.discardCnt,
                info.playCnt + info.netLossCnt + info.discardCnt);
        mFrameLossInfo.get().setText(result);
    }

    private void showNoVideoInfo(MediaVideoMsg.NoVideoInfo info) {
        String result = getString(R.string.frame_no_video_info) + String.format(
                "streamId: %d reason: %d", info.streamId, info.reason);
        mNoVideoInfo.get().setText(result);
    }

    private void showRateChange(MediaVideoMsg.VideoCodeRateChange info) {
        String result = getString(R.string.frame_rate_change_result);
        // A result of 1 is shown as SUCCESS and any other value as FAILED.
        result += String.format("appId: %d codeRate: %d result: %s", info.appid, info.codeRate, 1 == info.result ? "SUCCESS" : "FAILED");
        mRateChangeInfo.get().setText(result);
    }

    private void showFpsInfo(MediaVideoMsg.FpsInfo info) {
        String result = getString(R.string.frame_fps_info) + String.format(
                "streamId: %d bitRate: %d frameRate: %d", info.streamId, info.bitRate, info.frameRate);
        mFpsInfo.get().setText(result);
    }

    // routes media video statistics to the matching display method by payload type
    private final Handler mFrameInfoHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof MediaVideoMsg.VideoCodeRateInfo) {
                showRateInfo((MediaVideoMsg.VideoCodeRateInfo) obj);
            } else if (obj instanceof MediaVideoMsg.DecodeSlowInfo) {
                showDecodeInfo((MediaVideoMsg.DecodeSlowInfo) obj);
            } else if (obj instanceof MediaVideoMsg.VideoFrameLossInfo) {
                showFrameLossInfo((MediaVideoMsg.VideoFrameLossInfo) obj);
            } else if (obj instanceof MediaVideoMsg.NoVideoInfo) {
                showNoVideoInfo((MediaVideoMsg.NoVideoInfo) obj);
            } else if (obj instanceof MediaVideoMsg.VideoCodeRateChange) {
                showRateChange((MediaVideoMsg.VideoCodeRateChange) obj);
            } else if (obj instanceof MediaVideoMsg.FpsInfo) {
                showFpsInfo((MediaVideoMsg.FpsInfo) obj);
            }
        }
    };

    @AxnEventHandler(event = Event_Axn.VideoFrameInfoVisible)
    public void onVideoFrameInfoVisible(Boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The choice is also stored in ChannelConfig, so the next onViewCreated starts from it.
        ChannelConfig.setVideoFrameInfoVisible(visible);
    }
}
