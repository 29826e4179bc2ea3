package com.duowan.kiwitv.base.ws;

public enum  ChannelState {
    CONNECT_PENDING, // 待连接状态
    CONNECT_ING,    // 连接中状态
    ACTIVE  // 已激活
}
