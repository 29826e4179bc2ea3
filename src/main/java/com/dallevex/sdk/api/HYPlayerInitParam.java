/*
 * Holds player start-up options as public, mutable fields with defaults. By default hardware
 * decoding is on for general and H.265 streams, audio-only and VR modes are off, the window type
 * is SurfaceView, no external Surface is set, and direct-to-Surface output is on. toString renders
 * every field for logging.
 */
package com.dallevex.sdk.api;

import android.view.Surface;

public class HYPlayerInitParam {

    /**
     * 是否采用硬件解码
     */
    public boolean enableHardwareDecoder = true;

    /**
     * 是否采用硬件解码H265
     */
    public boolean enableHevcHardwareDecoder = true;

    /**
     * 音频模式
     */
    public boolean enableAudioMode = false;

    /**
     * 是否开启VR模式
     */
    public boolean enableVRMode = false;

    /**
     * 播放器窗口类型
     */
    public HYConstant.PlayerViewType viewType = HYConstant.PlayerViewType.SurfaceView;

    /**
     * 播放器外部窗口
     */
    public Surface externalSurface = null;

    /**
     * 开启直接送数据到Surface模式
     */
    public boolean enableDirectSurface = true;

    @Override
    public String toString() {
        // Concatenates the fields in declaration order; externalSurface prints as null when no
        // Surface was supplied.
        return "HYPlayerInitParam{" +
                "enableHardwareDecoder=" + enableHardwareDecoder +
                ", enableHevcHardwareDecoder=" + enableHevcHardwareDecoder +
                ", enableAudioMode=" + enableAudioMode +
                ", enableVRMode=" + enableVRMode +
                ", viewType=" + viewType +
                ", externalSurface=" + externalSurface +
                ", enableDirectSurface=" + enableDirectSurface +
                '}';
    }
}
