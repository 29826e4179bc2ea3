package com.duowan.kiwi.live.listener;

/**
 * Hooks the line-selection flow uses to ask whether to fetch stream info and switch lines, and to
 * report when a switch finishes or is retried.
 */
public interface IMultiLineCallback {

    /**
     * 开播时，是否需要做一次检测流，选流动作。
     *
     * @return true ,需要重新拉一次multistream info,并切换线路
     */
    boolean needSwitchLineWhenLiveBegin();

    /**
     * 初始化完成后能否选流
     *
     * @return true, 通知播放器检测是否需要选流
     */
    boolean canSwitchLine();

    /**
     * 点播点播时，回调拉取信息的style
     */
    long getVideoStyle();

    /**
     * 线路选择完成后回调
     */
    void onSwitchLineFinish();

    /**
     * onLine选择的线路是否需要flac音频
     */
    void onSupportFlac();


    /**
     * 选择线路失败重试时回调
     * @param refetch 是否需要重拉线路，否的话，则直接用上一次重拉好的线路
     */
    void onRetrySwitchLine(boolean refetch);
    /**
     * 播放器是否需要拉取流信息来选流
     * @return true 需要自己拉取
     */
    boolean needPullMultiStreamInfo();
}
