/*
 * Persists the selected multi-line playback state as integers in one named Config store: the
 * original maximum bitrate, the current bitrate and the selected line index. One lazily created
 * instance is shared. Every getter and setter fetches the store again and reads or writes a single
 * key, so the values live in the store rather than in this object. When a key is unset, getters
 * fall back to a fixed default or to one the caller passes in.
 */
package com.duowan.kiwi.live.multiline.cache;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;

public class MultiRateDataCache {
	public static final String CONFIG_MUTILINE = "CONFIG_MUTILINE";// 保存当前直播多线的配置文件
	/* 存储原始最大码率 */
	public static final String SEL_ORIGINAL_BITRATE = "SEL_ORIGINAL_BITRATE"; 
	/* 保存当前的码率 */ 
	public static final String SEL_BITRATE = "SEL_BITRATE";
	/* 保存当前选中的线路 */
	public static final String SEL_LINE_INDEX = "SEL_LINE_INDEX"; 

	/**
	 * Set on the first getInstance call and never reset afterwards.
	 */
	private static MultiRateDataCache mutiRateDataCache = null;
	private MultiRateDataCache() {
	}

	public static MultiRateDataCache getInstance() {
		// Every call takes the class lock, not just the first one. So when threads race on the
		// null check, at most one instance is ever constructed.
		synchronized (MultiRateDataCache.class) {
			if (mutiRateDataCache == null) {
				mutiRateDataCache = new MultiRateDataCache();
			}
			return mutiRateDataCache;
		}
	}

	/**
	 * 记录原始最大码率
	 * @param bitrate
	 */
	public void setOriginalBitrate(int bitrate) {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		config.setInt(SEL_ORIGINAL_BITRATE, bitrate);
	}

	/**
	 * 获取原始最大码率
	 * @return
	 */
	public int getSaveOriginalBitrate() {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		// Returns 0 when no original bitrate has been saved.
		int bitrate = config.getInt(SEL_ORIGINAL_BITRATE, 0);
		return bitrate;
	}
	
	/**
	 * 保存在码率中，免流的码率的是真实码率，非免流的码率是真实码率
	 * @param bitrate
	 */
	public void setBitrate(int bitrate) {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		config.setInt(SEL_BITRATE, bitrate);
	}

	public int getSaveBitrate() {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		// Falls back to MultiLineConstant.INVALIDBITRATE when no bitrate is saved. The overload
		// below lets the caller choose the fallback instead.
		return config.getInt(SEL_BITRATE, MultiLineConstant.INVALIDBITRATE);
	}
	
	public int getSaveBitrate(int defaultBitrate) {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		return config.getInt(SEL_BITRATE, defaultBitrate);
	}
	
	public void setLineIndex(int lineIndex) {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		config.setInt(SEL_LINE_INDEX, lineIndex);
	}

	public int getSaveLineIndex() {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		// Follows the same pattern as the bitrate getters, with MultiLineConstant.INVALIDLINE as
		// the default.
		return config.getInt(SEL_LINE_INDEX, MultiLineConstant.INVALIDLINE);
	}
	
	public int getSaveLineIndex(int defaultLineIndex) {
		Config config = Config.getInstance(BaseApp.gContext, CONFIG_MUTILINE);
		return config.getInt(SEL_LINE_INDEX, defaultLineIndex);
	}
}
