/*
 * Declares the contract of a module that tracks the lines and bitrates of a live stream and
 * switches between them. Callers register a callback, feed it stream info lists and live notices,
 * and query the current and last line and bitrate. They can also ask for a switch to a given line,
 * to a free line or from H265 to H264. Only signatures are given, so the order of calls and the
 * behaviour rest on the implementing class.
 */
package com.duowan.multiline.api;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamSettingNotice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMultiLineModule {

    void setCallback(IMultiLineCallback callback);

    boolean isOpenFlac();
    void switchFlac(boolean openFlac);

    void leaveChannel();

    void leaveMedia();

    void resetMicData();

     String getCurrentLineCdnType();

    int getCurrentLineIndex();

    String getCurrentBitrateTitle();

    int getCurrentBitrate();

    boolean isSupprotP2P();

    boolean isCurrentLineH265();

    void setIsPause(boolean isPause);

    boolean isCurrentFreeLine();

    String getCdnStreamName();

    boolean hasValidLine();

    int getLastBitrate();

    int getLastLineIndex();

    void setLastLineIndex(int lineIndex);

    boolean hasLine(int lineIndex);

    boolean hasLine();

    List<MultiLineEvent.LineStreamInfo> getLines();

    MultiLineEvent.MultiLineInfo getMultiLineInfo();

    /**
     * Returns nothing, so the URL reaches the caller only through the given listener.
     */
    void getFlvFullUrl(IGetFlvFullUrlListener callback);

    /**
     * 根据选中的线路和码率更改当前线路和码率
     */
    void switchLineTo(int lineIndex, int bitRate, boolean isTemporary);

    void reSwitchLine();

    void pullMultiMicStream(List<String> flvUrls);

    MultiLineEvent.SwitchLineTip getSwitchLineTip();

    void resetSwitchLineTip();

    void disableMultiLineFilter(boolean disable);

    boolean isDisableMultiLineFilter();

    void onPlayBegin();

    void setStreamInfoList(ArrayList<SimpleStreamInfo> streamInfos, long presenterUid, long sid, long subSid);

    String getQualityFlvUrl();

    void onLiveInfoArrived(BeginLiveNotice notice, StreamSettingNotice streamSettingNotice);

    int getServerDefaultBitrate();

    void openHevcFilter(boolean openHevcFilter);

    boolean isOpenHevcFilter();

    boolean hasFreeLine();

    boolean switchToFreeLine();

    /**
     * Takes every dynamic setting in one call: the P2P and HEVC switches, two probe values and a
     * string map.
     */
    void setDynamicConfigs(boolean p2pOpen, boolean hevcOpen, int lhttpProbe, int mhttpProbe, Map<String, String> domainMatcher);

    List<MultiLineEvent.BitrateInfo> getInCompatibleBitrateList();

    int getIPSourceType();

    boolean isStreamInfoFromList();

    boolean addHevcDecodeSlowCount();

    int getOriginalBitrate();

    void switchFromH265ToH264();
}
