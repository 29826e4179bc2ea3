/*
 * Routes each per-player call, keyed by a long id, to an ILivePlayer held in a list. Four calls
 * get or create the player for an id: createVideoView, addLivePlayerStateChangedListener,
 * startPlay and setOnUiBegin. A new player is a MultiVideoPlayer built with this module's Handler.
 * Every other call only looks the player up, and does nothing or returns a default when the id is
 * unknown. releaseVideoPlayer is the only path that removes a player, so after release the id is
 * unknown again until a creating call reuses it. Fresh ids can be taken from generalPlayerId.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 直播播放模块：维护一个直播视频流播放器MultiVideoPlayer的Id与播放器的对应关系
 */

public class LivePlayerModule implements ILivePlayerModule {

    private static final String TAG = "LivePlayerModule";
    /* 所有播放器 */
    private List<ILivePlayer> mVideoPlayers = new ArrayList<>();
    /**
     * Handed to every MultiVideoPlayer this module creates, so all players share it.
     */
    private Handler mHandler;
    /* 最近一次分配的播放器Id */
    private long mLastPlayerId;

    public LivePlayerModule(Handler handler) {
        mHandler = handler;
    }

    /**
     * Ids are the current wall-clock time in milliseconds. A call in the same millisecond as the
     * previous one gets the next higher value, so every id is distinct.
     */
    public synchronized long generalPlayerId() {
        // If two calls come in the same millisecond, say the previous id is 1700 and the clock
        // reads 1700, the second call gets 1701. If the clock moves back, say the last id is 2000
        // and it now reads 1990, the id is 2001.
        long ts = System.currentTimeMillis();
        if (ts <= mLastPlayerId) {
            ts = mLastPlayerId + 1;
        }
        mLastPlayerId = ts;
        return ts;
    }

    /**
     * Get-or-create: it never returns null, and repeat calls with the same id return the same
     * instance, so the list holds at most one player per id.
     */
    private ILivePlayer createMultiVideoPlayer(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer == null) {
            videoPlayer = new MultiVideoPlayer(playerId, mHandler);
            mVideoPlayers.add(videoPlayer);
        }

        return videoPlayer;
    }

    /**
     * Linear scan in list order, returning the first player whose id matches. Returns null for an
     * id never created or already released.
     */
    private ILivePlayer getMultiVideoPlayer(long playerId) {
        ILivePlayer videoPlayer = null;
        Iterator<ILivePlayer> iterator = mVideoPlayers.iterator();
        while (iterator.hasNext()) {
            ILivePlayer player = iterator.next();
            if (player.getPlayerId() == playerId) {
                videoPlayer = player;
                break;
            }
        }

        return videoPlayer;
    }

    @Override
    public long createVideoView(long playerId, Context context, HYMVideoLayout layout) {
        KLog.info(TAG, "createVideoView playerId=%d", playerId);
        ILivePlayer videoPlayer = null;
        // Get-or-create, so a view can be made before startPlay or after a listener was added, and
        // both act on one instance. The id passed in is returned unchanged.
        videoPlayer = createMultiVideoPlayer(playerId);
        videoPlayer.createVideoView(context, layout);

        return playerId;
    }

    @Override
    public void onPlayerCreated(long playerId) {
        KLog.info(TAG, "onPlayerCreated playerId=%d", playerId);
        ILivePlayer videoPlayer = null;
        // A callback for an unknown or released id is dropped without a log or error.
        videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.onPlayerCreated();
        }
    }

    @Override
    public void attachVideoPlayer(long playerId) {
        KLog.info(TAG, "attachVideoPlayer playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.attachVideoPlayer();
        }
    }

    @Override
    public void detachVideoPlayer(long playerId) {
        KLog.info(TAG, "detachVideoPlayer playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.detachVideoPlayer();
        }
    }

    @Override
    public void destroyVideoView(long playerId, ViewGroup container) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            // Unlike the other calls, this logs only when a matching player exists.
            KLog.info(TAG, "destroyVideoView playerId=%d", playerId);
            videoPlayer.destroyVideoView(container);
        }
    }

    @Override
    public void releaseVideoPlayer(long playerId) {
        KLog.info(TAG, "releaseVideoPlayer playerId=%d", playerId);
        // Releasing removes the player from the list, so later calls with the same id no longer
        // reach the released player.
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.releaseVideoPlayer();
            mVideoPlayers.remove(videoPlayer);
        }
    }

    @Override
    public boolean isVideoPlaying(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        // An unknown id reports false, the same answer as an existing player that is not playing.
        boolean playing = false;
        if (videoPlayer != null) {
            playing = videoPlayer.isVideoPlaying();
        }

        return playing;
    }

    @Override
    public boolean isVideoPause(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        boolean pause = false;
        if (videoPlayer != null) {
            pause = videoPlayer.isVideoPause();
        }

        return pause;
    }

    @Override
    public void resizePlayerContainer(long playerId, int height, int topMargin) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.resizePlayerContainer(height, topMargin);
        }

    }

    @Override
    public void addLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info(TAG, "addLivePlayerStateChangedListener playerId=%d", playerId);
        // Registering a listener creates the player if needed, so listeners added before
        // createVideoView or startPlay stay attached to the instance those calls later use.
        ILivePlayer videoPlayer = createMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.addLivePlayerStateChangedListener(listener);
        }

    }

    @Override
    public void releaseLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info(TAG, "releaseLivePlayerStateChangedListener playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.releaseLivePlayerStateChangedListener(listener);
        }
    }

    @Override
    public void stopPlay(long playerId) {
        KLog.info(TAG, "stopPlay playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.stopPlay();
        }

    }

    @Override
    public void stopPlayFlac(long playerId) {
        KLog.info(TAG, "stopPlayFlac playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.stopPlayFlac();
        }
    }

    @Override
    public void pausePlay(long playerId) {
        KLog.info(TAG, "pausePlay playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.pausePlay();
        }

    }

    @Override
    public void resumePlay(long playerId) {
        KLog.info(TAG, "resumePlay playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.resumePlay();
        }

    }

    @Override
    public void setMute(long playerId, boolean mute) {
        KLog.info(TAG, "setMute playerId=%d, mute=%b", playerId, mute);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.setMute(mute);
        }

    }

    /**
     * 切换私有视频拉伸模式
     */
    @Override
    public void switchScaleMode(long playerId, @LivePlayerConstant.PlayerScallMode int scaleMode) {
        KLog.info(TAG, "switchPrivateScaleMode playerId=%d, mode=%d", playerId, scaleMode);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.switchScaleMode(scaleMode);
        }

    }

    @Override
    public boolean switchDecoder(long playerId, boolean hardDecoder) {
        KLog.info(TAG, "switchDecoder playerId=%d, hardDecode=%b", playerId, hardDecoder);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        // Returns false when no player matches. Otherwise it returns the player's own result.
        boolean result = false;
        if (videoPlayer != null) {
            result = videoPlayer.switchDecoder(hardDecoder);
        }

        return result;
    }

    @Override
    public void captureFrame(long playerId, int videoWidth, int videoHeight, ICaptureFrameCallback cb) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.captureFrame(videoWidth, videoHeight, cb);
        } else if (cb != null) {
            cb.onCaptureFrame(null);
        }
    }

    @Override
    public int[] getVideoSize(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        int[] videoSize;
        if (videoPlayer != null) {
            videoSize = videoPlayer.getVideoSize();
        } else {
            // Returns a new two-element array of zeros rather than null, so callers can index it
            // without a null check.
            videoSize = new int[]{0, 0};
        }

        return videoSize;
    }

    /**
     * x:绕x轴转
     * y:绕y轴转
     * z:绕z轴转
     */
    @Override
    public void rotate(long playerId, float x, float y, float z) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.rotate(x, y, z);
        }
    }

    /**
     * 缩放视频
     */
    @Override
    public void scale(long playerId, float scale) {
        KLog.info(TAG, "scale playerId=%d, scale=%f", playerId, scale);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.scale(scale);
        }

    }

    @Override
    public void setUseAsteroid(long playerId, boolean on) {
        // %s with a boolean prints true or false.
        KLog.info(TAG, "setUseAsteroid playerId=%d, on=%s", playerId, on);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.setUseAsteroid(on);
        }
    }

    @Override
    public void setUseDoubleScreen(long playerId, boolean on) {
        KLog.info(TAG, "setUseDoubleScreen playerId=%d, on=%s", playerId, on);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.setUseDoubleScreen(on);
        }
    }

    @Override
    public void startPlay(long playerId, String url, HYLivePlayerConfig config) {
        KLog.info(TAG, "startPlay playerId=%d, url=%s", playerId, url);
        // Creates the player if absent, so playback can start before any video view exists for
        // this id.
        ILivePlayer videoPlayer = createMultiVideoPlayer(playerId);
        videoPlayer.startPlay(url, config);
    }

    @Override
    public void updateToken(long playerId, String token, boolean flac) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.updateToken(token, flac);
        }
    }

    @Override
    public long getVideoRenderPts(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        long rst = 0;
        // Returns 0 for an unknown id and logs why, so a zero can also mean that no player exists.
        if (videoPlayer == null) {
            KLog.info(TAG, "getVideoRenderPts return, cause: videoPlayer == null");
            return rst;
        }
        rst = videoPlayer.getVideoRenderPts();
        return rst;
    }

    @Override
    public void setOnUiBegin(long playerId, boolean isOnUiBegin) {
        // Also get-or-create, so this flag can be set before the player exists.
        ILivePlayer videoPlayer = createMultiVideoPlayer(playerId);
        videoPlayer.setOnUiBegin(isOnUiBegin);
    }
}
