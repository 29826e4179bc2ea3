package com.duowan.kiwi.player;

import java.util.Map;

/**
 * State events for one player. ILivePlayerListener gives empty defaults for all of them.
 */
public interface ILivePlayerStateChangedListener {

	/**
	 * Notification side. Its counterpart ILivePlayer.onPlayerCreated is called by the app instead.
	 */
	void onPlayerCreated();

	/**
	 * HYLivePlayer
	 * 视频加载中，startPlay()调用之后，此时画面未加载出来
	 * 正常听到声音
	 */
	void onPlayLoading();

	/**
	 * HYLivePlayer
	 * themis回调，经解码器解码完成，画面出现，可以看见视频画面
	 */
	void onPlayBegin();

	/**
	 * Themis中，错误回调中，错误码为非0值;
	 * 此时声音卡在最后一帧画面，
	 * 调用stopPlay()之后，声音也停止,断流重连
	 */
	void onPlayEnd();

	/**
	 * Themis中，播放流结束;
	 * 此时声音停止,来流时恢复
	 */
	void onPause();

	/**
	 * 断流重连
	 */
	void onResume();
	/**
	 * 硬->软：硬->自动->软
	 * 软（硬）->硬（软）：手动切换
	 *
	 * @param isHard       当前显示状态
	 * @param isAutoSwitch 是否为自动
	 */
	void onSwitchDecoder(boolean isHard, boolean isAutoSwitch);

	/**
	 * 流播放TV下，无画面背景色为黑，
	 * 大小图不同，展示的比率不同
	 */
	void onVideoSizeChanged(int width, int height);

	/**
	 * 	http 相关状态通知
	 */
	void onFlvOverHttpStatus(int code, int state, int lastHttpStatus);

	/**
	 * hevc解码器错误回调
	 * 无论是通过开启hevc开关还是通过云控转码导致的hevc解码错误都会回调给NA
	 */
	void onHevcDecodeError();

	/**
	 * renderCost is the decode time that was too long. Its unit is not given here.
	 */
	void onVideoDecodeSlowNotify(int renderCost);

	/**
	 * 切换流模式回调，切换回flv，或者flv切到http和https
	 * @param lineIndex
	 */
	void onSwitchStreamMode(int lineIndex);

	/**
	 * 视频meta信息回调
	 */
	void onVideoMetaInfo(int bitrate, int fps);


	/**
	 * 自适应帧率sei信息回调 自适应分辨率 sei信息回调
	 */ 
	void onSeiData(byte[] seiData, int width, int height, int extra1, int extra2);

	    /**
     * 混音 各玩家人声音量回调
     *
     * @param audioVolumeMap 各玩家音量变化实时回调，key = playerPassport,value = 音量大小（0~10），没有超过360秒内播报可能会出现key == 0 的情况
     */
    void onMixAudioVolume(Map<Long, Integer> audioVolumeMap);


}
