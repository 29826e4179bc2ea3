/*
 * Action bound to the AVTransport service type, so the caller supplies only the action name.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

/**
 * 音频视频控制器的指令
 * 包括：播放、暂停、停止、快进、快退、查看播放状态等。
 */
public class AVTransportAction extends Action {

    public AVTransportAction(String actionName) {
        super(Constant.SERVICE_TYPE_AV_TRANSPORT, actionName);
    }
}
