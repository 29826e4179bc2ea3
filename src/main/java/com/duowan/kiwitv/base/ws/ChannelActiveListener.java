package com.duowan.kiwitv.base.ws;

/**
 * WebSocketChannel状态回调
 */
public interface ChannelActiveListener {
    // 通道激活状态回调
    // active: true-已激活 false-已断开
    void onActiveChange(int domain, boolean active);
}
