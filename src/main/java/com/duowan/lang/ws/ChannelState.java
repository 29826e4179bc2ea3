package com.duowan.lang.ws;

/**
 * Desc: Channel状态枚举
 */
public enum ChannelState {
    /**
     * 连接开始,还没有被激活
     */
    CONNECT_PENDING,
    /**
     * 正在连接中
     */
    CONNECT_ING,
    /**
     * 连接激活
     */
    ACTIVE
}
