/*
 * Declares the playback operations of a live player service, each addressed by a long playerId so
 * that one module can drive several players. The calls cover creating and destroying the video
 * view, starting, stopping, pausing and resuming the stream, and attaching to or detaching from
 * the viewport. They also cover rendering changes (scale mode, rotation, zoom), decoder switching,
 * token updates and listener registration. The STREAM_TYPE constants give video, flac and audio
 * the values 0, 1 and 2.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public interface ILivePlayerModule {

    int STREAM_TYPE_VIDEO = 0;
    int STREAM_TYPE_FLAC = 1;
    int STREAM_TYPE_AUDIO = 2;
    long createVideoView(long playerId, Context context, HYMVideoLayout videoLayout);


    void startPlay(long playerId, String url, HYLivePlayerConfig config);


    void stopPlay(long playerId);

    /**
     * stop flac stream
     */
    void stopPlayFlac(long playerId);

    void pausePlay(long playerId);

    void resumePlay(long playerId);

    void attachVideoPlayer(long playerId);

    void detachVideoPlayer(long playerId);

    void releaseVideoPlayer(long playerId);

    void setMute(long playerId, boolean isMute);

    void resizePlayerContainer(long playerId, int videoW, int videoH);

    void switchScaleMode(long playerId, int scaleMode);

    void onPlayerCreated(long playerId);

	/**
	 * 手动主动切换硬解/软解
	 * @param value
	 * @return 是否成功切换
	 */
	boolean switchDecoder(long playerId, boolean value);

	void updateToken(long playerId, String token, boolean isTcdn);

	/**
	 * 视频是否正在播放
	 */
	boolean isVideoPlaying(long playerId);

	/**
	 * 视频是否暂停
	 */
	boolean isVideoPause(long playerId);

	/**
	 * 获取视频帧时间戳
	 */
	long getVideoRenderPts(long playerId);

	/**
	 * 镜像旋转
	 * @param playerId
	 * @param x
	 * @param y
	 * @param z
	 */
	void rotate(long playerId, float x, float y, float z);

	/**
	 * 视频放大
	 * @param playerId
	 * @param scale
	 */
	void scale(long playerId, float scale);


	/**
	 * 开启自适应分辨率
	 */
	void setUseAsteroid(long playerId, boolean useAst);


	int[] getVideoSize(long playerId);

	/**
	 * 设置是否使用双播
	 */
	void setUseDoubleScreen(long playerId, boolean isUse);

	/**
	 * capture frame
	 * @param width
	 * @param height
	 */
	void captureFrame(long playerId, int width, int height, ICaptureFrameCallback cb);

	void setOnUiBegin(long playerId, boolean isOnBegin);

	/**
	 * Listeners are kept per player, so releasing one needs the same id and listener object that
	 * was added.
	 */
	void addLivePlayerStateChangedListener(long playId, ILivePlayerStateChangedListener listener);

    void releaseLivePlayerStateChangedListener(long playId, ILivePlayerStateChangedListener listener);

    /**
     * Takes the container ViewGroup that holds the player's view.
     */
    void destroyVideoView(long playerId, ViewGroup playViewContainer);

}
