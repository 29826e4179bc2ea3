/*
 * Callback interface given each received push message.
 */
package com.duowan.lang.ws;

import com.dallevex.hysignal.jce.WSPushMessage;

/**
 * Desc: 消息接收主进程通知
 */


public interface ReceiveMessageListener {

    void onReceiveMessage(WSPushMessage message);
}
