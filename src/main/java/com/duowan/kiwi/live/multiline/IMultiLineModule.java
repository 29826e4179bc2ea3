/*
 * Declares the contract of a multi-line live-stream module. It covers switching between lines and
 * bitrates, including the H.265-to-H.264 and free-line cases, and takes stream info, config and
 * playback state through setters. It also answers queries about the current line, bitrate, CDN and
 * line list. getFlvFullUrl hands back its result through a listener, and stream-switch listeners
 * are attached and detached through an add/release pair of methods.
 */
package com.duowan.kiwi.live.multiline;

import com.duowan.kiwi.live.api.IMultiStreamSwitchListener;
import com.duowan.kiwi.live.listener.IGetFlvFullUrlListener;
import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineEvent;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.model.MultiStreamSettingInfo;

import java.util.List;

public interface IMultiLineModule {

    MultiLineEvent.SwitchLineTip getSwitchLineTip();
    void resetSwitchLineTip();

    ///////switch line & bitrate////////////
    //切换到指定的线路和码率
    void switchLineTo(int lineIndex, int bitrate, boolean fromSwitch);

    /**
     * 切换到非h265码流（自动切走h265即使是用户选的）
     */
    void switchFromH265ToH264();

    //线路降级
    void reSwitchLine();

    //切换到免流，土豪
    boolean switchToFreeLine();

    boolean hasFreeLine();

    /**
     * 是否是当前码流是h265的
     */
    boolean isCurrentLineH265();

    //是否是免流
    boolean isCurrentFreeLine();
    int getFps();

    /**
     * Besides the stream info, this takes whether the view is ready and whether the user is logged
     * in, so the module gets both states with each new info.
     */
    void setMultiLiveInfo(MultiLiveInfo multiLiveInfo, boolean isViewReady, boolean isLogin);

    void setInChannel(boolean inChannel);

    void setInactivate(boolean isInactivate);

    void setCallback(IMultiLineCallback callback);

    void setMultiStreamSettingInfo(MultiStreamSettingInfo settingInfo);

    void setPausePlay(boolean pausePlay);

    /**
     * 判断是否允许播放
     *
     * @return true，允许播放，否则不允许播放
     */
    boolean isAllowToPlay();

    void leaveMedia();

    int getServerDefaultBitrate();

    /**
     * Returns nothing: the URL reaches the caller only through the given listener, so it may
     * arrive after this call returns.
     */
    void getFlvFullUrl(IGetFlvFullUrlListener getFlvFullUrlListener);

    void setLiveStreamConfig(LiveStreamConfig liveStreamConfig);

    String getCdnStreamName();

    String getQualityFlvUrl();


    /**
     * 获取某个列表需要展示的url
     *
     * @param multiLiveInfo
     * @return
     */
    String getUrlFromStreamInfoList(MultiLiveInfo multiLiveInfo);

    /**
     * StreamInfoList中线路信息是否来自LineInfoList中带有鉴权信息的线路信息
     * @return true
     */
    boolean isStreamInfoFromList();

    int getCurrentBitrate();
    String getCurrentBitrateTitle();
    int getOriginalBitrate();
    int getCurrentLineIndex();

    void cleanData();

    /**
     * 最后一条线的位置，用于自动码率降级
     */
    int getLastLineIndex();

    /**
     * 是否有该线路
     * @return
     */
    boolean hasLine(int lineIndex);

    /**
     * Takes the same kind of index that hasLine, getCurrentLineIndex and switchLineTo use.
     */
    void removeLineInfo(int lineIndex);

    /**
     * 最后一条码率，用于自动码率降级
     */
    int getLastBitrate();

    List<ABSLine> getLines();

    /**
     * 是否海外主播
     * @return
     */
    int getIPSourceType();

    /**
     * 多线是否已经初始化完成
     */
    boolean hasValidLine();

    boolean isOpenFlac();

    /**
     * The filter and audio switches come as setter/getter pairs: openHevcFilter with
     * isOpenHevcFilter, disableMultiLineFilter with isDisableMultiLineFilter, and switchFlac with
     * isOpenFlac.
     */
    void openHevcFilter(boolean open);
    void disableMultiLineFilter(boolean disable);
    boolean isOpenHevcFilter();
    boolean isDisableMultiLineFilter();
    void switchFlac(boolean open);

    /**
     * 支持h265，但是压缩质量超出清晰度或者高于2048；则不支持h265解码；
     * @return
     */
    List<MultiBitrateInfo> getInCompatibleBitrateList();

    String getCurrentLineCdnType();

    /**
     * Registration is undone by releaseMultiStreamSwitchListener below, which takes the listener
     * instance as its argument.
     */
    void addMultiStreamSwitchListener(IMultiStreamSwitchListener listener);

    void releaseMultiStreamSwitchListener(IMultiStreamSwitchListener listener);
}
