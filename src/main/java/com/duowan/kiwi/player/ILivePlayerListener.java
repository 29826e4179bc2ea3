package com.duowan.kiwi.player;

import java.util.Map;

/**
 * Empty implementation of every ILivePlayerStateChangedListener callback. A subclass overrides
 * only the events it handles, and still compiles when callbacks are added. Although it is named
 * like an interface it is a class, so a subclass cannot extend anything else. The second argument
 * of onSwitchDecoder is the interface's isAutoSwitch, whatever the parameter is called here.
 */
public class ILivePlayerListener implements ILivePlayerStateChangedListener {

    /* ********************************************************
     * player callback
	 ******************************************************** */
	@Override
	public  void onPlayerCreated() {

	}

	/**
	 * 视频加载中，startPlay()调用之后，此时画面未加载出来
	 * 正常听到声音
	 */
	@Override
	public void onPlayLoading() {

	}


	/**
	 * themis回调，经解码器解码完成，画面出现，可以看见视频画面
	 */
	@Override
	public void onPlayBegin() {

	}

	/**
	 * 当前流加载失败
	 * 此时声音卡在最后一帧画面，
	 * 调用stopPlay()之后，声音也停止
	 */
	@Override
	public void onPlayEnd() {
	}

	/**
	 * 流body为空时，表示流结束
	 * 此时会主动断开流
	 *
	 * 流播放完成，或被挂断
	 * 此时声音卡在最后一帧画面
	 * 调用stopPlay()之后，声音也停止
	 */
	@Override
	public void onPause() {

	}

	/**
	 * SDK会自动续接断开的流
	 * 在播放中 不需要在种回调中处理
	 * 因为其已经在播放中，若戴上此代码恢复流播放，之后会听到两个声音
	 */
	@Override
	public void onResume() {

	}

	/**
	 * 硬->软：硬->自动->软
	 * 软->硬：手动切换
	 */
	@Override
	public void onSwitchDecoder(boolean hardDecoder, boolean changeManual) {

	}

	/**
	 * 流播放TV下，无画面背景色为黑，
	 * 大小图不同，展示的比率不同
	 */
	@Override
	public void onVideoSizeChanged(int width, int height) {

	}

    /**
     * 通知上层解码耗时过长
     *
     * @param renderCost 耗时
     */
    @Override
    public void onVideoDecodeSlowNotify(int renderCost) {

    }


	/**
	 * 	http 相关状态通知
	 */
	@Override
	public void onFlvOverHttpStatus(int code, int state, int lastHttpStatus) {

	}

    /**
     *
     * hevc解码器错误回调
     * 无论是通过开启hevc开关还是通过云控转码导致的hevc解码错误都会回调给NA
     */
    @Override
    public void onHevcDecodeError() {

    }

    /**
     * 切换流模式回调，切换回flv，或者flv切到http和https
     * @param lineIndex
     */
    @Override
    public void onSwitchStreamMode(int lineIndex) {

    }


    /**
     * 视频meta信息回调
     * 视频码率，fps回调
     * 视频切原画，高清，低清，此时分辨率，码率会变化
     * @param bitrate
     * @param fps
     */
    @Override
    public void onVideoMetaInfo(int bitrate, int fps) {

    }

	/**
	 * 自适应帧率sei信息回调 自适应分辨率 sei信息回调
	 */
	@Override
	public void onSeiData(byte[] seiData, int width, int height, int extra1, int extra2) {

	}


    /**
     * 混音 各玩家人声音量回调
     *
     * @param audioVolumeMap 各玩家音量变化实时回调，key = playerPassport,value = 音量大小（0~10），没有超过360秒内播报可能会出现key == 0 的情况
     */
    @Override
    public void onMixAudioVolume(Map<Long, Integer> audioVolumeMap) {

    }
}
