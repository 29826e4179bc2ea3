/*
 * Keeps the playback-line and bitrate state for a live stream with several lines. setMultiLineInfo
 * rebuilds it: filterBitrate sorts the server bitrate list into playable and incompatible entries,
 * and initMultiLineInfo turns each line entry into the shared mHYLine or a new CDNLine.
 * composeLineInfo then picks a weighted-random default line and sorts mLines by index.
 * saveCurLineInfo records the chosen index and bitrate and caches the title, codec, CDN type and
 * URLs from the matching lines, which the getters then return. Most methods lock the instance, and
 * mLines and mDefaultLineRate are synchronized wrappers as well.
 */
package com.duowan.kiwi.live.multiline.data;

import com.duowan.HUYA.ECodecType;
import com.duowan.HUYA.ECompatibleFlag;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.listener.IGetFlvFullUrlListener;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineInfo;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.duowan.kiwi.live.multiline.module.lineinfo.CDNLine;
import com.duowan.kiwi.live.multiline.module.lineinfo.HYLine;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MultiLineData {

	private static final String TAG = "[KWMultiLineModule]LINEDATA";

	/**
	 * Holds MultiLineConstant.INVALIDBITRATE until saveCurLineInfo runs; clearData puts that
	 * sentinel back.
	 */
	private int mCurBitrate = MultiLineConstant.INVALIDBITRATE; // 当前线路码率
	private int mCurIndex = MultiLineConstant.INVALIDLINE; // 当前线路索引
	/**
	 * Set only by composeLineInfo; clearData does not reset it.
	 */
	private int mDefaultSelectLine = MultiLineConstant.INVALIDLINE;

	/**
	 * filterBitrate replaces this with a new list on each rebuild, so a list handed out earlier
	 * keeps the old entries.
	 */
	private List<MultiBitrateInfo> mInCompatibleBitrateList = new ArrayList<MultiBitrateInfo>();

	private String mCurBitrateTitle = "";
	private String mCurLineCdnType = "";
	private String mStreamName = "";
	private String mCdnFlvUrl = "";
	private String mCdnStreamName = "";
	/**
	 * P2P address of the current CDN line; getQualityFlvUrl returns it instead of mCdnFlvUrl when
	 * ProxyConfig.isP2P().
	 */
	private String mP2PFlvUrl = "";
	private boolean mCurIsH265;
	private boolean mIsSupportP2P;
	/**
	 * A single instance reused across rebuilds; clearLineData empties its data instead of
	 * replacing it.
	 */
	private HYLine mHYLine = new HYLine();
	private List<CDNLine> mCdnLines = new ArrayList<CDNLine>();
	private List<ABSLine> mLines = Collections.synchronizedList(new ArrayList<ABSLine>());
	/**
	 * Maps line index to mobile priority rate, which setDefaultSelectLine uses as a weight;
	 * HashMap iteration order decides how the weight ranges are laid out.
	 */
	private Map<Integer, Integer> mDefaultLineRate = Collections.synchronizedMap(new HashMap<Integer, Integer>());

	/**
	 * Resets the current selection, but the URL fields, mIsSupportP2P, mDefaultSelectLine and the
	 * incompatible list keep their values until the next setCurrentLineInfo or rebuild.
	 */
	public void clearData() {
		clearLineData();
		mCurBitrate = MultiLineConstant.INVALIDBITRATE;
		mCurIndex = MultiLineConstant.INVALIDLINE;
		mCurLineCdnType = "";
		mCurBitrateTitle = "";
		mStreamName = "";
		mCurIsH265 = false;
	}

	public synchronized void clearLineData() {
		mHYLine.clearData();
		mCdnLines.clear();
		mLines.clear();
		mDefaultLineRate.clear();
	}

	/**
	 * module disabled,clear data
	 */
	public synchronized void unInit() {
		clearData();
	}

	/**
	 * 是否有有效线路
	 */
	public synchronized boolean hasValidLine() {
		boolean hasValidLine = false;
		for (ABSLine lineInfo : mLines) {
			// A line counts as valid only if it has line data with a non-empty bitrate list.
			if (lineInfo.getLineData() != null && !FP.empty(lineInfo.getLineData().getBitrateInfoList())) {
				hasValidLine = true;
				break;
			}
		}
		return hasValidLine;
	}

	private void setCurBitrate(int bitrate) {
		mCurBitrate = bitrate;
		KLog.info(TAG, "set curBitrate : %d", bitrate);
	}

	public int getCurBitrate() {
		return mCurBitrate;
	}

	private void setCurIndex(int index) {
		KLog.info(TAG, "setCurIndex(%d)", index);
		mCurIndex = index;
	}

	public int getCurIndex() {
		return mCurIndex;
	}

	/**
	 * 获取线路机器列表
	 */
	public synchronized List<ABSLine> getLines() {
		// Returns a copy, so callers can iterate without holding this lock while a rebuild clears
		// mLines.
		return new ArrayList<ABSLine>(mLines);
	}

	/**
	 * 获取不兼容码率列表
	 */
	public synchronized List<MultiBitrateInfo> getInCompatibleBitrateList() {
		return mInCompatibleBitrateList;
	}

	/**
	 * 是否在列表中
	 */
	public synchronized boolean isCurrentIndexInList() {
		boolean result = false;
		// 线路id在集合中并且码率也相同
		if (!FP.empty(mLines)) {
			for (ABSLine info : mLines) {
				// Only the first line whose index and stream name both match is checked; the break
				// below ends the search even when that line lacks mCurBitrate.
				if (info.getLineIndex() != mCurIndex || !mStreamName.equals(info.getStreamName())) {
					continue;
				}
				List<MultiBitrateInfo> bitrates = info.getLineData().getBitrateInfoList();
				for (MultiBitrateInfo bitrateInfo : bitrates) {
					if (bitrateInfo.hasBitrate(mCurBitrate)) {
						result = true;
						KLog.info(TAG, "lines contain current lineId=%d", mCurIndex);
						break;
					}
				}
				break;
			}
		} else {
			KLog.info(TAG, "FP.empty(lines)");
		}
		return result;
	}

	/**
	 * 获取线路条数
	 */
	public synchronized int getSize() {
		return mLines.size();
	}

	/**
	 * 获取HYLINE
	 * 
	 */
	public HYLine getHYLine() {
		return mHYLine;
	}

	/**
	 * 获取CDNLINE列表
	 * 
	 */
	public List<CDNLine> getCdnLines() {
		return mCdnLines;
	}

	/**
	 * 获取线路机器
	 */
	synchronized public ABSLine getNormalBitrates() {
		// Scans in mLines order, which is ascending line index after composeLineInfo; unlike
		// hasValidLine it expects getLineData() to be non-null.
		for (ABSLine line : mLines) {
			if (!FP.empty(line.getLineData().getBitrateInfoList())) {
				return line;
			}
		}
		return null;
	}

	/**
	 * 获取线路
	 */
	synchronized public ABSLine getLine(int lineIndex) {
		if (!FP.empty(mLines)) {
			for (ABSLine lineInfo : mLines) {
				if (lineInfo.getLineIndex() == lineIndex) {
					return lineInfo;
				}
			}
		}
		return null;
	}

	/**
	 * get default lineId
	 */
	public int getDefaultSelectLine() {
		return mDefaultSelectLine;
	}

	/**
	 * 设置线路信息
	 */
	public void setMultiLineInfo(MultiLiveInfo multiLiveInfo, boolean fromList) {
		// Lines are cleared even when the input is null or has no line list; mDefaultSelectLine
		// and the current index and bitrate then keep their old values.
		clearLineData();
		if (multiLiveInfo != null) {
			if (!FP.empty(multiLiveInfo.getMultiLineList())) {
				initMultiLineInfo(multiLiveInfo, fromList);
			}
		}
	}

	synchronized public boolean isCurrentFreeLine(int operatorProvider) {
		List<ABSLine> freeLines = getFreeLines(operatorProvider);
		boolean result = false;
		if (!FP.empty(freeLines)) {
			for (ABSLine freeLine : freeLines) {
				// True when the current index is one of the free lines for this operator.
				if (freeLine.getLineIndex() == mCurIndex) {
					result = true;
					break;
				}
			}
		}
		KLog.info(TAG, "isCurrentFreeLine lineIndex=%d, isFreeLine=%b  ", mCurIndex, result);
		return result;
	}

	synchronized public boolean isSupportP2PModeChanged() {
		boolean bChanged = false;
		for (ABSLine lineInfo : mLines) {
			if (lineInfo.getLineIndex() != mCurIndex) {
				continue;
			}
			// Compares mIsSupportP2P, cached at the last saveCurLineInfo, with the line's flag
			// now; it reports a change only from P2P on to off, and only for the first line with
			// the current index.
			if (isSupportP2P() && !lineInfo.getIsP2pMode()) {
				bChanged = true;
			}
			break;
		}
		return bChanged;
	}

	synchronized public boolean isFreeLine(int lineIndex) {
		return false;
	}

	synchronized public List<ABSLine> getFreeLines(int operatorProvider) {
		return new ArrayList<ABSLine>();
	}

	/**
	 * 保存当前线路信息
	 */
	public void saveCurLineInfo(int curIndex, int curBitrate, boolean isAutoChange) {
		// Index and bitrate must be stored before setCurrentLineInfo, which reads them back. Only
		// manual switches are saved to MultiRateDataCache; bitrate 0 also saves the configured
		// original bitrate.
		setCurBitrate(curBitrate);
		setCurIndex(curIndex);
		if (!isAutoChange) {
			MultiRateDataCache.getInstance().setLineIndex(curIndex);
			MultiRateDataCache.getInstance().setBitrate(curBitrate);
			if (curBitrate == 0) {
				MultiRateDataCache.getInstance().setOriginalBitrate(MultiLineConfig.getInstance().getOriginalBitrate());
			}
		}
		setCurrentLineInfo(isAutoChange);
		KLog.info(TAG, "saveCurLineInfo (id, bit, autoChange) (%d,%d,%b)", curIndex, curBitrate, isAutoChange);
	}

	/**
	 * 获取当前码率名称
	 */
	public String getCurrentBitrateTitle() {
		return mCurBitrateTitle;
	}

	/**
	 * 获取当前线路CodeType
	 */
	public boolean isCurrentLineH265() {
		return mCurIsH265;
	}

	/**
	 * 获取当前线路类型
	 */
	public String getCurrentLineCdnType() {
		return mCurLineCdnType;
	}

	/**
	 * 获取播放地址
	 * 
	 */
	public String getCdnFlvUrl() {
		return mCdnFlvUrl;
	}

	public String getStreamName() {
		return mCdnStreamName;
	}

	public boolean isSupportP2P() {
		return mIsSupportP2P;
	}

	/**
	 * quality 播放时获取播放地址
	 * 
	 */
	public String getQualityFlvUrl() {
		return ProxyConfig.isP2P() ? mP2PFlvUrl : mCdnFlvUrl;
	}

	/**
	 * Finds the CDN line for the current index and may map mCurBitrate to another bitrate before
	 * asking it for the URL; if no CDN line matches, for example when the HY line is current, the
	 * callback gets null.
	 */
	public synchronized void getFlvFullUrl(IGetFlvFullUrlListener callback) {
		if (!FP.empty(mCdnLines)) {
			for (CDNLine cdnLine : mCdnLines) {
				if (cdnLine.getLineIndex() == getCurIndex()) {
					List<MultiBitrateInfo> bitrateList = cdnLine.getLineData().getBitrateInfoList();
					int bitrate = mCurBitrate;
					for (int i = 0; i < bitrateList.size(); ++i) {
						MultiBitrateInfo info = bitrateList.get(i);
						if (info.hasBitrate(bitrate)) {
							boolean isHEVCBitRate = isH265(info.getCodecType());
							if (!isHEVCBitRate) {
								// For a non-H.265 entry, a current bitrate equal to its
								// non-negative HEVC bitrate is swapped for the entry's own
								// bitrate, e.g. current 2000 with hevcBitRate 2000 and bitrate
								// 1500 requests 1500. If nothing applies, the scan moves on to
								// later entries.
								if (info.getHEVCBitRate() >= 0 && info.getHEVCBitRate() == bitrate) {
									bitrate = info.getBitrate();
									break;
								}
							} else {
								// For an H.265 entry, the following entry is used if it is not
								// H.265; at the list end the bitrate stays unchanged.
								if (i + 1 < bitrateList.size()
										&& !isH265(bitrateList.get(i + 1).getCodecType())) {
									bitrate = bitrateList.get(i + 1).getBitrate();
									break;
								}
							}
						}
					}
					cdnLine.getFlvUrlByTVPlay(bitrate, false, callback);
					return;
				}
			}
		}
		if (callback != null) {
			callback.onResponse(null);
		}
	}

	private synchronized void setCurrentLineInfo(boolean isAutoChange) {
		// Cleared first so that a current index with no matching line leaves an empty title and
		// type and non-H.265.
		mCurBitrateTitle = "";
		mCurLineCdnType = "";
		mStreamName = "";
		mCurIsH265 = false;
		if (!FP.empty(mLines)) {
			for (ABSLine info : mLines) {
				if (info.getLineIndex() != getCurIndex()) {
					continue;
				}
				mCurLineCdnType = info.getLineData().getCdnType();
				mStreamName = info.getStreamName();

				List<MultiBitrateInfo> bitrates = info.getLineData().getBitrateInfoList();
				if (bitrates != null) {
					for (MultiBitrateInfo bitrateInfo : bitrates) {
						if (bitrateInfo.hasBitrate(mCurBitrate)) {
							if (!isAutoChange) {
								// Caches the entry's own bitrate, which differs from mCurBitrate
								// when the match came through the HEVC bitrate.
								MultiRateDataCache.getInstance().setBitrate(bitrateInfo.getBitrate());
							}
							mCurBitrateTitle = bitrateInfo.getDisplayName();
							// H.265 when the current bitrate is the entry's HEVC variant, or the
							// entry itself was marked H.265 by filterBitrate.
							if ((bitrateInfo.getHEVCBitRate() == getCurBitrate() && bitrateInfo
									.getHEVCBitRate() >= 0) || bitrateInfo.isH265()) {
								mCurIsH265 = true;
							}
							break;
						}
					}
				}
				break;
			}
		}
		// These stay empty when the current index belongs to the HY line, since only mCdnLines is
		// searched.
		mP2PFlvUrl = "";
		mCdnFlvUrl = "";
		mCdnStreamName = "";
		mIsSupportP2P = false;
		if (!FP.empty(mCdnLines)) {
			for (CDNLine info : mCdnLines) {
				if (info.getLineIndex() == getCurIndex()) {
					mP2PFlvUrl = info.getP2pUrl();
					mCdnFlvUrl = info.getFlvUrl();
					mCdnStreamName = info.getStreamName();
					mIsSupportP2P = info.getIsP2pMode();
					KLog.info(TAG, "setFlvUrlForTV mP2PFlvUrl=%s, flvUrl=%s, mCdnStreamName=%s,mIsSupportP2P=%b",
							mP2PFlvUrl, mCdnFlvUrl, mCdnStreamName, mIsSupportP2P);
					break;
				}
			}
		} else {
			KLog.info(TAG, "mCdnLines is empty");
		}
	}

	/**
	 * 数据初始化
	 */
	private synchronized void initMultiLineInfo(MultiLiveInfo multiLiveInfo, boolean fromList) {
		List<MultiBitrateInfo> bitrateList = new ArrayList<MultiBitrateInfo>();
		StringBuilder builder = new StringBuilder();
		int serverDefaultBitRate = MultiLineConfig.getInstance().getServerDefaultBitrate();
		// The filtered list is built once and shared by every line; hasOriginalBitRate is true
		// when a kept entry has bitrate 0.
		boolean hasOriginalBitRate = filterBitrate(multiLiveInfo.getBitrateList(), bitrateList, builder);
		StringBuilder taskLog = new StringBuilder();
		taskLog.append(String.format(Locale.getDefault(), "onStreamInfoChanged cdnPolicy=%d", MultiLineConfig
				.getInstance().getCdnPolicyLevel()));
		for (MultiLineInfo multiLineInfo : multiLiveInfo.getMultiLineList()) {
			// A negative priority rate drops the line entirely, and it is also left out of the
			// log.
			if (multiLineInfo.getMobilePriorityRate() < 0) {
				continue;
			}
			// Index 0 with type OLD_YY adds nothing, but the line still reaches the log below.
			if (multiLineInfo.getLineIndex() == 0 && multiLineInfo.getCdnType().compareTo("OLD_YY") == 0) {
				// 旧线路不加入列表，只记录日志
			} else if (multiLineInfo.getLineIndex() == 4 && multiLineInfo.getCdnType().compareTo("HUYA") == 0) {
				// Index 4 with type HUYA fills the shared mHYLine with the whole filtered list and
				// also takes part in the weighted default choice.
				mHYLine.initData(multiLiveInfo.getPresenterUid(), multiLiveInfo.getChannelId(),
						multiLiveInfo.getSubChannelId(), multiLineInfo, bitrateList, serverDefaultBitRate);
				mDefaultLineRate.put(multiLineInfo.getLineIndex(), multiLineInfo.getMobilePriorityRate());
				mLines.add(mHYLine);
			} else {
				List<MultiBitrateInfo> currentLineBitrateList = new ArrayList<MultiBitrateInfo>();
				// A line without multi-stream support gets only the bitrate-0 entries, e.g.
				// filtered [0, 2000] gives [0]; with no bitrate-0 entry the line is skipped.
				if (multiLineInfo.getIsMultiStream() == 0) {
					KLog.info(TAG, "CDNLine index=%d hasOriginalBitrate=%b, not support MultiRate",
							multiLineInfo.getLineIndex(), hasOriginalBitRate);
					if (hasOriginalBitRate) {
						for (MultiBitrateInfo multiStreamInfo : bitrateList) {
							if (multiStreamInfo.getBitrate() == 0) {
								currentLineBitrateList.add(multiStreamInfo);
							}
						}
					} else {
						continue;
					}
				} else {
					currentLineBitrateList.addAll(bitrateList);
				}
				// A multi-stream line is also skipped when the filtered list is empty.
				if (FP.empty(currentLineBitrateList)) {
					continue;
				}
				CDNLine cdnLineInfo = new CDNLine(multiLiveInfo.getHashPolicy());
				cdnLineInfo.initData(multiLiveInfo.getPresenterUid(), multiLiveInfo.getChannelId(),
						multiLiveInfo.getSubChannelId(), multiLineInfo, currentLineBitrateList, serverDefaultBitRate);
				mCdnLines.add(cdnLineInfo);
				mDefaultLineRate.put(multiLineInfo.getLineIndex(), multiLineInfo.getMobilePriorityRate());
				mLines.add(cdnLineInfo);

				// IP type 2 marks line info that came from a list, otherwise 1; the FLV and P2P IP
				// lists are keyed by base URL plus stream name.
				int ipType = 1;
				if (fromList) {
					ipType = 2;
				}
				MultiLineConfig.getInstance().putIpList(ipType,
						cdnLineInfo.getFlvUrl() + cdnLineInfo.getStreamName(), multiLineInfo.getFlvIPList());
				MultiLineConfig.getInstance().putIpList(ipType,
						cdnLineInfo.getP2pUrl() + cdnLineInfo.getStreamName(), multiLineInfo.getP2PIPList());
			}
			taskLog.append("\n").append(
					String.format(Locale.getDefault(),
							"lineIndex=%d, cdnType=%s, priorityRate=%d, streamName=%s, freeFlag=%d," +
									" isHEVCSupport=%d, isP2PSupport=%d",
							multiLineInfo.getLineIndex(), multiLineInfo.getCdnType(),
							multiLineInfo.getMobilePriorityRate(), multiLineInfo.getStreamName(),
							multiLineInfo.getFreeFlag(), multiLineInfo.getIsHEVCSupport(),
							multiLineInfo.getIsP2PSupport()));
		}
		taskLog.append(builder);
		KLog.info(TAG, taskLog.toString());
		// Runs inside this method's lock after every line is added, so the weights are complete.
		composeLineInfo();
	}

	/**
	 * Each entry goes through a chain: a Disable flag makes it incompatible; over the max bitrate
	 * with more than one entry makes it incompatible; a PerformanceRequired flag without config
	 * compatibility makes it incompatible. Past that, with H.265 enabled and healthy, non-HEVC
	 * entries at or above a non-zero original bitrate are dropped (original 4000: H.264 4000
	 * dropped, 0 kept). Otherwise H.265 entries are dropped. The H.265 mark is written into the
	 * input entries themselves.
	 */
	private boolean filterBitrate(List<MultiBitrateInfo> multiStreamInfoList,
			List<MultiBitrateInfo> bitrateList, StringBuilder builder) {
		boolean hasOriginalBitRate = false;
		mInCompatibleBitrateList = new ArrayList<MultiBitrateInfo>();
		if (multiStreamInfoList != null) {
			boolean isEnableH265 = MultiLineConfig.getInstance().isEnableH265();
			boolean isHevcFailed = MultiLineConfig.getInstance().isHevcFailed();
			boolean isHevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow();
			int defaultBitRate = MultiLineConfig.getInstance().getServerDefaultBitrate();
			int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
			builder.append("\n").append(
					String.format(Locale.getDefault(), "filterBitrate isEnableH265=%b, isHevcFailed=%b," +
							" isHevcDecodeSlow=%b, defaultBitRate=%d, originalBitrate=%d",
							isEnableH265, isHevcFailed, isHevcDecodeSlow, defaultBitRate, originalBitrate));
			for (MultiBitrateInfo multiStreamInfo : multiStreamInfoList) {
				boolean isHEVCBitRate = isH265(multiStreamInfo.getCodecType());
				multiStreamInfo.setIsH265(isHEVCBitRate);
				if (isDisable(multiStreamInfo.getCompatibleFlag())) {
					mInCompatibleBitrateList.add(multiStreamInfo);
				} else {
					boolean isMaxBitrate = MultiLineConfig.getInstance().isLessThanMaxBitrate(
							multiStreamInfo.getBitrate());
					// A list with a single entry skips the max-bitrate check, and below it counts
					// as config-compatible too.
					if (!isMaxBitrate && multiStreamInfoList.size() != 1) {
						mInCompatibleBitrateList.add(multiStreamInfo);
					} else {
						boolean isIncompatible = isIncompatible(multiStreamInfo.getCompatibleFlag());
						boolean isConfigCompatible = MultiLineConfig.getInstance().isCompatible(
								multiStreamInfo.getBitrate())
								|| multiStreamInfoList.size() == 1;
						if (isIncompatible && !isConfigCompatible) {
							mInCompatibleBitrateList.add(multiStreamInfo);
						} else if (isEnableH265 && !isHevcFailed && !isHevcDecodeSlow) {
							if (!isHEVCBitRate && multiStreamInfo.getBitrate() != 0 && originalBitrate != 0
									&& multiStreamInfo.getBitrate() >= originalBitrate) {
								mInCompatibleBitrateList.add(multiStreamInfo);
							} else {
								bitrateList.add(multiStreamInfo);
								if (multiStreamInfo.getBitrate() == 0) {
									hasOriginalBitRate = true;
								}
							}
						} else {
							if (!isHEVCBitRate) {
								bitrateList.add(multiStreamInfo);
								if (multiStreamInfo.getBitrate() == 0) {
									hasOriginalBitRate = true;
								}
							} else {
								mInCompatibleBitrateList.add(multiStreamInfo);
							}
						}
						// Logged only for entries that passed the Disable and max-bitrate checks.
						builder.append("\n").append(
								String.format(Locale.getDefault(), "displayName=%s, bitrate=%d," +
										" hevcBitrate=%d, codecType=%s, isH265=%b, isIncompatible=%b, isConfigCompatible=%b，",
										multiStreamInfo.getDisplayName(), multiStreamInfo.getBitrate(),
										multiStreamInfo.getHEVCBitRate(),
										ECodecType.convert(multiStreamInfo.getCodecType()).toString(),
										isHEVCBitRate, isIncompatible, isConfigCompatible));
					}
				}
			}
		}
		return hasOriginalBitRate;
	}

	public boolean isH265(int codeType) {
		// With the multi-line filter disabled, this and both flag checks return false, so only the
		// max-bitrate rule still removes entries.
		if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
			return false;
		}
		if (codeType == ECodecType.INTEL_H265.value() || codeType == ECodecType.NV_H265.value()
				|| codeType == ECodecType.X265.value()) {
			return true;
		}
		return false;
	}

	private boolean isIncompatible(int iCompatibleFlag) {
		if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
			return false;
		}
		// A flag counts when its mask bit is set in iCompatibleFlag.
		if ((ECompatibleFlag.ECompatibleFlag_PerformanceRequired.value() & iCompatibleFlag) > 0) {
			return true;
		}
		return false;
	}

	private boolean isDisable(int iCompatibleFlag) {
		if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
			return false;
		}
		if ((ECompatibleFlag.ECompatibleFlag_Disable.value() & iCompatibleFlag) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取默认线路
	 */
	private void composeLineInfo() {
		// The default is picked before the sort, so the fallback mLines.get(0) is the first line
		// added, not the lowest index.
		mDefaultSelectLine = setDefaultSelectLine();
		Collections.sort(mLines, new Comparator<ABSLine>() {
			public int compare(ABSLine info1, ABSLine info2) {
				return info1.getLineIndex() - info2.getLineIndex();
			}
		});
		KLog.info(TAG, "composeLineInfo, lineCount=%d, defaultLineIndex=%d", mLines.size(), mDefaultSelectLine);
	}

	/**
	 * Weighted random pick: the weights are summed, r is drawn in [1, total], and the entries are
	 * walked with running ranges (begin, begin + weight]. With weights 30 then 70 and r = 45, the
	 * first range (0,30] misses and (30,100] returns the second key.
	 */
	private synchronized int setDefaultSelectLine() {
		// 计算权重值
		int nWeight = 0;
		for (Integer nValue : mDefaultLineRate.values()) {
			nWeight += nValue;
		}
		// nextInt needs a positive bound; a total of zero (all rates 0 or no lines) skips to the
		// first-line fallback.
		if (nWeight > 0) {
			// 随机权重值
			Random random = new Random();
			int nRandom = random.nextInt(nWeight) + 1;

			// 区间比较
			int nBeginRate = 0;

			for (Map.Entry<Integer, Integer> entry : mDefaultLineRate.entrySet()) {
				if ((nBeginRate < nRandom) && (nRandom <= nBeginRate + entry.getValue())) {
					return entry.getKey();
				}
				nBeginRate += entry.getValue();
			}
			// Reached only if no range contains r.
			return mLines.size() > 0 ? mLines.get(0).getLineIndex() : MultiLineConstant.INVALIDLINE;
		}
		return mLines.size() > 0 ? mLines.get(0).getLineIndex() : MultiLineConstant.INVALIDLINE;
	}
}
