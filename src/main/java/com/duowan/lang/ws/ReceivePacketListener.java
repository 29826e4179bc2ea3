/*
 * Package-private callback handed each received websocket command.
 */
package com.duowan.lang.ws;

import com.duowan.lang.ws.HUYA.WebSocketCommand;

interface ReceivePacketListener {
    void onReceivePacket(WebSocketCommand command);
}
