package com.duowan.kiwitv.livingroom.status;

/**
 * Statuses posted to the living room. A helper whose switch has no case for a value leaves its
 * display unchanged. Show_2G3G_Prompt and Hide_2G3G_Prompt have no case in either helper.
 */
public enum LivingStatus {
    /**
     * 初始无效状态
     */
    InValid,
    /**
     * 隐藏状态
     */
    Hidden,
    /**
     * 频道状态：加入频道中
     */
    Channel_Starting,
    /**
     * 频道状态：加入频道成功
     */
    Channel_Success,
    /**
     * 频道状态：加入频道失败
     */
    Channel_Failed,
    /**
     * 直播状态：主播未开播
     */
    No_Living,
    /**
     * 直播状态：主播在开播
     */
    Live_Start,
    /**
     * 直播状态：主播停播
     */
    Live_Stopped,
    /**
     * 直播状态：主播掉线
     */
    Live_Anchor_Diving,
    /**
     * 视频状态：视频加载中
     */
    Video_Loading,
    /**
     * 视频状态：视频就绪
     */
    Video_Start,
    /**
     * 视频状态：视频流停止，但仍有音频（移动网络下）
     */
    Video_Stop_Mobile,
    /**
     * 视频状态：视频流停止，但仍有音频（非移动网络下）
     */
    Video_Stop_Not_Mobile,
    /**
     * 视频状态：视频chunks较少
     */
    Video_Omx_Slow,
    /**
     * 仅音频状态
     */
    Audio_Arrive_Only,
    /**
     * 音频流也停止
     */
    Audio_Stop,
    /**
     * 视频因用户操作停止
     */
    Video_Loading_from_user,
    /**
     * CDN 线路切换中
     */
    Cdn_Switching,
    /**
     * CDN 线路切换成功
     */
    Cdn_Switch_Success,
    /**
     * CDN 线路切换失败
     */
    Cdn_Switch_Failed,
    /**
     * 无网络可用
     */
    NetWorkUnavailable,
    /**
     * 电视投映播放
     */
    TV_PLAYING,
    /**
     * 仅声音直播
     */
    ONLY_VOICE,

    /**
     * 获取线路失败
     */
    GET_LINE_FAILED,

    Show_2G3G_Prompt,
    Hide_2G3G_Prompt
}
