/*
 * Builds the list of playable lines and their bitrates for a live stream from the server's stream
 * lists, and tracks which line and bitrate are selected. Both setMultiLineInfo overloads clear the
 * old line data and then call initMultiLineInfo. That method runs filterBitrate once to get a
 * shared bitrate list, then routes each StreamInfo either into the single HYLine or into a new
 * CDNLine, adding each line's info to mLines and its priority to mDefaultLineRate. composeLineInfo
 * then draws a weighted-random default line and sorts mLines by lineIndex. saveCurLineInfo stores
 * the chosen index and bitrate, and setCurrentLineInfo derives the title, codec flag, CDN type and
 * URLs from mLines and mCdnLines, so those fields stay empty until the lists are filled.
 */
package com.duowan.multiline.data;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.ECodecType;
import com.duowan.HUYA.ECompatibleFlag;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.multiline.api.MultiLineEvent.BitrateInfo;
import com.duowan.multiline.api.MultiLineEvent.LineStreamInfo;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.multiline.module.lineinfo.CDNLine;
import com.duowan.multiline.module.lineinfo.HYLine;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.multiline.monitor.QulityReport;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;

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
     * Changed only through setCurBitrate; setCurrentLineInfo matches it against each line's
     * BitrateInfo entries, and it may equal an entry's hevcBitrate, which marks the selection as
     * H.265.
     */
    private int mCurBitrate = MultiLineConstant.INVALIDBITRATE; //当前的画质
    private int mCurIndex = MultiLineConstant.INVALIDLINE;  //当前的线路
    /**
     * Recomputed only by composeLineInfo; clearData does not reset it, so it keeps the last drawn
     * index until lines are rebuilt.
     */
    private int mDefaultSelectLine = MultiLineConstant.INVALIDLINE;
    /**
     * filterBitrate assigns a new list here on every call, so a list obtained earlier from
     * getInCompatibleBitrateList keeps the old contents.
     */
    private List<BitrateInfo> mInCompatibleBitrateList = new ArrayList<>();

    //当前选择线路的标题（低清、高清、蓝光...）
    private String mCurBitrateTitle = "";
    private boolean mCurIsH265;
    //当前线路的cdnType（虎牙、蓝汛...）
    private String mCurLineCdnType = "";

    /**
     * Stream name of the current LineStreamInfo, used by isCurrentIndexInList to double-check the
     * match; distinct from mCdnStreamName, which comes from the CDNLine and is what getStreamName
     * returns.
     */
    private String mStreamName = "";
    private String mCdnFlvUrl = "";  //CDN地址：都能够CurIndex修改
    private String mCdnStreamName = "";
    private String mP2PFlvUrl = ""; //P2P地址：都能够CurIndex修改（仅TV）
    private boolean mIsSupportP2P; //P2P地址是否可用（仅TV）

    //行直播：1路
    private HYLine mHYLine = new HYLine();
    //传统直播：多路
    private List<CDNLine> mCdnLines = new ArrayList<>();

    //合并为“对外数据”
    private List<LineStreamInfo> mLines = Collections.synchronizedList(new ArrayList<LineStreamInfo>());

    //权重
    private Map<Integer, Integer> mDefaultLineRate = Collections.synchronizedMap(new HashMap<Integer, Integer>());

    /**
     * Besides the line lists, resets the selection and saves an invalid bitrate, invalid line and
     * non-H.265 flag to MediaVideoProxy; the URL and P2P fields keep their values until
     * setCurrentLineInfo runs again.
     */
    public void clearData()
    {
        clearLineData();
        mCurBitrate = MultiLineConstant.INVALIDBITRATE;
        mCurIndex = MultiLineConstant.INVALIDLINE;
        mCurLineCdnType = "";
        mCurBitrateTitle = "";
        mStreamName = "";
        mCurIsH265 = false;
        MediaVideoProxy.getInstance().saveLineInfo(MultiLineConstant.INVALIDBITRATE, MultiLineConstant.INVALIDLINE, false);
    }

    /**
     * The four containers are emptied together so mLines, mCdnLines and the priority map never
     * describe different builds; the HYLine instance is cleared in place, not replaced.
     */
    public synchronized void clearLineData()
    {
        mHYLine.clearData();
        mCdnLines.clear();
        mLines.clear();
        mDefaultLineRate.clear();
    }

    public synchronized void unInit() {
        clearData();
    }

    /**
     * Returns true at the first line whose bitrate list is non-empty; an empty mLines gives false.
     */
    public synchronized boolean hasValidLine()
    {
        for(LineStreamInfo lineInfo :mLines)
        {
            if(!FP.empty(lineInfo.bitrates)) //当线路对应的码率列表不为空时
            {
                return true;
            }
        }
        return false;
    }

    public void setCurBitrate(final int mCurBitrate) {
        this.mCurBitrate = mCurBitrate;
        KLog.info(TAG,"set curBitrate : %d", mCurBitrate);

        // Each change of bitrate is also reported to QulityReport.
        QulityReport.getInstance().huyaQulityCurrentRates(this.mCurBitrate);
    }

    public int getCurBitrate() {
        return this.mCurBitrate;
    }

    public void setCurIndex(final int mCurIndex) {
        KLog.info(TAG, "setCurIndex(%d)", mCurIndex);
        this.mCurIndex = mCurIndex;
    }

    public int getCurIndex() {
        return this.mCurIndex;
    }

    //获取对外数据
    public synchronized List<LineStreamInfo> getLines() {
        // Copies under the instance lock so callers can iterate while mLines is rebuilt; the
        // LineStreamInfo elements are shared, not copied.
        List<LineStreamInfo> lines = new ArrayList<>();
        for(LineStreamInfo info : this.mLines)
        {
            lines.add(info);
        }
        return lines;
    }

    //不兼容的码率列表
    public synchronized List<BitrateInfo> getInCompatibleBitrateList()
    {
        return this.mInCompatibleBitrateList;
    }

    //当前码率和线路是否在列表中
    public synchronized boolean isCurrentIndexInList()
    {
        if(!FP.empty(this.mLines)) {
            for (LineStreamInfo info : this.mLines) {
                if (info.lineIndex == this.mCurIndex &&
                        this.mStreamName.equals(info.streamName)) //同一线路下id一样，但为了安全判断名字
                {
                    for (BitrateInfo bitrateInfo : info.bitrates) {
                        if (bitrateInfo.hasBitrate(this.mCurBitrate)) {
                            if(mCurIsH265 && !info.isSupportHEVC)
                            {
                                //码率对应h265标志要正确
                                return false;
                            }
                            KLog.info(TAG, "lines contain current lineId=%d", mCurIndex);
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        else
        {
            KLog.info(TAG, "FP.empty(lines)");
        }
        return false;
    }

    //获取线路数量
    public synchronized int getSize()
    {
        return this.mLines.size();
    }

    //获取行直播数据
    public HYLine getHYLine()
    {
        return this.mHYLine;
    }

    //传统直播的线路数据
    public List<CDNLine> getCdnLines()
    {
        return this.mCdnLines;
    }

    //返回第一个码率列表不为空的线路
    public synchronized LineStreamInfo getNormalBitrates()
    {
        for(LineStreamInfo info : mLines)
        {
            if(!FP.empty(info.bitrates))
            {
                return info;
            }
        }
        return null;
    }

    /**
     * Linear search over mLines; returns null when mLines is empty or no line has this index.
     */
    public synchronized LineStreamInfo getLine(int lineIndex)
    {
        if(!FP.empty(mLines)) {
            for (LineStreamInfo info : mLines) {
                if (info.lineIndex == lineIndex) {
                    return info;
                }
            }
        }
        return null;
    }
    
    //默认选择线路的lineIndex
    public int getDefaultSelectLine()
    {
        return mDefaultSelectLine;
    }

    /**
     * If the notice is null or either list is empty, the lines stay cleared and composeLineInfo
     * does not run, so mDefaultSelectLine keeps its old value. Otherwise the notice's mobile
     * default bitrate is used and IP lists are registered in mode 1.
     */
    public void setMultiLineInfo(BeginLiveNotice notice)
    {
        this.clearLineData();
        if (notice != null && !FP.empty(notice.getVMultiStreamInfo()) && !FP.empty(notice.getVStreamInfo())) {
            initMultiLineInfo(notice.getVMultiStreamInfo(), notice.getVStreamInfo(),
                            notice.getIMobileDefaultBitRate(), true, notice.getIHashPolicy(), false);
        }
    }

    /**
     * Same build as the notice overload, but the default bitrate comes from MultiLineConfig and
     * fromList=true registers IP lists in mode 2.
     */
    public void setMultiLineInfo(List<MultiStreamInfo> multiStreamInfos, List<StreamInfo> streamInfos, final int hashPolicy)
    {
        this.clearLineData();
        if (!FP.empty(multiStreamInfos) && !FP.empty(streamInfos))
        {
        initMultiLineInfo(multiStreamInfos, streamInfos,
                            MultiLineConfig.getInstance().getServerDefaultBitrate(),
                            true, hashPolicy, true);
        }
    }

    /**
     * Sets each line's selBitrate to the current bitrate, whether or not that line offers it.
     */
    public synchronized void resetLineDefaultRate()
    {
        for (LineStreamInfo lineInfo : mLines)
        {
            lineInfo.selBitrate = mCurBitrate;
        }
    }

    /**
     * 第一个参数为所选择的线路，第二个参数为所选择的线路对应的码率.
     *
     * 如果是手动设置,会保存到缓存
     * 如果是自动切换,不需要保存，只需更新状态
     * @param lineIndex
     * @param defaultRate
     * @param isAutochange
     */
    public void saveCurLineInfo(int lineIndex, int defaultRate, boolean isAutochange)
    {
        // Index and bitrate must be stored before setCurrentLineInfo, which reads both. Only a
        // manual choice (isAutochange false) is written to MultiRateDataCache.
        setCurBitrate(defaultRate);
        setCurIndex(lineIndex);

        //非网络切换调用
        if(!isAutochange)
        {
            MultiRateDataCache.getInstance().setLineIndex(lineIndex);
            MultiRateDataCache.getInstance().setBitrate(defaultRate);
        }
        setCurrentLineInfo(isAutochange);
        KLog.info(TAG, "saveCurLineInfo (id, bit, autoChange) (%d,%d,%b)",lineIndex, defaultRate, isAutochange);
    }

    public String getCurrentBitrateTitle()
    {
        return mCurBitrateTitle;
    }



    public boolean isCurrentLineH265()
    {
        return mCurIsH265;
    }

    public String getCurrentLineCdnType()
    {
        return mCurLineCdnType;
    }

    public String getCdnFlvUrl()
    {
        return mCdnFlvUrl;
    }

    public String getStreamName() {
        return mCdnStreamName;
    }
    
    public boolean isSupportP2P() {
        return mIsSupportP2P;
    }

    public String getQualityFlvUrl()
    {
        // When the global P2P flag is on, this returns the P2P URL even if the current line has
        // none and the string is empty.
        return GlobalVar.isP2P()? mP2PFlvUrl : mCdnFlvUrl;
    }

    //当前线路变更后的状态更新
    public synchronized void setCurrentLineInfo(boolean isAutochange)
    {
        // Reset first so that when no line matches mCurIndex, or the line lacks mCurBitrate, these
        // fields read empty/false instead of keeping the previous line's values.
        mCurLineCdnType = "";
        mCurBitrateTitle = "";
        mStreamName = "";
        mCurIsH265 = false;

        List<LineStreamInfo> curLines = this.mLines;
        if(!FP.empty(curLines)) {
            for(LineStreamInfo lineInfo : curLines)
            {
                if(lineInfo.lineIndex == getCurIndex())
                {
                    mCurLineCdnType = lineInfo.cdnType;
                    mStreamName = lineInfo.streamName;

                    List<BitrateInfo> bitrates = lineInfo.bitrates;
                    if(bitrates != null)
                    {
                        for(BitrateInfo bitrateInfo : bitrates)
                        {
                            if(bitrateInfo.hasBitrate(mCurBitrate))
                            {
                                if(!isAutochange)
                                {
                                    // Caches the matched entry's bitrate field, not mCurBitrate
                                    // itself, so an HEVC-valued selection is stored as that
                                    // entry's bitrate.
                                    MultiRateDataCache.getInstance().setBitrate(bitrateInfo.bitrate);
                                }
                                mCurBitrateTitle = bitrateInfo.title;
                                // Example: entry bitrate 2000, hevcBitrate 1200, isH265 false.
                                // mCurBitrate 1200 sets H.265 true; mCurBitrate 2000 leaves it
                                // false. A negative hevcBitrate never triggers the first test.
                                if((bitrateInfo.hevcBitrate == getCurBitrate() && bitrateInfo.hevcBitrate >= 0) || bitrateInfo.isH265)
                                {
                                    mCurIsH265 = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        //更新当前线路的flvUrl及P2P信息
        mP2PFlvUrl = "";
        // URL and P2P data come only from mCdnLines; the HYLine is never added there, so these
        // stay empty while the HYLine is current.
        mCdnFlvUrl = "";
        mCdnStreamName = "";
        mIsSupportP2P = false;
        List<CDNLine> lineDatas = this.mCdnLines;
        if(!FP.empty(lineDatas)) {
            for(CDNLine lineData : lineDatas)
            {
                if(lineData.getLineIndex() == getCurIndex())
                {
                    mP2PFlvUrl = lineData.getP2pUrl();
                    mCdnFlvUrl = lineData.getFlvUrl();
                    mCdnStreamName = lineData.getStreamName();
                    mIsSupportP2P = lineData.getIsP2pMode();
                        KLog.info(TAG, "setFlvUrlForTV mP2PFlvUrl=%s, flvUrl=%s, mCdnStreamName=%s,mIsSupportP2P=%b", mP2PFlvUrl, mCdnFlvUrl, mCdnStreamName, mIsSupportP2P);
                    break;
                }
            }
        }
        else
        {
            KLog.info(TAG, "mCdnLines is empty");
        }
    }

    //提取出公共方法
    private synchronized void initMultiLineInfo(List<MultiStreamInfo> multiStreamInfos, List<StreamInfo> streamInfos,
                                    int defaultBitrate, boolean shouldFilter264, final int hashPolicy, final boolean fromList)
    {
        // Bitrates are filtered once and the result is shared by every line built below.
        List<BitrateInfo> bitrateInfoList = new ArrayList<BitrateInfo>();
        StringBuilder bitrateBuilder = new StringBuilder();
        boolean hasOriginalBitrate = filterBitrate(multiStreamInfos, bitrateInfoList, shouldFilter264, bitrateBuilder);

        StringBuilder lineInfoBuilder = new StringBuilder();
        lineInfoBuilder.append(String.format(Locale.getDefault(), "onStreamInfoChanged cdnPolicy=%d",
                    MultiLineConfig.getInstance().getCdnPolicyLevel()));
        for (StreamInfo item : streamInfos)
        {
            // Lines with a negative mobile priority are dropped entirely and not logged.
            if(item.getIMobilePriorityRate() < 0)
            {
                continue;
            }


            // An index 0 OLD_YY line gets no list entry or weight, but still reaches the log line
            // at the end of the loop.
            if(item.getILineIndex() == 0 && item.getSCdnType().compareTo("OLD_YY") == 0)
            {
                //OLD_YY线路不加入列表，只记录日志
            }
            //行直播线路
            else if(item.getILineIndex() == 4 && item.getSCdnType().compareTo("HUYA") == 0)
            {
                // The HYLine gets the full filtered bitrate list; its priority joins the weight
                // map used for the random default.
                mHYLine.initData(item, bitrateInfoList, defaultBitrate);
                mDefaultLineRate.put(item.getILineIndex(), item.getIMobilePriorityRate());
                mLines.add(mHYLine.getLineInfo());
            }
            //传统直播线路
            else
            {
                List<BitrateInfo> bitrateList = new ArrayList<>();
                // Example: filtered list {0, 2000, 4000}. A line with iIsMultiStream 0 keeps only
                // {0}; a multi-stream line keeps all three. If the original rate 0 was filtered
                // out, a single-stream line is skipped entirely.
                if(item.getIIsMultiStream() == 0) //线路不支持码流
                {
                    KLog.info(TAG, "CDNLine index=%d hasOriginalBitrate=%b, not support MultiRate", item.getILineIndex(), hasOriginalBitrate);
                    if(!hasOriginalBitrate) //且原画码率被过滤
                    {
                        continue;
                    }
                    //新建原画码率列表
                    for(BitrateInfo streamInfo : bitrateInfoList)
                    {
                        if(streamInfo.bitrate == 0)//原画
                        {
                            bitrateList.add(streamInfo);
                        }
                    }

                }
                else //线路支持码流
                {
                    bitrateList.addAll(bitrateInfoList);
                }
                if(!FP.empty(bitrateList))
                {
                    // Each CDN line is built with the hash policy, added to mCdnLines, the weight
                    // map and mLines, and its FLV and P2P IP lists are registered under URL plus
                    // stream name.
                    CDNLine lineData = new CDNLine(hashPolicy);
                    lineData.initData(item, bitrateList, defaultBitrate);
                    mCdnLines.add(lineData);
                    mDefaultLineRate.put(item.getILineIndex(), item.getIMobilePriorityRate());
                    mLines.add(lineData.getLineInfo());
                    int listMode = fromList?2:1;
                    MultiLineConfig.getInstance().putIpList(listMode, lineData.getFlvUrl()
                            + lineData.getStreamName(), ((CDNLineData) lineData.getLineData()).getFlvIPList());
                    MultiLineConfig.getInstance().putIpList(listMode, lineData.getP2pUrl()
                            + lineData.getStreamName(), ((CDNLineData) lineData.getLineData()).getP2PIPList());
                }
                else
                {
                    // A line with no usable bitrate is skipped before logging and never gets a
                    // weight.
                    continue;
                }
            }

            lineInfoBuilder.append("\n").append(String.format(Locale.getDefault(),
                    "lineIndex=%d, cdnType=%s, priorityRate=%d, streamName=%s, freeFlag=%d, isHEVCSupport=%d, isP2PSupport=%d",
                    item.iLineIndex, item.sCdnType, item.iMobilePriorityRate, item.sStreamName,
                    item.lFreeFlag, item.iIsHEVCSupport, item.iIsP2PSupport));
        }
        lineInfoBuilder.append(bitrateBuilder);
        KLog.info(TAG, lineInfoBuilder.toString());

        // Runs only after every line has been added, because the default draw and the sort need
        // the full set.
        composeLineInfo();
    }

    /**
     * Splits the server bitrates into kept entries (added to bitrateInfoList) and rejected ones
     * (added to mInCompatibleBitrateList). Returns true only if the original rate 0 was kept.
     */
    private boolean filterBitrate(List<MultiStreamInfo> multiStreamInfoList,
                                  List<BitrateInfo> bitrateInfoList, boolean shouldFilter264, StringBuilder bitrateBuilder)
    {
        mInCompatibleBitrateList = new ArrayList<>();
        boolean hasOriginalBitrate = false;
        if (multiStreamInfoList != null)
        {
            boolean isEnableH265 = MultiLineConfig.getInstance().isEnableH265();
            boolean isHevcFailed = MultiLineConfig.getInstance().isHevcFailed();
            boolean isHevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow();
            int defaultBitrate = MultiLineConfig.getInstance().getServerDefaultBitrate();
            int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();

            bitrateBuilder.append("\n").append(String.format(Locale.getDefault(),
                    "filterBitrate isEnableH265=%b, isHevcFailed=%b, isHevcDecodeSlow=%b, defaultBitRate=%d, originalBitrate=%d",
                    isEnableH265, isHevcFailed, isHevcDecodeSlow, defaultBitrate, originalBitrate));


            for (MultiStreamInfo streamInfo : multiStreamInfoList)
            {
                boolean isH265 = isH265(streamInfo.iCodecType);
                BitrateInfo bitrateInfo = new BitrateInfo(streamInfo.getIBitRate(),
                        streamInfo.getIHEVCBitRate(), streamInfo.getSDisplayName(), isH265);
                //直接被标记禁止的码率
                if(isDisable(streamInfo.iCompatibleFlag))
                {
                    mInCompatibleBitrateList.add(bitrateInfo);
                    continue;
                }

                boolean isLessThanMaxBitrate = MultiLineConfig.getInstance().isLessThanMaxBitrate(streamInfo.iBitRate);
                if(isLessThanMaxBitrate) {
                    boolean isIncompatible = isIncompatible(streamInfo.iCompatibleFlag);
                    boolean isConfigCompatible = MultiLineConfig.getInstance().isCompatible(streamInfo.iBitRate);
                    // A performance-required flag rejects the rate unless the config marks this
                    // bitrate as compatible.
                    if(isIncompatible && !isConfigCompatible)
                    {
                        mInCompatibleBitrateList.add(bitrateInfo);
                    }
                    else if (isEnableH265 && !isHevcFailed && !isHevcDecodeSlow) { //264+265
                        if (shouldFilter264 && !isH265
                                && bitrateInfo.bitrate != 0 && originalBitrate != 0 && bitrateInfo.bitrate >= originalBitrate) {
                            //去掉264高码率（原画0保留）
                            mInCompatibleBitrateList.add(bitrateInfo);
                        } else {
                            bitrateInfoList.add(bitrateInfo);
                            if (streamInfo.getIBitRate() == 0) {
                                hasOriginalBitrate = true;
                            }
                        }
                    }
                    else//只在需要保留时添加
                    {
                        // H.265 unavailable or failing: only H.264 entries are kept, and every
                        // H.265 entry is rejected.
                        if (!isH265) {
                            //打印未能正常被禁用的码率，额外标记
                            if(!MultiLineConfig.getInstance().isLessThanMaxBitrate(bitrateInfo.bitrate))
                            {
                                KLog.error(TAG, "[getValidStreamInfo] rate %d is disabled", bitrateInfo.bitrate);
                            }
                            else {
                                //基础码率：264，原画有264，则添加
                                bitrateInfoList.add(bitrateInfo);
                                if (streamInfo.getIBitRate() == 0) {
                                    hasOriginalBitrate = true;
                                }
                            }
                        }
                        else//不支持H265时，H265码率需过滤掉
                        {
                            mInCompatibleBitrateList.add(bitrateInfo);
                        }
                    }

                    bitrateBuilder.append("\n").append(String.format(Locale.getDefault(),
                            "displayName=%s, bitrate=%d, hevcBitrate=%d, codecType=%s, isH265=%b, isIncompatible=%b, isConfigCompatible=%b\uff0c",
                            streamInfo.sDisplayName, streamInfo.iBitRate, streamInfo.iHEVCBitRate,
                            ECodecType.convert(streamInfo.iCodecType).toString(), isH265, isIncompatible, isConfigCompatible));
                }
                else //大于最大的码率，也视为不兼容
                {
                    // Rates at or above the configured maximum are rejected without a log line.
                    mInCompatibleBitrateList.add(bitrateInfo);
                }
            }
        }
        return hasOriginalBitrate;
    }

    private boolean isH265(int codeType)
    {
        // When the config disables the multi-line filter, every codec counts as non-H.265 here,
        // and isIncompatible and isDisable both return false, leaving only the maximum-bitrate
        // check.
        return !MultiLineConfig.getInstance().isDisableMultiLineFilter()
                        && (codeType == ECodecType.INTEL_H265.value()
                        || codeType == ECodecType.NV_H265.value()
                        || codeType == ECodecType.X265.value());
    }

    private boolean isIncompatible(int iCompatibleFlag)
    {
        // A bitwise AND with the performance-required bit; any nonzero result means the flag is
        // set.
        return !MultiLineConfig.getInstance().isDisableMultiLineFilter()
                && (ECompatibleFlag.ECompatibleFlag_PerformanceRequired.value() & iCompatibleFlag) > 0;

    }

    private boolean isDisable(int iCompatibleFlag)
    {
        return !MultiLineConfig.getInstance().isDisableMultiLineFilter()
                && (ECompatibleFlag.ECompatibleFlag_Disable.value() & iCompatibleFlag) > 0;
    }


    private void composeLineInfo()
    {
        // The default is drawn before sorting, so its fallback uses the first line in insertion
        // order. Sorting by subtracting indexes relies on lineIndex values being small enough not
        // to overflow.
        mDefaultSelectLine = setDefaultSelectLine();
        // mLines按lineIndex排序
        Collections.sort(mLines, new Comparator<LineStreamInfo>() {
            @Override
            public int compare(LineStreamInfo lhs, LineStreamInfo rhs) {
                return lhs.lineIndex - rhs.lineIndex;
            }
        });

        KLog.info(TAG, "composeLineInfo, lineCount=%d, defaultLineIndex=%d", mLines.size(), mDefaultSelectLine);
    }

    //按权重随机选择默认线路
    private synchronized int setDefaultSelectLine()
    {
            int priorityRateTotal = 0;
            int beginRate = 0;
            for (Integer PriorityRate : mDefaultLineRate.values())
            {
                priorityRateTotal += PriorityRate;
            }

            if (priorityRateTotal > 0)
            {
                Random random = new Random();
                int randomNum = random.nextInt(priorityRateTotal) + 1;
                for (Map.Entry<Integer, Integer> lineRate : mDefaultLineRate.entrySet())
                {
                    if (beginRate < randomNum && randomNum <= (beginRate + lineRate.getValue()))
                    {
                        return lineRate.getKey();
                    }
                    beginRate += lineRate.getValue();
                }
                // Reached only if no range holds the draw; returns the first line, or INVALIDLINE
                // when there are no lines.
                return mLines.size() > 0?mLines.get(0).lineIndex:MultiLineConstant.INVALIDLINE;
            }
            else
            {
                // With an empty map or all-zero weights there is nothing to draw, so the first
                // line, or INVALIDLINE, is returned.
                return mLines.size() > 0?mLines.get(0).lineIndex:MultiLineConstant.INVALIDLINE;
            }
        }
}
