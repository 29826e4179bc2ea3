/*
 * Callback interface notified with a boolean whenever the channel's active permission changes.
 */
package com.duowan.lang.ws;

/**
 * Desc: 消息通道激活许可总控
 */


public interface ChannelActiveListener {

    void onActiveChange(boolean active);

}
