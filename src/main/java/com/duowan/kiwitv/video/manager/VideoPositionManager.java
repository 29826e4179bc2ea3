/*
 * Remembers a playback position per video id so that a video can resume where it stopped. A lazily
 * created singleton holds an in-memory map from video id to the player's current position. It owns
 * one player state listener that writes into that map. Pausing, pausing from the media controller,
 * an error, or switching data while playing all save the position, and reaching the end removes
 * it. Callers read the position back with getPosition, which yields 0 for unknown ids.
 */
package com.duowan.kiwitv.video.manager;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.video.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.dallevex.okplayer.OkPlayer;

import java.util.HashMap;
import java.util.Map;

public class VideoPositionManager implements IVideoPositionManager {
    private static final String TAG = VideoPositionManager.class.toString();

    private static volatile VideoPositionManager mInstance;
    /**
     * Keyed by video id. It holds only positions that were between 0 and the duration when saved,
     * and it lives only in memory.
     */
    private Map<Long, Integer> mCache = new HashMap<>();
    private VideoPositionListener mListener;

    private VideoPositionManager() {
    }

    public static VideoPositionManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoPositionManager.class) {
                if (mInstance == null) {
                    VideoPositionManager instance = new VideoPositionManager();
                    // The listener is attached before the instance is published through the
                    // volatile field, so any caller of getInstance also sees a non-null
                    // getPlayerStateListener.
                    instance.mListener = new VideoPositionListener(instance);
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getPosition(long vid) {
        Integer result = mCache.get(vid);
        KLog.debug(TAG, "get :" + vid + " position :" + result);
        // Unknown or removed ids give 0 rather than null.
        return result == null ? 0 : result.intValue();
    }

    @Override
    public void addPosition(long vid, int position) {
        mCache.put(vid, position);
        KLog.debug(TAG, "add :" + vid + " position :" + position);
    }

    @Override
    public void clearPosition() {
        mCache.clear();
        KLog.debug(TAG, "clear");
    }

    @Override
    public void removePosition(long vid) {
        mCache.remove(vid);
        KLog.debug(TAG, "remove :" + vid);
    }

    public VideoPositionListener getPlayerStateListener() {
        return mListener;
    }

    public static class VideoPositionListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {
        private static final String TAG = VideoPositionListener.class.toString();


        public VideoPositionListener(Object mController) {
            super(mController);
        }

            @Override
            public void onBeforeSetDataAction(VideoInfo preVideoInfo) {
                super.onBeforeSetDataAction(preVideoInfo);
                OkPlayer okPlayer = mGetOkPlayer.getOkPlayer();
                // Saves only while the outgoing video is still playing; the pause and error
                // callbacks save on their own.
                if (okPlayer != null && okPlayer.isPlaying()) {
                    savePosition();
                }
            }

            @Override
            public void onPauseAction() {
                super.onPauseAction();
                savePosition();
            }

            @Override
            public void onPauseByMediaControllerAction() {
                super.onPauseByMediaControllerAction();
                savePosition();
            }

        @Override
        public void onErrorAction(int errorCode) {
            super.onErrorAction(errorCode);
            savePosition();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            ISimpleVideoGetter.VideoData videoData = mGetOkPlayer.getVideoData();
            if (videoData != null) {
                // A finished video drops its entry, so getPosition returns 0 for it afterwards.
                VideoPositionManager.getInstance().removePosition(videoData.videoInfo.lVid);
                KLog.debug(TAG, "remove :" + videoData.videoInfo.sVideoTitle);
            }
        }

        public void savePosition() {
                ISimpleVideoGetter.VideoData videoData = mGetOkPlayer.getVideoData();
                OkPlayer okPlayer = mGetOkPlayer.getOkPlayer();
                if (videoData != null && videoData.videoInfo != null && okPlayer != null) {
                    int position = okPlayer.getCurrentPosition();
                    int duration = okPlayer.getDuration();
                    // Only a position within [0, duration) is kept. For example, 120000 of 600000
                    // is stored, while a position equal to the duration, or a negative one,
                    // removes the entry instead.
                    if(position >= 0 && position < duration){
                        VideoPositionManager.getInstance().addPosition(videoData.videoInfo.lVid, okPlayer == null ? 0 : okPlayer.getCurrentPosition());
                        KLog.debug(TAG, "save :" + videoData.videoInfo.sVideoTitle + " position :" + okPlayer.getCurrentPosition());
                    }else {
                        VideoPositionManager.getInstance().removePosition(videoData.videoInfo.lVid);
                        KLog.debug(TAG, "remove :" + videoData.videoInfo.sVideoTitle);
                    }
                }
            }
    }
}
