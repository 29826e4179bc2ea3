/*
 * Runnable that forwards a login transmit event's uri and payload through the same signal entry
 * point the proto packet task uses. A null session at run time is logged and the event dropped.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;
import com.yyproto.outlet.LoginEvent;

class Signal2MediaTransmitTask implements Runnable {
    final MediaVideoImp outer;
    final LoginEvent.ETLoginTransmitData transmit;

    Signal2MediaTransmitTask(MediaVideoImp outer, LoginEvent.ETLoginTransmitData transmit) {
        this.outer = outer;
        this.transmit = transmit;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.signal2Media(this.transmit.uri, this.transmit.payload);
        }else{
            YLog.info(this, "[call] MediaVideoImp.onTransmit mChannelSession is null");
        }
    }
}
