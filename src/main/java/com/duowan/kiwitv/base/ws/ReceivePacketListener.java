/*
 * Callback that receives each WebSocketCommand decoded from an incoming frame.
 */
package com.duowan.kiwitv.base.ws;

import com.duowan.lang.ws.HUYA.WebSocketCommand;

/**
 * WebSocketChannel收包
 */
public interface ReceivePacketListener {
    void onReceivePacket(WebSocketCommand packet);
}
