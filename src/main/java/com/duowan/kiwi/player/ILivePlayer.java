package com.duowan.kiwi.player;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

/**
 * Works on one player, named by getPlayerId. Its methods are those of ILivePlayerModule without
 * the playerId argument.
 */
public interface ILivePlayer {

	int[] getVideoSize();

	long getPlayerId();

	/**
	 * 创建videoview
	 * @param context
	 * @param videoLayout
	 */
	void createVideoView(Context context, HYMVideoLayout videoLayout);

	/**
	 * 开始播放
	 * @param url
	 * @param config
	 */
	void startPlay(String url, HYLivePlayerConfig config);

	/**
	 * 停止播放
	 */
	void stopPlay();

	/**
	 * 停止音频流播放
	 */
	void stopPlayFlac();

	/**
	 * 暂停声音
	 */
	void pausePlay();

	/**
	 * 恢复声音
	 */
	void resumePlay();

	/**
	 * 绑定播放器，和viewport绑定
	 */
	void attachVideoPlayer();

	/**
	 * 和viewport解绑定
	 */
	void detachVideoPlayer();

	/**
	 * 销毁播放器
	 */
	void releaseVideoPlayer();

	/**
	 * 设置静音
	 * @param isMute
	 */
	void setMute(boolean isMute);

	/**
	 * 视频是否正在播放
	 */
	boolean isVideoPlaying();

	/**
	 * 视频是否暂停
	 */
	boolean isVideoPause();

	/**
	 * 调整播放器主播画布大小
	 */
	void resizePlayerContainer(int videoW, int videoH);

	/**
	 * 获取视频帧时间戳
	 */
	long getVideoRenderPts();

	/**
	 * 画面切割
	 * @param scaleMode
	 */
	void switchScaleMode(@LivePlayerConstant.PlayerScallMode int scaleMode);

	/**
	 * 镜像旋转
	 * @param x
	 * @param y
	 * @param z
	 */
	void rotate(float x, float y, float z);

	/**
	 * 视频放大
	 * @param scale
	 */
	void scale(float scale);

	/**
	 * 切换硬解
	 * @param hardDecode
	 * @return 是否切换成功
	 */
	boolean switchDecoder(boolean hardDecode);


	/**
	 * 开启智能流畅——降码率
	 */
	void setUseAsteroid(boolean useAst);

	/**
	 * 设置token
	 *
	 * @param token
	 * @param isTcdn
	 */
    void updateToken(String token, boolean isTcdn);

    /**
     * 调用销毁UI
     * @param playViewContainer
     */
	void destroyVideoView(ViewGroup playViewContainer);


	/**
	 * 设置是否使用双播
	 */
	void setUseDoubleScreen(boolean isUse);

	/**
	 *  capture a frame;
	 * @param width 返回图片的宽
	 * @param height 返回图片的高，横竖屏跟随视频变化
	 */
	void captureFrame(int width, int height, ICaptureFrameCallback cb);

	/**
	 *  是否是后台状态
	 *  联运播放逻辑有区别
	 * @param isOnUi
	 */
	void setOnUiBegin(boolean isOnUi);

	/**
	 * This is the request side, matching ILivePlayerModule.onPlayerCreated. The notification of
	 * the same name is on ILivePlayerStateChangedListener.
	 */
	void onPlayerCreated();

	/**
	 * Pair each add with releaseLivePlayerStateChangedListener, passing the same listener
	 * instance.
	 */
	void addLivePlayerStateChangedListener(ILivePlayerStateChangedListener listener);

	void releaseLivePlayerStateChangedListener(ILivePlayerStateChangedListener listener);
}
