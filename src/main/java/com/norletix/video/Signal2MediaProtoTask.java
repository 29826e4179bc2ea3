/*
 * Runnable that forwards a session proto packet's uri and proto body to the outer channel
 * session's signal entry point.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;
import com.yyproto.outlet.SessEvent;

class Signal2MediaProtoTask implements Runnable {
    final MediaVideoImp outer;
    final SessEvent.ETSessProtoPacket rawProto;

    Signal2MediaProtoTask(MediaVideoImp outer, SessEvent.ETSessProtoPacket rawProto) {
        this.outer = outer;
        this.rawProto = rawProto;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            // The packet's fields are read here at run time, so changes made to the packet after
            // submission would be seen.
            outer.mChannelSession.signal2Media(this.rawProto.uri, this.rawProto.proto);
        }else{
            YLog.info(this, "[sigMod] MediaVideoImp.onSessProtoPacket mChannelSession is null");
        }
    }
}
