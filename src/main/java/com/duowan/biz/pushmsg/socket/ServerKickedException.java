/*
 * An IOException, with a fixed message, for when the server has kicked the connection.
 */
package com.duowan.biz.pushmsg.socket;

import java.io.IOException;

public class ServerKickedException extends IOException {
    public ServerKickedException() {
        super("connection to server is kicked");
    }
}
